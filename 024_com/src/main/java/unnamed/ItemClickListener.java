/*
 * Handles a tap on one action sheet row, passing the sheet and the index from mapWhichIndex to the
 * sheet's itemClickListener.
 */
package unnamed;

import android.view.View;

class ItemClickListener
  implements View.OnClickListener
{
  final ActionSheet actionSheet;
  int position;
  
  public ItemClickListener(ActionSheet actionSheet, int position)
  {
    this.actionSheet = actionSheet;
    this.position = position;
  }
  
  /**
   * itemClickListener is read at tap time, so one set after binding is still used. With none set,
   * the tap neither calls back nor dismisses.
   */
  public void onClick(View view)
  {
    if (this.actionSheet.itemClickListener != null)
    {
      this.actionSheet.itemClickListener.onClick(this.actionSheet, this.actionSheet.mapWhichIndex(this.position));
      this.actionSheet.dismiss();
    }
  }
}
