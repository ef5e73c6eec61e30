/*
 * Smooth-scroll listener for the refresh list view. When a smooth scroll finishes, it reports the
 * view's current scroll state to the refresh listener, if one is set.
 */
package unnamed;

import com.tencent.huanji.component.txscrollview.TXScrollViewBase$ISmoothScrollRunnableListener;

import com.tencent.huanji.component.txscrollview.TXRefreshListView;
import com.tencent.huanji.component.txscrollview.TXScrollViewBase;

public class TXRefreshListViewScrollListener implements TXScrollViewBase$ISmoothScrollRunnableListener
{
	final TXRefreshListView listView;
	
	public TXRefreshListViewScrollListener(final TXRefreshListView listViewIn)
	{
		super();
		listView = listViewIn;
	}
	
	@Override
	public void onSmoothScrollFinished()
	{
		// Without a listener, the finish is dropped silently; the state is read when the scroll
		// finishes, not when it started.
		if(listView.refreshListViewListener != null)
		{
			listView.refreshListViewListener.onStateChanged(listView.scrollState);
		}
	}
}
