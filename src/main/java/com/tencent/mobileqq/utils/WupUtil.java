package com.tencent.mobileqq.utils;

import java.nio.ByteBuffer;

/**
 * The SSO body framing of the app's requests: a 4-byte big-endian length (counting itself) before
 * the body, as QZoneWupUtils.makeWupBuff / getWupBuff frame them.
 */
public class WupUtil
{
  public static byte[] encode(byte[] body)
  {
    if (body == null)
      body = new byte[0];
    return ByteBuffer.allocate(body.length + 4).putInt(body.length + 4).put(body).array();
  }

  /** The body of a framed buffer; null when the buffer is missing or its length is not whole. */
  public static byte[] decode(byte[] buffer)
  {
    if (buffer == null || buffer.length < 4)
      return null;
    ByteBuffer in = ByteBuffer.wrap(buffer);
    int length = in.getInt();
    if (length < 4 || length - 4 > in.remaining())
      return null;
    byte[] body = new byte[length - 4];
    in.get(body);
    return body;
  }
}
