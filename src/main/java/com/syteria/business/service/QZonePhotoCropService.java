package com.syteria.business.service;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.activity.photo.PhotoUtils;

/**
 * Crops a picture to be uploaded: the crop screen cuts a square of cropSize, scales it to
 * uploadWidth by uploadHeight at the given JPEG quality into tempPath, and hands that path back to
 * the calling screen (PhotoConst.SINGLE_PHOTO_PATH in its onNewIntent), which uploads it.
 */
public class QZonePhotoCropService {

    /** Crops the picture at localPath. */
    public void cropAndUpload(Activity activity, int uploadWidth, int uploadHeight, int uploadQuality, int cropSize,
            String localPath, String tempPath) {
        Intent intent = new Intent().putExtra("PhotoConst.COMPRESS_QUALITY", uploadQuality);
        PhotoUtils.startPhotoEdit(intent, activity, activity.getClass().getName(), cropSize, cropSize,
                uploadWidth, uploadHeight, localPath, tempPath);
    }

    /** Opens the photo list to pick one picture, then crops it. */
    public void pickCropAndUpload(Activity activity, int uploadWidth, int uploadHeight, int uploadQuality, int cropSize,
            String tempPath) {
        Intent intent = new Intent().putExtra("PhotoConst.COMPRESS_QUALITY", uploadQuality);
        PhotoUtils.startPhotoListEdit(intent, activity, activity.getClass().getName(), cropSize, cropSize,
                uploadWidth, uploadHeight, tempPath);
    }
}
