/*
 * Declares a magic-face view for AV that reports surface readiness and accepts a surface-creation
 * listener.
 */
package com.tencent.av.funchat.magicface;

public abstract interface IMagicFaceViewForAV
  extends MagicfaceBaseDecoder$MagicfaceRenderListener
{
  public abstract boolean isSurfaceReady();
  
  public abstract void setSurfaceCreatelistener(MagicfaceViewForAV$SurfaceCreateListener paramSurfaceCreateListener);
}
