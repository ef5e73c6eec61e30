package com.tencent.qlink.activity;

import android.content.DialogInterface;

import com.tencent.mobileqq.utils.QQCustomDialog;

/**
 * Closing the framework dialog also dismisses the stored QQCustomDialog.
 */
public class SearchDialogDismissListener implements DialogInterface.OnDismissListener {
    final QlinkSearchActivity activity;
    final QQCustomDialog dialog;
    public SearchDialogDismissListener(QlinkSearchActivity activity, QQCustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.dismiss();
    }
}
