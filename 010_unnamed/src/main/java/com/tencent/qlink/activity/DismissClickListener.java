/*
 * The stored activity is never read; whichever button index arrives, the click dismisses the
 * dialog passed in.
 */
package com.tencent.qlink.activity;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkDefaultActivity;

/**
 * Only closes the dialog; the activity is left untouched.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
    final QlinkDefaultActivity activity;

    public DismissClickListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
