/*
 * Runnable that calls loadRecentData on the object Conversation._access$1500 returns for the
 * refresh handler's screen, on whichever thread runs it.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;

class ConversationRefreshTask implements Runnable {
    private final ConversationRefreshHandler handler;

    ConversationRefreshTask(ConversationRefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Conversation._access$1500(this.handler.conversation).loadRecentData();
    }
}
