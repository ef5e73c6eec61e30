/*
 * Turns message-layer callbacks into numbered messages for a ChatHistory. Each callback takes a
 * Message with a fixed what code from history.handler and passes it to history.postMessage, so the
 * handler decides what each code means. On success, the unread, sync and avatar callbacks refresh
 * the message manager before posting 0, while onLoginDone posts 2 without a refresh.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.ChatHistory;
import com.tencent.mobileqq.app.MessageObserver;

public class ChatMessageObserver extends MessageObserver {
    /**
     * Receives every posted message; it is assigned once and used without a null check, so it must
     * be non-null.
     */
    final ChatHistory history;

    public ChatMessageObserver(ChatHistory chatHistory) {
        this.history = chatHistory;
    }

    protected void onStatusChanged(boolean isSuccess) {
        // The view is refreshed whatever the outcome; only failure also posts 5.
        this.history.refreshView();
        if (!isSuccess) {
            Message msg = this.history.handler.obtainMessage(5);
            this.history.postMessage(msg);
        }
    }

    /**
     * Failure posts 7 when flag is set, else 1. Success refreshes the message manager
     * first, then posts 0.
     */
    protected void onUnreadChanged(boolean isSuccess, boolean flag, String text) {
        Message msg;
        if (!isSuccess) {
            int i;
            if (flag) {
                i = 7;
            } else {
                i = 1;
            }
            msg = this.history.handler.obtainMessage(i);
            this.history.postMessage(msg);
            return;
        }

        ChatHistory._access$2300(this.history).getMessageManager().refresh();
        msg = this.history.handler.obtainMessage(0);
        this.history.postMessage(msg);
    }

    protected void onLoginDone(boolean isSuccess) {
        Message msg;
        if (!isSuccess) {
            msg = this.history.handler.obtainMessage(3);
            this.history.postMessage(msg);
            return;
        }

        msg = this.history.handler.obtainMessage(2);
        this.history.postMessage(msg);
    }

    protected void onSyncEnd(boolean isSuccess) {
        Message msg;
        // Failure posts 1, the same code onUnreadChanged posts with flag false, so the handler
        // cannot tell these sources apart.
        if (!isSuccess) {
            msg = this.history.handler.obtainMessage(1);
            this.history.postMessage(msg);
            return;
        }

        // The refresh runs before posting 0, so the handler sees refreshed manager state.
        ChatHistory._access$2400(this.history).getMessageManager().refresh();
        msg = this.history.handler.obtainMessage(0);
        this.history.postMessage(msg);
    }

    protected void onAvatarChanged(boolean isSuccess) {
        Message msg;
        if (!isSuccess) {
            msg = this.history.handler.obtainMessage(1);
            this.history.postMessage(msg);
            return;
        }

        ChatHistory._access$2500(this.history).getMessageManager().refresh();
        msg = this.history.handler.obtainMessage(0);
        this.history.postMessage(msg);
    }
}
