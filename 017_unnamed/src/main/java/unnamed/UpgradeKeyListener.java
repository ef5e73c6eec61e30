/*
 * Dismisses the UpgradeActivity's dialog when the back key reaches it and reports the key as
 * unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.activity.UpgradeActivity;

public class UpgradeKeyListener
  implements DialogInterface.OnKeyListener
{
  final UpgradeActivity activity;
  
  public UpgradeKeyListener(UpgradeActivity paramUpgradeActivity)
  {
    this.activity = paramUpgradeActivity;
  }
  
  @Override
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == KeyEvent.KEYCODE_BACK) {
      this.activity.dismissDialog();
    }
    // The key action is not checked, so dismissDialog runs on both key-down and key-up of back.
    return false;
  }
}
