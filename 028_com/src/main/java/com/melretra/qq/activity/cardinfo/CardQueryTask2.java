/*
 * Queries the virtual card for the stored user_id through the activity's ticket. When a card comes
 * back with state 0, it is posted to the activity's handler as message 34; a null result or any
 * other state is only logged or ignored.
 */
package com.melretra.qq.activity.cardinfo;

import android.os.Message;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tornero.VCard;

final class CardQueryTask2 implements Runnable {
    private CloudCardRecordItemActivity activity;

    CardQueryTask2(CloudCardRecordItemActivity cloudCardRecordItemActivity) {
        this.activity = cloudCardRecordItemActivity;
    }

    @Override
    public final void run() {
        VCard vCard = this.activity.ticket.vQuery(this.activity.getApplicationContext(), CardPrefs.getString("user_id", ""));
        if (vCard != null) {
            Log2.info(this.activity.TAG, "vfcardQuery(),card state: " + vCard.getState() + " ,card Logic: " + vCard.getLogic());
            if (vCard.getState() == 0) {
                Log2.info(this.activity.TAG, "vQuery get result....balance: " + vCard.getBalance() + " ,cardNo: " + vCard.getLogic());
                Message.obtain(this.activity.handler, 34, vCard).sendToTarget();
            }
        }
    }
}
