/*
 * Queries the card for the saved user id on the ticket object and posts it to the main handler as
 * message 31 whenever one is returned.
 */
package com.melretra.qq.activity;

import android.os.Message;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tornero.VCard;

final class TicketQueryTask implements Runnable
{
    private MainActivity activity;

    TicketQueryTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        VCard card = activity.ticket.vQuery(activity.getApplicationContext(), CardPrefs.getString("user_id", ""));
        Log2.info(activity.logTag, "ticket vQuery end !");
        // Unlike CardQueryTask, the card state is not checked here, and a null card is only logged
        // with no message sent.
        if (card != null)
        {
            Log2.info(activity.logTag, "ticket vQuery end to query msg");
            Message.obtain(activity.handler, 31, card).sendToTarget();
        } else
        {
            Log2.info(activity.logTag, "ticket vQuery end card for null !");
        }
    }
}
