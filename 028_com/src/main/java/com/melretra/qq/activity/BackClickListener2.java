/*
 * Forwards any click on its view to the pay screen's onBackPressed, so the button acts like the
 * system back key.
 */
package com.melretra.qq.activity;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener
{
    private CreateNewCardPayActivity activity;

    BackClickListener2(CreateNewCardPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.onBackPressed();
    }
}
