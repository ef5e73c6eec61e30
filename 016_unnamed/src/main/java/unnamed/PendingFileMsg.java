/*
 * Record of a received file message waiting for its query result. It holds the sender's ip, port
 * and uin, the fromNby flag, the file info and the message time, together with its
 * QlinkMessageReceiver.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkMessageReceiver;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;

public class PendingFileMsg
{
  final QlinkMessageReceiver receiver;
  
  public boolean fromNby;
  
  public int ip;
  
  /**
   * As built by FileMsgReceiveCallback, this holds exactly one file entry.
   */
  public QlinkSendNbyFileInfo sfileInfo;
  
  public short port;
  
  public long sqFromUin;
  
  public long uMsgTime;
  
  public PendingFileMsg(QlinkMessageReceiver receiver, int ip, short port, long sqFromUin, boolean fromNby, QlinkSendNbyFileInfo sfileInfo, long uMsgTime)
  {
    this.receiver = receiver;
    this.ip = ip;
    this.port = port;
    this.sqFromUin = sqFromUin;
    this.sfileInfo = sfileInfo;
    this.uMsgTime = uMsgTime;
    this.fromNby = fromNby;
  }
}
