package com.tencent.mobileqq.shortvideo.mediadevice;

/** Joins a preview view to the camera at the preview's size. */
public abstract class PreviewContext
{
  public final CameraProxy cameraProxy;
  public final int width;
  public final int height;

  protected PreviewContext(CameraProxy cameraProxy, int width, int height)
  {
    this.cameraProxy = cameraProxy;
    this.width = width;
    this.height = height;
  }

  public void startPreview()
  {
    if (this.cameraProxy != null) {
      this.cameraProxy.startPreview(this.width, this.height);
    }
  }

  public void stopPreview()
  {
    if (this.cameraProxy != null) {
      this.cameraProxy.stopPreview();
    }
  }
}
