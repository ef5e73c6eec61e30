package unnamed;

import android.view.View;

import com.tencent.widget.BubblePopupWindow;

/**
 * When the bubble popup closes, this clears the selected state of the view given at construction,
 * so that view no longer draws as selected.
 */
class PopupDismissListener2
        implements BubblePopupWindow.OnDismissListener {
    final ConversationItemLongClickListener owner;
    final View anchor;

    PopupDismissListener2(ConversationItemLongClickListener paramConversationItemLongClickListener, View paramView) {
        this.owner = paramConversationItemLongClickListener;
        this.anchor = paramView;
    }

    public void onDismiss() {
        this.anchor.setSelected(false);
    }
}
