/*
 * When the bubble popup is dismissed, clears the selected state of the holder's anchor view, so
 * the item no longer appears selected.
 */
package unnamed;

import com.tencent.mobileqq.favorites.activity.BaseItemViewHolder;
import com.tencent.widget.BubblePopupWindow;

public class PopupDismissListener2 implements BubblePopupWindow.OnDismissListener {
    final BaseItemViewHolder holder;

    public PopupDismissListener2(BaseItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        holder.anchorView.setSelected(false);
    }
}
