/*
 * Forwards a click on the card info screen's back control to onBackPressed, so it behaves exactly
 * like the system back key.
 */
package com.melretra.qq.activity.cardinfo;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

    BackClickListener(CloudCardInfoActivity activity) {
        this.activity = activity;
    }

    private CloudCardInfoActivity activity;
}
