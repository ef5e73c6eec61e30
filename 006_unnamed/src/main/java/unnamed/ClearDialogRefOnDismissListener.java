/*
 * On dismiss, sets the activity's dialog field to null so it stops pointing at the closed dialog.
 * The dismissed argument is not compared with that field.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.DialogBaseActivity;

public class ClearDialogRefOnDismissListener
  implements DialogInterface.OnDismissListener
{
  final DialogBaseActivity activity;

  public ClearDialogRefOnDismissListener(DialogBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onDismiss(DialogInterface dialog)
  {
    this.activity.dialog = null;
  }
}
