/*
 * Group-album reship mode for the upload activity: it takes the group id and name from the intent,
 * saves and restores the chosen album per account under group keys, and hands the reship to a
 * background task. It disables quality editing and the quality row and uses reship title,
 * empty-text and label strings.
 */
package com.syteria.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.syteria.R;
import com.syteria.activities.base.IntentFactory;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.datamodel.LbsData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.QunAlbumCacheData;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.ImageInfo;

import java.util.List;

import unnamed.ReshipQunRunnable;

public class ReshipPhotoStateQun extends QZoneUploadPhotoActivity$State {

	public ReshipPhotoStateQun(QZoneUploadPhotoActivity activity) {
		super(activity);
	}

	@Override
	public String getDefaultAlbumName() {
		return activity.getResources().getString(R.string.default_qun_album_name);
	}
	
	@Override
	public void onInit() {
		// Extras are read by the names key_qun_id and ken_qun_name, so the launcher must use these
		// exact keys.
		activity.setQunId(activity.getIntent().getStringExtra("key_qun_id"));
		activity.setQunName(activity.getIntent().getStringExtra("ken_qun_name"));
	}

	@Override
	public void openAlbumList() {
		// The group album list comes back with REQUEST_SELECT_NETALBUM, which the activity's
		// onActivityResult reads as the chosen album.
		Intent intent = IntentFactory.getQZoneTroopAlbumListActivityIntent(
				activity,
				QZoneUploadPhotoActivity.REQUEST_SELECT_NETALBUM,
				activity.getQunId(), activity.getQunName());
		activity.startActivityForResult(intent,
				QZoneUploadPhotoActivity.REQUEST_SELECT_NETALBUM);
	}

	@Override
	public void upload(List<ImageInfo> images, String albumId,
			String albumName, int quality, LbsData.QzonePoiInfo poiInfo, Object... extra) {
		// extra[0] must be the image list that startUpload passes first in reship mode; the task
		// gets the whole extra array plus album id and name, and the screen finishes right after
		// posting without waiting; the images argument is not used.
		if (extra != null) {
			List urls = (List) extra[0];
			CommonTaskThread.post(new ReshipQunRunnable(this, extra, albumId, albumName, urls));
			activity.finish();
		}
	}
	
	@Override
	public void saveAlbumState() {
		// Nothing is stored while no album is chosen.
		if (activity.albumInfo != null) {
			long uin = LoginData.getInstance().getUin();
			LocalConfig.putString4Uin("key_upload_photo_albun_id_qun", activity.albumInfo.getId(), uin);
			LocalConfig.putString4Uin("key_upload_photo_albun_name_qun", activity.albumInfo.getTitle(), uin);
		}
	}
	
	@Override
	public void restoreAlbumState() {
		long uin = LoginData.getInstance().getUin();
		String albumId = LocalConfig.getString4Uin("key_upload_photo_albun_id_qun", "", uin);
		if (!TextUtils.isEmpty(albumId)) {
			activity.albumInfo = BusinessAlbumInfo.create(albumId);
			String albumName = LocalConfig.getString4Uin("key_upload_photo_albun_name_qun", "", uin);
			activity.albumInfo.setTitle(albumName);
			QunAlbumCacheData album = QZoneBusinessService.getInstance().getQunAlbumService().getAlbumCache(activity.getQunId(), activity.albumInfo.getId());
			if (album == null) {
				activity.albumInfo = BusinessAlbumInfo.create("");
				activity.albumInfo.setTitle(getDefaultAlbumName());
				saveAlbumState();
			}else if (!album.albumName.equals(albumName)) {
				activity.albumInfo.setTitle(album.albumName);
				saveAlbumState();
			}
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.reship_photo_title_main;
	}
	@Override
	public boolean isQualityEditable() {
		return false;
	}

	@Override
	public boolean showAlbumView() {
		return false;
	}

	@Override
	public int getEmptyTextResId() {
		return R.string.reship_photo_empty_tips;
	}
	
	@Override
	public int getAlbumLabelResId() {
		return R.string.forward_to3;
	}
}
