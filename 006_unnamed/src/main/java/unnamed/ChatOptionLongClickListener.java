/*
 * Handles a long press on the chat option screen by recoloring its name and troop number views,
 * then showing a drop-down menu with a single copy item anchored on the name view. The menu's
 * click and dismiss listeners are built from this object and reach the activity through its field.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;

/**
 * 长按文字
 */
public class ChatOptionLongClickListener implements View.OnLongClickListener {
    final ChatOptionActivity activity;

    public ChatOptionLongClickListener(ChatOptionActivity chatOptionActivity) {
        activity = chatOptionActivity;
    }

    @Override
    public boolean onLongClick(View paramView) {
        // Both views get the same highlight color while the menu is up; the dismiss listener
        // passed below is constructed with this object.
        activity.nameView.setTextColor(-16754769);
        activity.troopUinView.setTextColor(-16754769);
        final QQCustomMenu menu = new QQCustomMenu();
        menu.addItem(R.id.item_copy, activity.getString(R.string.btn_copy));
        BubbleContextMenu.showAsDropDown(activity.nameView, menu,
                new TroopInfoCopyClickListener(this),
                new ResetTextColorOnDismissListener(this));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
