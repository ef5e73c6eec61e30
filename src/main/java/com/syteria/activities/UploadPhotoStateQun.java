package com.syteria.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.syteria.R;
import com.syteria.activities.base.IntentFactory;
import com.syteria.business.CommonTaskThread;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.datamodel.LbsData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.ImageInfo;

import java.util.List;

import unnamed.UploadQunRunnable;

/**
 * The upload into a qun album, opened from the qun album list: the qun comes with the intent
 * (key_qun_id, ken_qun_name), the album is picked in that qun's album list and kept per account.
 */
public class UploadPhotoStateQun extends QZoneUploadPhotoActivity$State {
    public UploadPhotoStateQun(QZoneUploadPhotoActivity activity) {
        super(activity);
    }

    @Override
    public void onInit() {
        activity.setQunId(activity.getIntent().getStringExtra("key_qun_id"));
        activity.setQunName(activity.getIntent().getStringExtra("ken_qun_name"));
    }

    @Override
    public String getDefaultAlbumName() {
        return activity.getResources().getString(R.string.default_qun_album_name);
    }

    /** extra is (qunId, qunName), as startUpload passes them; uploaded on the task thread. */
    @Override
    public void upload(List<ImageInfo> images, String albumId, String albumName, int quality,
                       LbsData.QzonePoiInfo poiInfo, Object... extra) {
        CommonTaskThread.post(new UploadQunRunnable(this, images, extra, albumId, albumName, 0));
        activity.finish();
        LocalConfig.putBool("key_qun_need_refresh_album_list_flag", true);
    }

    @Override
    public void openAlbumList() {
        Intent intent = IntentFactory.getQZoneTroopAlbumListActivityIntent(activity,
                QZoneUploadPhotoActivity.REQUEST_SELECT_NETALBUM, activity.getQunId(), activity.getQunName());
        activity.startActivityForResult(intent, QZoneUploadPhotoActivity.REQUEST_SELECT_NETALBUM);
    }

    @Override
    public void saveAlbumState() {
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
            activity.albumInfo.setTitle(LocalConfig.getString4Uin("key_upload_photo_albun_name_qun", "", uin));
        }
    }
}
