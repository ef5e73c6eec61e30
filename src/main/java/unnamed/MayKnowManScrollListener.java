package unnamed;

import com.tencent.mobileqq.activity.MayKnowManActivity;
import com.tencent.widget.AbsListView;

/** Loads MayKnowManActivity's next page when the list comes to rest on its last row (the footer). */
public class MayKnowManScrollListener implements AbsListView.OnScrollListener
{
	private final MayKnowManActivity activity;

	public MayKnowManScrollListener(MayKnowManActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == SCROLL_STATE_IDLE && activity.hasMore && activity.footerText.isEnabled()
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			activity.loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
