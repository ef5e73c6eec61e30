/*
 * Scroll listener that asks the album list activity to load more items when a scroll settles or
 * flings near the end of the list.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.ListView;

import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;

/**
 * 相册列表滚动监听器
 * 处理滚动事件，触发加载更多
 */
public class TroopAlbumListScrollListener implements AbsListView.OnScrollListener {
	/**
	 * 关联的 Activity
	 */
	final QZoneTroopAlbumListActivity activity;

	public TroopAlbumListScrollListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 滚动状态变化时回调
	 * 当滚动到底部时触发加载更多
	 *
	 * @param view 滚动的视图
	 * @param scrollState 滚动状态
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only state 0 (idle) and state 2 (fling) are checked; state 1 (touch scroll) falls to
		// default and does nothing.
		switch (scrollState) {
		default:
			break;

		case 2:
		case 0:
			int lastVisibleItemIndex = ((ListView) activity.pullToRefreshListView.getRefreshableView()).getLastVisiblePosition();
			int itemCount = ((ListView) activity.pullToRefreshListView.getRefreshableView()).getCount();
			// Near the end means the last visible position is within the final two items. With 20
			// items, positions 18 and 19 call loadMoreIfNeeded, while position 17 does not.
			if (lastVisibleItemIndex >= itemCount - 2) {
				activity.loadMoreIfNeeded();
			}

			break;
		}
	}

	/**
	 * 滚动时回调
	 */
	@Override
	public void onScroll(AbsListView absListView, int i, int j, int k) {
	}
}
