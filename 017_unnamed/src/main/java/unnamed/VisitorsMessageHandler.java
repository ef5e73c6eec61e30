/*
 * Runs VisitorsActivity UI updates posted as messages. What 1 ends the refresh, 2 handles a failed
 * refresh, and 3 redraws the list and records the refresh time; any other code is ignored.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.mobileqq.activity.VisitorsActivity;

public class VisitorsMessageHandler
  extends Handler
{
  final VisitorsActivity activity;
  
  public VisitorsMessageHandler(VisitorsActivity paramVisitorsActivity)
  {
    this.activity = paramVisitorsActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      return;
    case 1: 
      this.activity.visitorsView.finishRefresh();
      return;
    case 2: 
      // On failure: reset the loading state, end the refresh, and show the failure tip. The
      // adapter is redrawn only if its loading flag had to be cleared.
      this.activity.resetLoadingState();
      this.activity.visitorsView.finishRefresh();
      this.activity.showTip(1, this.activity.getString(R.string.list_refresh_failed));
      if (this.activity.adapter.loading)
      {
        this.activity.adapter.loading = false;
        this.activity.adapter.notifyDataSetChanged();
      }
      return;
    case 3: 
      this.activity.adapter.notifyDataSetChanged();
      // uptimeMillis stops during deep sleep, so compare lastRefreshTime only with other
      // uptimeMillis values.
      this.activity.lastRefreshTime = SystemClock.uptimeMillis();
    }
  }
}
