/*
 * Links the feed list's pull gestures to the activity: a refresh stops audio and schedules a
 * reload, completion hides progress, and load-more asks for the next page.
 */
package unnamed;

import com.syteria.activities.QZoneMyFeedActivity;
import com.syteria.component.util.QZLog;
import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

public class MyFeedRefreshListener implements PullToRefreshBase$OnRefreshListener {
    final QZoneMyFeedActivity activity;

    public MyFeedRefreshListener(QZoneMyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Stops every audio bubble before the reload, so no audio keeps playing from the old rows.
        AudioFeedBubble.stopAll();
        this.activity.scheduleRefresh();
    }

    @Override
    public void onRefreshComplete(PullToRefreshBase pullToRefreshBase) {
        QZLog.d("QZLog", QZoneMyFeedActivity.class.getSimpleName() + "\t onRefreshComplete()");
        this.activity.hideProgress();
    }

    @Override
    public void onLoadMore(PullToRefreshBase pullToRefreshBase) {
        this.activity.loadMoreIfNeeded();
    }
}
