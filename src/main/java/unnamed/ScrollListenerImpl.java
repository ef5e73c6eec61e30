package unnamed;

import com.tencent.mobileqq.dating.MsgBoxConcernedListActivity;
import com.tencent.widget.AbsListView;

/** Pauses the followed users' list's image loading while the list flings. */
public class ScrollListenerImpl implements AbsListView.OnScrollListener
{
	private final MsgBoxConcernedListActivity activity;

	public ScrollListenerImpl(MsgBoxConcernedListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		this.activity.adapter.setScrollState(scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
