/*
 * Row tag used by ActionSheetAdapter to keep a row's TextView and its sheet.
 */
package unnamed;

import android.widget.TextView;

class ItemViewHolder2
{
  TextView textView;
  final ActionSheet actionSheet;
  
  ItemViewHolder2(ActionSheet actionSheet)
  {
    this.actionSheet = actionSheet;
  }
}
