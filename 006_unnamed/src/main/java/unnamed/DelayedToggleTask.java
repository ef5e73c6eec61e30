/*
 * Applies a stored boolean to one of two views chosen by whether the local view is maximized, then
 * refreshes the activity's views.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class DelayedToggleTask implements Runnable {

    final VideoChatActivity activity;
    boolean pendingState;

    public DelayedToggleTask(VideoChatActivity activity, boolean pendingState) {
        this.activity = activity;
        this.pendingState = pendingState;
    }

    public void run() {
        // Maximized passes pendingState to _access$300; otherwise _access$400 gets it and local
        // video visibility follows localVideoEnabled.
        if (activity.localViewMaximized) {
            VideoChatActivity._access$300(activity, pendingState);
        } else {
            VideoChatActivity._access$400(activity, pendingState);
            if (activity.localVideoEnabled)
                activity.setLocalVideoVisible(true);
            else
                activity.setLocalVideoVisible(false);
        }
        activity.refreshViews();
    }
}
