/*
 * On a tap, reports which 1 to an optional listener, then dismisses the dialog if it is still
 * showing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.utils.QQCustomDialog;

public class PositiveClickListener
  implements View.OnClickListener
{
  final QQCustomDialog dialog;
  final DialogInterface.OnClickListener listener;
  
  public PositiveClickListener(QQCustomDialog dialog, DialogInterface.OnClickListener listener)
  {
    this.dialog = dialog;
    this.listener = listener;
  }
  
  /**
   * A null listener still leads to dismiss. The callback runs before dismiss, and exceptions from
   * isShowing or dismiss are ignored.
   */
  public void onClick(View view)
  {
    if (this.listener != null) {
      this.listener.onClick(this.dialog, 1);
    }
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
