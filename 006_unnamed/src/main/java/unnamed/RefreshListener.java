package unnamed;

import com.syteria.ui.homepage.album.PhotoViewActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

public class RefreshListener implements PullToRefreshBase$OnRefreshListener 
{
	public RefreshListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	final PhotoViewActivity activity;
	/**
	 * Every pull resets the refresh type to 0 before the refresh is scheduled (message 87 marks it
	 * as a refresh and runs doRefresh). Loading more leaves the type unchanged, and the end of a
	 * refresh does nothing.
	 */
	@Override
	public void onRefresh(PullToRefreshBase paramPullToRefreshBase) 
	{
		activity.setRefreshType(0);
		activity.scheduleRefresh();
		
	}
	@Override
	public void onLoadMore(PullToRefreshBase paramPullToRefreshBase) {
		activity.loadMoreIfNeeded();
	}

	@Override
	public void onRefreshComplete(PullToRefreshBase paramPullToRefreshBase) {
	}

}
