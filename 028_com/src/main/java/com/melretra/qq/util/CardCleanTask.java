/*
 * Background task that removes the stored card for the saved user id through the refresher's
 * ticket and logs the returned code.
 */
package com.melretra.qq.util;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;

final class CardCleanTask implements Runnable {
    private CardRefresher refresher;

    @Override
    public final void run() {
        // Without an application context the task logs and returns without calling vClean.
        if (refresher.context.getApplicationContext() == null) {
            Log2.info("RefreshCardUtil", "context.getApplicationContext()==null");
            return;
        }
        //移除卡
        int cleanCode = refresher.ticket.vClean(refresher.context.getApplicationContext(), CardPrefs.getString("user_id", ""));
        Log2.info("RefreshCardUtil", "sdkCreateCard sdk vClean() cleanCode: " + cleanCode);
    }

    CardCleanTask(CardRefresher crecher) {
        refresher = crecher;
    }
}
