package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;

/**
 * Swallows every key, back included. The dialog can then close only through its buttons or from
 * code.
 */
public class WifiApDialogKeyListener
  implements DialogInterface.OnKeyListener
{
  final QlinkSendDefaultActivity activity;

  public WifiApDialogKeyListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  // Consumes every key so the dialog cannot be dismissed with a key press
  @Override
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    return true;
  }
}
