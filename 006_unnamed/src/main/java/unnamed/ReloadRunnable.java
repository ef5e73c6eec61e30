/*
 * Calls loadMessages on the history on whichever thread runs it.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatHistory;

public class ReloadRunnable implements Runnable {
    final ChatHistory history;

    public ReloadRunnable(ChatHistory chatHistory) {
        history = chatHistory;
    }

    @Override
    public void run() {
        history.loadMessages();
    }
}
