package unnamed;

import com.syteria.activities.QzoneDetailActivity;

/** Checks again, a second after the banner loaded before the feed, whether the ad is in view. */
public class AdExposureCheckRunnable implements Runnable {
    final QzoneDetailActivity activity;

    public AdExposureCheckRunnable(QzoneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.reportAdExposure();
    }
}
