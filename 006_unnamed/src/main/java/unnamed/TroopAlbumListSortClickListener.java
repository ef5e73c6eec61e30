/*
 * Menu click handler that closes the panel first and then asks the activity to open the photo
 * upload flow with type 4.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;

/**
 * 相册菜单项点击监听器
 */
public class TroopAlbumListSortClickListener implements View.OnClickListener {
	/**
	 * 关联的 Activity
	 */
	final QZoneTroopAlbumListActivity activity;

	public TroopAlbumListSortClickListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击回调
	 * 隐藏菜单并打开上传图片页面（类型4）
	 *
	 * @param view 被点击的View
	 */
	@Override
	public void onClick(View view) {
		// 隐藏菜单
		activity.closePanel();
		// 打开上传图片页面
		activity.openUploadPhoto(4);
	}
}
