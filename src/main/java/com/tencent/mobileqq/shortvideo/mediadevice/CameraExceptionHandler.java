package com.tencent.mobileqq.shortvideo.mediadevice;

import android.os.Handler;

/** Tells the capture screen, on its handler's thread, that the camera failed. */
public class CameraExceptionHandler
{
  final Handler handler;
  final Callback callback;

  public CameraExceptionHandler(Handler handler, Callback callback)
  {
    this.handler = handler;
    this.callback = callback;
  }

  public void onCameraException(final Exception e)
  {
    if (this.callback == null) {
      return;
    }
    this.handler.post(new Runnable()
    {
      public void run()
      {
        CameraExceptionHandler.this.callback.onCameraException(e);
      }
    });
  }

  public interface Callback
  {
    void onCameraException(Exception e);
  }
}
