/*
 * Menu click handler that asks the activity to open the photo upload flow with type 1 and then
 * closes the panel, in that order.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;

/**
 * TroopAlbumList菜单项点击监听器
 */
public class TroopAlbumListMenuClickListener implements View.OnClickListener {
	/**
	 * 所属Activity引用
	 */
	final QZoneTroopAlbumListActivity activity;

	public TroopAlbumListMenuClickListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击回调
	 *
	 * 打开上传图片对话框（类型1）并隐藏菜单
	 *
	 * @param view 点击的View
	 */
	@Override
	public void onClick(View view) {
		// 打开上传图片对话框
		activity.openUploadPhoto(1);
		// 隐藏菜单
		activity.closePanel();
	}
}
