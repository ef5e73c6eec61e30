/*
 * Click handler that dismisses the dialog given at construction each time the view it is attached
 * to is clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener4
  implements View.OnClickListener
{
  final Dialog dialog;
  
  public DialogDismissListener4(Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
