/*
 * Deletes a row from the recent conversation list when its delete button is clicked. It closes the
 * slide menu, loads the user at the tagged position into pendingRecentUser, then calls
 * deleteRecentUser.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.data.RecentUser;

public class ConversationDeleteClickListener implements View.OnClickListener {
    private final Conversation conversation;

    public ConversationDeleteClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        if (conversation.recentListView != null) {
            conversation.recentListView.hideSlideMenu();
        }
        Button button = (Button) v.findViewById(2131297234);
        // The position tag comes from onSlideOpen. With no tag, no adapter or an out-of-range
        // position, deleteRecentUser still runs on the user last stored through pendingRecentUser.
        if (button.getTag() != null) {
            int position = (Integer) button.getTag();
            if (conversation.recentListAdapter != null) {
                // Only a position below getCount is read. A null item at that position ends the
                // click without calling deleteRecentUser.
                if (conversation.recentListAdapter.getCount() > position) {
                    Object item = conversation.recentListAdapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    RecentUser user = (RecentUser) item;
                    conversation.pendingRecentUser = user;
                }
            }
        }
        conversation.deleteRecentUser();
    }
}
