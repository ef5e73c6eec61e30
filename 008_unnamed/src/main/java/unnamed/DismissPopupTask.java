/*
 * Runnable that, when it runs, closes the given popup.
 */
package unnamed;

import android.widget.PopupWindow;

import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;

// A runnable task that dismisses a popup window.
public class DismissPopupTask implements Runnable {
    final DoubleVideoCtrlUI ui;
    final PopupWindow popup;

    public DismissPopupTask(DoubleVideoCtrlUI ui, PopupWindow popup) {
        this.ui = ui;
        this.popup = popup;
    }

    @Override
    public void run() {
        // The popup may already be closed by the time the task runs, and dismiss is skipped in
        // that case.
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
