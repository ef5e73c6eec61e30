package unnamed;

import com.syteria.activities.QZoneMyFeedActivity;
import com.syteria.view.myfeed.MyFeedView$OnDownListener;

/**
 * Closes the open comment panel on touch down.
 */
public class MyFeedDownListener implements MyFeedView$OnDownListener {
    final QZoneMyFeedActivity activity;

    public MyFeedDownListener(QZoneMyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown() {
        if (this.activity.emoPanel == null || !this.activity.emoPanel.isPanelVisible()) {
            return false;
        }
        this.activity.emoPanel.dismiss(false);
        // True only when the panel was open and has just been closed, so that touch is consumed.
        return true;
    }
}
