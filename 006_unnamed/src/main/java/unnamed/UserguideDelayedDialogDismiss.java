/*
 * Runs three steps in a fixed order when executed: the activity's access$000 call, then dismissing
 * the given progress dialog, then finishing the activity. The dialog is dismissed before finish is
 * called, while the activity is still running.
 */
package unnamed;

import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.mobileqq.widget.QQProgressDialog;

/**
 * Stops book loading, dismisses the dialog and finishes the activity.
 */
public class UserguideDelayedDialogDismiss implements Runnable {

    final UserguideActivity activity;
    final QQProgressDialog dialog;

    public UserguideDelayedDialogDismiss(final UserguideActivity userguideActivity, final QQProgressDialog qqProgressDialog) {
        activity = userguideActivity;
        dialog = qqProgressDialog;
    }

    @Override
    public void run() {
        UserguideActivity.access$000(activity);
        dialog.dismiss();
        activity.finish();
    }
}
