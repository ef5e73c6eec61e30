package com.tencent.mobileqq.shortvideo.mediadevice;

/** The preview of a surface view (CameraPreview). */
public class SurfacePreviewContext extends PreviewContext
{
  public SurfacePreviewContext(CameraProxy cameraProxy, int width, int height)
  {
    super(cameraProxy, width, height);
  }
}
