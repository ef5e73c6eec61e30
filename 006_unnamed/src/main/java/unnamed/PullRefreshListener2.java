package unnamed;

import com.syteria.ui.homepage.album.HomePageAlbumRecentActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

public class PullRefreshListener2 implements PullToRefreshBase$OnRefreshListener 
{

	public PullRefreshListener2(HomePageAlbumRecentActivity activity) {
		this.activity = activity;
	}

	final HomePageAlbumRecentActivity activity;
	/**
	 * The toast appears only when the network is available but nothing is loaded. the refresh is asked
	 * for on every pull, with or without network.
	 */
	@Override
	public void onRefresh(PullToRefreshBase paramPullToRefreshBase) 
	{
		if (activity.isNetworkConnected())
		{
			if (!activity.hasData())
				activity.toast(com.syteria.R.string.net_downnoloadfail);
		}
		activity.requestRefresh();
	}

	@Override
	public void onLoadMore(PullToRefreshBase paramPullToRefreshBase) {
		activity.loadMore();
	}

	/**
	 * A cancelled pull does nothing here.
	 */
	@Override
    public void onRefreshComplete(PullToRefreshBase paramPullToRefreshBase) {
    }
}
