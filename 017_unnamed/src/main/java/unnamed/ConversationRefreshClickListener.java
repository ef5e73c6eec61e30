/*
 * Click handler that dismisses the tips banner: it clears showTipsBanner and has updateBanner
 * redraw with no message, the same effect as message 11340004 in ConversationHandler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationRefreshClickListener implements View.OnClickListener {

    final Conversation conversation;

    public ConversationRefreshClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View view) {
        conversation.showTipsBanner = false;
        conversation.updateBanner((Message) null);
    }
}
