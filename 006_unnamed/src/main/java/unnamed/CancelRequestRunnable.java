/*
 * Sends a report for the activity's callId; DialogClickListener mode 0 hands it to
 * reporter.postRequest.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class CancelRequestRunnable
implements Runnable {
    final VideoChatActivity activity;

    CancelRequestRunnable(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.reporter.report(this.activity.callId);
    }
}
