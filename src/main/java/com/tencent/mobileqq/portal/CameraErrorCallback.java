package com.tencent.mobileqq.portal;

import android.content.DialogInterface;

import com.tencent.mobileqq.shortvideo.mediadevice.CameraExceptionHandler;
import com.tencent.mobileqq.utils.DialogUtil;

/** The camera failed: the star photo screen says so, and closes when the dialog is confirmed. */
public class CameraErrorCallback implements CameraExceptionHandler.Callback, DialogInterface.OnClickListener
{
  final StarPhotoShareActivity activity;

  public CameraErrorCallback(StarPhotoShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCameraException(Exception e)
  {
    if (this.activity.isFinishing() || this.activity.dialog != null) {
      return;
    }
    this.activity.dialog = DialogUtil.createCustomDialog(this.activity, 230, null, "相机打开失败，请稍后重试", 0, android.R.string.ok, this, null);
    this.activity.dialog.show();
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
