package unnamed;

import com.syteria.ui.cover.QZoneCoverMoreActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

/** A pull down reloads the category's covers; a pull up loads its next page. */
public class CoverMoreRefreshListener implements PullToRefreshBase$OnRefreshListener {
    final QZoneCoverMoreActivity activity;

    public CoverMoreRefreshListener(QZoneCoverMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase view) {
        activity.doRefresh();
    }

    @Override
    public void onLoadMore(PullToRefreshBase view) {
        activity.loadMoreIfNeeded();
    }

    @Override
    public void onRefreshComplete(PullToRefreshBase view) {
    }
}
