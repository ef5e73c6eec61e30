/*
 * Forwards a file to another chat through the ProtocolManager of the app's file manager engine,
 * wrapping the caller's listener in a callback that matches the chosen path. forwardFile sends
 * chat types 3000 and 1 through forwardGroupFile with the file's name and size, and sends all
 * other types through forwardFile. forwardFileWithMeta also fills the file key and id, sends type
 * 3000 through forwardDiscussionFile, and sends all others through forwardFileWithInfo.
 */
package com.tencent.mobileqq.filemanager.app;

import com.tencent.mobileqq.app.QQAppInterface;

import unnamed.ForwardGroupFileCallback;
import unnamed.ForwardFileCallback;
import unnamed.ForwardFileWithInfoCallback;
import unnamed.ForwardDiscussionFileCallback;
import unnamed.FileForwardListener;

public class FileForwardManager
{
  private QQAppInterface app;

  public FileForwardManager(QQAppInterface paramQQAppInterface)
  {
    this.app = paramQQAppInterface;
  }

  public void forwardFile(String paramString1, int paramInt1, String paramString2, String paramString3, long paramLong, int paramInt2, FileForwardListener paramListener)
  {
    ProtocolManager localProtocolManager = this.app.getFileManagerEngine().getProtocolManager();
    ProtocolManager$FileInfo localFileInfo = new ProtocolManager$FileInfo();
    localFileInfo.fileName = paramString3;
    localFileInfo.fileSize = paramLong;
    if ((paramInt1 != 3000) && (paramInt1 != 1))
    {
      // Only the group path below uses the FileInfo built above.
      localProtocolManager.forwardFile(paramString1, paramInt1, paramString2, 5000, 3, new ForwardFileCallback(this, paramListener));
      return;
    }
    // The two string arguments go in the opposite order to the forwardFile call above.
    localProtocolManager.forwardGroupFile(paramString2, paramString1, localFileInfo, paramInt2, 5000, 3, new ForwardGroupFileCallback(this, paramListener));
  }

  public void forwardFileWithMeta(String paramString1, int paramInt1, String paramString2, int paramInt2, String paramString3, String paramString4, long paramLong, String paramString5, FileForwardListener paramListener)
  {
    ProtocolManager localProtocolManager = this.app.getFileManagerEngine().getProtocolManager();
    ProtocolManager$FileInfo localFileInfo = new ProtocolManager$FileInfo();
    localFileInfo.fileName = paramString4;
    localFileInfo.fileSize = paramLong;
    localFileInfo.fileKey = paramString5;
    localFileInfo.fileId = paramString3;
    if (paramInt1 != 3000)
    {
      localProtocolManager.forwardFileWithInfo(paramString1, paramInt1, paramString2, paramInt2, localFileInfo, 5000, 5, new ForwardFileWithInfoCallback(this, paramListener));
      return;
    }
    // The discussion path passes no 5000 and 5 arguments, unlike the path above.
    localProtocolManager.forwardDiscussionFile(paramString1, paramString2, localFileInfo, new ForwardDiscussionFileCallback(this, paramListener));
  }
}
