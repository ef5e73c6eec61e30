/*
 * Removes any pending hideTipRunnable from the UI handler and then hides the tip.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class HideTipRunnable
implements Runnable {
    final VideoChatActivity activity;

    public HideTipRunnable(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Removing the callback first means a hide already in the queue does not run a second
        // time.
        this.activity.uiHandler.removeCallbacks(this.activity.hideTipRunnable);
        VideoChatActivity.hideTip(this.activity, false);
    }
}
