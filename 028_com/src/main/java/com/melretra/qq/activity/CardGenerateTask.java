/*
 * Cleans and then regenerates the card for the saved user id with the given card data, and posts
 * the result of the generate step to the create-card handler.
 */
package com.melretra.qq.activity;

import android.os.Message;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;

final class CardGenerateTask implements Runnable
{
    private CreateNewCardActivity activity;
    private byte[] cardData;

    CardGenerateTask(CreateNewCardActivity activity, byte[] cardData)
    {
        this.activity = activity;
        this.cardData = cardData;
    }

    @Override
    public final void run()
    {
        // Clean runs before vGen on the same user id, and its result is only logged, not checked.
        int cleanState = activity.ticket.vClean(activity.getApplicationContext(), CardPrefs.getString("user_id", ""));
        Log2.info(activity.tag, "CardUpdata() sdk vClean() cleanCode: " + cleanState);
        int cardState = activity.ticket.vGen(activity.getApplicationContext(), CardPrefs.getString("user_id", ""), cardData);
        // The int result is autoboxed into Message.obj under code 55, so the handler must unbox it
        // as an Integer.
        Message.obtain(activity.handler, 55, cardState).sendToTarget();
    }
}
