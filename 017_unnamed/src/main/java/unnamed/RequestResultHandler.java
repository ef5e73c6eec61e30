/*
 * Receives the outcome of a troop request on the thread that created it and updates the request
 * screen. Message 0 dismisses the dialog, shows a toast and closes the activity. Message 1 calls
 * setLoading(true), dismisses the dialog and shows a toast while the screen stays open. Any other
 * message is ignored.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.TroopRequestActivity;
import com.tencent.mobileqq.widget.QQToast;

public class RequestResultHandler extends Handler
{
  final TroopRequestActivity activity;

  public RequestResultHandler(TroopRequestActivity activity)
  {
    // The no-argument Handler constructor binds to the looper of the thread that constructs it.
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      if (this.activity.dialog != null)
        this.activity.dialog.dismiss();
      QQToast.makeText(this.activity, this.activity.getString(R.string.dialog_startup_message), 0).show(this.activity.getTitleBarHeight());
      // Case 0 ends the screen after the toast.
      this.activity.finish();
      break;
    case 1:
      // Case 1 keeps the screen open.
      this.activity.setLoading(true);
      if (this.activity.dialog != null)
        this.activity.dialog.dismiss();
      QQToast.makeText(this.activity, this.activity.getString(R.string.dialog_startup_loading_message), 0).show(this.activity.getTitleBarHeight());
      break;
    default:
      break;
    }
  }
}
