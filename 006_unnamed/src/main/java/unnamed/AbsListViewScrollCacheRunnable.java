/*
 * Turns off the list's scrolling cache when a shutdown is pending, clearing the pending and active
 * flags first so that a repeated run does nothing.
 */
package unnamed;

import com.tencent.widget.AbsListView;

/**
 * 取消滚动缓存
 *
 */
public class AbsListViewScrollCacheRunnable implements Runnable {
	
	final AbsListView view;
	
	public AbsListViewScrollCacheRunnable(AbsListView parameter)
	{
		this.view = parameter;
	}
	
	public void run()
	{
		if (this.view.scrollCachePending)
		{
			AbsListView localListView = this.view;
			this.view.cachingActive = false;
			localListView.scrollCachePending = false;
			AbsListView.setScrollCacheActive(this.view, false);
			// When bit 0x2 of the cache flags is clear, the cache is also marked invalid.
			if ((AbsListView.getScrollCacheFlags(this.view) & 0x2) == 0)
			{
				AbsListView.setScrollCacheValid(this.view, false);
			}
			if (!this.view.isAlwaysDrawnWithCacheEnabled())
			{
				this.view.invalidate();
			}
		}
	}
}
