/*
 * Queries the card for the saved user id and reports to the main handler: message 34 carrying the
 * card when its state is 0, and otherwise a bare message 56.
 */
package com.melretra.qq.activity;

import android.os.Message;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tornero.VCard;

final class CardQueryTask implements Runnable
{
    private MainActivity activity;

    CardQueryTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        VCard card = activity.ticket.vQuery(activity.getApplicationContext(), CardPrefs.getString("user_id", ""));
        // Every path below assigns message, so the final sendToTarget never sees null.
        Message message = null;
        if (card != null)
        {
            Log2.info(
                activity.logTag, "cardQuery(),card state: " + card.getState()
                + " ,card Logic: " + card.getLogic()
            );
            // Only state 0 carries the card. For example, a card with state 1 and a null card both
            // end up as code 56 with no object attached.
            if (card.getState() == 0)
            {
                message = Message.obtain(activity.handler, 34, card);
            } else
            {
                message = Message.obtain(activity.handler, 56);
            }
        } else
        {
            Log2.info(activity.logTag, "cardQuery() ...card object for null....");
            message = Message.obtain(activity.handler, 56);
        }
        message.sendToTarget();
    }
}
