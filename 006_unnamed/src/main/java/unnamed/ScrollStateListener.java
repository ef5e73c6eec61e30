package unnamed;

import android.widget.AbsListView;
import android.widget.ListView;

import com.syteria.troopalbum.activity.QzoneTroopAblumViewPhotoActivity;

/**
 * 图片列表滚动监听器
 * 监听列表滚动状态，滚动到列表底部附近时加载更多照片
 */
public class ScrollStateListener implements AbsListView.OnScrollListener {
	/**
	 * 当前QzoneTroopAblumViewPhotoActivity实例的引用
	 * 用于在滚动回调中访问Activity的方法和数据
	 */
	final QzoneTroopAblumViewPhotoActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity QzoneTroopAblumViewPhotoActivity实例
	 */
	public ScrollStateListener(QzoneTroopAblumViewPhotoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 滚动事件回调
	 * 当前为空实现
	 *
	 * @param view AbsListView实例
	 * @param i 第一个可见项的索引
	 * @param j 可见项的数量
	 * @param k 总项数
	 */
	@Override
	public void onScroll(AbsListView view, int i, int j, int k) {
	}

	/**
	 * 滚动状态改变回调
	 * 包括SCROLL_STATE_IDLE（0）、SCROLL_STATE_TOUCH_SCROLL（1）和SCROLL_STATE_FLING（2）
	 * 在滚动停止或Fling时，检查是否需要加载更多数据
	 *
	 * @param view AbsListView实例
	 * @param i 新的滚动状态
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int i) {
		switch (i) {
		default:
			break;

		// Only idle (0) and fling (2) are checked. Touch scrolling (1) is ignored.
		case 2:
		case 0:
			int lastVisibleItemIndex = ((ListView) activity.pullToRefreshListView.getRefreshableView()).getLastVisiblePosition();
			int itemCount = ((ListView) activity.pullToRefreshListView.getRefreshableView()).getCount();
			// With 30 items the count is 30, so a last visible position of 28 or 29 calls
			// loadMoreIfNeeded.
			if (lastVisibleItemIndex >= itemCount - 2)
				activity.loadMoreIfNeeded();
			break;
		}
	}
}
