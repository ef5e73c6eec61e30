package com.tencent.mobileqq.portal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mobileqq.utils.ImageUtil;

import unnamed.UploadPhotoTask2;

import java.io.File;

/**
 * Uploads the AR star photo ahead of a share, scaled so its longer side is at most maxPhotoSide
 * (the scaled copy is kept beside the photo).
 */
public class SavePhotoTask implements Runnable
{
  final StarPhotoShareActivity2 activity;

  public SavePhotoTask(StarPhotoShareActivity2 activity)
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
    float scale = side > StarPhotoShareActivity2.maxPhotoSide ? (float)StarPhotoShareActivity2.maxPhotoSide / side : 1.0F;
    Bitmap scaled = Bitmap.createScaledBitmap(photo, Math.max(1, (int)(photo.getWidth() * scale)), Math.max(1, (int)(photo.getHeight() * scale)), true);
    String scaledPath = photoPath + ".thumb.jpg";
    if (ImageUtil.saveBitmapToFile(scaled, new File(scaledPath))) {
      UploadPhotoTask2.upload(this.activity, scaledPath);
    }
  }
}
