/*
 * Button listener that dismisses its dialog and then passes the stored message to the callback's
 * onSuccess, whatever that message is.
 */
package com.melretra.qq.util;

import android.app.Dialog;
import android.view.View;

import com.tool.listener.ResultCallback;

final class DialogDismissListener implements View.OnClickListener {
    private Dialog dialog;
    private ResultCallback callback;
    private String message;

    // 对话框按钮点击事件
    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the callback runs, so any follow-up the callback starts
        // happens with the dialog already closed.
        dialog.dismiss();
        callback.onSuccess(message);
    }

    DialogDismissListener(Dialog dialog, ResultCallback resultCallback, String errMsg) {
        this.dialog = dialog;
        callback = resultCallback;
        message = errMsg;
    }
}
