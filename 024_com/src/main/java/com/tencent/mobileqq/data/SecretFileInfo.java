/*
 * Holds the state of a secret file message (local path, file key, validity window, watch counts,
 * encryption key and recipient lists) and turns it into bytes and back through Externalizable.
 * getBytes runs writeExternal into an ObjectOutputStream. The byte[] constructor and reInit run
 * readExternal over an ObjectInputStream, so both sides must keep the same field order. The writer
 * always emits format 2; the reader accepts other numbers by skipping the two fields that format 2
 * added. getOverTime and isExpired compare startTime plus validTime against
 * MessageCache.getCurrentTime.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SecretFileInfo
  implements Externalizable
{
  public static final int WATCH_MUTIL = 0;
  /**
   * Watch-count value that isOnlyWatchOnce tests watchTimes against.
   */
  public static final int WATCH_ONCE = 1;
  private static final int version = 2;
  public int bmpHeadLen;
  public byte[] encryptKey;
  public int encryptType;
  public String fileKey = "";
  public String localpath = "";
  public boolean isVerifyWithServer = false;
  public String[] screenshotUins;
  public long startTime;
  public int status;
  public String[] toUins;
  public int type;
  public int validTime;
  public int watchTimes;
  public int watchedTimes;

  public SecretFileInfo()
  {
  }

  /**
   * Parses bytes as produced by getBytes; a short or malformed array throws IOException.
   */
  public SecretFileInfo(byte[] data)
    throws IOException
  {
    reInit(data);
  }

  private String value(String s)
  {
    if (s == null)
      s = "null";
    return s;
  }

  /**
   * Copies length bytes in 1024-byte chunks, so the output buffer starts at no more than 1024
   * bytes and grows only as data actually arrives, whatever length the stream claims; for example
   * 2500 is read as 1024, 1024 and 452. readFully throws EOFException if the stream ends first.
   */
  private static byte[] readBytes(ObjectInput input, int length)
    throws IOException
  {
    byte[] buffer = new byte[1024];
    ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
    int remaining = length;
    while (remaining > 0)
    {
      int n = Math.min(remaining, buffer.length);
      input.readFully(buffer, 0, n);
      out.write(buffer, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }

  private static String[] readStrings(ObjectInput input, int count)
    throws IOException
  {
    // Capacity is capped at 16 for the same reason as in readBytes: a large count in the data does
    // not reserve a large list before any string is read.
    ArrayList<String> list = new ArrayList<String>(Math.min(count, 16));
    for (int n = 0; n < count; ++n)
      list.add(input.readUTF());
    return list.toArray(new String[list.size()]);
  }

  public byte[] getBytes()
    throws IOException
  {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // writeExternal ends with flush, which pushes the block-buffered data into stream before its
    // bytes are taken.
    writeExternal(new ObjectOutputStream(stream));
    return stream.toByteArray();
  }

  public long getOverTime()
  {
    // Example: startTime 100 and validTime 30 give endTime 130; at current time 120 the result is
    // 10, and at 130 or later it is 0.
    long endTime = this.startTime + this.validTime;
    long curTime = MessageCache.getCurrentTime();
    long overTime;
    if (endTime > curTime)
      overTime = endTime - curTime;
    else
      overTime = 0L;
    if (QLog.isDevelopLevel())
      QLog.d(SecretFileContents.TAG, 4, "overTime：" + overTime + ",endTime:" + endTime + ",startTime:" + this.startTime + ",validTime" + this.validTime + ",cutTime:" + curTime);
    return overTime <= 0L ? 0L : overTime;
  }

  public boolean isExpired()
  {
    // Uses <= so the file counts as expired at the exact instant getOverTime first returns 0.
    return this.startTime + this.validTime <= MessageCache.getCurrentTime();
  }

  public boolean isOnlyWatchOnce()
  {
    return this.watchTimes == 1;
  }

  public void reInit(byte[] data)
    throws IOException
  {
    readExternal(new ObjectInputStream(new ByteArrayInputStream(data)));
  }

  @Override
  public void readExternal(ObjectInput input)
    throws IOException
  {
    // Version 2 adds the server-verify flag and the screenshot list; other versions skip both and
    // reset those fields to their defaults.
    int dataVersion = input.readInt();
    // Reads in the same order writeExternal writes, field by field; a change must be made on both
    // sides.
    this.localpath = input.readUTF();
    this.fileKey = input.readUTF();
    this.startTime = input.readLong();
    this.validTime = input.readInt();
    this.watchTimes = input.readInt();
    this.watchedTimes = input.readInt();
    this.status = input.readInt();
    this.type = input.readInt();
    this.encryptType = input.readInt();
    this.isVerifyWithServer = false;
    if (dataVersion == 2)
      this.isVerifyWithServer = input.readBoolean();
    int keyLength = input.readInt();
    // A zero or negative length clears any previous key when the object is reused through
    // reInit.
    this.encryptKey = null;
    if (keyLength > 0)
    {
      this.encryptKey = readBytes(input, keyLength);
    }
    this.bmpHeadLen = input.readInt();
    int toCount = input.readInt();
    // As with the key, the recipients and the screenshot list are reset first so a reused object
    // keeps no old entries, and a zero count reads back as null.
    this.toUins = null;
    if (toCount > 0)
    {
      this.toUins = readStrings(input, toCount);
    }
    this.screenshotUins = null;
    if (dataVersion == 2)
    {
      int screenshotCount = input.readInt();
      if (screenshotCount > 0)
      {
        this.screenshotUins = readStrings(input, screenshotCount);
      }
    }
  }

  @Override
  public String toString()
  {
    return "SecretfileInfo [localpath=" + value(this.localpath) + ", fileKey=" + value(this.fileKey) + ", startTime=" + this.startTime + ", validTime=" + this.validTime + ", watchTimes=" + this.watchTimes + ", status=" + this.status + "]";
  }

  @Override
  public void writeExternal(ObjectOutput output)
    throws IOException
  {
    int i = 0;
    // The format number comes first because readExternal decides from it whether the flag and the
    // screenshot list follow.
    output.writeInt(2);
    output.writeUTF(this.localpath);
    output.writeUTF(this.fileKey);
    output.writeLong(this.startTime);
    output.writeInt(this.validTime);
    output.writeInt(this.watchTimes);
    output.writeInt(this.watchedTimes);
    output.writeInt(this.status);
    output.writeInt(this.type);
    output.writeInt(this.encryptType);
    output.writeBoolean(this.isVerifyWithServer);
    int keyLength;
    // Null and empty arrays both write a zero count and read back as null,
    // not as an empty array.
    if ((this.encryptKey != null) && (this.encryptKey.length > 0))
      keyLength = this.encryptKey.length;
    else
      keyLength = 0;
    output.writeInt(keyLength);
    if (keyLength > 0)
      output.write(this.encryptKey);
    output.writeInt(this.bmpHeadLen);
    int toCount;
    if ((this.toUins != null) && (this.toUins.length > 0))
      toCount = this.toUins.length;
    else
      toCount = 0;
    output.writeInt(toCount);
    if (toCount > 0)
      for (int k = 0; k < toCount; ++k)
        output.writeUTF(this.toUins[k]);
    int screenshotCount;
    if ((this.screenshotUins != null) && (this.screenshotUins.length > 0))
      screenshotCount = this.screenshotUins.length;
    else
      screenshotCount = 0;
    output.writeInt(screenshotCount);
    if (screenshotCount > 0)
    {
      while (i < screenshotCount)
      {
        output.writeUTF(this.screenshotUins[i]);
        ++i;
      }
    }
    output.flush();
  }
}
