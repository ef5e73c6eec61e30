/*
 * Transfer-layer callbacks for incoming files; each resolves the message id against the store's
 * receiving messages and updates that QlinkMessage. A receive goes from onRecvStart (state 112,
 * resume offset, start time) through onRecvProgress (transferred size, progress fraction, proxy
 * code 4) to onRecvDone. onRecvDone either moves the temporary file to its save path and completes
 * the message, or marks it state 122 with a specific error. Heartbeats go out on the message's
 * session only while its session id is nonzero. The thumbnail callbacks only log, except a
 * successful thumbnail, which is cached when no receiving message exists and reported with code 5.
 */
package unnamed;

import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qlink.core.messagemgr.QlinkFileTransProxy;
import com.tencent.qlink.core.messagemgr.QlinkMessageReceiver;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

import java.io.File;

public class FileReceiveCallback
  implements QlinkFileTransProxy.IReceicveCallBack
{
  final QlinkMessageReceiver receiver;
  
  public FileReceiveCallback(QlinkMessageReceiver receiver)
  {
    this.receiver = receiver;
  }
  
  @Override
  public void onRecvStart(long msgId, String url, long resumeOffset, long totalLen)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] onRecvStart. dwResume:" + resumeOffset + " uTotallen:" + totalLen + " url:" + url);
    QlinkMessage message = this.receiver.app.getMessageStore().findRecvingMsg(msgId);
    if (message != null)
    {
      // With a session id of 0, no heartbeat is sent and lastActiveTime is not refreshed here.
      if (message.getSessionId() != 0L)
      {
        message.setLastActiveTime(System.currentTimeMillis());
        this.receiver.app.getSignalMgr().sendHeartbeat(message.peerUin, message.getSessionId(), (short)0);
      }
      message.setTransStartTime(System.currentTimeMillis());
      message.setResumeOffset(resumeOffset);
      this.receiver.updateMsgState(message, 112, 0, 0);
      return;
    }
    QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] onRecvStart. not find msg. url:" + url);
  }
  
  @Override
  public void onRecvDone(long msgId, String url, boolean succeeded, int errCode, String path, int speedIn, int speedOut)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] onRecvDone. path:" + path + " successed:" + succeeded + " errCode:" + errCode + " uSpeed_Byte_In:" + speedIn + " uSpeed_Byte_Out:" + speedOut + " url:" + url);
    QlinkMessage message = this.receiver.app.getMessageStore().findRecvingMsg(msgId);
    if (message != null)
    {
      message.setSpeedIn(speedIn);
      message.setSpeedOut(speedOut);
      // Success needs both the flag and a non-null path; any other combination falls through to
      // state 122 with -311 and the raw errCode below.
      if ((succeeded) && (path != null))
      {
        // Transferred size is set to the full file size, so the final figure does not depend on
        // the last progress callback.
        message.setTransferredSize(message.fileInfo.fileSize);
        if (message.getSessionId() != 0L) {
          this.receiver.app.getSignalMgr().sendHeartbeat(message.peerUin, message.getSessionId(), (short)0);
        }
        if (!FileUtils.fileExists(path))
        {
          QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] onRecvDone. but temp file is not exist. path:" + path);
          QlinkMessageReceiver.updateMsgStateById(this.receiver, msgId, 122, -313, 0);
          this.receiver.reportFileRecv(message.peerUin, msgId, 2, message, -313);
        }
        else
        {
          // Only the last path segment of the sender's file name is kept before
          // QlinkUtil.prefixWithAsDir builds the save path; for example, dir/a.jpg becomes a.jpg.
          String savePath = QlinkUtil.prefixWithAsDir(baseFileName(message.fileInfo.fileName));
          String targetPath;
          // An existing file at the save path is not overwritten; generateUniqueFilePath supplies
          // a different target instead.
          if (FileUtils.fileExists(savePath))
          {
            targetPath = QlinkUtil.generateUniqueFilePath(savePath);
            QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] onRecvDone. is exsited. reCreateFilePath path:" + savePath + "-> path:" + targetPath);
          }
          else
          {
            targetPath = savePath;
          }
          // A failed rename is reported as -312, parallel to -313 for a missing temporary file
          // above.
          if (!FileUtils.rename(new File(path), new File(targetPath)))
          {
            QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] onRecvDone. rename path:" + path + "-> path:" + targetPath + " failed.");
            QlinkMessageReceiver.updateMsgStateById(this.receiver, msgId, 122, -312, 0);
            this.receiver.reportFileRecv(message.peerUin, msgId, 2, message, -312);
          }
          else
          {
            // Float.compareTo against 0.0 matches only when progress is exactly zero, that is,
            // when no onRecvProgress call stored a nonzero fraction; only then is a report with
            // result 1 sent here.
            if (Float.valueOf(message.fileInfo.progress).compareTo(Float.valueOf(0.0F)) == 0) {
              this.receiver.reportFileRecv(message.peerUin, msgId, 1, message, 0);
            }
            QlinkMessageReceiver.onFileRecvCompleted(this.receiver, msgId, targetPath);
          }
        }
        return;
      }
      // The report receives errCode shifted by 600, so an errCode of 5 is reported as -595, while
      // the state update keeps 5 as is.
      QlinkMessageReceiver.updateMsgStateById(this.receiver, msgId, 122, -311, errCode);
      this.receiver.reportFileRecv(message.peerUin, msgId, 2, message, errCode - 600);
      return;
    }
    QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] onRecvDone. not find msg. url:" + url);
  }
  
  /**
   * Returns the last name component via File.getName, or null for a null name; for example,
   * /sdcard/x/photo.png yields photo.png.
   */
  private static String baseFileName(String fileName)
  {
    if (fileName == null) {
      return null;
    }
    return new File(fileName).getName();
  }
  
  @Override
  public void onRecvProgress(long msgId, String url, long transferredLen, long totalLen, int speed, long incrementLen)
  {
    QlinkAppUtil.Log.debug("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] onRecvProgress. uSpeed_Byte_S:" + speed + " uTotallen:" + totalLen + " uTransferIncrementLen:" + incrementLen + " url:" + url);
    // This is float division, so a totalLen of 0 yields NaN (nothing transferred) or Infinity
    // rather than an exception, and that value is sent and stored; 256 of 1024 bytes gives 0.25.
    float f = (float)transferredLen / (float)totalLen;
    QlinkMessage message = this.receiver.app.getMessageStore().findRecvingMsg(msgId);
    if (message != null)
    {
      long now = System.currentTimeMillis();
      long lastActiveTime = message.getLastActiveTime();
      // lastActiveTime is overwritten on every progress call, so the heartbeat below fires only
      // when two consecutive callbacks are more than 5000 ms apart: calls at 1000 and 7000 ms
      // trigger one, calls at 1000 and 5500 ms do not.
      message.setLastActiveTime(now);
      // refresh the session at most every 5 seconds while receiving
      if ((message.getSessionId() != 0L) && (now - lastActiveTime > 5000L)) {
        this.receiver.app.getSignalMgr().sendHeartbeat(message.peerUin, message.getSessionId(), (short)0);
      }
      message.setTransferredSize(transferredLen);
      message.fileInfo.progress = ((float)transferredLen / (float)totalLen);
      // The proxy receives code 4 with the message id, the fraction and the speed; f equals the
      // progress just stored.
      QlinkProxyForQQ.getInstance().notifyQQ(4, new Object[] { Long.valueOf(msgId), Float.valueOf(f), Integer.valueOf(speed) });
      return;
    }
    QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] onRecvProgress. not find msg. url:" + url);
  }
  
  @Override
  public void onThumbRecvStart(long msgId, long thumbSeq, String url, long resumeOffset, long totalLen)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "]<" + thumbSeq + "> onThumbReceicveStart. url:" + url);
  }
  
  @Override
  public void onGetThumbnailDone(long msgId, long thumbSeq, String url, boolean succeeded, int errCode, String path, int speedIn, int speedOut)
  {
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "]<" + thumbSeq + "> onGetThumbnailDone. path:" + path + " successed:" + succeeded + " errCode:" + errCode + " url:" + url);
    // A failed or pathless thumbnail produces only the log line.
    if ((succeeded) && (path != null))
    {
      // The thumbnail is cached only when no receiving message exists for the id; in both cases
      // the proxy is notified with code 5 and the path.
      if (this.receiver.app.getMessageStore().findRecvingMsg(msgId) == null) {
        QlinkMessageReceiver.cacheThumbnail(this.receiver, msgId, path);
      }
      QlinkProxyForQQ.getInstance().notifyQQ(5, new Object[] { Long.valueOf(msgId), Boolean.valueOf(succeeded), Integer.valueOf(0), path, Boolean.valueOf(true), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null });
    }
  }
  
  @Override
  public void onGetThumbnailProgress(long msgId, long thumbSeq, String url, long transferredLen, long totalLen, int speed, long incrementLen)
  {
    QlinkAppUtil.Log.debug("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "]<" + thumbSeq + "> onGetThumbnailProgress. uSpeed_Byte_S:" + speed + " uTotallen:" + totalLen + " url:" + url);
  }
}
