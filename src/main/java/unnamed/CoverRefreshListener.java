package unnamed;

import com.syteria.ui.cover.QZoneCoverSettingActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

/** A pull on the cover list reloads the cover categories. */
public class CoverRefreshListener implements PullToRefreshBase$OnRefreshListener {
    final QZoneCoverSettingActivity activity;

    public CoverRefreshListener(QZoneCoverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase view) {
        activity.doRefresh();
    }

    @Override
    public void onLoadMore(PullToRefreshBase view) {
    }

    @Override
    public void onRefreshComplete(PullToRefreshBase view) {
    }
}
