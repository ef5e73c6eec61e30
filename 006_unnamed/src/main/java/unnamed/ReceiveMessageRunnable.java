/*
 * Shows an incoming chat message as a tip on the UI thread, or queues it. The tip view's tag must
 * hold the time the current tip was shown, in milliseconds, as a Long. A new message replaces a
 * tip that is at least 3 s old. A younger tip causes the message to be queued for
 * NextMessageRunnable.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;
import com.tencent.av.remote.RecvMsg;

public class ReceiveMessageRunnable
implements Runnable {
    final VideoChatActivity activity;
    RecvMsg msg;

    public ReceiveMessageRunnable(VideoChatActivity activity, RecvMsg recvMsg) {
        this.activity = activity;
        this.msg = recvMsg;
    }

    @Override
    public void run() {
        this.activity.reporter.report("Video_ReceiveQQMessage");
        // When no tip is visible, the message is shown at once by the block at the end.
        if (this.activity.tipView.isShown()) {
            // For example, a tip shown at 10000 ms with a message arriving at 11500 ms gives 1500,
            // so the message is queued; arriving at 13200 ms, it would replace the tip.
            if (System.currentTimeMillis() - (Long)this.activity.tipView.getTag() >= 3000L) {
                this.activity.uiHandler.removeCallbacks(this.activity.nextMessageRunnable);
                this.activity.uiHandler.removeCallbacks(this.activity.hideTipRunnable);
                VideoChatActivity.showMessage(this.activity, this.msg);
                this.activity.uiHandler.postDelayed(this.activity.nextMessageRunnable, 3000L);
                // The hide timer restarts with each message shown, so the tip stays up 10 s after
                // the newest one.
                this.activity.uiHandler.postDelayed(this.activity.hideTipRunnable, 10000L);
                return;
            }
            // Queued messages wait for NextMessageRunnable, which is already scheduled from the
            // last tip shown.
            this.activity.pendingMessages.add(this.msg);
            return;
        }
        this.activity.uiHandler.removeCallbacks(this.activity.nextMessageRunnable);
        this.activity.uiHandler.removeCallbacks(this.activity.hideTipRunnable);
        VideoChatActivity.showMessage(this.activity, this.msg);
        this.activity.uiHandler.postDelayed(this.activity.nextMessageRunnable, 3000L);
        this.activity.uiHandler.postDelayed(this.activity.hideTipRunnable, 10000L);
    }
}
