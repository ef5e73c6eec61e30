/*
 * Wraps an OutputStream that writes to a file held by FileSystemTool id, to a
 * ByteArrayOutputStream, or to any caller stream, and stores a type code that picks the behaviour
 * of reset2, close, toByteArray2 and deleteFile. File ids come directly or from a path pair opened
 * in mode 4; an id of 0 or below leaves stream null.
 */
package com.tencent.mobileqq.utils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class QQOutputStream
{
  public static final int TYPE_BYTEARRAY = 1;
  public static final int TYPE_FILE = 2;
  public static final int TYPE_NET = 3;
  public static final int TYPE_OTHER = 4;
  /**
   * -1 means no open file; close and deleteFile reset it to -1.
   */
  private int fileId = -1;
  public OutputStream stream;
  private int type = 0;

  public QQOutputStream(int paramInt)
  {
    this.type = 2;
    this.fileId = paramInt;
    if (paramInt > 0)
    {
      this.stream = FileSystemTool.getOutputStreamByID(paramInt);
      return;
    }
    this.stream = null;
  }

  public QQOutputStream(ByteArrayOutputStream paramByteArrayOutputStream)
  {
    this.stream = paramByteArrayOutputStream;
    this.type = 1;
  }

  public QQOutputStream(OutputStream paramOutputStream)
  {
    this.type = 4;
    this.stream = paramOutputStream;
  }

  /**
   * paramBoolean1 chooses openFileConnectionEx over openFileConnection; both get mode 4 and
   * paramBoolean2.
   */
  public QQOutputStream(String paramString1, String paramString2, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.type = 2;
    if (paramBoolean1)
      this.fileId = FileSystemTool.openFileConnectionEx(paramString1, paramString2, 4, paramBoolean2);
    else
      this.fileId = FileSystemTool.openFileConnection(paramString1, paramString2, 4, paramBoolean2);
    if (this.fileId > 0)
    {
      this.stream = FileSystemTool.getOutputStreamByID(this.fileId);
      return;
    }
    this.stream = null;
  }

  public int getType()
  {
    return this.type;
  }

  public String getFilePath()
  {
    String localObject = null;
    if (this.type == 2)
      localObject = FileSystemTool.getFilePathByID(this.fileId);
    return localObject;
  }

  /**
   * Files get a fresh stream by id; byte buffers drop written bytes; other types are left
   * unchanged.
   */
  public synchronized void reset2()
  {
    if (this.type == 2)
    {
      this.stream = FileSystemTool.getOutputStreamByID(this.fileId);
      return;
    }
    if (this.type != 1)
      return;
    ((ByteArrayOutputStream)this.stream).reset();
  }

  public synchronized void close()
  {
    try
    {
      if (this.stream != null)
        this.stream.close();
      if (this.type == 2)
      {
        FileSystemTool.closeOpenedFileConnByID(this.fileId);
        this.fileId = -1;
      }
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Only a byte-array type yields data; others return null.
   */
  public byte[] toByteArray2()
  {
    return this.type == 1 ? ((ByteArrayOutputStream)this.stream).toByteArray() : null;
  }

  public void deleteFile()
  {
    if (this.type == 2)
    {
      this.stream = null;
      FileSystemTool.deleteFileByID(this.fileId);
      this.fileId = -1;
    }
  }
}
