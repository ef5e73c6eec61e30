/*
 * Cleans the card for the saved user id through the main activity's ticket object, then wipes the
 * local account and card values kept in CardPrefs.
 */
package com.melretra.qq.activity;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;

final class CardCleanTask implements Runnable
{
    private MainActivity activity;

    CardCleanTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // The id is read twice, once for the log and once for the call, so both see the value
        // stored at that moment.
        Log2.info(activity.logTag, "clean card id is: " + CardPrefs.getString("user_id", ""));
        int state = activity.ticket.vClean(activity.getApplicationContext(), CardPrefs.getString("user_id", ""));
        Log2.info(activity.logTag, "clean card get state: " + state);
        // The reset runs after vClean whatever code it returns, so local data is cleared even when
        // the clean call reports a non-success state.
        CardPrefs.clearAccount();
        CardPrefs.putString("resendCode", "0");
        CardPrefs.putString("CardAvailDate", "");
        CardPrefs.putString("logicBalance", "");
        CardPrefs.putString("cloudCard", "");
        Log2.info(activity.logTag, "clean card action finish !");
    }
}
