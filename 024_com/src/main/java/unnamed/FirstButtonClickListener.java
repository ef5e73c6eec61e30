/*
 * Wraps the caller's listener for the action sheet's first button: a tap reports which 0, then
 * dismisses the sheet.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class FirstButtonClickListener
  implements View.OnClickListener
{
  final ActionSheet actionSheet;
  final DialogInterface.OnClickListener listener;
  
  FirstButtonClickListener(ActionSheet actionSheet, DialogInterface.OnClickListener listener)
  {
    this.actionSheet = actionSheet;
    this.listener = listener;
  }
  
  /**
   * Dismisses even when the listener is null; ActionSheet.dismiss ignores any exception.
   */
  public void onClick(View view)
  {
    if (this.listener != null) {
      this.listener.onClick(this.actionSheet, 0);
    }
    this.actionSheet.dismiss();
  }
}
