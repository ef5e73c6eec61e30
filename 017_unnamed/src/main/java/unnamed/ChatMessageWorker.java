package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.QQMessageFacade;

/**
 * Background loop that turns activity state changes into UI refreshes and shows a banner for
 * pending incoming messages. It runs until the activity is finishing.
 */
public class ChatMessageWorker extends Thread {
    final ChatActivity activity;
    Runnable hideBannerTask = new ChatBannerHide(this);

    public ChatMessageWorker(ChatActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {
        // isFinishing is checked only between iterations, so one more pass may run after finish
        // begins.
        while (!this.activity.isFinishing()) {
            boolean stateFinish = false;
            boolean stateAdded = false;
            boolean stateSent = false;
            if (this.activity.isResume()) {
                // States below 2 count as idle. The 1500 ms timed wait bounds how long a missed
                // notify can delay a refresh.
                if (this.activity.state < 2) {
                    try {
                        synchronized (this.activity.stateLock) {
                            this.activity.stateLock.wait(1500);
                        }
                    } catch (InterruptedException e) {
                    }
                }
                if (this.activity.state != 0) {
                    stateSent = this.activity.state == 3;
                    stateAdded = this.activity.state == 4;
                    stateFinish = this.activity.state == 5;
                    // The state is reset before the refresh is posted, so each state value
                    // triggers at most one refresh.
                    this.activity.state = 0;
                    this.activity.runOnUiThread(new ChatCursorRefresh(this, stateSent, stateAdded, stateFinish));
                }
                // The pending message is read and then cleared without a lock, so a message set
                // between these two lines is dropped.
                showBanner(this.activity.pendingMessage);
                this.activity.pendingMessage = null;
            } else {
                // Paused: sleep until notified
                synchronized (this.activity.stateLock) {
                    try {
                        this.activity.stateLock.wait();
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only unread, non-local messages that pass the filter produce a banner intent. A null message
     * is ignored.
     */
    private void showBanner(QQMessageFacade.Message msg) {
        if (msg != null && !msg.isread && !msg.isSendFromLocal() && !ChatActivity.getMessageFilter(this.activity).isFiltered(msg)) {
            Intent intent = ChatActivity.getIntentFactory(this.activity).createIntent(this.activity, msg, false);
            this.activity.runOnUiThread(new ChatBannerUpdate(this, msg, intent));
        }
    }
}
