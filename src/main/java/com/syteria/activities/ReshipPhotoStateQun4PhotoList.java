package com.syteria.activities;

import android.text.TextUtils;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.datamodel.LbsData;
import com.syteria.util.image.ImageInfo;

import java.util.List;

import unnamed.ReshipQunPhotoListRunnable;

/**
 * The qun reship opened from a qun album's photo list: the target album comes with the intent
 * (UploadPhotoStateQun.key_album_id/key_album_name) and cannot be changed.
 */
public class ReshipPhotoStateQun4PhotoList extends ReshipPhotoStateQun {
    public ReshipPhotoStateQun4PhotoList(QZoneUploadPhotoActivity activity) {
        super(activity);
    }

    @Override
    public void onInit() {
        super.onInit();
        String albumId = activity.getIntent().getStringExtra(UploadPhotoStateQun4PhotoList.KEY_ALBUM_ID);
        if (!TextUtils.isEmpty(albumId)) {
            activity.albumInfo = BusinessAlbumInfo.create(albumId);
            activity.albumInfo.setTitle(activity.getIntent().getStringExtra(UploadPhotoStateQun4PhotoList.KEY_ALBUM_NAME));
        }
    }

    @Override
    public boolean canSelectAlbum() {
        return false;
    }

    /** The album is the intent's, so no earlier choice is read back. */
    @Override
    public void restoreAlbumState() {
    }

    @Override
    public void upload(List<ImageInfo> images, String albumId, String albumName, int quality,
                       LbsData.QzonePoiInfo poiInfo, Object... extra) {
        if (extra != null) {
            CommonTaskThread.post(new ReshipQunPhotoListRunnable(this, extra, albumId, albumName, (List) extra[0]));
            activity.finish();
        }
    }
}
