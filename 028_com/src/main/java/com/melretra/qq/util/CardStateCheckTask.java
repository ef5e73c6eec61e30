/*
 * After a server update, checks on a background thread whether the SDK holds a card and picks the
 * next step on the UI handler: message 26 (sdkUpdateCard) for a card whose state is non-zero,
 * message 25 (sdkCreateCard) when there is no card, both carrying the original payload.
 */
package com.melretra.qq.util;

import android.os.Message;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tornero.VCard;

//查询卡信息
final class CardStateCheckTask implements Runnable {
    private CardRefresher refresher;

    private String payload;

    CardStateCheckTask(CardRefresher recherFull, String resultFull) {
        refresher = recherFull;
        payload = resultFull;
    }

    @Override
    public final void run() {
        if (refresher.context.getApplicationContext() == null) {
            Log2.info("RefreshCardUtil", "context.getApplicationContext()==null");
            return;
        }
        //查询卡状态
        VCard card = refresher.ticket.vQuery(refresher.context.getApplicationContext(), CardPrefs.getString("user_id", ""));
        // A card whose state is 0 matches neither branch, so no message is sent and no token is
        // saved.
        if (card != null) {
            Log2.info("RefreshCardUtil", "card state: " + card.getState());
            if (card.getState() != 0) {
                Log2.info("RefreshCardUtil", "vfcCardQueryCallback ...vfc更新后SDK更新");
                //有卡
                //更新token值
                CardPrefs.putString("cardToken", card.getToken());
                // The new token is saved under cardToken first, then RefreshHandler2 receives the
                // payload and calls sdkUpdateCard.
                Message.obtain(refresher.uiHandler, 26, payload).sendToTarget();
                return;
            }
        } else {
            Log2.info("RefreshCardUtil", "vfcCardQueryCallback ...vfc更新后SDK开卡");
            //无卡
            //重新开卡
            Message.obtain(refresher.uiHandler, 25, payload).sendToTarget();
        }
    }
}
