/*
 * Queries the virtual card for the stored user_id through the activity's ticket and runs on a
 * background thread. It posts the card to pickerHelper as message 34 only when the result is not
 * null and its state is 0. Any other outcome is only logged, or is dropped if the result is null.
 */
package com.melretra.qq.activity.cardinfo;

import android.os.Message;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tornero.VCard;

final class CardQueryTask implements Runnable {
    CardQueryTask(CloudCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VCard card = activity.ticket.vQuery(activity.getApplicationContext(), CardPrefs.getString("user_id", ""));
        if (card != null) {
            Log2.info(activity.tag, "查询卡信息结束,card state: " + card.getState());
            if (card.getState() == 0) {
                Message.obtain(activity.pickerHelper, 34, card).sendToTarget();
            }
        }
    }

    private CloudCardInfoActivity activity;
}
