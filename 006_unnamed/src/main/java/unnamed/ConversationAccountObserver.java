/*
 * Account observer bound to a Conversation screen; its online-status callback does nothing, so
 * status changes leave the screen untouched.
 */
package unnamed;

import com.tencent.mobileqq.activity.Conversation;

import mqq.app.AppRuntime;
import mqq.observer.AccountObserver;

public class ConversationAccountObserver extends AccountObserver {
    private final Conversation conversation;

    public ConversationAccountObserver(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    protected void onlineStatusChanged(AppRuntime.Status paramStatus, boolean paramBoolean) {
    }
}
