package unnamed;

import com.syteria.ui.homepage.portal.QZoneUserHomeActivity;

/**
 * Closes the friend-request loading dialog when no answer came within its timeout.
 */
public class LoadingTimeoutTask implements Runnable {
    final QZoneUserHomeActivity activity;

    public LoadingTimeoutTask(QZoneUserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
    }
}
