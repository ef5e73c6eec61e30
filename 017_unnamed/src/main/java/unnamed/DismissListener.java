/*
 * Clears the activity's dialog field when the dialog is dismissed, so the activity no longer
 * refers to a dialog that has closed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.DialogBaseActivity;

public class DismissListener implements DialogInterface.OnDismissListener {

    final DialogBaseActivity activity;

    public DismissListener(DialogBaseActivity dialogBaseActivity) {
        this.activity = dialogBaseActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.dialog = null;
    }
}
