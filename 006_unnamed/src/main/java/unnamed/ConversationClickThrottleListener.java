/*
 * Opens the search dialog on click but ignores clicks that come within one second of the last
 * accepted one.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.Conversation;

public class ConversationClickThrottleListener implements View.OnClickListener {
    private final Conversation conversation;

    public ConversationClickThrottleListener(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void onClick(View view) {
        long l = System.currentTimeMillis();
        // For example, with lastClickTime at 5000, a click at 5800 is ignored, and one at 6001
        // opens the dialog and becomes the new mark.
        if (l - conversation.lastClickTime > 1000L) {
            conversation.lastClickTime = l;
            conversation.showSearchDialog();
        }
    }
}
