/*
 * Shows the next queued message. It runs on the UI handler and reschedules itself while messages
 * remain in the queue.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.remote.RecvMsg;

public class NextMessageRunnable
implements Runnable {
    final VideoChatActivity activity;

    public NextMessageRunnable(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.pendingMessages.size() > 0) {
            // Removing both pending callbacks first means only one copy of each is ever queued.
            this.activity.uiHandler.removeCallbacks(this.activity.nextMessageRunnable);
            this.activity.uiHandler.removeCallbacks(this.activity.hideTipRunnable);
            RecvMsg recvMsg = (RecvMsg) this.activity.pendingMessages.remove(0);
            VideoChatActivity.showMessage(this.activity, recvMsg);
            // Shows the next message 3 s later and hides the tip 10 s after the newest message is
            // shown.
            this.activity.uiHandler.postDelayed(this.activity.nextMessageRunnable, 3000L);
            this.activity.uiHandler.postDelayed(this.activity.hideTipRunnable, 10000L);
            return;
        }
        // When the queue is empty the loop stops, and the hide timer already posted still runs.
        this.activity.uiHandler.removeCallbacks(this.activity.nextMessageRunnable);
    }
}
