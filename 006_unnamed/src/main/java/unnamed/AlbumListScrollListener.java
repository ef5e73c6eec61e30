/*
 * Asks the net album list to load more albums when scrolling settles near the end of the list.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.ListView;

import com.syteria.activities.QZoneNetAlbumListActivity;

public class AlbumListScrollListener
        implements AbsListView.OnScrollListener {
    final QZoneNetAlbumListActivity activity;

    public AlbumListScrollListener(QZoneNetAlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // AbsListView states 0 (idle) and 2 (fling) share this check; state 1, touch
            // scrolling, does nothing.
            case 0:
            case 2:
                // With a count of 20, loading is requested once the last visible position reaches
                // 18.
                if (((ListView) activity.pullToRefreshListView.getRefreshableView()).getLastVisiblePosition() >= ((ListView) activity.pullToRefreshListView.getRefreshableView()).getCount() - 2) {
                    activity.loadMoreIfNeeded();
                }

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
