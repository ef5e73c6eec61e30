/*
 * Buffers the raw bytes of one line and decodes them with the owning LineReader's charset.
 */
package com.tencent.mobileqq.wlx.io;

import java.io.ByteArrayOutputStream;

class DecodingOutputStream extends ByteArrayOutputStream {
  final LineReader owner;
  
  DecodingOutputStream(LineReader paramLineReader, int paramInt)
  {
    super(paramInt);
    owner = paramLineReader;
  }
  
  @Override
  public String toString()
  {
    // Drops a trailing carriage return before decoding the line.
    int i;
    // The count check keeps an empty buffer from reading buf[-1]; bytes "ab\r" give count 3 and
    // decode two bytes.
    if ((count > 0) && (buf[(count - 1)] == 13)) {
      i = count - 1;
    } else {
      i = count;
    }
    return new String(buf, 0, i, owner.charset);
  }
}
