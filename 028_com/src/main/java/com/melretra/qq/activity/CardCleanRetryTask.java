/*
 * Runnable that asks the main activity's ticket object to clean the card kept for the saved user
 * id, then logs the state code it returns.
 */
package com.melretra.qq.activity;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;

final class CardCleanRetryTask implements Runnable
{
    private MainActivity activity;

    CardCleanRetryTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // A missing user_id falls back to an empty string, which is passed on as is; the returned
        // state is only logged.
        int state = activity.ticket.vClean(activity.getApplicationContext(), CardPrefs.getString("user_id", ""));
        Log2.info(activity.logTag, ">>>>>>>>>>clean card state: " + state);
    }
}
