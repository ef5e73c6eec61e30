/*
 * Confirm-button listener that dismisses its dialog and, only for result codes 4 or 6, calls the
 * callback's onSuccess with "0"; other codes only close the dialog.
 */
package com.melretra.qq.util;

import android.app.Dialog;
import android.view.View;

import com.tool.listener.ResultCallback;

final class DialogConfirmListener implements View.OnClickListener {

    private Dialog dialog;
    private String resultCode;
    private ResultCallback callback;

    // 对话框确定按钮点击事件
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // Because the constants are on the left, a null resultCode fails both checks and throws
        // nothing.
        if ("4".equals(resultCode) || "6".equals(resultCode)) {
            callback.onSuccess("0");
        }
    }

    DialogConfirmListener(Dialog dialog, String code, ResultCallback resultCallback) {
        this.dialog = dialog;
        resultCode = code;
        callback = resultCallback;
    }
}
