/*
 * Callback that receives one preview frame's raw bytes together with the frame's width and height.
 */
package com.tencent.mobileqq.ar.arengine;

public abstract interface OnPreviewFrameDataListener
{
  public abstract void onPreviewFrameData(byte[] frameData, int width, int height);
}
