package com.tencent.mobileqq.shortvideo.mediadevice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;

/**
 * Stand-in for the capture screens' camera (a device, not rebuilt): it keeps whether it is open and
 * previewing, and a picture is one plain grey frame of the preview's size.
 */
public class CameraProxy
{
  final Context context;
  final Handler handler;
  CameraExceptionHandler exceptionHandler;
  public boolean previewing;
  public boolean released;
  public int previewWidth = 480;
  public int previewHeight = 640;

  public CameraProxy(Context context, Handler handler)
  {
    this.context = context;
    this.handler = handler;
  }

  public void setExceptionHandler(CameraExceptionHandler handler)
  {
    this.exceptionHandler = handler;
  }

  public void startPreview(int width, int height)
  {
    if (width > 0 && height > 0)
    {
      this.previewWidth = width;
      this.previewHeight = height;
    }
    this.released = false;
    this.previewing = true;
  }

  public void stopPreview()
  {
    this.previewing = false;
  }

  public void release()
  {
    this.previewing = false;
    this.released = true;
  }

  /** The current frame, or null (told to the exception handler) when the camera is not previewing. */
  public Bitmap takePicture()
  {
    if (!this.previewing)
    {
      if (this.exceptionHandler != null) {
        this.exceptionHandler.onCameraException(new IllegalStateException("camera is not previewing"));
      }
      return null;
    }
    Bitmap frame = Bitmap.createBitmap(this.previewWidth, this.previewHeight, Bitmap.Config.ARGB_8888);
    frame.eraseColor(Color.GRAY);
    return frame;
  }
}
