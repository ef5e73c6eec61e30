/*
 * Handler that completes a nearby load when message what is 0. It ends the load and the pull
 * refresh, shows a tip only when arg1 is 1, and flushes a deferred adapter change. Other what
 * values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class NearbyHandler
  extends Handler
{
  final NearPeopleActivity activity;

  public NearbyHandler(NearPeopleActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0: 
      NearPeopleActivity.onLoadFinished(this.activity);
      this.activity.filterView.stopRefresh();
      if (message.arg1 == 1) {
        this.activity.showTip(1, 2131494614);
      }
      // pending is cleared before notifying, so one deferred change is flushed exactly once.
      if (this.activity.adapter.pending)
      {
        this.activity.adapter.pending = false;
        this.activity.adapter.notifyDataSetChanged();
      }
      break;
    default: 
      break;
    }
  }
}
