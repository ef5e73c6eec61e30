/*
 * Handles a dialog button press by acting on the mode fixed at construction. The pressed button
 * does not affect the result.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.av.activity.VideoChatActivity;

public class DialogClickListener
implements DialogInterface.OnClickListener {
    final VideoChatActivity activity;
    int mode;

    public DialogClickListener(VideoChatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Mode 0 dismisses and reports, mode 1 only dismisses, mode 2 reports without dismissing,
        // and any other mode does nothing.
        switch (this.mode) {
            default: {
                return;
            }
            case 0: {
                dialogInterface.dismiss();
                CancelRequestRunnable cancelRequestRunnable = new CancelRequestRunnable(this.activity);
                this.activity.reporter.report(this.activity.callId, 0);
                // The report for the callId alone is deferred through postRequest, while the
                // report with 0 is sent right away.
                this.activity.reporter.postRequest(cancelRequestRunnable);
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                return;
            }
            // Case 2 is empty, so it leaves the switch and runs the two reports below; only this
            // path reaches them.
            case 2: 
        }
        this.activity.reporter.report(this.activity.callId);
        this.activity.reporter.report(this.activity.callId, 0);
    }
}
