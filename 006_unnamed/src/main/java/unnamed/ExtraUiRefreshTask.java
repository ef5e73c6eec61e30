/*
 * Refreshes the activity's extraUi when it exists and does nothing otherwise.
 */
package unnamed;

import com.tencent.av.activity.VideoChatActivity;

public class ExtraUiRefreshTask implements Runnable {

    final VideoChatActivity activity;

    public ExtraUiRefreshTask(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.extraUi != null)
            activity.extraUi.refresh();
    }

}
