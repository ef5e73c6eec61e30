/*
 * Resets the activity's callSession only when one exists and its state is 41.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class CheckStateRunnable
implements Runnable {
    final VideoChatActivity activity;

    public CheckStateRunnable(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.callSession == null) return;
        // Any other state, or a missing session, leaves the session untouched.
        if (this.activity.callSession.getState() != 41) return;
        this.activity.callSession.reset();
    }
}
