/*
 * Dialog key listener that, on the Back key (code 4), finishes the activity and runs its cleanup.
 * It returns false so the key is not consumed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.activity.UpgradeActivity;

public class UpgradeBackKeyListener
  implements DialogInterface.OnKeyListener
{
  final UpgradeActivity activity;
  
  public UpgradeBackKeyListener(UpgradeActivity paramUpgradeActivity)
  {
    this.activity = paramUpgradeActivity;
  }
  
  @Override
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 4)
    {
      this.activity.finish();
      this.activity.cleanup();
    }
    return false;
  }
}
