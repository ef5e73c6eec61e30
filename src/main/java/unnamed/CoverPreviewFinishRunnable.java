package unnamed;

import com.syteria.ui.cover.QZoneCoverPreviewActivity;

/** Closes the preview once its exit has started. */
public class CoverPreviewFinishRunnable implements Runnable {
    final QZoneCoverPreviewActivity activity;

    public CoverPreviewFinishRunnable(QZoneCoverPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
