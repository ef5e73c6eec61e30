package unnamed;

import com.syteria.activities.QZoneMyFeedActivity;
import com.syteria.business.QZoneBusinessService;

/**
 * Reads the passive feed's local feeds, then tells the activity through its handler.
 */
public class MyFeedRefreshRunnable implements Runnable {
    final QZoneMyFeedActivity activity;

    public MyFeedRefreshRunnable(QZoneMyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QZoneBusinessService.getInstance().getPassiveFeedService().refreshFeeds();
        // Sent only after refresh() returns.
        this.activity.getHandler().sendEmptyMessage(1);
    }
}
