/*
 * On dismissal, clears the activity's troopUin field when it is the very object being dismissed;
 * dismissing any other dialog leaves it unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.TroopSeedActivity;

public class SeedDismissListener
  implements DialogInterface.OnDismissListener
{
  final TroopSeedActivity activity;
  
  public SeedDismissListener(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    if (paramDialogInterface == this.activity.troopUin) {
      this.activity.troopUin = null;
    }
  }
}
