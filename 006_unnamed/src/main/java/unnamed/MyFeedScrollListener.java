/*
 * Steers image loading and paging of the my-feed list by scroll state. ImageLoader.canLoad is a
 * static flag, turned off during a fling and on in every other state. When scrolling stops, the
 * adapter is refreshed so visible rows are bound again while loading is allowed, and more feeds
 * are requested if the end of the list is near.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.ListView;

import com.syteria.activities.QZoneMyFeedActivity;
import com.syteria.business.image.ImageLoader;

public class MyFeedScrollListener
        implements AbsListView.OnScrollListener {
    final QZoneMyFeedActivity activity;

    public MyFeedScrollListener(QZoneMyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // State 0 is idle.
            case 0:
                ImageLoader.canLoad = true;
                if (activity.listAdapter != null) {
                    activity.listAdapter.notifyDataSetChanged();
                }

                // With a count of 20, loadMoreIfNeeded runs once row 18 or 19 is visible.
                if (((ListView) activity.pullToRefreshListView.getRefreshableView()).getLastVisiblePosition() >= ((ListView) activity.pullToRefreshListView.getRefreshableView()).getCount() - 2) {
                    activity.loadMoreIfNeeded();
                }
                break;
            // State 2 is fling; touch scrolling, state 1, falls to the default case and keeps
            // loading on.
            case 2:
                ImageLoader.canLoad = false;
                break;
            default:
                ImageLoader.canLoad = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
