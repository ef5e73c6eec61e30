/*
 * Handler that holds its DialogBaseActivity weakly, so queued messages do not keep the activity
 * reachable. A message that arrives after the activity is collected is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.DialogBaseActivity;

import java.lang.ref.WeakReference;

public class DialogHandler extends Handler
{
  private WeakReference<DialogBaseActivity> host;

  public DialogHandler(DialogBaseActivity activity)
  {
    this.host = new WeakReference(activity);
  }

  public void handleMessage(Message msg)
  {
    DialogBaseActivity activity = (DialogBaseActivity)this.host.get();
    if (activity == null)
      return;
    // what 1 shows a progress dialog using arg1, what 2 finishes the activity, and any other what
    // throws a RuntimeException.
    switch (msg.what)
    {
    case 1:
      activity.showProgressDialog(msg.arg1);
      break;
    case 2:
      activity.finish();
      break;
    default:
      throw new RuntimeException("Unknown message: " + msg.what);
    }
  }
}
