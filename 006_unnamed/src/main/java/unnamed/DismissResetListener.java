/*
 * Popup dismiss callback that clears the selected state set on the anchor row, used for the
 * edit-gated type 14 copy popup.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.BubblePopupWindow;

class DismissResetListener
  implements BubblePopupWindow.OnDismissListener
{
  DismissResetListener(BubbleLongClickListener owner, View anchorView)
  {
    this.owner = owner;
    this.anchorView = anchorView;
  }

  final BubbleLongClickListener owner;
  final View anchorView;

  public void onDismiss()
  {
    anchorView.setSelected(false);
  }
}
