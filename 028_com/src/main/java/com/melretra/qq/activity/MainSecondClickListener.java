/*
 * Forwards each click on its view to the main activity's createCardAction, the same action that
 * menu command 2 reaches.
 */
package com.melretra.qq.activity;

import android.view.View;

final class MainSecondClickListener implements View.OnClickListener
{
    private MainActivity activity;

    MainSecondClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.createCardAction();
    }
}
