/*
 * Runs the stored Runnable when a dialog button is clicked, whatever the dialog or button index.
 * The action is called without a null check.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

public class RunnableDialogClickListener
  implements DialogInterface.OnClickListener
{
  final QZoneUserHomeActivity activity;
  final Runnable action;

  public RunnableDialogClickListener(QZoneUserHomeActivity paramQZoneUserHomeActivity, Runnable paramRunnable)
  {
    this.activity = paramQZoneUserHomeActivity;
    this.action = paramRunnable;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.action.run();
  }
}
