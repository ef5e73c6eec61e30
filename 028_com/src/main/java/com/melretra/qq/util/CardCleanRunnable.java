/*
 * Runnable that calls vClean on the owning CardRefresher's ticket with the application context and
 * the stored user_id, which is an empty string if unset.
 */
package com.melretra.qq.util;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;

final class CardCleanRunnable implements Runnable {
    private CardRefresher owner;

    CardCleanRunnable(CardRefresher refresher) {
        owner = refresher;
    }

    @Override
    public final void run() {
        // With no application context nothing is cleaned; the run only logs and returns.
        if (owner.context.getApplicationContext() == null) {
            Log2.info("RefreshCardUtil", "context.getApplicationContext()==null");
        } else {
            owner.ticket.vClean(owner.context.getApplicationContext(),
                    CardPrefs.getString("user_id", ""));
        }
    }
}
