package com.tencent.mobileqq.activity.richmedia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.shortvideo.mediadevice.PreviewContext;

/**
 * Stand-in for the capture screens' GL renderer of the camera preview (a renderer, not rebuilt):
 * a dark view; a capture hands its listener the preview's current frame.
 */
public class CameraGLSurfaceView extends View
{
  public boolean enableFastRender;
  public boolean resumed;
  PreviewContext previewContext;
  OnCaptureListener captureListener;

  public CameraGLSurfaceView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setBackgroundColor(Color.DKGRAY);
  }

  public void setVideoContext(PreviewContext context)
  {
    this.previewContext = context;
  }

  public void setCaptureListener(OnCaptureListener listener)
  {
    this.captureListener = listener;
  }

  public void onResume()
  {
    this.resumed = true;
  }

  public void onPause()
  {
    this.resumed = false;
  }

  /** Hands the listener the frame on screen; false when none can be had. */
  public boolean capture()
  {
    if (this.captureListener == null || this.previewContext == null) {
      return false;
    }
    this.captureListener.onCaptured(this.previewContext.cameraProxy.takePicture());
    return true;
  }

  public interface OnCaptureListener
  {
    void onCaptured(Bitmap frame);
  }
}
