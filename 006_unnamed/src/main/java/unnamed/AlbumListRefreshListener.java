/*
 * Connects the net album list's pull-to-refresh to its activity: a pull schedules a refresh, and
 * completion logs the event and hides the progress indicator.
 */
package unnamed;

import com.syteria.activities.QZoneNetAlbumListActivity;
import com.syteria.component.util.QZLog;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

public class AlbumListRefreshListener
        implements PullToRefreshBase$OnRefreshListener {
    final QZoneNetAlbumListActivity activity;

    public AlbumListRefreshListener(QZoneNetAlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase r) {
        activity.scheduleRefresh();
    }

    /**
     * Left empty; AlbumListScrollListener calls loadMoreIfNeeded near the list end.
     */
    @Override
    public void onLoadMore(PullToRefreshBase r) {
    }

    @Override
    public void onRefreshComplete(PullToRefreshBase r) {
        QZLog.d("QZLog", activity.getClass().getSimpleName() + "\t onRefreshComplete");
        activity.hideProgress();
    }
}
