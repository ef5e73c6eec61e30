/*
 * When the copy menu closes, sets the troop name and uin views to colour -16777216, undoing
 * ChatOptionLongClickListener's highlight.
 */
package unnamed;

import com.tencent.widget.BubblePopupWindow;

class MenuDismissListener2 implements BubblePopupWindow.OnDismissListener {
	final ChatOptionLongClickListener owner;
	MenuDismissListener2(ChatOptionLongClickListener owner){this.owner=owner;}
	public void onDismiss() {
		owner.activity.troopNameView.setTextColor(-16777216);
		owner.activity.troopUinView.setTextColor(-16777216);
	}
}
