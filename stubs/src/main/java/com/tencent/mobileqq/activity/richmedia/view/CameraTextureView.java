package com.tencent.mobileqq.activity.richmedia.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.tencent.mobileqq.shortvideo.mediadevice.TexturePreviewContext;

/** Stand-in for the texture view that shows the camera's preview (a device, not rebuilt): a dark view. */
public class CameraTextureView extends View
{
  public TexturePreviewContext previewContext;

  public CameraTextureView(Context context)
  {
    super(context);
    setBackgroundColor(Color.DKGRAY);
  }
}
