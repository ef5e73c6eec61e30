/*
 * Handles two kinds of incoming signals for a message receiver: batches of offered files, and file
 * state changes sent by the peer. Each offered file is split into a one-file batch and checked
 * against the receiver's received-id set and querying map. A new file is then parked in the
 * querying map and announced through the proxy. A state sync with state 3 (a peer cancel) either
 * cancels an active receive or marks a not-yet-received message with state 123, reporting the
 * failure at most once.
 */
package unnamed;

import com.tencent.qlink.core.messagemgr.QlinkMessageReceiver;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr;
import com.tencent.qlink.data.QlinkMessage;
import com.tencent.qlink.data.QlinkSendNbyFileInfo;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QLAndQQStructDef;
import cooperation.qlink.QlinkReport;

public class FileMsgReceiveCallback
  extends QlinkSignalMgr.DefaultOnReceiveCallback
{
  /**
   * Shared receiver whose received-id set, querying map, app services and static helpers both
   * callbacks read and change.
   */
  final QlinkMessageReceiver receiver;
  
  public FileMsgReceiveCallback(QlinkMessageReceiver receiver)
  {
    this.receiver = receiver;
  }
  
  @Override
  public void onReceiveFileMsgs(int fromIp, short fromPort, long fromUin, byte[] data, boolean fromNby, QlinkSendNbyFileInfo sfileInfo, long msgTime)
  {
    // A zero sender uin, or a missing file info below, drops the whole batch after logging;
    // nothing is queried.
    if (0L == fromUin)
    {
      QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onReceiveFileMsgs. param error. fromUin is 0. fromIp:" + QlinkNetworkUtil.ipToString(fromIp) + " fromPort:" + fromPort);
      return;
    }
    if (sfileInfo == null)
    {
      QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "onReceiveFileMsgs. param error. sfileInfo is null.  fromUin:" + fromUin + "fromIp:" + QlinkNetworkUtil.ipToString(fromIp) + " fromPort:" + fromPort);
      return;
    }
    QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, " onReceiveFileMsgs <- fromUin:" + fromUin + " fromIp:" + QlinkNetworkUtil.ipToString(fromIp) + " fromPort:" + fromPort + " " + sfileInfo.toString() + " fromNby:" + fromNby);
    int i = 0;
    // Index-based loop, so a duplicate can advance the index and continue without ending the
    // batch.
    while (i < sfileInfo.fileInfos.size())
    {
      QlinkMessage.FileInfo fileInfo = (QlinkMessage.FileInfo)sfileInfo.fileInfos.get(i);
      // each file of the batch is queried and handled as its own message
      QlinkSendNbyFileInfo singleFileInfo = new QlinkSendNbyFileInfo();
      // Copies every peer and message field so each per-file batch carries the same peer context
      // as the original, with a file list of exactly one entry.
      singleFileInfo.peerUin = sfileInfo.peerUin;
      singleFileInfo.peerIp = sfileInfo.peerIp;
      singleFileInfo.peerPort = sfileInfo.peerPort;
      singleFileInfo.peerSsid = sfileInfo.peerSsid;
      singleFileInfo.msgSeq = sfileInfo.msgSeq;
      singleFileInfo.msgUid = sfileInfo.msgUid;
      singleFileInfo.msgTime = sfileInfo.msgTime;
      singleFileInfo.preSharedKey = sfileInfo.preSharedKey;
      singleFileInfo.peerBssid = sfileInfo.peerBssid;
      singleFileInfo.fileInfos.add(fileInfo);
      // The pending entry keeps the callback's msgTime argument, not sfileInfo.msgTime.
      PendingFileMsg pendingMsg = new PendingFileMsg(this.receiver, fromIp, fromPort, fromUin, fromNby, singleFileInfo, msgTime);
      if (QlinkMessageReceiver.getReceivedMsgIds(this.receiver).contains(fileInfo.msgId))
      {
        QlinkAppUtil.Log.warn("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_DETAIL, "[" + fileInfo.msgId + "] onReceiveFileMsgs. msg is duplicate; peerip:" + QlinkNetworkUtil.ipToString(sfileInfo.peerIp) + " peerport:" + sfileInfo.peerPort + " peerSsid:" + sfileInfo.peerSsid + " mMsgSeq:" + sfileInfo.msgSeq + " mMsgUid:" + sfileInfo.msgUid + " msgTime:" + sfileInfo.msgTime + " fromNby:" + fromNby + "fileInfo:" + fileInfo.toString());
        // A duplicate is skipped, so later files of the same batch are still handled.
        i += 1;
        continue;
      }
      // An id already waiting on a query ends the whole call, so files after it in this batch are
      // not handled in this call.
      if (QlinkMessageReceiver.getQueryingMsgs(this.receiver).containsKey(fileInfo.msgId))
      {
        QlinkAppUtil.Log.debug("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_DETAIL, "[" + fileInfo.msgId + "] onReceiveFileMsgs. msg is querying. so it is duplicate; fileInfo[" + fileInfo.toString());
        return;
      }
      // Registering the id before notifying means a second arrival of the same id hits the
      // querying check above instead of starting another query.
      QlinkMessageReceiver.getQueryingMsgs(this.receiver).put(fileInfo.msgId, pendingMsg);
      QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + fileInfo.msgId + "] onReceiveFileMsgs.query if it's new msg, peerip:" + QlinkNetworkUtil.ipToString(sfileInfo.peerIp) + " peerport:" + sfileInfo.peerPort + " peerSsid:" + sfileInfo.peerSsid + " mMsgSeq:" + sfileInfo.msgSeq + " mMsgUid:" + sfileInfo.msgUid + " msgTime:" + sfileInfo.msgTime + " fromNby:" + fromNby + " fileinfo:{" + fileInfo.toString() + "}");
      // Sends notification code 9 with the message id and the sender uin as a string.
      QlinkProxyForQQ.getInstance().notifyQQ(9, new Object[] { Long.valueOf(fileInfo.msgId), String.valueOf(fromUin) });
      // Touching the idle monitor once per newly queried file records activity for the message
      // manager.
      this.receiver.app.getMessageMgr().getIdleMonitor().touch();
      i += 1;
    }
  }
  
  @Override
  public void onRecvFileStateSync(long msgId, long seq, int state, int reason)
  {
    // A zero message id is logged and ignored; any state other than 3 below also does nothing.
    if (0L == msgId)
    {
      QlinkAppUtil.Log.error("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] onRecvFileStateSync. state:" + state);
      return;
    }
    if (3 == state)
    {
      QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] peer cancel send");
      QlinkMessage message = this.receiver.app.getMessageStore().findRecvingMsg(msgId);
      if (message != null)
      {
        // An active receive is cancelled by id and url, then still falls through to the state
        // update at the end.
        this.receiver.app.getFileTransProxy().cancelRecv(msgId, message.fileInfo.url);
      }
      else
      {
        QlinkAppUtil.Log.warn("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] peer cancel send. not find msg. ");
        QlinkMessage unrecvMessage = this.receiver.app.getMessageStore().findUnrecvMsg(msgId);
        if (unrecvMessage != null)
        {
          // Reporting only when the state is not yet 123 keeps repeated cancel syncs from sending
          // the same failure report twice.
          if (123 != unrecvMessage.getState()) {
            QlinkMessageReceiver.reportRecvInfo(this.receiver, false, new QLAndQQStructDef.ReportNbFileFileRecvInfo(false, -8, QlinkReport.getReportFileType(unrecvMessage.fileType), unrecvMessage.fileInfo.fileSize, unrecvMessage.fileInfo.fileName, 0L, 0L, 0L, null, 0, String.valueOf(unrecvMessage.uin), unrecvMessage.peerUin, null, null));
          }
          QlinkAppUtil.Log.info("QlinkMessageReceiver", QlinkAppUtil.Log.LEVEL_NORMAL, "[" + msgId + "] peer cancel send. is unrecv msg ");
          unrecvMessage.setState(123);
          // Unreceived messages return here, so only active or unknown ids reach the state update
          // below.
          return;
        }
      }
      // Applies state 123 with reason -8 to an active message, or to an id found in neither store.
      QlinkMessageReceiver.updateMsgStateById(this.receiver, msgId, 123, -8, 0);
    }
  }
}
