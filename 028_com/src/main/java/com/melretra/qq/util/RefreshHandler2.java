/*
 * Handler that routes the refresher's background results: message 25 calls sdkCreateCard and 26
 * calls sdkUpdateCard, each with the payload string in obj, and 34 calls postRefreshTask.
 */
package com.melretra.qq.util;

import android.os.Handler;
import android.os.Message;

// UI线程
final class RefreshHandler2 extends Handler {

    private CardRefresher refresher;

    // 消息处理
    @Override
    public final void handleMessage(Message message) {
        int __msgType = message.what;
        // Any what value other than 25, 26 or 34 returns from the default case, so only 34 reaches
        // postRefreshTask.
        if (__msgType != 34) {
            switch (__msgType) {
                case 25:
                    // The cast needs obj to be the String payload, as CardStateCheckTask sends it.
                    CardRefresher.sdkCreateCard(refresher, (String) message.obj);
                    return;
                case 26:
                    CardRefresher.sdkUpdateCard(refresher, (String) message.obj);
                    return;
                default:
                    return;
            }
        }
        CardRefresher.postRefreshTask(refresher);
    }

    RefreshHandler2(CardRefresher crecher) {
        refresher = crecher;
    }
}
