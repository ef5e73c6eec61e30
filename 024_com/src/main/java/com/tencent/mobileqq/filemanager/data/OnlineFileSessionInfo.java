/*
 * Holds the mutable state of one online file session, with clone() giving a field-by-field copy.
 */
package com.tencent.mobileqq.filemanager.data;

public class OnlineFileSessionInfo
  implements Cloneable
{
  public boolean canceled = false;
  /**
   * Sixteen bytes, the length of an MD5 digest; clone() shares this array with the copy, since
   * Object.clone is shallow.
   */
  public byte[] fileMd5 = new byte[16];
  public String fileName;
  public long fileSize;
  public short flags = 0;
  public boolean hasThumbnail = false;
  public long modifyTime;
  public boolean paused = false;
  public long peerUin;
  public int retyCount = 0;
  public long rollbackId = -1L;
  public short serverPort = 0;
  public int status = 0;
  public int type;
  public String uuid;
  
  @Override
  public OnlineFileSessionInfo clone()
  {
    try
    {
      return (OnlineFileSessionInfo)super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      localCloneNotSupportedException.printStackTrace();
    }
    return null;
  }
}
