/*
 * Whatever button index arrives, the click calls the activity's static dismissTipDialog instead of
 * dismissing the dialog it was given.
 */
package com.tencent.qlink.activity;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

/**
 * Dismisses the tip dialog only and leaves the screen open.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;

    public CancelClickListener(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QlinkTransferActivity.dismissTipDialog(activity);
    }
}
