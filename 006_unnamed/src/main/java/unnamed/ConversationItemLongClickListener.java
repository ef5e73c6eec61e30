/*
 * Builds the long-press menu for a recent-conversation row and shows it as a bubble anchored at
 * the row. The last row is skipped while the header is shown, as in the tap listener, and a row
 * without an item returns false. The pressed entry is stored in conversation.selectedRecentUser
 * before the menu appears, and the menu uses the conversation's popupMenuClickListener. The menu
 * holds a mark or unmark need-handle entry, chosen from ConversationNeedHandleManager's current
 * state for that uin and type, followed by a delete entry.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.managers.ConversationNeedHandleManager;
import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.widget.AdapterView;

@SuppressWarnings("unused")
public class ConversationItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final Conversation conversation;

    public ConversationItemLongClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (conversation.headerShown && (conversation.recentListView != null) && (position == (conversation.recentListView.getCount() - 1))) {
            return false;
        }

        // The row is marked selected before the item is looked up, so it is already selected when
        // the method returns false for a missing item.
        view.setSelected(true);
        // Starts true, so every type not listed below gets the need-handle entry.
        boolean troopBoo = true;
        RecentUser user = (RecentUser) conversation.recentListAdapter.getItem(position);
        if (user != null) {
            conversation.selectedRecentUser = user;
            // these types get no handle/unhandle menu entry
            switch (user.type) {
                case 4000:
                case 5000:
                case 6000: {
                    troopBoo = false;
                    break;
                }
            }
            // The system message entry also gets no need-handle entry, whatever its type.
            if (AppConstants.SYSTEM_MSG_UIN.equals(user.uin)) {
                troopBoo = false;
            }
            QQCustomMenu menu = new QQCustomMenu();
            if (troopBoo) {
                String label;
                if (ConversationNeedHandleManager.getInstance().isNeedHandle(user.uin, user.type)) {
                    label = conversation.getActivity().getString(R.string.conversation_unmark_need_handle);
                } else {
                    label = conversation.getActivity().getString(R.string.conversation_mark_need_handle);
                }
                menu.add(position, label);
            }
            // The delete entry is added for every item, so the menu always has at least one entry.
            menu.add(position, conversation.getActivity().getString(R.string.conversation_delete));
            // The shown menu is stored in popupWindow, and the dismiss listener receives the
            // row view.
            conversation.popupWindow = BubbleContextMenu.showAsDropDown(view, menu, conversation.popupMenuClickListener, new PopupDismissListener2(this, view));
            return true;
        }
        return false;
    }
}
