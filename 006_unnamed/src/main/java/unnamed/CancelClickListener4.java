/*
 * Cancels an outgoing video call when its button is clicked. It reaches the activity through a
 * weak reference and sends three reports when a reporter exists.
 */
package unnamed;

import android.view.View;

import com.tencent.av.activity.StartVideoChatUI;
import com.tencent.av.activity.VideoChatActivity;

public class CancelClickListener4
implements View.OnClickListener {
    final StartVideoChatUI ui;

    public CancelClickListener4(StartVideoChatUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        // StateRunnable mode 1 skips its tip when titleText is already true, so a cancel also
        // stops that tip from appearing later.
        this.ui.titleText = true;
        // The weak reference may have been cleared, so both the reference and its target are
        // checked before use.
        if (this.ui.activityRef != null && this.ui.activityRef.get() != null) {
            ((VideoChatActivity) this.ui.activityRef.get()).cancelCall();
            if (((VideoChatActivity) this.ui.activityRef.get()).reporter != null) {
                ((VideoChatActivity) this.ui.activityRef.get()).reporter.report("Video_Cancel");
                ((VideoChatActivity) this.ui.activityRef.get()).reporter.report(((VideoChatActivity) this.ui.activityRef.get()).getReportTag());
                ((VideoChatActivity) this.ui.activityRef.get()).reporter.report(((VideoChatActivity) this.ui.activityRef.get()).getReportTag(), 0);
            }
        }
    }
}
