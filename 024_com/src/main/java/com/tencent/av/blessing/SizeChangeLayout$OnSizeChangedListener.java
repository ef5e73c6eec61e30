/*
 * Callback that receives the new and previous width and height of a layout.
 */
package com.tencent.av.blessing;

public abstract interface SizeChangeLayout$OnSizeChangedListener
{
  public abstract void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
}
