/*
 * Closes the date dialog of the card info screen and changes nothing else, so startTime and
 * endTime keep their previous values.
 */
package com.melretra.qq.activity.cardinfo;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        activity.dateDialog.dismiss();
    }

    DismissClickListener(CloudCardInfoActivity activity) {
        this.activity = activity;
    }

    private CloudCardInfoActivity activity;
}
