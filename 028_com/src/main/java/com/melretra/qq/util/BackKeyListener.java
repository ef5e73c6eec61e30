/*
 * Dialog key listener that consumes Back key events with a repeat count of 0, so a dialog using it
 * is not closed by the Back key.
 */
package com.melretra.qq.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    // 设置回退按钮无效
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the event as handled, which stops the dialog's own Back handling
        // from dismissing it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        }
        return false;
    }
}
