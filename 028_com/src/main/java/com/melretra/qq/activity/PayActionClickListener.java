/*
 * Toggles the agreement state on the pay screen through the activity's static toggleAgreement each
 * time its view is clicked.
 */
package com.melretra.qq.activity;

import android.view.View;

final class PayActionClickListener implements View.OnClickListener
{
    private CreateNewCardPayActivity activity;

    PayActionClickListener(CreateNewCardPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        CreateNewCardPayActivity.toggleAgreement(activity);
    }
}
