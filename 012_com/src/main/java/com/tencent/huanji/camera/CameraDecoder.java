/*
 * Turns one camera frame into a scan result sent through a Handler. The constructor sizes static
 * buffers for a square whose side is 0.68 of the frame height. run(), as a Runnable, crops that
 * square into yuvBuffer, copies its first scanSize*scanSize bytes into grayBuffer and passes them
 * to the native QbarNativeImpl call. The returned int goes back as arg1 of a message with what =
 * 1; on 1, strings from a second native call ride along in a Bundle.
 */
package com.tencent.huanji.camera;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.huanji.utils.XLog;
import com.tencent.imageboost.ImgProcessScan;
import com.tencent.qbar.QbarNativeImpl;

public class CameraDecoder
  implements Runnable
{
  /**
   * Static, so shared by every instance and reused across frames; it is reallocated only when the
   * needed size changes, so decoders of equal size write into the same arrays.
   */
  public static byte[] yuvBuffer;
  public static byte[] grayBuffer;
  public Handler handler;
  private int width;
  private int height;
  public byte[] rawData;
  public Bundle resultBundle;
  /**
   * scanSize and scanLength always hold the same value; run() uses scanSize for both sides of the
   * crop.
   */
  public int scanSize;
  public int scanLength;
  public byte[] scratchBufferA;
  public byte[] scratchBufferB;
  public int[] scanBounds;
  
  public CameraDecoder(Handler handler, byte[] rawData, int width, int height)
  {
    this.handler = handler;
    this.width = width;
    this.height = height;
    this.rawData = rawData;
    this.resultBundle = new Bundle();
    // The static call with "ANY" and "UTF-8" is made only while the static field a is still null,
    // so it happens before the first decode and not again.
    if (QbarNativeImpl.a == null) {
      QbarNativeImpl.a(2, 0, 0, "ANY", "UTF-8");
    }
    // A 1280x720 frame gives 720 * 0.68 = 489.6, cast down to 489.
    this.scanSize = ((int)(height * 0.68D));
    this.scanLength = ((int)(height * 0.68D));
    // The 3/2 factor matches a 4:2:0 YUV layout: 489 * 489 * 3 / 2 = 358681 bytes, against 239121
    // for grayBuffer.
    if ((yuvBuffer == null) || (yuvBuffer.length != this.scanSize * this.scanLength * 3 / 2)) {
      yuvBuffer = new byte[this.scanSize * this.scanLength * 3 / 2];
    }
    if ((grayBuffer == null) || (grayBuffer.length != this.scanSize * this.scanLength)) {
      grayBuffer = new byte[this.scanSize * this.scanLength];
    }
    this.scratchBufferA = new byte[2048];
    this.scratchBufferB = new byte[2048];
    this.scanBounds = new int[2];
  }
  
  @Override
  public void run()
  {
    // -20 is the most favourable Linux nice value, so the decode thread is scheduled ahead of
    // normal threads.
    android.os.Process.setThreadPriority(-20);
    
    long cropTime = System.currentTimeMillis();
    
    int[] arrayOfInt = new int[2];
    int j = 0;
    int i;
    // i records whether raw data is missing; the decode still runs, but its result is overridden
    // below.
    if ((this.rawData != null) && (this.rawData.length > 0))
    {
      i = 0;
    }
    else
    {
      i = 1;
      Log.e("CameraDecoder", "raw data is null");
    }
    // Crop the square scan area out of the camera frame
    ImgProcessScan.a(yuvBuffer, arrayOfInt, this.rawData, this.width, this.height, (int)((this.width - this.scanSize) * 0.4D) + 1, (this.height - this.scanSize) / 2, this.scanSize, this.scanSize, 90, 0);
    
    // In a 4:2:0 layout the first width*height bytes are the luminance plane, so grayBuffer holds
    // the cropped square as single-channel bytes.
    System.arraycopy(yuvBuffer, 0, grayBuffer, 0, grayBuffer.length);
    cropTime = System.currentTimeMillis() - cropTime;
    
    long decodeStart = System.currentTimeMillis();
    
    // Only a result of 1 is treated as success below; every other value is sent back without a
    // bundle.
    int result = QbarNativeImpl.a(grayBuffer, this.scanSize, this.scanSize, 0);
    
    long decodeTime = System.currentTimeMillis();decodeTime -= decodeStart;
    // j is never changed, so missing raw data forces the result to 0 and the handler gets a plain
    // failure message.
    if (i != 0) {
      result = j;
    }
    if (result == 1)
    {
      Point[] points = new Point[10];
      for (i = 0; i < points.length; i++) {
        points[i] = new Point();
      }
      StringBuilder dataType = new StringBuilder();
      StringBuilder dataInfo = new StringBuilder();
      // Fills the two builders, whose text becomes the dataType and dataInfo bundle strings.
      QbarNativeImpl.a(dataType, dataInfo);
      this.resultBundle.putString("dataType", dataType.toString());
      this.resultBundle.putString("dataInfo", dataInfo.toString());
      XLog.debug("TAG", "sendMsg: " + result + ", bundle: " + this.resultBundle);
      
      sendResult(result, this.resultBundle);
    }
    else
    {
      XLog.debug("TAG", "sendMsg: " + result);
      
      sendResult(result);
    }
  }
  
  /**
   * Both overloads send what = 1 with the result in arg1; this one attaches no data bundle.
   */
  public void sendResult(int result)
  {
    Message msg = new Message();
    msg.what = 1;
    msg.arg1 = result;
    
    this.handler.sendMessage(msg);
  }
  
  public void sendResult(int result, Bundle data)
  {
    Message msg = new Message();
    msg.what = 1;
    msg.arg1 = result;
    msg.setData(data);
    
    this.handler.sendMessage(msg);
  }
}
