package com.tencent.mobileqq.portal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mobileqq.utils.ImageUtil;

import java.io.File;

import unnamed.UploadRawPhotoTask;

/**
 * Uploads the star photo ahead of a share, scaled so its longer side is at most photoSize: the
 * scaled copy goes to thumbnailPath beside the photo.
 */
public class UploadPhotoTask implements Runnable
{
  final StarPhotoShareActivity activity;

  public UploadPhotoTask(StarPhotoShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    String photoPath = this.activity.photoPath;
    Bitmap photo = photoPath == null ? null : BitmapFactory.decodeFile(photoPath);
    if (photo == null) {
      return;
    }
    int side = Math.max(photo.getWidth(), photo.getHeight());
    float scale = side > StarPhotoShareActivity.photoSize ? (float)StarPhotoShareActivity.photoSize / side : 1.0F;
    Bitmap scaled = Bitmap.createScaledBitmap(photo, Math.max(1, (int)(photo.getWidth() * scale)), Math.max(1, (int)(photo.getHeight() * scale)), true);
    String thumbnailPath = photoPath + ".thumb.jpg";
    try
    {
      ImageUtil.saveBitmapToFile(scaled, new File(thumbnailPath));
    }
    catch (Exception e)
    {
      return;
    }
    this.activity.thumbnailPath = thumbnailPath;
    UploadRawPhotoTask.upload(this.activity, thumbnailPath);
  }
}
