/*
 * Static helpers over the android.hardware.Camera API: one picks a camera index by its facing, the
 * other works out the preview rotation for the current screen rotation.
 */
package com.tencent.huanji.camera;

import android.app.Activity;
import android.hardware.Camera;

public class CameraUtil
{
  /**
   * Mode 1 looks for the first camera with facing 1 (CAMERA_FACING_FRONT), mode 2 for facing 0
   * (CAMERA_FACING_BACK). A camera whose info throws is skipped, and any other mode or no match
   * returns 0.
   */
  public static int findCameraId(int mode)
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    if (mode == 1) {
      int count = Camera.getNumberOfCameras();
      for (int i = 0; i < count; i++) {
        try
        {
          Camera.getCameraInfo(i, info);
          if (info.facing == 1) {
            return i;
          }
        }
        catch (Throwable ignored) {}
      }
    } else if (mode == 2) {
      int count = Camera.getNumberOfCameras();
      for (int k = 0; k < count; k++) {
        try
        {
          Camera.getCameraInfo(k, info);
          if (info.facing == 0) {
            return k;
          }
        }
        catch (Throwable ignored) {}
      }
    }
    return 0;
  }
  
  /**
   * Front cameras are mirror-compensated: orientation 270 at rotation 0 gives (270 + 0) % 360 =
   * 270, then (360 - 270) % 360 = 90. A back camera with orientation 90 at rotation 1 gives (90 -
   * 90 + 360) % 360 = 0.
   */
  public static int getDisplayOrientation(Activity activity, int cameraId, Camera camera)
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    
    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
    
    int degrees = 0;
    // Surface.ROTATION_0 to ROTATION_270 are 0 to 3; any other value leaves degrees at 0.
    switch (rotation)
    {
    case 0: 
      degrees = 0;
      break;
    case 1: 
      degrees = 90;
      break;
    case 2: 
      degrees = 180;
      break;
    case 3: 
      degrees = 270;
    }
    int result;
    if (info.facing == 1)
    {
      result = (info.orientation + degrees) % 360;
      result = (360 - result) % 360;
    }
    else
    {
      result = (info.orientation - degrees + 360) % 360;
    }
    return result;
  }
}
