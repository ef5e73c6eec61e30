/*
 * Forwards a compound button's checked state to a dialog click listener, as which 1 for checked
 * and 0 for unchecked.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CompoundButton;

class CheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final CommonDialog dialog;
  final DialogInterface.OnClickListener listener;
  
  CheckedChangeListener(CommonDialog dialog, DialogInterface.OnClickListener listener)
  {
    this.dialog = dialog;
    this.listener = listener;
  }
  
  /**
   * The listener must be non-null, because this class calls it without the null check
   * NullSafeCheckedListener makes.
   */
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.listener.onClick(this.dialog, isChecked ? 1 : 0);
  }
}
