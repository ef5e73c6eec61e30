/*
 * Handles messages for the troop request screen on the looper of the thread that created it. Code
 * 0 dismisses the dialog if present, shows a toast and finishes the activity. Code 1 turns loading
 * on, dismisses the dialog and shows a different toast, leaving the activity open.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.widget.QQToast;

public class RequestHandler
  extends Handler
{
  final TroopRequestActivity activity;
  
  public RequestHandler(TroopRequestActivity paramTroopRequestActivity)
  {
    this.activity = paramTroopRequestActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0: 
      if (this.activity.dialog != null) {
        this.activity.dialog.dismiss();
      }
      QQToast.makeText(this.activity, this.activity.getString(R.string.nav_bar_qlink_send_header_w), 0).show(this.activity.getTitleBarHeight());
      this.activity.finish();
      break;
    case 1: 
      this.activity.setLoading(true);
      if (this.activity.dialog != null) {
        this.activity.dialog.dismiss();
      }
      QQToast.makeText(this.activity, this.activity.getString(R.string.nav_bar_qlink_send_header_h), 0).show(this.activity.getTitleBarHeight());
      break;
    // Any other message code is ignored.
    default: 
      break;
    }
  }
}
