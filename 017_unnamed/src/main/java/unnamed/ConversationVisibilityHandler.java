/*
 * Applies a deferred visibility change: each message carries the target view in obj and the
 * visibility value in arg1, as queued by ConversationSlideListener with a 300 ms delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationVisibilityHandler extends Handler {

    final Conversation conversation;

    public ConversationVisibilityHandler(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void handleMessage(Message message) {
        View localView = (View) message.obj;
        localView.setVisibility(message.arg1);
    }
}
