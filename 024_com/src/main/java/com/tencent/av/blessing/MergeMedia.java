/*
 * Holds the settings for a native merge job that combines a source MP4, captured YUV frames, PCM
 * audio and a watermark image into a destination MP4. loadLibraries must succeed before any native
 * method is called. After that, startMerge copies every field of an instance into the native
 * StartMergeMedia call and returns its result code. Snapshot completion reaches the static
 * onSnapDone, which logs the values and forwards them to the one static listener shared by all
 * instances.
 */
package com.tencent.av.blessing;

import android.content.Context;

import com.tencent.mobileqq.startup.step.UpdateAvSo;
import com.tencent.mobileqq.utils.SoLoadUtil;
import com.tencent.qphone.base.util.QLog;

public class MergeMedia
{
  private static final int ERR_DECODE = -8;
  private static final int ERR_ENCODE = -7;
  private static final int ERR_INVALID_PARAM = -6;
  private static final int ERR_NO_MEMORY = -2;
  private static final int ERR_OPEN_FILE = -3;
  private static final int ERR_READ_FILE = -4;
  private static final int ERR_UNKNOWN = -1;
  private static final int ERR_WRITE_FILE = -5;
  public static final int RESULT_CANCELED = 2;
  public static final int RESULT_FAILED = 1;
  public static final int RESULT_OK = 0;
  private static final String TAG = "MergeMedia";
  /**
   * A single static listener is shared across all instances; each setListener call replaces the
   * previous one.
   */
  public static MergeMedia$Listener listener = null;
  /**
   * startMerge copies these public fields, in the order of the native signature, and toString
   * prints them for logging.
   */
  public int MP4StartTime;
  public float captureStartTime;
  public String dstMP4File;
  public int dstMP4Duration;
  public int dstTotalHeight;
  public int dstTotalWidth;
  public int dstYUVHeight;
  public int dstYUVPosX;
  public int dstYUVPosY;
  public int dstYUVWidth;
  public String snapFile;
  public boolean srcAudioIsMic;
  public int srcAudioBitDepth;
  public int srcAudioChannels;
  public int srcAudioSamplerate;
  public String srcMP4File;
  public String srcPCMFile;
  public String srcYUVFile;
  public int srcYUVFormat;
  public int srcYUVFps;
  public int srcYUVHeight;
  public int srcYUVRotate;
  public int srcYUVWidth;
  public String wmFile;
  public int wmHeight;
  public int wmPosX;
  public int wmPosY;
  public int wmTargetHeight;
  public int wmTargetWidth;
  public int wmWidth;
  
  /**
   * Returns true only when every stage succeeds and UpdateAvSo reports that qav_mediamerge loaded.
   * If xplatform or stlport_shared fails, nothing else is attempted and the result is false.
   */
  public static boolean loadLibraries(Context context)
  {
    boolean dependenciesLoaded = true;
    boolean loaded = false;
    try
    {
      // These two are loaded first, and the codec and merge libraries after them are tried only
      // when both succeed.
      SoLoadUtil.loadNativeLibrary(context, "xplatform", 0, false);
      SoLoadUtil.loadNativeLibrary(context, "stlport_shared", 0, false);
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MergeMedia", 2, "WL_DEBUG loadSo e = " + e);
      }
      dependenciesLoaded = false;
    }
    catch (UnsatisfiedLinkError e)
    {
      if (QLog.isColorLevel()) {
        QLog.d("MergeMedia", 2, "WL_DEBUG loadSo e = " + e);
      }
      dependenciesLoaded = false;
    }
    if (dependenciesLoaded)
    {
      try
      {
        System.loadLibrary("TcVpxDec");
        System.loadLibrary("TcVpxEnc");
        // Only this call's return value decides the result; a throw from either System.loadLibrary
        // call leaves loaded false.
        loaded = UpdateAvSo.loadSo(context, "qav_mediamerge", true);
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("MergeMedia", 2, "WL_DEBUG loadSo e = " + e);
        }
      }
      catch (UnsatisfiedLinkError e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("MergeMedia", 2, "WL_DEBUG loadSo e = " + e);
        }
      }
    }
    else
    {
      // dependenciesLoaded is false on this branch, so the method returns false.
      loaded = dependenciesLoaded;
    }
    return loaded;
  }
  
  /**
   * Static, so it can be called without an instance. When no listener is set, it only logs.
   */
  public static void onSnapDone(int width, int height, int pixelFormat)
  {
    if (QLog.isColorLevel())
    {
      QLog.d("MergeMedia", 2, "WL_DEBUG onSnapDone nWidth = " + width);
      QLog.d("MergeMedia", 2, "WL_DEBUG onSnapDone nHeight = " + height);
      QLog.d("MergeMedia", 2, "WL_DEBUG onSnapDone pixfmt = " + pixelFormat);
    }
    if (listener != null) {
      listener.onSnapDone(width, height, pixelFormat);
    }
  }
  
  public static void setListener(MergeMedia$Listener newListener)
  {
    listener = newListener;
  }
  
  /**
   * media must be non-null. The returned code comes unchanged from the native merge.
   */
  public static int startMerge(MergeMedia media)
  {
    return StartMergeMedia(media.dstMP4File, media.snapFile, media.wmFile, media.srcMP4File, media.MP4StartTime, media.srcYUVFile, media.captureStartTime, media.srcYUVWidth, media.srcYUVHeight, media.srcYUVFormat, media.srcYUVFps, media.srcYUVRotate, media.dstMP4Duration, media.dstTotalWidth, media.dstTotalHeight, media.dstYUVPosX, media.dstYUVPosY, media.dstYUVWidth, media.dstYUVHeight, media.wmWidth, media.wmHeight, media.wmTargetWidth, media.wmTargetHeight, media.wmPosX, media.wmPosY, media.srcPCMFile, media.srcAudioIsMic, media.srcAudioSamplerate, media.srcAudioChannels, media.srcAudioBitDepth);
  }
  
  /**
   * Returns true only when UpdateAvSo.hasSo finds qav_mediamerge; any exception thrown during the
   * check yields false.
   */
  public static boolean updateSo(Context context)
  {
    boolean available = false;
    try
    {
      if (UpdateAvSo.hasSo(context, "qav_mediamerge")) {
        available = true;
      }
    }
    catch (Exception e) {}
    return available;
  }
  
  /**
   * JNI binds this declaration by name and parameter types, so the parameter list must stay in
   * step with the native implementation and with the argument order in startMerge.
   */
  public static native int StartMergeMedia(String dstMP4File, String snapFile, String wmFile, String srcMP4File, int MP4StartTime, String srcYUVFile, float captureStartTime, int srcYUVWidth, int srcYUVHeight, int srcYUVFormat, int srcYUVFps, int srcYUVRotate, int dstMP4Duration, int dstTotalWidth, int dstTotalHeight, int dstYUVPosX, int dstYUVPosY, int dstYUVWidth, int dstYUVHeight, int wmWidth, int wmHeight, int wmTargetWidth, int wmTargetHeight, int wmPosX, int wmPosY, String srcPCMFile, boolean srcAudioIsMic, int srcAudioSamplerate, int srcAudioChannels, int srcAudioBitDepth);
  
  public static native void StopMergeMedia();
  
  /**
   * Native conversion of a camera frame to YUV, using the given size, format and rotation.
   */
  public static native byte[] cameraFrame2YUV(byte[] frame, int width, int height, int format, int rotation);
  
  /**
   * Appends every merge setting to the default identity string so that a whole job can be logged
   * on one line.
   */
  @Override
  public String toString()
  {
    return super.toString() + " (dstMP4file = " + this.dstMP4File + ", snapfile = " + this.snapFile + ", wmfile = " + this.wmFile + ", srcMP4file = " + this.srcMP4File + ", MP4StartTime = " + this.MP4StartTime + ", srcYUVfile = " + this.srcYUVFile + ", captureStartTime = " + this.captureStartTime + ", srcYUVWidth = " + this.srcYUVWidth + ", srcYUVHeight = " + this.srcYUVHeight + ", srcYUVFormat = " + this.srcYUVFormat + ", srcYUVFps = " + this.srcYUVFps + ", srcYUVRotate = " + this.srcYUVRotate + ", dstMP4Duration = " + this.dstMP4Duration + ", dstTotalWidth = " + this.dstTotalWidth + ", dstTotalHeight = " + this.dstTotalHeight + ", dstYUVPosX = " + this.dstYUVPosX + ", dstYUVPosY = " + this.dstYUVPosY + ", dstYUVWidth = " + this.dstYUVWidth + ", dstYUVHeight = " + this.dstYUVHeight + ", wmWidth = " + this.wmWidth + ", wmHeight = " + this.wmHeight + ", wmTargetWidth = " + this.wmTargetWidth + ", wmTargetHeight = " + this.wmTargetHeight + ", wmPosX = " + this.wmPosX + ", wmPosY = " + this.wmPosY + ", srcPCMfile = " + this.srcPCMFile + ", srcAudioIsMic = " + this.srcAudioIsMic + ", srcAudioSamplerate = " + this.srcAudioSamplerate + ", srcAuidoChannels = " + this.srcAudioChannels + ", srcAudioBitDepth = " + this.srcAudioBitDepth + ")";
  }
}
