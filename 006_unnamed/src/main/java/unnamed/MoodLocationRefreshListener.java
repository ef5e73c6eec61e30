/*
 * Links the place list's pull gestures to the activity: a pull schedules a refresh, and completion
 * hides the progress. Load-more from the widget does nothing here.
 */
package unnamed;

import com.syteria.activities.QZoneMoodSelectLocation;
import com.syteria.component.util.QZLog;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

public class MoodLocationRefreshListener implements PullToRefreshBase$OnRefreshListener {
    final QZoneMoodSelectLocation location;

    public MoodLocationRefreshListener(QZoneMoodSelectLocation location) {
        this.location = location;
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // The refresh is only scheduled here; the activity decides when it runs.
        this.location.scheduleRefresh();
    }

    @Override
    public void onRefreshComplete(PullToRefreshBase pullToRefreshBase) {
        QZLog.d("QZLog", this.location.getClass().getSimpleName() + "\t onRefreshComplete()");
        this.location.hideProgress();
    }

    @Override
    public void onLoadMore(PullToRefreshBase pullToRefreshBase) {
    }
}
