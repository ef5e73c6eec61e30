package com.tencent.mobileqq.shortvideo.mediadevice;

/** The preview of a texture view (CameraTextureView). */
public class TexturePreviewContext extends PreviewContext
{
  public TexturePreviewContext(CameraProxy cameraProxy, int width, int height)
  {
    super(cameraProxy, width, height);
  }
}
