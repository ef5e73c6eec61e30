/*
 * Shows about.html from the app assets in a WebView titled with help_title. When
 * ConfigInfo.FACTORY_NAME is non-empty, the file is read as UTF-8 text and the factory name is
 * inserted right after the first occurrence of the marker text before the page is loaded.
 * Otherwise the asset URL is loaded unchanged.
 */
package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ConfigInfo;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import java.io.IOException;
import java.io.InputStream;

public class HelpActivity extends IphoneTitleBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView wv = new WebView(this);
		String factoryName = ConfigInfo.FACTORY_NAME;
		if (factoryName != null && !factoryName.equalsIgnoreCase("")) {
			InputStream is = null;
			String content=null;
			try {
				is = getAssets().open("about.html");
				// The file is read in one call into a buffer sized by available(), so the page is
				// complete only if the asset reports its full length.
				byte []by=new byte[is.available()];
				is.read(by);
				content=new String(by,"UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {

					}
				}
			}
			String key="此版本适用于";
			int i=content.indexOf(key);
			StringBuffer sb=new StringBuffer(content);
			if(i!=-1){
				// The insert point is just past the marker: with the six-character marker at index
				// 10, the name goes in at index 16.
				sb.insert(key.length()+i,factoryName);
			}
			wv.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
			setContentView(wv);
		} else {
			wv.loadUrl("file:///android_asset/about.html");
			setContentView(wv);
		}
		
		setTitle(R.string.help_title);

	}

}
