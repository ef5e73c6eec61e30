/*
 * Reacts to the screen-off broadcast. It first notifies the activity, then locks the screen with
 * the gesture password. The lock happens only when none is recorded as done and the activity isn't
 * suppressing locks. The account's gesture state and mode must have the required values. The
 * current context must not be the unlock activity, and no gesture lock may already be in progress.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.qphone.base.util.QLog;

public class ScreenOffReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    public ScreenOffReceiver(BaseActivity activity){
        this.activity = activity;
    }
    public void onReceive(Context paramContext, Intent paramIntent)
    {
        // Comparing the constant first keeps this check safe when the action is null.
        if ("android.intent.action.SCREEN_OFF".equals(paramIntent.getAction())) {
            this.activity.onScreenOff();
        }

        // All the conditions must hold together. The two GesturePWDUtils lookups use the account
        // of the activity's app runtime.
        if ((paramIntent.getAction().equals("android.intent.action.SCREEN_OFF")) && (!BaseActivity.hasLocked) && (!this.activity.suppressLock) && (GesturePWDUtils.getGesturePWDState(this.activity.getActivityContext(), this.activity.getAppRuntime().getAccount()) == 2) && (GesturePWDUtils.getGesturePWDMode(this.activity.getActivityContext(), this.activity.getAppRuntime().getAccount()) == 21) && (!((Object) this.activity.getActivityContext() instanceof GesturePWDUnlockActivity)) && (!GesturePWDUtils.getGestureLocking(this.activity.getActivityContext())))
        {
            QLog.d("BaseActivity", 2, "onReceive broadcastreceiver.");
            this.activity.lockScreen();
            // After locking, the app is marked as in the foreground, and hasLocked is set so later
            // screen-off broadcasts skip locking while it stays true.
            BaseActivity.mAppBackground = false;
            GesturePWDUtils.setAppForground(paramContext, !BaseActivity.mAppBackground);
            BaseActivity.hasLocked = true;
        }
    }
}
