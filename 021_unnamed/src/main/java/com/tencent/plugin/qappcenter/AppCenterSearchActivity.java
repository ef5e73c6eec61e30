/*
 * Search page, also opened by the title bar's openSearch callback. Its address comes from the
 * config entry "search" or a fallback, and it adds its own search title and a right title button.
 */
package com.tencent.plugin.qappcenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.tmassistantbase.common.DownloadSDKConfigManager;

public class AppCenterSearchActivity extends AppCenterBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.setBackText("");
		titleBar.setTitleText("搜索");
		titleBar.setupRightButton();
	}

	@Override
	protected String getDefaultUrl() {
        String requestUrl = DownloadSDKConfigManager.getPageUrl("search");
        if (TextUtils.isEmpty(requestUrl)) {
        	requestUrl = "http://appstore.example/store/search";
        }
        return requestUrl;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
}
