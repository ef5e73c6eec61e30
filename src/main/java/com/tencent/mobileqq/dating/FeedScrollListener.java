package com.tencent.mobileqq.dating;

import com.tencent.widget.AbsListView;

/**
 * The interaction feed's scroll listener: when the list comes to rest on its last row (the footer)
 * while the back end has more pages and none is loading, it asks for the next page, as the
 * footer's "load more" does.
 */
public class FeedScrollListener implements AbsListView.OnScrollListener
{
	private final MsgBoxFeedActivity activity;

	public FeedScrollListener(MsgBoxFeedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == SCROLL_STATE_IDLE && this.activity.hasMore && !this.activity.isLoading
				&& view.getLastVisiblePosition() == view.getCount() - 1)
		{
			this.activity.isLoading = true;
			this.activity.loadFeeds(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
