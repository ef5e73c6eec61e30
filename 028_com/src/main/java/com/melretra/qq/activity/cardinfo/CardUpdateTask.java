/*
 * Writes new card data through the activity's ticket for the stored user_id. vUpdate is tried
 * first; if it returns a non-zero code, the card is cleaned with vClean and generated again from
 * the same data with vGen. In both paths cardReady ends up true, whatever the returned codes.
 */
package com.melretra.qq.activity.cardinfo;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;

final class CardUpdateTask implements Runnable {
    private CloudCardRecordItemActivity activity;
    private byte[] data;

    CardUpdateTask(CloudCardRecordItemActivity cloudCardRecordItemActivity, byte[] data) {
        this.activity = cloudCardRecordItemActivity;
        this.data = data;
    }

    @Override
    public final void run() {
        int vUpdate = this.activity.ticket.vUpdate(this.activity.getApplicationContext(), CardPrefs.getString("user_id", ""), this.data);
        Log2.info(this.activity.TAG, "\u5145\u503c \u66f4\u65b0code=" + vUpdate);
        if (vUpdate == 0) {
            Log2.info(this.activity.TAG, "\u5145\u503c \u66f4\u65b0 vUpdate() code=" + vUpdate);
        } else {
            // Update failed: clear the card and generate it again
            int vClean = this.activity.ticket.vClean(this.activity.getApplicationContext(), CardPrefs.getString("user_id", ""));
            Log2.info(this.activity.TAG, "\u5145\u503c \u66f4\u65b0 clean() code=" + vClean);
            // The vGen code reuses the vUpdate variable only for logging; no branch depends on it.
            vUpdate = this.activity.ticket.vGen(this.activity.getApplicationContext(), CardPrefs.getString("user_id", ""), this.data);
            Log2.info(this.activity.TAG, "\u5145\u503c \u66f4\u65b0 vGen() code=" + vUpdate);
        }
        this.activity.cardReady = true;
    }
}
