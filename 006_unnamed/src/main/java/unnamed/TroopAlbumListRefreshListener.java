package unnamed;

import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

/**
 * 相册列表刷新监听器
 * 处理下拉刷新和上拉加载更多
 */
public class TroopAlbumListRefreshListener implements PullToRefreshBase$OnRefreshListener {
	/**
	 * 关联的 Activity
	 */
	final QZoneTroopAlbumListActivity activity;

	/**
	 * Pull-down and pull-up are both handed to the activity. A change of refresh state does
	 * nothing.
	 */
	public TroopAlbumListRefreshListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 刷新状态变化时回调
	 *
	 * @param refreshView 刷新视图
	 */
	@Override
	public void onRefreshComplete(PullToRefreshBase refreshView) {

	}

	/**
	 * 下拉刷新时回调
	 * 触发刷新操作
	 *
	 * @param refreshView 刷新视图
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		this.activity.scheduleRefresh();
	}

	/**
	 * 上拉加载更多时回调
	 * 隐藏进度条
	 *
	 * @param refreshView 刷新视图
	 */
	@Override
	public void onLoadMore(PullToRefreshBase refreshView) {
		// Pulling up only hides the progress indicator. No further page is requested from here.
		this.activity.hideProgress();
	}
}
