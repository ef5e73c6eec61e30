/*
 * Home screen of the app center. Its start page comes from the config entry "main", with a
 * fallback address, and onCreate adds a right-side title button and starts a background preload
 * task. Because of the check in the base class, back with no web history shows a toast instead of
 * closing this screen.
 */
package com.tencent.plugin.qappcenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tmassistantbase.common.DownloadSDKConfigManager;

import unnamed.PreloadRunnable;

public class AppCenterMainActivity extends AppCenterBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setBackText("动态");
        titleBar.setTitleText("应用宝");
        titleBar.setupRightButton();
        // Runs after super.onCreate, so the preload task starts only once the page load and views
        // are set up.
        ThreadManager.excute(new PreloadRunnable(this), 16, null, true);
    }

    @Override
    protected String getDefaultUrl() {
        String requestUrl = DownloadSDKConfigManager.getPageUrl("main");
        if (TextUtils.isEmpty(requestUrl)) {
        	requestUrl = "http://appstore.example/store/index";
        }
        return requestUrl;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }

}
