package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;

/**
 * 相册列表项点击监听器
 * 处理相册列表项点击事件
 */
public class TroopAlbumListItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 关联的 Activity
	 */
	final QZoneTroopAlbumListActivity activity;

	public TroopAlbumListItemClickListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 列表项点击回调
	 * 根据项 ID 决定是新建相册还是打开相册详情
	 *
	 * @param parent 父 AdapterView
	 * @param _view 被点击的视图
	 * @param position 位置索引
	 * @param id 项 ID
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View _view, int position, long id) {
		// Every item must be a BusinessAlbumInfo with a non-null id, or the cast or equals throws.
		// The id QZoneTroopAlbumListActivity.additem marks the add entry.
		Object object = parent.getItemAtPosition(position);
		BusinessAlbumInfo albumInfo = (BusinessAlbumInfo) object;
		// 判断是否为"新建相册"按钮
		if (((BusinessAlbumInfo) object).getId().equals("QZoneTroopAlbumListActivity.additem")) {
			// 启动新建相册页面
			activity.startNewAlbumActivity();
		} else {
			// 打开相册详情页面
			activity.applyAlbumInfo(albumInfo);
		}
	}
}
