/*
 * Wraps the chat activity's refreshMessages call in a Runnable so the refresh can be posted or
 * scheduled to run later.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatActivity;

public class ChatActivityDelayedRefresh implements Runnable {
    final ChatActivity activity;

    public ChatActivityDelayedRefresh(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshMessages();
    }
}
