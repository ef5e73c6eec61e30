package unnamed;

import com.tencent.mobileqq.activity.Conversation;

/**
 * Sets cameraLaunchEnabled back to true, re-enabling the launch guard cleared in
 * ConversationTitleClickListener.
 */
class ConversationDelayedResetTask implements Runnable{
    final ConversationTitleClickListener outer;

    ConversationDelayedResetTask(ConversationTitleClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.conversation.cameraLaunchEnabled = true;
    }
}
