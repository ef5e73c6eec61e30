/*
 * Handler for TroopRequestActivity results. Message 0 closes the dialog, shows one toast and
 * finishes the activity. Message 1 turns loading on, closes the dialog and shows a different
 * toast, leaving the activity open. Other what values are ignored.
 */
package unnamed;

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
      // dialog may be null here, so it is checked before dismissing.
      if (this.activity.dialog != null) {
        this.activity.dialog.dismiss();
      }
      QQToast.makeText(this.activity, this.activity.getString(2131494661), 0).show(this.activity.getTitleBarHeight());
      this.activity.finish();
      break;
    case 1: 
      this.activity.setLoading(true);
      if (this.activity.dialog != null) {
        this.activity.dialog.dismiss();
      }
      QQToast.makeText(this.activity, this.activity.getString(2131494662), 0).show(this.activity.getTitleBarHeight());
      break;
    default: 
      break;
    }
  }
}
