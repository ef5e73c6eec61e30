/*
 * Copy action for the long-press popup. It copies the data of the row last stored in the owner's
 * selectedTag, but only when that data is a String; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

class TextCopyClickListener
  implements View.OnClickListener
{
  TextCopyClickListener(BubbleLongClickListener owner)
  {
    this.owner = owner;
  }

  final BubbleLongClickListener owner;

  public void onClick(View paramView)
  {
    if ((owner.selectedTag != null) && ((owner.selectedTag.data instanceof String))) {
      owner.activity.copyText((String)owner.selectedTag.data);
    }
  }
}
