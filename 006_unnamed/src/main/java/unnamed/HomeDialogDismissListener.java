/*
 * A dialog button handler that closes the dialog for any button index and takes no further action
 * on the home activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class HomeDialogDismissListener
  implements DialogInterface.OnClickListener
{
  final QZoneUserHomeActivity activity;

  public HomeDialogDismissListener(QZoneUserHomeActivity paramQZoneUserHomeActivity)
  {
    this.activity = paramQZoneUserHomeActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
