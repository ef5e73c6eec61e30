/*
 * Deletes the recent-list entry whose delete button was clicked: it closes any open slide, takes
 * the entry from the button's position tag and hands it to deleteSelectedRecentUser.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.data.RecentUser;

public class ConversationDeleteClickListener implements View.OnClickListener {
    final Conversation conversation;

    public ConversationDeleteClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View view) {
        if (Conversation._access$200(conversation) != null) {
            Conversation._access$200(conversation).closeSlide();
        }
        Button delBtn;
        delBtn = (Button) view.findViewById(2131297218);
        // The button's tag holds the list position of the item to delete
        if ((delBtn.getTag() != null) && (Conversation._access$800(conversation) != null) && (Conversation._access$800(conversation).getCount() > (Integer) delBtn.getTag())) {
            Object item = Conversation._access$800(conversation).getItem((Integer) delBtn.getTag());
            if (item == null) {
                return;
            }
            Conversation._access$2202(conversation, (RecentUser) item);
            Conversation._access$800(conversation).setOpenedItemKey("");
        }
        conversation.deleteSelectedRecentUser();
    }
}
