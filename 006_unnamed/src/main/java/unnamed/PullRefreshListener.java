package unnamed;

import com.syteria.troopalbum.activity.QzoneTroopAblumViewPhotoActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

/**
 * PullRefreshListView的刷新监听器
 * 当用户触发下拉刷新或上拉加载更多时，执行相应操作
 */
public class PullRefreshListener implements PullToRefreshBase$OnRefreshListener {
	/**
	 * 当前QzoneTroopAblumViewPhotoActivity实例的引用
	 * 用于在刷新回调中访问Activity的方法
	 */
	final QzoneTroopAblumViewPhotoActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity QzoneTroopAblumViewPhotoActivity实例
	 */
	public PullRefreshListener(QzoneTroopAblumViewPhotoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 刷新状态改变回调
	 * 当前为空实现
	 *
	 * @param refreshView PullToRefreshBase实例
	 */
	@Override
	public void onRefreshComplete(PullToRefreshBase refreshView) {
	}

	/**
	 * 下拉刷新回调
	 * 当用户下拉列表时调用，触发刷新操作
	 *
	 * @param refreshView PullToRefreshBase实例
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Pull-down only schedules a refresh on the activity.
		activity.scheduleRefresh();
	}

	/**
	 * 上拉加载更多回调
	 * 当用户上拉列表时调用，隐藏进度条
	 *
	 * @param refreshView PullToRefreshBase实例
	 */
	@Override
	public void onLoadMore(PullToRefreshBase refreshView) {
		// Pulling up only hides the progress indicator. No more photos are requested from this
		// callback.
		activity.hideProgress();
	}
}
