/*
 * Clears TroopSeedActivity.progressDialog when that dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.TroopSeedActivity;

public class ProgressDismissListener2
  implements DialogInterface.OnDismissListener
{
  final TroopSeedActivity activity;
  
  public ProgressDismissListener2(TroopSeedActivity paramTroopSeedActivity)
  {
    this.activity = paramTroopSeedActivity;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // This is an identity check: if progressDialog already refers to a different dialog,
    // dismissing an older one leaves the field alone.
    if (this.activity.progressDialog == paramDialogInterface) {
      this.activity.progressDialog = null;
    }
  }
}
