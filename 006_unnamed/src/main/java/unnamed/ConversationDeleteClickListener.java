/*
 * Handles a tap on a conversation row's delete button. It closes the slide menu, then looks up the
 * row's RecentUser from the position that ConversationSlideListener stored in the button tag. It
 * stores that user through _access$3702, clears the adapter's sliding key and calls
 * deleteRecentUser.
 */
package unnamed;

import com.tencent.mobileqq.R;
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
        if (conversation._access$900(conversation) != null) {
            conversation._access$900(conversation).hideSlideMenu();
        }
        Button button = (Button) v.findViewById(R.id.qfile_item_delete_button);
        if (button.getTag() != null) {
            // If the tag is missing or the position is out of range, deleteRecentUser still runs
            // with whichever user was stored earlier, such as the one onSlideOpened stored.
            int position = (Integer) button.getTag();
            if (conversation._access$1800(conversation) != null) {
                // The position must be below getCount(): with 3 items, position 3 skips the
                // lookup.
                if (conversation._access$1800(conversation).getCount() > position) {
                    Object item = conversation._access$1800(conversation).getItem(position);
                    // A null item ends the click without deleting anything.
                    if (item == null) {
                        return;
                    }
                    RecentUser user = (RecentUser) item;
                    conversation._access$3702(conversation, user);
                    conversation._access$1800(conversation).setSlidingItemKey("");
                }
            }
        }
        conversation.deleteRecentUser();
    }
}
