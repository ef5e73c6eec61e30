package com.syteria.activities;

import android.content.Intent;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.datamodel.LbsData;
import com.syteria.util.image.ImageInfo;

import java.util.List;

import unnamed.ReshipAioRunnable;

/**
 * The reship of one picture of a group chat into a qun album (ImagePreviewActivity's
 * QZONE_RESHIP_FROM_QUN_AIO): the qun, the picture's server id and its local thumbnail come with
 * the intent; the thumbnail is the only picture shown.
 */
public class ReshipPhotoStateQunAIO extends ReshipPhotoStateQun {
    public ReshipPhotoStateQunAIO(QZoneUploadPhotoActivity activity) {
        super(activity);
    }

    @Override
    public void onInit() {
        Intent intent = activity.getIntent();
        activity.setQunId(intent.getStringExtra("key_qun_id"));
        activity.netImageUrl = intent.getStringExtra("key_big_photo_uuid");
        String thumb = intent.getStringExtra("key_thumb_file_path");
        if (thumb != null && !activity.getSelectedImagePaths().contains(thumb)) {
            activity.getSelectedImagePaths().add(thumb);
        }
    }

    @Override
    public boolean canAddPhotos() {
        return false;
    }

    /** extra is (qunId, description, the one picture), as startUpload passes them; quoted on the task thread. */
    @Override
    public void upload(List<ImageInfo> images, String albumId, String albumName, int quality,
                       LbsData.QzonePoiInfo poiInfo, Object... extra) {
        CommonTaskThread.post(new ReshipAioRunnable(this, extra, albumId, albumName));
        activity.finish();
    }
}
