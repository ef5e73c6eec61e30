/*
 * Web-based app detail page: its start address comes from the download SDK config entry
 * "appdetail", or a built-in address when that entry is empty. Before the base class sets cookies
 * and loads the page, confirmUrl appends the APP_PARAMS extra to the address.
 */
package com.tencent.plugin.qappcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.open.base.LogUtility;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tmassistantbase.common.DownloadSDKConfigManager;

public class AppCenterAppDetailActivity extends AppCenterBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setBackText("");
        titleBar.setTitleText("应用详情");
    }

    @Override
    protected String getDefaultUrl() {
        String requestUrl = DownloadSDKConfigManager.getPageUrl("appdetail");
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = "http://appstore.example/store/detail";
        }
        return requestUrl;
    }

    @Override
    protected void confirmUrl() {
        Intent i = getIntent();
        try {
            Bundle bundle = i.getExtras();
            String params = bundle.getString("APP_PARAMS");
            if (!TextUtils.isEmpty(params)) {
                if (url.contains("?")) {
                    url += params;
                } else {
                    url += ("?foo=foo" + params);
                }
            }
        } catch (Exception e) {
        }

        LogUtility.debug("AppCenterAppDetailActivity", "[confirmUrl]mUrl=" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

}
