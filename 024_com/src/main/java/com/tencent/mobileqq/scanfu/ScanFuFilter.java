/*
 * Runs a native filter over camera preview frames. isSupported checks that the native library file
 * exists, loads it, and caches the outcome in static flags shared by every instance, and the
 * native methods need that load to have succeeded. An instance stays disabled until reset is
 * called. filter then accepts NV21 frames, sizes its buffers from the preview size, initialises
 * the native side lazily and copies each frame before calling nativeFilter. release tears the
 * native side down and disables the instance again.
 */
package com.tencent.mobileqq.scanfu;

import android.content.Context;
import android.hardware.Camera;

import com.tencent.qphone.base.util.QLog;

public class ScanFuFilter
{
  private static boolean nativeLoadAttempted;
  private static boolean nativeLoaded;
  private int frameIndex = 0;
  private int frameSize;
  private boolean nativeInited = false;
  private int previewHeight;
  private int previewWidth;
  private int yPlaneSize;
  private byte[] data;
  private boolean enabled;
  private byte[] yPlane1;
  private byte[] outBuffer1;
  Context context = null;
  private int maxSize = 680;
  private int threshold = 5;

  public void reset()
  {
    clearState();
    this.data = null;
    this.frameIndex = 0;
    this.nativeInited = false;
    this.previewWidth = 0;
    this.previewHeight = 0;
    this.threshold = 5;
    this.maxSize = 680;
    this.yPlane1 = null;
    this.yPlaneSize = 0;
    this.outBuffer1 = null;
    this.frameSize = 0;
    this.enabled = true;
  }

  public void release()
  {
    this.previewWidth = 0;
    this.previewHeight = 0;
    this.threshold = 5;
    this.maxSize = 680;
    this.yPlane1 = null;
    this.yPlaneSize = 0;
    this.outBuffer1 = null;
    this.frameSize = 0;
    if (this.nativeInited)
    {
      nativeUninit();
      this.nativeInited = false;
    }
    this.enabled = false;
    this.data = null;
    this.frameIndex = 0;
    this.context = null;
  }

  public void clearState()
  {
  }

  public static synchronized boolean isSupported()
  {
    boolean bool = false;
    // When the file is missing nothing is loaded and nativeLoadAttempted stays false, so a later
    // call checks again.
    if (!ArFuNativeSoLoader.isSoExist("ScanFuFilter"))
    {
      if (QLog.isColorLevel())
        QLog.d("ScanFu_ScanFuFilter", 2, "native so is not exist!");
    }
    else if (nativeLoadAttempted)
    {
      bool = nativeLoaded;
    }
    else
    {
      // only the first call tries to load the library
      nativeLoadAttempted = true;
      try
      {
        // A return of 0 counts as success. Any other code, or a Throwable such as
        // UnsatisfiedLinkError, is recorded as failure and never retried.
        if (ArFuNativeSoLoader.loadSo("ScanFuFilter") == 0)
          bool = true;
        nativeLoaded = bool;
      }
      catch (Throwable throwable)
      {
        nativeLoaded = false;
      }
      bool = nativeLoaded;
    }
    return bool;
  }

  public static native boolean nativeFilter(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, boolean paramBoolean);

  public static native int nativeInit(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5);

  public static native int nativeUninit();

  public boolean filter(byte[] frame, Camera camera, boolean paramBoolean)
  {
    boolean bool = false;
    if (this.enabled)
    {
      Camera.Parameters params = camera.getParameters();
      // 17 is ImageFormat.NV21, and any other preview format is logged and the frame is rejected
      // with false.
      if (params.getPreviewFormat() != 17)
      {
        QLog.i("ScanFu_ScanFuFilter", 1, "filter failed. ImageFormat = " + params.getPreviewFormat());
      }
      else
      {
        Camera.Size previewSize = params.getPreviewSize();
        int frameWidth = previewSize.width;
        int frameHeight = previewSize.height;
        // On the first frame after reset or release the buffers are sized from the preview:
        // 1280x720 gives a 921600-byte Y plane and a 1382400-byte full frame (width*height*3/2).
        if ((this.previewWidth == 0) || (this.previewHeight == 0))
        {
          this.previewWidth = frameWidth;
          this.previewHeight = frameHeight;
          this.yPlaneSize = (this.previewWidth * this.previewHeight);
          this.frameSize = (3 * (this.previewWidth * this.previewHeight) / 2);
          this.yPlane1 = new byte[this.yPlaneSize];
          this.outBuffer1 = new byte[this.frameSize];
        }
        // A later size change reallocates both buffers and uninitialises the native side, so the
        // next step reinitialises it with the new dimensions.
        if ((this.previewWidth != frameWidth) || (this.previewHeight != frameHeight))
        {
          this.previewWidth = frameWidth;
          this.previewHeight = frameHeight;
          this.yPlaneSize = (this.previewWidth * this.previewHeight);
          this.frameSize = (3 * (this.previewWidth * this.previewHeight) / 2);
          this.yPlane1 = new byte[this.yPlaneSize];
          this.outBuffer1 = new byte[this.frameSize];
          if (this.nativeInited)
          {
            nativeUninit();
            this.nativeInited = false;
          }
        }
        if (!this.nativeInited)
        {
          nativeInit(this.previewWidth, this.previewHeight, this.threshold, this.maxSize, this.frameSize);
          this.nativeInited = true;
        }
        // The frame must hold at least frameSize bytes or arraycopy throws, and the first
        // yPlaneSize bytes of an NV21 frame are its luminance plane.
        System.arraycopy(frame, 0, this.yPlane1, 0, this.yPlaneSize);
        System.arraycopy(frame, 0, this.outBuffer1, 0, this.frameSize);
        bool = nativeFilter(this.yPlane1, this.outBuffer1, paramBoolean);
      }
    }
    return bool;
  }
}
