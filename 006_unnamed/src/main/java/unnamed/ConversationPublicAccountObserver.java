/*
 * Receives public account list and info callbacks but ignores them: each of the four overrides is
 * empty and the stored conversation is never read, so these events change nothing here.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.PublicAccountObserver;
import com.tencent.mobileqq.data.PublicAccountInfo;

public class ConversationPublicAccountObserver extends PublicAccountObserver {
    final Conversation conversation;

    public ConversationPublicAccountObserver(Conversation conversation) {
        super();
        this.conversation = conversation;
    }

    @Override
    public void onAccountListResult(int result, boolean cacheExists) {
    }

    @Override
    public void onAccountListChanged() {
    }

    @Override
    public void onAccountInfoResult(int result, PublicAccountInfo info) {
    }

    @Override
    public void onAccountInfoChanged(int result, PublicAccountInfo info) {
    }
}
