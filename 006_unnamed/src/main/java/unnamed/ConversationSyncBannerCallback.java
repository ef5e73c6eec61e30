/*
 * Turns a sync-helper banner request into message 1134008 on the main handler with position as
 * arg1, the code ConversationHandler handles by setting showSyncHelper; the msg text is not
 * forwarded.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.utils.SyncHelperBannerUtil$ShowSyncHelperBanner;

public class ConversationSyncBannerCallback implements SyncHelperBannerUtil$ShowSyncHelperBanner {
    private final Conversation conversation;

    public ConversationSyncBannerCallback(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void showBanner(String msg, int position) {
        conversation.mainHandler.obtainMessage(1134008, position, 0).sendToTarget();
    }
}
