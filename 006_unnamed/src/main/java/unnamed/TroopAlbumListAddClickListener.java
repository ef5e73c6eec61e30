package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;

/**
 * 相册添加点击监听器
 * 处理添加菜单项点击
 */
public class TroopAlbumListAddClickListener implements View.OnClickListener {
	/**
	 * 关联的 Activity
	 */
	final QZoneTroopAlbumListActivity activity;

	/**
	 * A click hides the panel before starting the new-album screen.
	 */
	public TroopAlbumListAddClickListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击回调
	 * 隐藏菜单并启动新建相册页面
	 *
	 * @param view 被点击的View
	 */
	@Override
	public void onClick(View view) {
		// 隐藏菜单
		activity.closePanel();
		// 启动新建相册页面
		activity.startNewAlbumActivity();
	}
}
