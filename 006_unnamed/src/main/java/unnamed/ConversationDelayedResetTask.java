package unnamed;

import com.tencent.mobileqq.activity.Conversation;

/**
 * Sets _access$10002 back to true, re-enabling the launch guard cleared in
 * ConversationTitleClickListener.
 */
class ConversationDelayedResetTask implements Runnable{
    final ConversationTitleClickListener outer;

    ConversationDelayedResetTask(ConversationTitleClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Conversation._access$10002(outer.conversation, true);
    }
}
