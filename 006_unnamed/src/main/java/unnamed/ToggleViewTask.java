/*
 * Passes a stored boolean to _access$100 when the local view is maximized or to _access$200
 * otherwise, then refreshes the activity's views.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class ToggleViewTask implements Runnable {

    final VideoChatActivity activity;
    boolean pendingState;

    public ToggleViewTask(VideoChatActivity activity, boolean pendingState) {
        this.activity = activity;
        this.pendingState = pendingState;
    }

    public void run() {
        if (activity.localViewMaximized) {
            VideoChatActivity._access$100(activity, pendingState);
        } else {
            VideoChatActivity._access$200(activity, pendingState);
        }
        activity.refreshViews();
    }
}
