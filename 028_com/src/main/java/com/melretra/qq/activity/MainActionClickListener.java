/*
 * Forwards any click on its view to the main activity's cardDetailAction and passes nothing from
 * the clicked view.
 */
package com.melretra.qq.activity;

import android.view.View;

final class MainActionClickListener implements View.OnClickListener
{
    private MainActivity activity;

    MainActionClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.cardDetailAction();
    }
}
