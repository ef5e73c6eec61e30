/*
 * Click listener for the album list activity whose onClick body is empty. A view it is attached to
 * accepts clicks but no action follows, and the stored activity is not touched on click.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;

/**
 * 相册列表页面的空点击监听器
 */
public class TroopAlbumListEmptyClickListener implements View.OnClickListener {
	/**
	 * 当前TroopAlbumListActivity实例的引用
	 */
	final QZoneTroopAlbumListActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity TroopAlbumListActivity实例
	 */
	public TroopAlbumListEmptyClickListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击事件处理方法
	 * 注意：当前实现为空实现，不执行任何操作
	 *
	 * @param view 被点击的View对象
	 */
	@Override
	public void onClick(View view) {
	}
}
