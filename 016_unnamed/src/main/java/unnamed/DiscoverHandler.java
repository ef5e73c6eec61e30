/*
 * Runs the discover activity's message codes. Code 4 stops discovery and 7 opens the rescan
 * dialog. Code 8 restarts the 10-minute rescan timer, and 6 hides the status text and cancels
 * pending 1, 5 and 9. Code 5 shows a tip, and 1 refreshes the list unless a retry is pending. Code
 * 10 clears the retry and starts searching. Code 9 restarts discovery when no contacts are listed.
 */
package unnamed;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.core.QlinkWifiAP;

public class DiscoverHandler extends Handler {
  final QlinkDiscoverActivity activity;
  
  public DiscoverHandler(QlinkDiscoverActivity activity)
  {
    this.activity = activity;
  }
  public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
    default:
      break;
    case 4: 
      QlinkDiscoverActivity.stopDiscovery(activity);
      break;
    case 7: 
      activity.showRescanDialog();
      break;
    case 8: 
      activity.handler.removeMessages(8);
      activity.handler.removeMessages(7);
      // 600 000 ms is 10 minutes; removing pending 7 and 8 first leaves a single rescan timer.
      activity.handler.sendEmptyMessageDelayed(7, 600000L);
      break;
    case 6: 
      activity.handler.removeMessages(1);
      activity.handler.removeMessages(5);
      activity.handler.removeMessages(9);
      activity.statusText.setVisibility(View.INVISIBLE);
      break;
    case 5: 
      String tip = (String) message.obj;
      if (tip == null) break;
      activity.statusText.setVisibility(View.VISIBLE);


      // Only the first tip after a search start is timed; the flag is cleared first so the
      // reposted message goes straight to setText. Example: 500 ms after searchStartTime, the tip
      // is reposted with a 500 ms delay.
      if (activity.trackSearchTime) {
        activity.trackSearchTime = false;

        long curTime = System.currentTimeMillis();
        if ((curTime - activity.searchStartTime > 0L) && (curTime - activity.searchStartTime < 2000L)) {
          activity.sendResultDelayed(5, tip, curTime - activity.searchStartTime, message.arg1);
        } else {
          activity.setText(activity.statusText, tip, message.arg1);
        }
      } else {
        activity.setText(activity.statusText, tip, message.arg1);
      }
      break;
    case 1: 
      if (!activity.retryPending) {
        QlinkDiscoverActivity.refreshList(activity);
      }
      break;
    case 10: 
      activity.retryPending = false;
      if (!activity.discovering) {
        activity.startSearch();
      }
      break;
    case 9: 
      // Discovery restarts only while nothing is shown, a retry is pending and the Wi-Fi access
      // point is off.
      if ((activity.contactMap.size() == 0) && (activity.retryPending) && (!QlinkWifiAP.isWifiApOn()))
      {
        activity.resetStatusView(activity.statusText);
        activity.restartDiscover();
      }
      break;
    }
  }
}
