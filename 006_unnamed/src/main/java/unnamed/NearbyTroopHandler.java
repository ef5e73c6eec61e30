/*
 * Handles messages for NearbyTroopActivity through a weak reference, so a message that arrives
 * after the activity is collected does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

import java.lang.ref.WeakReference;

public class NearbyTroopHandler
  extends Handler
{
  private WeakReference<NearbyTroopActivity> activityRef;
  
  public NearbyTroopHandler(NearbyTroopActivity activity)
  {
    this.activityRef = new WeakReference<NearbyTroopActivity>(activity);
  }
  
  @Override
  public void handleMessage(Message message)
  {
    NearbyTroopActivity activity = this.activityRef.get();
    if (activity != null) {
      // Code 1 only ends loading. Code 2 also calls the activity's accessor and shows a message.
      // Any other code is ignored.
      switch (message.what)
      {
      default: 
        return;
      case 1: 
        activity.manager.finishLoading();
        return;
      case 2: 
        NearbyTroopActivity._access$000(activity);
        activity.manager.finishLoading();
        activity.showMessage(1, activity.getString(2131494614));
        if (activity.adapter.needsRefresh)
        {
          // The flag is cleared before the notify, so each flagged change triggers only one
          // refresh.
          activity.adapter.needsRefresh = false;
          activity.adapter.notifyDataSetChanged();
        }
        return;
      }
    }
  }
}
