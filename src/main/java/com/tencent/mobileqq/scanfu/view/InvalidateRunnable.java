package com.tencent.mobileqq.scanfu.view;

import android.view.View;

/** Redraws an area of the scan view finder (its finder rectangle), posted for old platforms. */
public class InvalidateRunnable implements Runnable
{
  private final View view;
  private final int left;
  private final int top;
  private final int right;
  private final int bottom;

  public InvalidateRunnable(View view, int left, int top, int right, int bottom)
  {
    this.view = view;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  @Override
  public void run()
  {
    this.view.invalidate(this.left, this.top, this.right, this.bottom);
  }
}
