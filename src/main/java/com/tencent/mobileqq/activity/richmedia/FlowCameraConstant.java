package com.tencent.mobileqq.activity.richmedia;

/** The capture screens' camera settings. */
public class FlowCameraConstant
{
  /** 1 the front camera, 2 the back camera. */
  public static int cameraMode = 1;
  /** The preview's scale against the screen. */
  public static float previewScale = 1.0F;
}
