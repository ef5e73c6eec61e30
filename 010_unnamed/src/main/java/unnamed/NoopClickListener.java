/*
 * Handles a dialog button whose onClick does nothing; the stored activity reference is never read,
 * so any closing is left to the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;

public class NoopClickListener
  implements DialogInterface.OnClickListener
{
  final QlinkSendDefaultActivity activity;

  public NoopClickListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
