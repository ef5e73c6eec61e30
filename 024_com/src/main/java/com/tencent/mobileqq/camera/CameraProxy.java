package com.tencent.mobileqq.camera;

public class CameraProxy
{
  public CameraProxy() {}
}
