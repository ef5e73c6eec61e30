/*
 * In-app browser screen with the "返回" back text. Its fallback start address is fixed and not read
 * from the SDK config, and its shouldOverrideUrlLoading returns true for every URL.
 */
package com.tencent.plugin.qappcenter;

import android.os.Bundle;

import com.tencent.open.appstore.component.CommonTitleBar;
import com.tencent.smtt.sdk.WebView;

public class AppCenterBrowserActivity extends AppCenterBaseActivity implements CommonTitleBar.IClick {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.setBackText("返回");

	}
	

	@Override
	protected String getDefaultUrl() {
		return "https://appstore.example/";
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}

}
