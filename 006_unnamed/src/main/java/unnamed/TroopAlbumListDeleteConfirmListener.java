/*
 * Retry handler on the album list's status text. When the text equals the failed-loading string
 * resource, a click hides it, shows the progress bar, disables refresh and asks for a refresh
 * message with no delay through scheduleRefreshMessage(0L). Any other text leaves the click
 * ignored, and exceptions are printed, not thrown.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;

/**
 * 状态文本点击监听器
 * 状态文本为指定提示时重新加载相册列表
 */
public class TroopAlbumListDeleteConfirmListener implements View.OnClickListener {
	/**
	 * 关联的 Activity
	 */
	final QZoneTroopAlbumListActivity activity;

	public TroopAlbumListDeleteConfirmListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击回调
	 * 如果状态文本与提示文本相同，则执行刷新操作
	 *
	 * @param view 被点击的View
	 */
	@Override
	public void onClick(View view) {
		try {
			// 如果状态文本视图可用
			if (activity.statusTextView != null) {
				// 获取提示文本
				String refreshText = activity.getResources().getString(com.syteria.R.string.qzone_failed_loading_view_content);
				// 如果状态文本与提示文本相同，则执行刷新
				if (activity.statusTextView.getText().toString().equals(refreshText)) {
					// 隐藏状态文本
					activity.hideStatusText();
					// 显示进度条
					activity.showProgressBar();
					// 禁用刷新
					activity.setRefreshEnabled(false);
					// 重新加载相册列表
					activity.scheduleRefreshMessage(0L);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
