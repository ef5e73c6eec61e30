/*
 * Forwards a compound button's checked state to an optional dialog listener, as which 1 for
 * checked and 0 for unchecked.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CompoundButton;

class NullSafeCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final CommonDialog dialog;
  final DialogInterface.OnClickListener listener;
  
  NullSafeCheckedListener(CommonDialog dialog, DialogInterface.OnClickListener listener)
  {
    this.dialog = dialog;
    this.listener = listener;
  }
  
  /**
   * With a null listener, checked-state changes are simply dropped.
   */
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (this.listener != null) {
      this.listener.onClick(this.dialog, isChecked ? 1 : 0);
    }
  }
}
