/*
 * Debounces title bar clicks: a click reaches onTitleBarClick only if more than 1000 ms passed
 * since the last accepted one. Example: clicks at t, t+600 and t+1200 ms fire at t and t+1200.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationDebounceClickListener implements View.OnClickListener {

    final Conversation conversation;

    public ConversationDebounceClickListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View view) {
        long l = System.currentTimeMillis();
        if (l - conversation.lastClickTime > 1000L) {
            conversation.lastClickTime = l;
            conversation.onTitleBarClick();
        }
    }
}
