package com.tencent.mobileqq.activity.richmedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The frame that holds the camera's preview view beneath what the screen draws over it. */
public class CameraCover extends FrameLayout
{
  public View cameraView;

  public CameraCover(Context context)
  {
    super(context);
  }

  public CameraCover(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setCameraView(View view)
  {
    this.cameraView = view;
  }
}
