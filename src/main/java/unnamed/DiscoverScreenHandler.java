package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.qlink.activity.QlinkDiscoverActivity;

/**
 * Drives the discovery screen with its MSG_* codes: 4 starts the search once the screen is up, 5
 * shows a result tip (obj, with arg1 as the text type), 6 redraws the phones shown, 7 ends a search
 * that ran ten minutes with the rescan dialog, 8 restarts that ten-minute timer, 9 tells that no
 * phone was found yet.
 */
public class DiscoverScreenHandler extends Handler {
  final QlinkDiscoverActivity activity;
  
  public DiscoverScreenHandler(QlinkDiscoverActivity activity)
  {
    this.activity = activity;
  }
  public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
    default:
      break;
    case 4: 
      activity.startDiscoverTask();
      break;
    case 7: 
      activity.showRescanDialog();
      break;
    case 8: 
      // Restarts the 600000 ms (ten-minute) scan-cancel timer, leaving at most one pending cancel.
      activity.handler.removeMessages(8);
      activity.handler.removeMessages(7);
      activity.handler.sendEmptyMessageDelayed(7, 600000L);
      break;
    case 6: 
      // Phones are shown: the status text gives way to them.
      activity.statusText.setVisibility(View.INVISIBLE);
      activity.contactsLayout.refreshContacts();
      break;
    case 5: 
      if (!(message.obj instanceof String)) break;
      activity.setText(activity.statusText, (String) message.obj, message.arg1);
      break;
    case 9: 
      // Only while a search runs with no phone shown.
      if (activity.contactMap.size() == 0 && activity.discovering) {
        activity.showEmptyStatus();
      }
      break;
    }
  }
}
