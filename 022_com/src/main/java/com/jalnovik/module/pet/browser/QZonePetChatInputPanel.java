/*
 * Holds state for a chat input panel shown over a WebView: auto-close and tracking flags, keyboard
 * and navigation heights, display size and a Handler, plus a static WebView hook.
 */
package com.jalnovik.module.pet.browser;

import android.os.Handler;
import android.webkit.WebView;

public class QZonePetChatInputPanel {
    private static final int MSG_FINISH_LAYOUT = 0;
    private boolean disableAutoClose = false;
    private boolean catchHeightChange = false;
    private boolean catchClosePanel = false;
    private int inputMethodHeight = 0;
    private int navigationHeight;
    private int displayW;
    private int displayH;
    private Handler mH;
    private boolean hasNavi;

    public static void setCurrentWebview(WebView webview) {
    }
}
