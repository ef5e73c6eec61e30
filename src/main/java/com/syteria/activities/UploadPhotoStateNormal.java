package com.syteria.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syteria.R;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.datamodel.LbsData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.ImageInfo;

import java.util.List;

/**
 * The plain upload into one of the user's own albums, picked in the album list. The choice is kept
 * per account under the keys that QZoneUploadPhotoActivity.clearAlbumSelection removes.
 */
public class UploadPhotoStateNormal extends QZoneUploadPhotoActivity$State {
    public UploadPhotoStateNormal(QZoneUploadPhotoActivity activity) {
        super(activity);
    }

    @Override
    public String getDefaultAlbumName() {
        return activity.getString(R.string.upload_photo_default_album);
    }

    /** extra[0] is the notify flag of an album of privacy 3, which the queue's task does not carry. */
    @Override
    public void upload(List<ImageInfo> images, String albumId, String albumName, int quality,
                       LbsData.QzonePoiInfo poiInfo, Object... extra) {
        QZoneBusinessService.getInstance().getWriteOperationService()
                .uploadPictures(0, images, albumId, albumName, false, quality, poiInfo, 0);
        activity.finish();
    }

    @Override
    public void openAlbumList() {
        activity.startActivityForResult(new Intent(activity, QZoneNetAlbumListActivity.class),
                QZoneUploadPhotoActivity.REQUEST_SELECT_NETALBUM);
    }

    @Override
    public void saveAlbumState() {
        if (activity.albumInfo != null) {
            SharedPreferences.Editor editor = LocalConfig.edit4Uin(LoginData.getInstance().getUin());
            editor.putString("key_upload_photo_albun_id", activity.albumInfo.getId());
            editor.putString("key_upload_photo_albun_name", activity.albumInfo.getTitle());
            editor.putInt("key_upload_photo_albun_privacy", activity.albumInfo.getPrivacy());
            editor.commit();
        }
    }

    @Override
    public void restoreAlbumState() {
        long uin = LoginData.getInstance().getUin();
        String albumId = LocalConfig.getString4Uin("key_upload_photo_albun_id", "", uin);
        if (!TextUtils.isEmpty(albumId)) {
            activity.albumInfo = BusinessAlbumInfo.create(albumId);
            activity.albumInfo.setTitle(LocalConfig.getString4Uin("key_upload_photo_albun_name", "", uin));
            activity.albumInfo.setPrivacy(LocalConfig.getInt4Uin("key_upload_photo_albun_privacy", 0, uin));
        }
    }
}
