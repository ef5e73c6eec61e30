/*
 * Opens the phone dialer with a fixed support number when the link on the order detail screen is
 * tapped. ACTION_DIAL only fills in the number and does not place the call, and a
 * SecurityException from starting the activity is caught and printed.
 */
package com.melretra.qq.activity.cardinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PhoneClickListener implements View.OnClickListener {
    PhoneClickListener(CloudCardRecordItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            String phone = "4001234567";
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(intent);
        } catch (SecurityException localSecurityException) {
            localSecurityException.printStackTrace();
        }
    }

    private CloudCardRecordItemActivity activity;
}
