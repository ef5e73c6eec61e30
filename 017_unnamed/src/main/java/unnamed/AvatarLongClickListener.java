/*
 * Handles long presses on profile-card items. For tagged items of types 2, 3, 11 and 12 it
 * highlights the view, remembers its tag and shows a one-item bubble menu below it.
 * MenuItemClickListener reads the remembered tag to copy its value, and AnchorDismissListener
 * clears the highlight when the menu closes.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;

public class AvatarLongClickListener implements View.OnLongClickListener {
    /**
     * Overwritten on each qualifying long press and read later by the menu click, so it always
     * holds the most recent tag.
     */
    CardItemTag selectedTag;
    final FriendProfileCardActivity activity;
    private View.OnClickListener menuClickListener;

    public AvatarLongClickListener(FriendProfileCardActivity friendProfileCardActivity) {
        this.activity = friendProfileCardActivity;
        menuClickListener = new MenuItemClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        boolean result = false;

        // Any view carrying a CardItemTag consumes the long press, even when its type shows no
        // menu.
        if ((view != null) && ((view.getTag() instanceof CardItemTag))) {
            result = true;
            CardItemTag tag = (CardItemTag) view.getTag();
            switch (tag.type) {
                case 2:
                case 3:
                case 11:
                case 12:
                    view.setSelected(true);
                    selectedTag = tag;
                    QQCustomMenu qqCustomMenu = new QQCustomMenu();
                    qqCustomMenu.addItem(2131298679, activity.getString(2131494859));
                    BubbleContextMenu.showAsDropDown(view, qqCustomMenu, menuClickListener, new AnchorDismissListener(this, view));
                    break;
            }
        }

        return result;
    }
}
