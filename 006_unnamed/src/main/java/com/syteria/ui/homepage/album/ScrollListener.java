/*
 * Asks PhotoViewActivity to load more when its pull-to-refresh list stops or flings with one of
 * its last two rows visible.
 */
package com.syteria.ui.homepage.album;

import android.widget.AbsListView;
import android.widget.ListView;


public class ScrollListener implements AbsListView.OnScrollListener 
{
	public ScrollListener(PhotoViewActivity activity) {
		this.activity = activity;
	}
	
	final PhotoViewActivity activity;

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
		if (((ListView)activity.pullToRefreshListView.getRefreshableView()).getLastVisiblePosition() >= -2 + ((ListView)activity.pullToRefreshListView.getRefreshableView()).getCount())
			activity.loadMoreIfNeeded();
        }
	}

};
