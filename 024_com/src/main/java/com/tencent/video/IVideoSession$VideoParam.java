/*
 * Groups the video settings of a session and packs them into a fixed 28-byte block of seven 32-bit
 * fields.
 */
package com.tencent.video;

import com.tencent.mobileqq.utils.httputils.PkgTools;

public class IVideoSession$VideoParam
{
  /**
   * Seven int fields at four bytes each give the 28 bytes that toBytes allocates.
   */
  private static short paramLen = 28;
  int bitRate;
  int checksum;
  int frameRate;
  int keyFrameInterval;
  int videoFormat;
  int videoHeight;
  int videoWidth;
  
  // The last argument is stored both as the width and as the checksum.
  private void setValues(int height, int format, int frameRate, int bitRate, int keyFrameInterval, int width)
  {
    this.videoWidth = width;
    this.videoHeight = height;
    this.videoFormat = format;
    this.frameRate = frameRate;
    this.bitRate = bitRate;
    this.keyFrameInterval = keyFrameInterval;
    this.checksum = width;
  }
  
  /**
   * Writes each field as a 32-bit word at offsets 0, 4, up to 24, in the order width, height,
   * format, frame rate, bit rate, key-frame interval, checksum, so the last slot repeats the width
   * that setValues stored.
   */
  private byte[] toBytes()
  {
    byte[] bytes = new byte[paramLen];
    PkgTools.DWord2Byte(bytes, 0, this.videoWidth);
    PkgTools.DWord2Byte(bytes, 4, this.videoHeight);
    PkgTools.DWord2Byte(bytes, 8, this.videoFormat);
    PkgTools.DWord2Byte(bytes, 12, this.frameRate);
    PkgTools.DWord2Byte(bytes, 16, this.bitRate);
    PkgTools.DWord2Byte(bytes, 20, this.keyFrameInterval);
    PkgTools.DWord2Byte(bytes, 24, this.checksum);
    return bytes;
  }
}
