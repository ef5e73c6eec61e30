/*
 * Click handler that toggles the album list activity's panel through togglePanel, whichever view
 * was clicked. All show and hide logic stays in the activity.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;

/**
 * TroopAlbumList动作按钮点击监听器
 *
 * 切换菜单的显示/隐藏状态
 */
public class TroopAlbumListActionClickListener implements View.OnClickListener {
	/**
	 * 所属Activity引用
	 */
	final QZoneTroopAlbumListActivity activity;

	public TroopAlbumListActionClickListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击回调
	 *
	 * 切换菜单的显示/隐藏状态
	 *
	 * @param view 点击的View
	 */
	@Override
	public void onClick(View view) {
		// 切换菜单面板显示状态
		activity.togglePanel();
	}
}
