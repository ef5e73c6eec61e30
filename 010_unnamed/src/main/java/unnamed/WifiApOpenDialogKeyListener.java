package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;

/**
 * Attached to the hotspot-open dialog. Because every key, back included, is consumed, only its
 * buttons can close it.
 */
public class WifiApOpenDialogKeyListener
  implements DialogInterface.OnKeyListener
{
  final QlinkSendDefaultActivity activity;

  public WifiApOpenDialogKeyListener(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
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
