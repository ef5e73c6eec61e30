/*
 * Finishes the default activity as soon as the dialog it is attached to is dismissed, however it
 * was closed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkDefaultActivity;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final QlinkDefaultActivity activity;

    public FinishOnDismissListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
