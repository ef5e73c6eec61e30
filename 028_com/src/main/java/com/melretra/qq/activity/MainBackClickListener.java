/*
 * Finishes the main activity on click unless clickSuppressed is set.
 */
package com.melretra.qq.activity;

import android.view.View;

final class MainBackClickListener implements View.OnClickListener
{
    private MainActivity activity;

    MainBackClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // A suppressed click only clears the flag, so that one click is swallowed and a later
        // click finishes the activity.
        if (activity.clickSuppressed)
        {
            activity.clickSuppressed = false;
        } else
        {
            activity.finish();
        }
    }
}
