/*
 * Drives album list pull-to-refresh. Refresh reloads the list, load more fetches more albums, and
 * completion does nothing.
 */
package unnamed;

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
        // The tip is only informational, and the list refresh starts with or without a network.
        if (activity.shouldCheckNetwork() && !activity.isNetworkAvailable())
		{
            activity.showTip(2131493635);
        }
        activity.refreshAlbumList();
	}

	@Override
	public void onLoadMore(PullToRefreshBase refreshView)
	{
		activity.loadMoreAlbums();
	}

	@Override
	public void onRefreshComplete(PullToRefreshBase refreshView)
	{
		
	}

}
