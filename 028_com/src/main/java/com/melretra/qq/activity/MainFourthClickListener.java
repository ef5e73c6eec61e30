/*
 * Sends every click on its view to the main activity's personalAction; the clicked view is
 * ignored.
 */
package com.melretra.qq.activity;

import android.view.View;

final class MainFourthClickListener implements View.OnClickListener
{
    private MainActivity activity;

    MainFourthClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.personalAction();
    }
}
