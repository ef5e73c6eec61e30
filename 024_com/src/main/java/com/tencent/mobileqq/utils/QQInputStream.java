/*
 * Wraps a byte array, a file identified by an integer id and resolved through FileSystemTool, or
 * any other InputStream behind one reading interface that tracks total size and bytes remaining.
 * The type code set by each constructor decides how sizing, marking and rewinding behave. Byte
 * arrays use the stream's own mark and reset. Files store an offset in skipOffset and are reopened
 * and skipped forward on reset, while other streams delegate to the stream. readAll rewinds
 * through resetStream before reading, so an earlier markPosition decides where it starts.
 */
package com.tencent.mobileqq.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class QQInputStream
{
  /**
   * Type codes kept in type; every constructor replaces the initial 0 with one of them.
   */
  public static final int TYPE_BYTEARRAY = 1;
  public static final int TYPE_FILE = 2;
  public static final int TYPE_NET = 3;
  public static final int TYPE_OTHER = 4;
  private byte[] data;
  private int id = -1;
  public long skipOffset = 0L;
  public InputStream stream = null;
  private int type = 0;
  /**
   * Stays -1 for the InputStream constructor, for a null array, and for a file id of 0 or below.
   */
  private long totalSize = -1L;
  private long remaining = 0L;

  /**
   * Only a positive id opens the stream and reads the size; otherwise stream stays null and
   * totalSize -1, while type is still 2.
   */
  public QQInputStream(int paramInt)
  {
    this.id = paramInt;
    this.type = 2;
    if (paramInt > 0)
    {
      this.stream = FileSystemTool.getInputStreamByID(paramInt);
      this.totalSize = FileSystemTool.getFileSizeByID(paramInt);
      this.remaining = this.totalSize;
    }
  }

  public QQInputStream(InputStream paramInputStream)
  {
    this.type = 4;
    this.stream = paramInputStream;
  }

  public QQInputStream(byte[] paramArrayOfByte)
  {
    this.type = 1;
    if (paramArrayOfByte != null)
    {
      this.data = paramArrayOfByte;
      this.stream = new ByteArrayInputStream(paramArrayOfByte);
      this.totalSize = paramArrayOfByte.length;
      this.remaining = this.totalSize;
    }
  }

  public long skip(long paramLong)
    throws IOException
  {
    long l = this.remaining;
    // Remaining drops by the count the stream actually skipped.
    long skipped = this.stream.skip(paramLong);
    this.remaining = (l - skipped);
    return skipped;
  }

  /**
   * Loops because one read may return fewer bytes than asked. At end of stream the array is
   * trimmed, so asking for 10 with 4 left returns 4 bytes and lowers remaining by 4. Any exception
   * yields null and leaves remaining unchanged.
   */
  public byte[] readBytes(int paramInt)
  {
    byte[] arrayOfByte = new byte[paramInt];
    try
    {
      int i = 0;
      while (i < paramInt)
      {
        int j = this.stream.read(arrayOfByte, i, paramInt - i);
        if (j < 0)
          break;
        i += j;
      }
      // Remaining drops by the number of bytes actually read.
      this.remaining -= i;
      if (i < paramInt)
        arrayOfByte = Arrays.copyOf(arrayOfByte, i);
    }
    catch (Exception localException)
    {
      arrayOfByte = null;
    }
    return arrayOfByte;
  }

  public synchronized void closeStream()
  {
    try
    {
      if (this.stream != null)
        this.stream.close();
      // File streams also hold a connection by id, which is released here; id becomes -1 so later
      // calls no longer refer to it.
      if (this.type == 2)
      {
        FileSystemTool.closeOpenedFileConnByID(this.id);
        this.id = -1;
      }
    }
    catch (Exception localException)
    {
    }
  }

  public void deleteFile()
  {
    if (this.type == 2)
    {
      this.stream = null;
      FileSystemTool.deleteFileByID(this.id);
      this.id = -1;
    }
  }

  public String getFilePath()
  {
    String localObject = null;
    if (this.type == 2)
      localObject = FileSystemTool.getFilePathByID(this.id);
    return localObject;
  }

  public int getType()
  {
    return this.type;
  }

  /**
   * Sizes are known only for byte arrays and files; other streams report -1.
   */
  public long getTotalSize()
  {
    return (this.type == 1) || (this.type == 2) ? this.totalSize : -1L;
  }

  public long getRemaining()
  {
    return (this.type == 1) || (this.type == 2) ? this.remaining : -1L;
  }

  public boolean isMarkSupported()
  {
    // byte arrays and files can always be repositioned
    return (this.type != 1) && (this.type != 2) ? this.stream.markSupported() : true;
  }

  /**
   * For byte arrays the argument is both the mark read limit and the offset used for remaining:
   * totalSize 100 and argument 30 give remaining 70.
   */
  public boolean markPosition(int paramInt)
  {
    boolean bool = true;
    if (this.type == 1)
    {
      if ((this.stream != null) && (this.stream.markSupported()))
      {
        this.stream.mark(paramInt);
        this.remaining = (this.totalSize - paramInt);
      }
      else
      {
        bool = false;
      }
    }
    else if (this.type == 2)
    {
      // No stream mark is set for files; the offset is stored and later applied by resetStream,
      // which reopens the stream and skips to it.
      if (FileSystemTool.isIDActive(this.id))
      {
        synchronized (this)
        {
          this.skipOffset = paramInt;
        }
        this.remaining = (this.totalSize - paramInt);
      }
      else
      {
        bool = false;
      }
    }
    else if (this.stream.markSupported())
      this.stream.mark(paramInt);
    else
      bool = false;
    return bool;
  }

  public byte[] readAll()
  {
    byte[] arrayOfByte;
    if (this.type == 1)
    {
      // Returns the array given to the constructor, not a copy, regardless of how much was already
      // read.
      arrayOfByte = this.data;
    }
    else
    {
      // The buffer is sized from totalSize and filled by repeated reads until it is full or the stream ends.
      try
      {
        arrayOfByte = new byte[(int)this.totalSize];
        // Rewinds first so reading starts at the mark or, for files, at skipOffset; the result of
        // resetStream is ignored.
        resetStream();
        int i = 0;
        while (i < arrayOfByte.length)
        {
          int j = this.stream.read(arrayOfByte, i, arrayOfByte.length - i);
          if (j < 0)
            break;
          i += j;
        }
        if (i < arrayOfByte.length)
          arrayOfByte = Arrays.copyOf(arrayOfByte, i);
      }
      catch (Exception localException)
      {
        arrayOfByte = null;
      }
    }
    return arrayOfByte;
  }

  public synchronized boolean resetStream()
  {
    boolean bool = true;
    if (this.type == 1)
    {
      if (this.stream.markSupported())
      {
        try
        {
          this.stream.reset();
          return bool;
        }
        catch (Exception localException)
        {
        }
      }
      // Reached when mark is unsupported or reset throws.
      bool = false;
    }
    else if (this.type == 2)
    {
      // Clamped to 0 so the reopened stream is never skipped by a negative count.
      if (this.skipOffset < 0L)
        this.skipOffset = 0L;
      // file streams are reopened and skipped forward to the marked offset
      this.stream = FileSystemTool.getInputStreamByID(this.id);
      try
      {
        // If the lookup returns null, nothing is skipped and true is still returned.
        if (this.stream != null)
          this.stream.skip(this.skipOffset);
      }
      catch (Exception localException)
      {
        bool = false;
      }
    }
    else
    {
      if (this.stream.markSupported())
      {
        try
        {
          this.stream.reset();
          return bool;
        }
        catch (Exception localException)
        {
        }
      }
      bool = false;
    }
    return bool;
  }
}
