/*
 * On a tap, reports which 1 to an optional listener, then dismisses the dialog only if isDismiss
 * was true at construction.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class ConditionalDismissListener
  implements View.OnClickListener
{
  final CommonDialog dialog;
  final DialogInterface.OnClickListener listener;
  final boolean isDismiss;
  
  ConditionalDismissListener(CommonDialog dialog, DialogInterface.OnClickListener listener, boolean isDismiss)
  {
    this.dialog = dialog;
    this.listener = listener;
    this.isDismiss = isDismiss;
  }
  
  /**
   * The listener runs first, so it sees the dialog still showing. Exceptions from isShowing or
   * dismiss are ignored.
   */
  public void onClick(View view)
  {
    if (this.listener != null) {
      this.listener.onClick(this.dialog, 1);
    }
    try
    {
      if ((this.dialog.isShowing()) && (this.isDismiss)) {
        this.dialog.dismiss();
      }
      return;
    }
    catch (Exception e) {}
  }
}
