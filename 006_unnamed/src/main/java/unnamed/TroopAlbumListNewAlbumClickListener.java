/*
 * Click handler that starts the new album screen through startNewAlbumActivity. Unlike the add
 * listener, it does not call hidePanel first.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;

/**
 * 新建相册按钮点击监听器
 * 处理新建相册按钮点击
 */
public class TroopAlbumListNewAlbumClickListener implements View.OnClickListener {
	/**
	 * 关联的 Activity
	 */
	final QZoneTroopAlbumListActivity activity;

	public TroopAlbumListNewAlbumClickListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击回调
	 * 启动新建相册页面
	 *
	 * @param view 被点击的View
	 */
	@Override
	public void onClick(View view) {
		// 启动新建相册页面
		activity.startNewAlbumActivity();
	}
}
