/*
 * Click listener that dismisses the dialog it was built with, whatever view was clicked; it keeps
 * no other state.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class MaskDismissClickListener
  implements View.OnClickListener
{
  final Dialog dialog;
  
  public MaskDismissClickListener(Dialog paramDialog)
  {
    this.dialog = paramDialog;
  }
  
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
