/*
 * Asks HomePageAlbumRecentActivity to load more when its list stops or flings with one of the last
 * two rows visible.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.ListView;

import com.syteria.ui.homepage.album.HomePageAlbumRecentActivity;

public class ScrollStateListener2 implements AbsListView.OnScrollListener 
{

	public ScrollStateListener2(HomePageAlbumRecentActivity activity) {
		this.activity = activity;
	}
	
	final HomePageAlbumRecentActivity activity;

    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) 
	{
        switch(paramInt)
        {
        default:
            return;
        // 0 and 2 are AbsListView's idle and fling states, and touch scrolling (1) returns at
        // default. With a count of 20, last visible position 18 triggers loading and 17 does not.
        case 0:
        case 2:
		if (activity.listView.getRefreshableView().getLastVisiblePosition() >= -2 + activity.listView.getRefreshableView().getCount())
			activity.loadMore();
        }
	}
}
