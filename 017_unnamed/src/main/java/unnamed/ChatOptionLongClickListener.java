/*
 * On a long press, this recolours the troop name and uin views and shows a drop-down menu under
 * the name with a single copy item. CopyTroopInfoClickListener does the copy, and
 * MenuDismissListener2 restores the colours when the menu closes.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;

public class ChatOptionLongClickListener implements View.OnLongClickListener {
	final ChatOptionActivity activity;
	public ChatOptionLongClickListener(ChatOptionActivity activity) {
		this.activity=activity;
	}
	@Override
	public boolean onLongClick(View view) {
		activity.troopNameView.setTextColor(-16754769);
        activity.troopUinView.setTextColor(-16754769);
        QQCustomMenu menu = new QQCustomMenu();
        menu.add(R.id.item_copy, activity.getString(R.string.btn_copy));
        BubbleContextMenu.showAsDropDown(activity.troopNameView, menu, new CopyTroopInfoClickListener(this), new MenuDismissListener2(this));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
	}
}
