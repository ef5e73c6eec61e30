/*
 * Smooth-scroll listener for a refresh scroll view. When a smooth scroll finishes, it passes the
 * view's current scroll state to its refresh listener, if one is set.
 */
package unnamed;

import com.tencent.huanji.component.txscrollview.TXScrollViewBase$ISmoothScrollRunnableListener;

import com.tencent.huanji.component.txscrollview.TXRefreshScrollViewBase;
import com.tencent.huanji.component.txscrollview.TXScrollViewBase;

public class TXRefreshScrollViewScrollListener implements
		TXScrollViewBase$ISmoothScrollRunnableListener {

	final TXRefreshScrollViewBase scrollView;
	public TXRefreshScrollViewScrollListener(TXRefreshScrollViewBase view)
	{
		this.scrollView = view;
	}

	@Override
	public void onSmoothScrollFinished() {
		// A null listener makes the finish a no-op, and the state reported is the one at finish
		// time.
		if(scrollView.refreshListViewListener != null) {
			scrollView.refreshListViewListener.onStateChanged(scrollView.scrollState);
		}
	}
}
