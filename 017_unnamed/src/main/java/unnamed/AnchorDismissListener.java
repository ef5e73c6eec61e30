/*
 * Clears the selected state on the view a bubble menu was anchored to once that menu closes,
 * undoing the highlight set on long press.
 */
package unnamed;

import android.view.View;

import com.tencent.widget.BubblePopupWindow;

class AnchorDismissListener implements BubblePopupWindow.OnDismissListener {
    final View anchor;
    final AvatarLongClickListener owner;

    AnchorDismissListener(AvatarLongClickListener avatarLongClickListener, View anchorView) {
        this.owner = avatarLongClickListener;
        anchor = anchorView;
    }

    @Override
    public void onDismiss() {
        anchor.setSelected(false);
    }
}
