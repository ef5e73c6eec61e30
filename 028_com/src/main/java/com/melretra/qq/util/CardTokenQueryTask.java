/*
 * Reads the card for the saved user id on a background thread and saves its token under cardToken;
 * when vQuery returns null, the stored token stays as it was.
 */
package com.melretra.qq.util;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tornero.VCard;

// 更新token值
final class CardTokenQueryTask implements Runnable {
    private CardRefresher refresher;

    @Override
    public final void run() {
        // Without an application context the query is skipped entirely.
        if (refresher.context.getApplicationContext() == null) {
            Log2.info("RefreshCardUtil", "context.getApplicationContext()==null");
            return;
        }
        VCard card = refresher.ticket.vQuery(refresher.context.getApplicationContext(), CardPrefs.getString("user_id", ""));
        if (card != null) {
            CardPrefs.putString("cardToken", card.getToken());
        }
    }

    CardTokenQueryTask(CardRefresher crecher) {
        refresher = crecher;
    }
}
