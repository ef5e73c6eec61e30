/*
 * Decodes one camera preview frame on a worker thread. The constructor sizes a square scan window
 * at 68% of the frame height and sizes two static buffers shared by every instance. run() fills
 * the window buffer from the raw frame and copies its leading bytes into the gray buffer. It
 * passes that buffer to QbarNativeImpl and posts the outcome to the handler as message what=1,
 * with the result code in arg1. Concurrent runs would write into the same static buffers.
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
   * Shared by all instances and reallocated only when the window size changes, so frames of the
   * same size reuse it; it holds scanSize*scanLength*3/2 bytes, e.g. a 1080-high frame gives
   * 734*734*3/2 = 808,134.
   */
  public static byte[] yuvBuffer;
  /**
   * Receives the leading scanSize*scanLength bytes of yuvBuffer, e.g. 538,756 for a 734 window;
   * this is the buffer handed to the scanner.
   */
  public static byte[] grayBuffer;
  public Handler handler;
  private int width;
  private int height;
  public byte[] rawData;
  public Bundle resultBundle;
  /**
   * scanSize and scanLength both come from the frame height alone, so the window is always square
   * and the width field does not affect its size.
   */
  public int scanSize;
  public int scanLength;
  public byte[] scratchBufferA;
  public byte[] scratchBufferB;
  public int[] scanBounds;
  
  public CameraDecoder(Handler paramHandler, byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    this.handler = paramHandler;
    this.width = paramInt1;
    this.height = paramInt2;
    this.rawData = paramArrayOfByte;
    this.resultBundle = new Bundle();
    // The five-argument setup call runs only while the static field a is null.
    if (QbarNativeImpl.a == null) {
      QbarNativeImpl.a(2, 0, 0, "ANY", "UTF-8");
    }
    this.scanSize = ((int)(paramInt2 * 0.68D));
    this.scanLength = ((int)(paramInt2 * 0.68D));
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
    // -20 is the highest priority in Android's -20..19 thread priority range.
    android.os.Process.setThreadPriority(-20);
    
    long l1 = System.currentTimeMillis();
    
    int[] arrayOfInt = new int[2];
    int j = 0;
    int i;
    // A null or empty frame sets i to 1, which later forces the result code to 0 even though the
    // crop and scan calls still run.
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
    
    // Copies only the first scanSize*scanLength bytes of the window buffer; l1 becomes the crop
    // time in milliseconds, and l3 below becomes the scan time.
    System.arraycopy(yuvBuffer, 0, grayBuffer, 0, grayBuffer.length);
    l1 = System.currentTimeMillis() - l1;
    
    long l2 = System.currentTimeMillis();
    
    int k = QbarNativeImpl.a(grayBuffer, this.scanSize, this.scanSize, 0);
    
    long l3 = System.currentTimeMillis();l3 -= l2;
    if (i != 0) {
      k = j;
    }
    // Only result code 1 reads the two strings back into the reused resultBundle; every other code
    // is sent without a bundle.
    if (k == 1)
    {
      Point[] arrayOfPoint = new Point[10];
      for (i = 0; i < arrayOfPoint.length; i++) {
        arrayOfPoint[i] = new Point();
      }
      StringBuilder localStringBuilder1 = new StringBuilder();
      StringBuilder localStringBuilder2 = new StringBuilder();
      QbarNativeImpl.a(localStringBuilder1, localStringBuilder2);
      this.resultBundle.putString("dataType", localStringBuilder1.toString());
      this.resultBundle.putString("dataInfo", localStringBuilder2.toString());
      XLog.debug("TAG", "sendMsg: " + k + ", bundle: " + this.resultBundle);
      
      sendResult(k, this.resultBundle);
    }
    else
    {
      XLog.debug("TAG", "sendMsg: " + k);
      
      sendResult(k);
    }
  }
  
  /**
   * what is always 1, so the receiver can tell decoder messages apart; arg1 carries the code, e.g.
   * 0 when the frame was empty.
   */
  public void sendResult(int paramInt)
  {
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.arg1 = paramInt;
    
    this.handler.sendMessage(localMessage);
  }
  
  /**
   * The bundle passed in from run() is this instance's own field, so running the same decoder
   * again writes into the object the receiver already holds.
   */
  public void sendResult(int paramInt, Bundle paramBundle)
  {
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.arg1 = paramInt;
    localMessage.setData(paramBundle);
    
    this.handler.sendMessage(localMessage);
  }
}
