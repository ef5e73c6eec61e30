/*
 * Sends a signal for the activity's callId through its reporter, if one exists.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class SignalRunnable
implements Runnable {
    final VideoChatActivity activity;

    public SignalRunnable(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A missing reporter makes the run a silent no-op.
        if (this.activity.reporter == null) return;
        this.activity.reporter.sendSignal(this.activity.callId);
    }
}
