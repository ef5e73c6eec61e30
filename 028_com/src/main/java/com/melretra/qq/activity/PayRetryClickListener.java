/*
 * Restarts the pay step by calling the activity's static onPayClick on every click of its view,
 * whichever view it is.
 */
package com.melretra.qq.activity;

import android.view.View;

final class PayRetryClickListener implements View.OnClickListener
{
    private CreateNewCardPayActivity activity;

    PayRetryClickListener(CreateNewCardPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        CreateNewCardPayActivity.onPayClick(activity);
    }
}
