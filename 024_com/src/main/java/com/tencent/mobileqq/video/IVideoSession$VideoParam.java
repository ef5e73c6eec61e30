/*
 * Holds video settings and packs them into a fixed 28-byte buffer: setFields fills every field,
 * copying mode into two of them, and toBytes writes the seven values in order.
 */
package com.tencent.mobileqq.video;

import com.tencent.mobileqq.utils.httputils.PkgTools;

public class IVideoSession$VideoParam
{
  /**
   * Length of the packed form: seven 4-byte words, 7 × 4 = 28; adding a field needs this raised.
   */
  private static short paramLen = 28;
  int bitrate;
  int codec;
  int frameRate;
  int height;
  int mode;
  /**
   * Duplicate of mode: setFields stores the same value in both, and toBytes places it last at
   * offset 24.
   */
  int modeCopy;
  int width;
  
  private void setFields(int width, int height, int bitrate, int frameRate, int codec, int mode)
  {
    this.mode = mode;
    this.width = width;
    this.height = height;
    this.bitrate = bitrate;
    this.frameRate = frameRate;
    this.codec = codec;
    this.modeCopy = mode;
  }
  
  // Serializes the seven fields as consecutive 4-byte words.
  private byte[] toBytes()
  {
    byte[] bytes = new byte[paramLen];
    PkgTools.DWord2Byte(bytes, 0, this.mode);
    PkgTools.DWord2Byte(bytes, 4, this.width);
    PkgTools.DWord2Byte(bytes, 8, this.height);
    PkgTools.DWord2Byte(bytes, 12, this.bitrate);
    PkgTools.DWord2Byte(bytes, 16, this.frameRate);
    PkgTools.DWord2Byte(bytes, 20, this.codec);
    PkgTools.DWord2Byte(bytes, 24, this.modeCopy);
    return bytes;
  }
}
