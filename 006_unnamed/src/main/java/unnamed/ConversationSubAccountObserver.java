/*
 * Keeps the Conversation list current with sub-account changes: sync, bind and unbind each
 * schedule a refresh whether or not the operation succeeded, and none of them reads the returned
 * data.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.app.SubAccountBindObserver;
import com.tencent.mobileqq.subaccount.logic.SubAccountBackProtocData;

public class ConversationSubAccountObserver extends SubAccountBindObserver {
    private final Conversation conversation;

    public ConversationSubAccountObserver(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    protected void onSubAccountSync(boolean syncSuccess, SubAccountBackProtocData data) {
        // Goes through scheduleRefresh, the same entry that ConversationHandler uses for its
        // refresh codes.
        this.conversation.scheduleRefresh();
    }

    @Override
    protected void onSubAccountBind(boolean bindSuccess, SubAccountBackProtocData bindData) {
        this.conversation.scheduleRefresh();
    }

    @Override
    protected void onSubAccountUnbind(boolean unbindSuccess, SubAccountBackProtocData unbindData) {
        this.conversation.scheduleRefresh();
    }

}
