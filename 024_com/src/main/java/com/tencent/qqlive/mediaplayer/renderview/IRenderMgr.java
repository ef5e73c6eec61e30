/*
 * Declares the operations a frame renderer offers: drawing one frame from three buffers, given
 * either as ByteBuffers or byte arrays, plus its surface, display mode, mirroring, enabling,
 * scale, size, axis, refresh and stop.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import java.nio.ByteBuffer;

public abstract interface IRenderMgr
{
  /**
   * The ByteBuffer form takes five ints before the float and the byte-array form four, so callers
   * must match each overload's order.
   */
  public abstract void drawFrame(ByteBuffer paramByteBuffer1, ByteBuffer paramByteBuffer2, ByteBuffer paramByteBuffer3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, float paramFloat, boolean paramBoolean, int paramInt6, int paramInt7);

  public abstract void drawFrame(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, int paramInt1, int paramInt2, int paramInt3, int paramInt4, float paramFloat, boolean paramBoolean, int paramInt5, int paramInt6);

  public abstract Object getSurface();

  public abstract void refresh();

  public abstract void setDisplayMode(boolean paramBoolean);

  public abstract void setMirrored(boolean mirrored);

  public abstract void setRenderEnabled(boolean enabled);

  public abstract void setScale(float paramFloat1, float paramFloat2, float paramFloat3);

  public abstract void setSize(int width, int height);

  public abstract void setXYaxis(int paramInt);

  public abstract void stop();
}
