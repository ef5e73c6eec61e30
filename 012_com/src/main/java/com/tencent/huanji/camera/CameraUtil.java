/*
 * Static helpers for android.hardware.Camera: picking a camera index by facing, and working out
 * the clockwise rotation a preview needs for the activity's current screen rotation.
 */
package com.tencent.huanji.camera;

import android.app.Activity;
import android.hardware.Camera;

public class CameraUtil
{
  /**
   * 1 searches for facing 1 (front) and 2 for facing 0 (back). Any other value, no match, or
   * cameras whose info lookup throws all fall through to index 0.
   */
  public static int findCameraId(int paramInt)
  {
    Camera.CameraInfo localCameraInfo = new Camera.CameraInfo();
    if (paramInt == 1) {
      int j = Camera.getNumberOfCameras();
      for (int i = 0; i < j; i++) {
        try
        {
          Camera.getCameraInfo(i, localCameraInfo);
          if (localCameraInfo.facing == 1) {
            return i;
          }
        }
        catch (Throwable localThrowable1) {}
      }
    } else if (paramInt == 2) {
      int j = Camera.getNumberOfCameras();
      for (int k = 0; k < j; k++) {
        try
        {
          Camera.getCameraInfo(k, localCameraInfo);
          if (localCameraInfo.facing == 0) {
            return k;
          }
        }
        catch (Throwable localThrowable2) {}
      }
    }
    return 0;
  }
  
  /**
   * Front cameras add the screen angle and then mirror with 360 - x, while back cameras subtract
   * it; back at 90 with rotation 1 gives (90-90+360)%360 = 0, front at 270 with rotation 0 gives
   * (360-270)%360 = 90.
   */
  public static int getDisplayOrientation(Activity paramActivity, int paramInt, Camera paramCamera)
  {
    Camera.CameraInfo localCameraInfo = new Camera.CameraInfo();
    Camera.getCameraInfo(paramInt, localCameraInfo);
    
    int i = paramActivity.getWindowManager().getDefaultDisplay().getRotation();
    
    int j = 0;
    switch (i)
    {
    case 0: 
      j = 0;
      break;
    case 1: 
      j = 90;
      break;
    case 2: 
      j = 180;
      break;
    case 3: 
      j = 270;
    }
    int k;
    if (localCameraInfo.facing == 1)
    {
      k = (localCameraInfo.orientation + j) % 360;
      k = (360 - k) % 360;
    }
    else
    {
      k = (localCameraInfo.orientation - j + 360) % 360;
    }
    return k;
  }
}
