/*
 * Account observer tied to a Conversation screen whose online status callback is empty, so status
 * changes reach it and have no effect.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;

import mqq.app.AppRuntime;
import mqq.observer.AccountObserver;

public class ConversationAccountObserver extends AccountObserver {

    final Conversation conversation;

    public ConversationAccountObserver(Conversation conversation) {
        this.conversation = conversation;
    }

    protected void onlineStatusChanged(AppRuntime.Status status, boolean changed) {
    }
}
