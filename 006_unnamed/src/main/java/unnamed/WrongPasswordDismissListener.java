/*
 * When the dialog it is attached to is dismissed, runs the gesture unlock activity's
 * forget-password flow and then reports a "click_wrong_pwd" statistics event for the current
 * account.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;
import com.tencent.mobileqq.statistics.StatisticCollector;

public class WrongPasswordDismissListener implements DialogInterface.OnDismissListener {
    final GesturePWDUnlockActivity activity;

    public WrongPasswordDismissListener(GesturePWDUnlockActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface paramDialogInterface) {
        // A dismiss listener fires on every way a dialog closes, so this flow runs whether a
        // button, the back key or a cancel closed it.
        this.activity.onForgetPassword();
        StatisticCollector.getInstance(this.activity.getBaseContext()).reportEvent(GesturePWDUnlockActivity._access$400(this.activity), GesturePWDUnlockActivity._access$500(this.activity).getAccount(), "Gesture_pwd", "click_wrong_pwd", 0, 1, "0", null, null, null, null);
    }
}
