/*
 * Runs one of three call-screen actions on a StartVideoChatUI, chosen by mode. Mode 0 refreshes
 * the activity status every second, mode 1 sets the status text and shows a tip once, and mode 2
 * sends two reports. Every activity access goes through the UI's weak reference.
 */
package unnamed;

import com.tencent.av.activity.StartVideoChatUI;
import com.tencent.av.activity.VideoChatActivity;

public class StateRunnable
implements Runnable {
    final StartVideoChatUI ui;
    /**
     * Always replaced by the constructor argument; any value other than 0, 1 or 2 makes run()
     * return at once.
     */
    private int mode = -1;

    public StateRunnable(StartVideoChatUI ui, int mode) {
        this.ui = ui;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (this.mode) {
            default: {
                return;
            }
            case 0: {
                // The runnable removes and reposts itself before the reference checks, so the
                // one-second loop keeps running even after the activity is gone, until its
                // callbacks are removed on animatedIcon.
                this.ui.animatedIcon.removeCallbacks(this);
                this.ui.animatedIcon.postDelayed(this, 1000L);
                if (this.ui.activityRef == null) return;
                if (this.ui.activityRef.get() == null) return;
                ((VideoChatActivity) this.ui.activityRef.get()).updateStatus();
                return;
            }
            case 1: {
                if (this.ui.statusText != null) {
                    this.ui.statusText.setText(2131493182);
                }
                // titleText makes the tip one-shot: the first mode 1 run sets it, and
                // CancelClickListener4 setting it earlier also stops the tip.
                if (this.ui.titleText) return;
                this.ui.titleText = true;
                if (this.ui.activityRef == null) return;
                if (this.ui.activityRef.get() == null) return;
                ((VideoChatActivity) this.ui.activityRef.get()).showTip(2131165192, true);
                return;
            }
            // Mode 2 is empty, so it leaves the switch and reaches the report code below; no other
            // mode gets there.
            case 2: 
        }
        if (this.ui.activityRef == null) return;
        if (this.ui.activityRef.get() == null) return;
        if (((VideoChatActivity) this.ui.activityRef.get()).reporter == null) return;
        ((VideoChatActivity) this.ui.activityRef.get()).reporter.report(((VideoChatActivity) this.ui.activityRef.get()).getReportTag());
        ((VideoChatActivity) this.ui.activityRef.get()).reporter.report(((VideoChatActivity) this.ui.activityRef.get()).getReportTag(), 0);
    }
}
