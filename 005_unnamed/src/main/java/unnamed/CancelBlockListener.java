/*
 * Dialog button handler whose click only records a "clk_cancel_block" event through the
 * secure-message manager, passing null for each of the other four arguments.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;
import com.tencent.mobileqq.app.SecMsgManager;

public class CancelBlockListener
  implements DialogInterface.OnClickListener
{
  final SecMsgSessionAIOActivity activity;
  final SecMsgManager manager;

  public CancelBlockListener(SecMsgSessionAIOActivity paramSecMsgSessionAIOActivity, SecMsgManager paramSecMsgManager)
  {
    this.activity = paramSecMsgSessionAIOActivity;
    this.manager = paramSecMsgManager;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // A null manager makes the click do nothing.
    if (this.manager != null)
      this.manager.reportEvent("clk_cancel_block", null, null, null, null);
  }
}
