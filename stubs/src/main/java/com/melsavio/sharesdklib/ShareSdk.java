package com.melsavio.sharesdklib;

import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Stand-in for the share library's bridge to the social apps (WeChat and the like, outside apps
 * and the maker's SDK; not rebuilt). No share app answers here, so an intent handed back carries
 * no result: handleIntent hands the handler nothing and says it handled nothing.
 */
public class ShareSdk {
    private static final ShareSdk INSTANCE = new ShareSdk();

    public static ShareSdk getInstance() {
        return INSTANCE;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return false;
    }
}
