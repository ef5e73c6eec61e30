/*
 * On any dismissal, the activity's current dialog is set to null through the static
 * setCurrentDialog.
 */
package com.tencent.qlink.activity;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

/** 对话框关闭时清除引用*/
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    final QlinkTransferActivity activity;

    public DialogDismissListener(QlinkTransferActivity _this) {
        activity = _this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        QlinkTransferActivity.setCurrentDialog(activity, null);
    }
}
