/*
 * Holds one row's TextView together with the CommonDialog it belongs to.
 */
package unnamed;

import android.widget.TextView;

class ViewHolder
{
  TextView textView;
  final CommonDialog dialog;
  
  ViewHolder(CommonDialog dialog)
  {
    this.dialog = dialog;
  }
}
