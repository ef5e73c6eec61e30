/*
 * Callback that receives the width, height and pixel format of a finished snapshot.
 */
package com.tencent.av.blessing;

public interface MergeMedia$Listener
{
  public abstract void onSnapDone(int width, int height, int pixelFormat);
}
