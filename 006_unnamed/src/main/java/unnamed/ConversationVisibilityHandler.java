/*
 * Applies a visibility value to a view sent by message: obj holds the View and arg1 the value,
 * such as 0 for View.VISIBLE. A message whose obj is not a View throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationVisibilityHandler extends Handler {
    private final Conversation conversation;

    public ConversationVisibilityHandler(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void handleMessage(Message message) {
        View view = (View) message.obj;
        int i = message.arg1;
        view.setVisibility(i);
    }
}
