/*
 * Drives pull-to-refresh for the album list on HomePageAlbumListActivity. A pull calls
 * requestRefresh, reaching the end calls loadMore, and refresh completion does nothing here.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.syteria.ui.homepage.album.HomePageAlbumListActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

public class ListRefreshListener implements PullToRefreshBase$OnRefreshListener
{

	final HomePageAlbumListActivity activity;
	
	public ListRefreshListener(HomePageAlbumListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase refreshView)
	{
        // Offline only shows a tip; the refresh is still asked for.
        if (!activity.isNetworkConnected())
		{
            activity.toast(R.string.qzone_detail_no_network);
        }
        // The request is made in both the online and offline cases.
        activity.requestRefresh();
	}

	@Override
	public void onLoadMore(PullToRefreshBase refreshView)
	{
		activity.loadMore();
	}

	@Override
	public void onRefreshComplete(PullToRefreshBase refreshView)
	{
		
	}

}
