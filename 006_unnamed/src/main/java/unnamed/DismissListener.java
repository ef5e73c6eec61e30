/*
 * Tells the activity that its dialog closed, then finishes any pending exit.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.av.activity.VideoChatActivity;

public class DismissListener
implements DialogInterface.OnDismissListener {
    final VideoChatActivity activity;

    public DismissListener(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.onDialogDismissed();
        // The exit step runs only after onDialogDismissed, so that method has already run before
        // the exit is handled.
        if (!VideoChatActivity.isPendingExit(this.activity)) return;
        VideoChatActivity.handlePendingExit(this.activity);
    }
}
