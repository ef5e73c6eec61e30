/*
 * Handles a tap on one row of a QQCustomDialog list; DialogListAdapter creates one per row.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.QQCustomDialog;

/**
 * Passes the row position through getItemId to the dialog's item callback, then
 * dismisses.
 */
class ArrayItemClickListener
  implements View.OnClickListener
{
  final QQCustomDialog dialog;
  int position;
  
  public ArrayItemClickListener(QQCustomDialog dialog, int position)
  {
    this.dialog = dialog;
    this.position = position;
  }
  
  /**
   * With no itemClickListener set, the tap does nothing, not even dismiss. Exceptions from
   * isShowing or dismiss are ignored.
   */
  public void onClick(View view)
  {
    if (this.dialog.itemClickListener != null)
    {
      this.dialog.itemClickListener.onClick(this.dialog, this.dialog.getItemId(this.position));
      try
      {
        if (this.dialog.isShowing()) {
          this.dialog.dismiss();
        }
        return;
      }
      catch (Exception e) {}
    }
  }
}
