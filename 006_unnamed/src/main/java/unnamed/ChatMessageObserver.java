/*
 * Turns message-layer callbacks into numbered codes for the chat history screen. Each code is
 * built with history.handler.obtainMessage and handed to history.postMessage, so the screen
 * handles it on its own handler. On success, the unread, sync and avatar callbacks first refresh
 * the message manager and then post code 0. A failed callback posts a non-zero code chosen per
 * callback. The observer keeps no state beyond the ChatHistory given at construction.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.app.MessageObserver;

public class ChatMessageObserver extends MessageObserver {
    final ChatHistory history;

    public ChatMessageObserver(ChatHistory paramChatHistory) {
        this.history = paramChatHistory;
    }

    /**
     * The view is refreshed whatever the outcome; only a failed status change also posts code 5.
     */
    protected void onStatusChanged(boolean paramBoolean) {
        this.history.refreshView();
        if (!paramBoolean) {
            Message localMessage = this.history.handler.obtainMessage(5);
            this.history.postMessage(localMessage);
        }
    }

    protected void onUnreadChanged(boolean paramBoolean1, boolean paramBoolean2, String paramString) {
        Message localMessage;
        // When the first flag is false, the second flag picks the code: true gives 7, false gives
        // 1, and the method returns without refreshing.
        if (!paramBoolean1) {
            int i;
            if (paramBoolean2) {
                i = 7;
            } else {
                i = 1;
            }
            localMessage = this.history.handler.obtainMessage(i);
            this.history.postMessage(localMessage);
            return;
        }

        // The refresh is requested before code 0 is posted, so it has already been asked for by
        // the time the handler's work is queued.
        ChatHistory._access$2300(this.history).getMessageManager().refresh();
        localMessage = this.history.handler.obtainMessage(0);
        this.history.postMessage(localMessage);
    }

    protected void onLoginDone(boolean paramBoolean) {
        Message localMessage;
        // A failed login posts 3 and a successful one posts 2; no refresh happens on either path.
        if (!paramBoolean) {
            localMessage = this.history.handler.obtainMessage(3);
            this.history.postMessage(localMessage);
            return;
        }

        localMessage = this.history.handler.obtainMessage(2);
        this.history.postMessage(localMessage);
    }

    protected void onSyncEnd(boolean paramBoolean) {
        Message localMessage;
        // Same pattern as the unread success path: a failure posts 1, while success refreshes
        // first and then posts 0.
        if (!paramBoolean) {
            localMessage = this.history.handler.obtainMessage(1);
            this.history.postMessage(localMessage);
            return;
        }

        ChatHistory._access$2400(this.history).getMessageManager().refresh();
        localMessage = this.history.handler.obtainMessage(0);
        this.history.postMessage(localMessage);
    }

    protected void onAvatarChanged(boolean paramBoolean) {
        Message localMessage;
        if (!paramBoolean) {
            localMessage = this.history.handler.obtainMessage(1);
            this.history.postMessage(localMessage);
            return;
        }

        ChatHistory._access$2500(this.history).getMessageManager().refresh();
        localMessage = this.history.handler.obtainMessage(0);
        this.history.postMessage(localMessage);
    }
}
