/*
 * Album item click handler. When the clicked view's tag is a BusinessAlbumInfo, it is passed to
 * the activity's applyAlbumInfo; a missing tag or a tag of any other type leaves the click with no
 * effect.
 */
package unnamed;

import android.view.View;

import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;
import com.syteria.troopalbum.adapter.TroopAlbumListAdapter$OnAlbumItemClickListener;

/**
 * 相册项点击监听器
 * 处理相册列表项点击事件
 */
public class TroopAlbumListAlbumClickListener implements TroopAlbumListAdapter$OnAlbumItemClickListener {
	/**
	 * 关联的 Activity
	 */
	final QZoneTroopAlbumListActivity activity;

	public TroopAlbumListAlbumClickListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 相册项点击回调
	 * 打开相册详情页面
	 *
	 * @param view 被点击的视图
	 */
	@Override
	public void onAlbumItemClick(View view) {
		Object obj = view.getTag();
		if (obj != null && (obj instanceof BusinessAlbumInfo)) {
			BusinessAlbumInfo info = (BusinessAlbumInfo) obj;
			activity.applyAlbumInfo(info);
		}
	}
}
