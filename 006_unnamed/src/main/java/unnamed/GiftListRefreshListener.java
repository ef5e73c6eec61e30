/*
 * Connects the pull-to-refresh gift list to QzoneGiftListActivity. A pull first stops all audio
 * bubbles and then schedules a refresh. Reaching the end asks the activity to load more if needed,
 * and refresh completion hides the progress indicator.
 */
package unnamed;

import android.widget.ListView;

import com.syteria.ui.feed.common.component.AudioFeedBubble;
import com.syteria.ui.gift.QzoneGiftListActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

public class GiftListRefreshListener implements PullToRefreshBase$OnRefreshListener<ListView>
{

	final QzoneGiftListActivity activity;
	
	public GiftListRefreshListener(QzoneGiftListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Audio is stopped before the refresh is scheduled, so no bubble keeps playing while the
		// list reloads.
		AudioFeedBubble.stopAll();
		activity.scheduleRefresh();
	}

	@Override
	public void onLoadMore(PullToRefreshBase<ListView> refreshView)
	{
		activity.loadMoreIfNeeded();
	}

	@Override
	public void onRefreshComplete(PullToRefreshBase<ListView> refreshView)
	{
		activity.hideProgress();
	}

}
