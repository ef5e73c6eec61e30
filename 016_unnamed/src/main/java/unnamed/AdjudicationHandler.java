/*
 * Handles the adjudication activity's status messages on its handler. Code 1 shows the failure
 * text, and code 2 replaces the status text at once. Code 3 shows a tip but keeps the previous one
 * up for at least two seconds after startTime. Code 4 finishes the judge, and code 5 shows the
 * idle tip.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Handler;
import android.os.Message;

import com.tencent.qlink.activity.QlinkAdjudicationActivity;

public class AdjudicationHandler extends Handler {
  final QlinkAdjudicationActivity activity;
  
  public AdjudicationHandler(QlinkAdjudicationActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
    default:
      break;
    case 1: 
      QlinkAdjudicationActivity.clearStatus(activity);
      activity.setText(activity.statusText, R.string.qlink_adjudication_failed, 1);
      break;
    case 3: 
      long elapsed;
      String tip;
      Message delayedMessage;
      // A new Message is built for the repost because the looper recycles the one being handled
      // once this method returns. Example: with elapsed 500 ms, the tip comes back after 1500 ms.
      // With elapsed ≤ 0 or ≥ 2000 ms, it is shown at once.
      elapsed = System.currentTimeMillis() - activity.startTime;
      // keep the previous tip visible for at least two seconds
      if ((elapsed > 0L) && (elapsed < 2000L)) {
        delayedMessage = new Message();
        delayedMessage.what = 3;
        delayedMessage.obj = message.obj;
        activity.handler.sendMessageDelayed(delayedMessage, 2000L - elapsed);
        break;
      }
      activity.handler.removeMessages(1);
      QlinkAdjudicationActivity.clearStatus(activity);


      tip = (String)message.obj;
      if (tip == null) {
        break;
      }
      activity.setText(activity.statusText, tip, 1);
      break;
    case 2: 
      // Pending failure (1) and deferred tip (3) messages are dropped so they cannot overwrite
      // this text later.
      activity.handler.removeMessages(1);
      activity.handler.removeMessages(3);
      QlinkAdjudicationActivity.clearStatus(activity);


      String text = (String)message.obj;
      if (text == null) {
        break;
      }
      activity.statusText.setText(text);
      break;
    case 4: 
      QlinkAdjudicationActivity.finishJudge(activity);
      break;
    case 5: 
      QlinkAdjudicationActivity.clearStatus(activity);
      QlinkAdjudicationActivity.showIdleTip(activity, activity.statusText);
    }
  }
}
