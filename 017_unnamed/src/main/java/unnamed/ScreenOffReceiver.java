/*
 * Starts the gesture lock when the screen turns off, but only if every condition in the check
 * holds, then updates shared BaseActivity flags and the app-foreground state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syteria.activities.base.BaseActivity;
import com.syteria.business.datamodel.LoginData;
import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.qphone.base.util.QLog;

public class ScreenOffReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  public ScreenOffReceiver(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // All must hold: the action is SCREEN_OFF, _access$000 and _access$100 are false, the gesture
    // password state is 2 and its mode 21 for the logged-in uin, the current activity is not the
    // unlock screen, and no lock is already in progress.
    if ((action.equals("android.intent.action.SCREEN_OFF")) && (!BaseActivity._access$000()) && (!BaseActivity._access$100(this.activity)) && (GesturePWDUtils.getGesturePWDState(this.activity.getActivity(), LoginData.getInstance().getUin()) == 2) && (GesturePWDUtils.getGesturePWDMode(this.activity.getActivity(), LoginData.getInstance().getUin()) == 21) && (!((Object)this.activity.getActivity() instanceof GesturePWDUnlockActivity)) && (!GesturePWDUtils.getGestureLocking(this.activity.getActivity())))
    {
      QLog.d("BaseActivity", "onReceive broadcastreceiver.");
      this.activity.startGestureLock();
      // The lock is started before the flags change; setAppForground receives the negation of
      // _access$200 as read after _access$202(false).
      BaseActivity._access$202(false);
      GesturePWDUtils.setAppForground(context, !BaseActivity._access$200());
      BaseActivity._access$002(true);
    }
  }
}
