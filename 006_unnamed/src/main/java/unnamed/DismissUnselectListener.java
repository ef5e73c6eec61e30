/*
 * Popup dismiss callback that clears the anchor row's selected state once the copy popup for row
 * types 2, 3, 11 and 12 closes.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.BubblePopupWindow;

class DismissUnselectListener
  implements BubblePopupWindow.OnDismissListener
{
  DismissUnselectListener(BubbleLongClickListener owner, View anchorView)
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
