/*
 * Clears the activity's dialog field when that dialog is dismissed. The identity check stops the
 * dismissal of an older dialog from clearing a newer one's reference.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.TroopSeedActivity;

public class SeedDismissListener
  implements DialogInterface.OnDismissListener
{
  final TroopSeedActivity activity;

  public SeedDismissListener(TroopSeedActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    if (this.activity.dialog == dialog)
      this.activity.dialog = null;
  }
}
