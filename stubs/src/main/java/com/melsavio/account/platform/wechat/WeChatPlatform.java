package com.melsavio.account.platform.wechat;

import android.app.Activity;
import android.content.Intent;

import com.melsavio.account.platform.PlatformHandler;

/**
 * Stand-in for the account module's WeChat sign-in platform (a sign-in service through an outside
 * app, not rebuilt). It refuses: attaching opens nothing, and no response signs anyone in.
 */
public class WeChatPlatform implements PlatformHandler {
    @Override
    public void attach(Activity activity) {
    }

    @Override
    public void handleResponse(Object resp) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
