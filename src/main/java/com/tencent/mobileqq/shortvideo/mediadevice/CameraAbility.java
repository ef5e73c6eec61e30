package com.tencent.mobileqq.shortvideo.mediadevice;

import android.hardware.Camera;

/** What the device's cameras can do. */
public class CameraAbility
{
  public static boolean isFrontCameraAvailable()
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < Camera.getNumberOfCameras(); i++)
    {
      Camera.getCameraInfo(i, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        return true;
      }
    }
    return false;
  }
}
