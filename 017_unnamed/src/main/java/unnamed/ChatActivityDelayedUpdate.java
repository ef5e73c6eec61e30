/*
 * Wraps the chat activity's refreshMessages call in a Runnable, letting a handler or thread run
 * the refresh at a later time.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatActivity;

public class ChatActivityDelayedUpdate implements Runnable {
    final ChatActivity activity;

    public ChatActivityDelayedUpdate(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshMessages();
    }
}
