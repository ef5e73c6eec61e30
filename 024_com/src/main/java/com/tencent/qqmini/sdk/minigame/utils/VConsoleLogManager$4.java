/*
 * Runnable that loads the URL captured at construction into the manager's WebView. Each run loads
 * that same URL again.
 */
package com.tencent.qqmini.sdk.minigame.utils;

import unnamed.VConsoleLogManager;

public class VConsoleLogManager$4 implements Runnable {
    final VConsoleLogManager manager;
    final String url;

    public VConsoleLogManager$4(VConsoleLogManager vConsoleLogManager, String str) {
        this.manager = vConsoleLogManager;
        this.url = str;
    }

    @Override
    public void run() {
        VConsoleLogManager.getWebView(manager).loadUrl(url);
    }
}
