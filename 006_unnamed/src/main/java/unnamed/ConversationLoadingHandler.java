/*
 * Records every incoming message's what value as the shared loading state. For state 4 it then
 * forwards message 1134013 to the conversation's main handler, and for any other state it asks the
 * conversation to update its loading display.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.managers.LoadingStateManager;

@SuppressLint("HandlerLeak")
@SuppressWarnings("unused")
public class ConversationLoadingHandler extends Handler {
    final Conversation conversation;

    public ConversationLoadingHandler(Conversation conversation) {
        super();
        this.conversation = conversation;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingStateManager.getInstance().setState(msg.what);
        if (msg.what == 4) {
            conversation.mainHandler.sendEmptyMessage(1134013);
        } else {
            conversation.updateLoadingState(true);
        }
    }
}
