/*
 * On click, clears updateBannerShown and refreshes the banner, much as ConversationHandler does
 * for 11340004, but with a null message and without the login check.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationRefreshClickListener implements View.OnClickListener {
    private final Conversation conversation;

    public ConversationRefreshClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        this.conversation.updateBannerShown = false;
        this.conversation.updateBannerState((Message) null);
    }
}
