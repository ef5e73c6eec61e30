/*
 * Forwards each click on its view to the main activity's rechargeAction and ignores the clicked
 * view itself.
 */
package com.melretra.qq.activity;

import android.view.View;

final class MainThirdClickListener implements View.OnClickListener
{
    private MainActivity activity;

    MainThirdClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.rechargeAction();
    }
}
