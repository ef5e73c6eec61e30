/*
 * Opens a preview when a photo thumbnail is clicked, reading the ImageViewTag stored on the
 * clicked view. Local photos go to the activity's openPhotoViewer with the tag position unchanged.
 * Remote photos go to the camera service preview, with positions shifted so they count only
 * non-local photos. The activity's resumed flag is cleared on each accepted click, so later clicks
 * are ignored until something sets it true again.
 */
package unnamed;

import android.view.View;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.QunPhotoCacheData;
import com.syteria.preview.model.PhotoParam;
import com.syteria.troopalbum.activity.QzoneTroopAblumViewPhotoActivity;
import com.syteria.troopalbum.adapter.TroopAlbumPhotoListAdapter$ImageViewTag;
import com.syteria.troopalbum.adapter.TroopAlbumPhotoListAdapter$OnClickImageViewListener;
import com.syteria.widget.AsyncMarkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片项点击监听器
 * 处理图片列表项的点击事件，根据照片类型打开不同的查看器
 * 本地照片使用PhotoViewer打开，网络照片使用CameraService打开
 */
public class PhotoItemClickListener implements TroopAlbumPhotoListAdapter$OnClickImageViewListener {
	/**
	 * 当前QzoneTroopAblumViewPhotoActivity实例的引用
	 * 用于在点击事件中访问Activity的方法和数据
	 */
	final QzoneTroopAblumViewPhotoActivity activity;

	/**
	 * 构造函数
	 *
	 * @param activity QzoneTroopAblumViewPhotoActivity实例
	 */
	public PhotoItemClickListener(QzoneTroopAblumViewPhotoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 图片项点击回调
	 * 根据照片类型打开不同的查看器
	 * 使用resumed标志控制是否响应点击
	 *
	 * @param view 被点击的View对象
	 */
	@Override
	public void onImageViewClick(View view) {
		// 检查是否可以响应点击，如果不能则返回
		if (activity.resumed) {
			// The flag is cleared before the tag checks, so even a click on a view without a
			// usable tag uses it up.
			activity.resumed = false;
		} else {
			return;
		}
		// 检查View的tag是否为ImageViewTag类型
		if (!(view.getTag() instanceof TroopAlbumPhotoListAdapter$ImageViewTag)) {
			return;
		}
		// 获取ImageViewTag对象，包含照片信息
		TroopAlbumPhotoListAdapter$ImageViewTag tag = (TroopAlbumPhotoListAdapter$ImageViewTag) view.getTag();
		if (tag == null) {
			return;
		}

		Integer position = tag.position;
		// 检查照片是否为本地照片
		if (!tag.photo.isLocal()) {
			// 网络照片通过 CameraService 打开预览
			ArrayList<QunPhotoCacheData> remotePhotos = new ArrayList<QunPhotoCacheData>();
			for (QunPhotoCacheData photo : activity.photos) {
				if (!photo.isLocal()) {
					remotePhotos.add(photo);
				}
			}

			List visibleViews = activity.collectVisiblePhotoViews();
			// This stays 0 unless the first collected view is an AsyncMarkImageView carrying an
			// ImageViewTag.
			int firstVisiblePosition = 0;
			if (visibleViews != null && !visibleViews.isEmpty() && (visibleViews.get(0) instanceof AsyncMarkImageView)) {
				AsyncMarkImageView firstView = (AsyncMarkImageView) visibleViews.get(0);
				if (firstView.getTag() instanceof TroopAlbumPhotoListAdapter$ImageViewTag) {
					TroopAlbumPhotoListAdapter$ImageViewTag firstTag = (TroopAlbumPhotoListAdapter$ImageViewTag) firstView.getTag();
					firstVisiblePosition = firstTag.position;
				}
			}
			// Photos that are loaded but not remote shift every index. Example: a loadedPhotoCount
			// of 12 with 10 remote photos gives an offset of 2, so a clicked position of 7 becomes
			// 5 and a first visible position of 3 becomes 1.
			int offset = activity.loadedPhotoCount - remotePhotos.size();

			position = Integer.valueOf(position.intValue() - offset);
			firstVisiblePosition -= offset;
			QunPhotoCacheData clickedPhoto = tag.photo;
			// 构建PhotoParam对象，包含预览所需的参数
			PhotoParam param = new PhotoParam();
			param.albumUin = activity.albumUin;
			param.albumId = activity.albumId;
			param.albumName = activity.albumName;
			param.loadedCount = activity.photos.size();
			// A zero album count falls back to the number of photos held; otherwise the same
			// offset is taken off the total.
			param.albumPhotoCount = activity.albumPhotoCount != 0 ? activity.albumPhotoCount - offset : activity.photos.size();
			param.photoId = clickedPhoto.photoId;
			param.troopId = activity.troopId;
			param.extraData = null;
			QZoneBusinessService.getInstance().getCameraService().showQunAlbumPreview(activity, activity.visiblePhotos, position.intValue(), param, 0, visibleViews, firstVisiblePosition);
		} else {
			activity.openPhotoViewer(position);
		}
	}
}
