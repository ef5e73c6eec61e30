/*
 * Queries the card for the saved user id and hands it to the main handler as message 34, but only
 * when its logic value is not empty.
 */
package com.melretra.qq.activity;

import android.os.Message;
import android.text.TextUtils;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tornero.VCard;

final class CardMsgTask implements Runnable
{
    private MainActivity activity;

    CardMsgTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        VCard card = activity.ticket.vQuery(activity.getApplicationContext(), CardPrefs.getString("user_id", ""));
        if (card != null)
        {
            // TextUtils.isEmpty is true for null and for "", so such a card is dropped with no
            // message and no log, unlike a null card, which is logged.
            if (!TextUtils.isEmpty(card.getLogic()))
            {
                Message.obtain(activity.handler, 34, card).sendToTarget();
            }
        } else
        {
            Log2.info(activity.logTag, "getCardMsg() card object for null !!!!!!");
        }
    }
}
