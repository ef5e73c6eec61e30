/*
 * Holds an event string built from a flag, a text and a timestamp. The constructor packs them into
 * one byte buffer, masks every byte, Base64-encodes the buffer and stores CryptoUtil.encrypt of
 * that in val. getDecryptedVal undoes only the CryptoUtil step.
 */
package com.tencent.biz.pubaccount.readinjoy.struct;

import android.support.annotation.NonNull;

import unnamed.BaseEvent;
import unnamed.Base64Util;
import unnamed.CryptoUtil;

public class MagicEvent
  extends BaseEvent
{
  private static final String TAG = "MagicEvent";
  public String val;
  
  /**
   * Leaves val null until it is assigned directly.
   */
  public MagicEvent() {}
  
  public MagicEvent(boolean flag, @NonNull String text, long time)
  {
    this.val = CryptoUtil.encrypt(obfuscate(flag, text, time));
  }
  
  /**
   * Reads the first 8 bytes as a big-endian long. Extra bytes are ignored, and fewer than 8 bytes
   * throws. For example, {0,0,0,0,0,0,1,2} gives 258.
   */
  public static long bytesToLong(byte[] bytes)
  {
    long l = 0L;
    int i = 0;
    while (i < 8)
    {
      l = l << 8 | bytes[i] & 0xFF;
      i += 1;
    }
    return l;
  }
  
  public String getDecryptedVal()
  {
    return CryptoUtil.decrypt(this.val);
  }
  
  public String getVal()
  {
    return this.val;
  }
  
  // Layout: [flag byte][text bytes][8-byte big-endian long], every byte XOR 0xB6, then Base64
  private String obfuscate(boolean flag, String text, long time)
  {
    // getBytes uses the platform default charset.
    byte[] textBytes = text.getBytes();
    int length = textBytes.length;
    int k = 8;
    int offset = 1;
    byte[] buffer = new byte[k + offset + length];
    int i;
    if (flag) {
      i = offset;
    } else {
      i = 0;
    }
    // The first byte is 1 when flag is true and 0 otherwise.
    buffer[0] = ((byte)i);
    k = 0;
    // Writes the lowest byte last. For example, time 0x0102 ends the buffer with 01 02, preceded
    // by six zero bytes.
    while (k < 8)
    {
      buffer[(buffer.length - 1 - k)] = ((byte)(int)(0xFF & time));
      time >>= 8;
      k += 1;
    }
    System.arraycopy(textBytes, 0, buffer, offset, length);
    i = 0;
    while (i < buffer.length)
    {
      buffer[i] = ((byte)(buffer[i] ^ 0xB6));
      i += 1;
    }
    return Base64Util.encodeToString(buffer, 2);
  }
  
  public String toString()
  {
    return this.val;
  }
}
