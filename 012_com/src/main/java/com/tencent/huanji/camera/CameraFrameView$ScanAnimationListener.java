/*
 * Callback that receives the scan rectangle each time CameraFrameView draws its frame.
 */
package com.tencent.huanji.camera;

import android.graphics.Rect;

public abstract interface CameraFrameView$ScanAnimationListener
{
  public abstract void onScanRectChanged(Rect paramRect);
}
