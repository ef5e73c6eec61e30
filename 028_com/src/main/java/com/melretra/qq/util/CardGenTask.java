/*
 * Generates the card from a hex payload on a background thread, then posts message 34 to the
 * refresher's UI handler, which RefreshHandler2 turns into a postRefreshTask call.
 */
package com.melretra.qq.util;

import android.os.Message;

import com.tool.util.ToolUtil;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;

// 生成卡信息并更新UI
final class CardGenTask implements Runnable {
    private CardRefresher refresher;

    private String payload;

    CardGenTask(CardRefresher refresher, String resultFull) {
        this.refresher = refresher;
        payload = resultFull;
    }

    @Override
    public final void run() {
        if (refresher.context.getApplicationContext() == null) {
            Log2.info("RefreshCardUtil", "context.getApplicationContext()==null");
            return;
        }
        // The payload is converted from hex to bytes before vGen, and the vGen code is only
        // logged, so message 34 is sent whatever that code is.
        Log2.info("RefreshCardUtil", "sdk after vGen get code:  " + refresher.ticket.vGen(refresher.context.getApplicationContext(), CardPrefs.getString("user_id", ""), ToolUtil.hexToBytes(payload)));
        Message.obtain(refresher.uiHandler, 34).sendToTarget();
    }
}
