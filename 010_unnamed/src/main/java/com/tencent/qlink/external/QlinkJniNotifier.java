/*
 * Receives callbacks from native code and forwards them to the QlinkLogicProcessor given at
 * construction. Most methods pass their arguments unchanged to a processor method. OnLog decodes
 * native byte arrays as UTF-8 for logging, onStart stores two values only on success, and onData
 * narrows the port before forwarding and logs only at develop level.
 */
package com.tencent.qlink.external;

import com.tencent.qlink.core.QlinkLogicProcessor;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.UnsupportedEncodingException;

public class QlinkJniNotifier
{
  private QlinkLogicProcessor processor;

  public QlinkJniNotifier(QlinkLogicProcessor processor) {
    this.processor = processor;
  }

  /**
   * Both arrays are decoded as UTF-8. A null array throws NullPointerException from the String
   * constructor.
   */
  public void OnLog(byte[] tag, byte[] log) {
    String logType;
    String logDetail;
    try {
      logType = new String(tag, "UTF-8");
      logDetail = new String(log, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      QLog.e("QlinkNative ", 1, "native log encoding utf8 failed");
      return;
    }

    QLog.i("QlinkNative " + logType, 1, logDetail);
  }

  public void onStart(boolean bSuccess, short iWebPort, short iUdpPort) {
    QlinkAppUtil.Log.i("QlinkJniNotifier", QlinkAppUtil.Log.LEVEL, "jni:onStart success:" + bSuccess + " iWebPort:" + iWebPort + " iUdpPort" + iUdpPort);

    // The values logged as iWebPort and iUdpPort are stored as the protocol version and the peer
    // version. On failure, neither setter is called.
    if (bSuccess) {
      this.processor.setProtocolVersion(iWebPort);
      this.processor.setPeerVersion(iUdpPort);
    }
  }

  public void onSendData(boolean bSuccess, long uin) {
    this.processor.onSendDataResult(bSuccess, uin);
  }

  public void onRecvStart(String fName, long uin, long times, long cRet) {
    this.processor.onFileMessage(fName, uin, times, cRet);
  }

  public void onRecvProgress(String faid, long size, long offset, int step, long uin, int status, int dtype, long uin2) {
    this.processor.onFileTransferProgress(faid, size, offset, step, uin, status, dtype, uin2);
  }

  public void onRecvDone(boolean bSuccess, int rcode, String errMsgUtf8, String faid, int busId, int dtype, long uin) {
    this.processor.onFileStatus(bSuccess, rcode, errMsgUtf8, faid, busId, dtype, uin);
  }

  public void onFileRequest(int type, int cate, String objName, long seq) {
    this.processor.onFileRequest(type, cate, objName, seq);
  }

  public void onSendProgress(String faid, long size, long offset, int step, long uin, int status, int dtype, long uin2) {
    this.processor.onFileSendProgress(faid, size, offset, step, uin, status, dtype, uin2);
  }

  public void onSendDone(boolean bSuccess, int rcode, String faid, int busId, int dtype, long uin) {
    this.processor.onSendDone(bSuccess, rcode, faid, busId, dtype, uin);
  }

  public void onData(int peer, int port, int proto, byte[] data, long uin) {
    if (QLog.isDevelopLevel()) {
      QlinkAppUtil.Log.i("QlinkJniNotifier", QlinkAppUtil.Log.LEVEL, "jni:onData ip:" + peer + " port:" + port + " cmd:" + proto + " cookie:" + uin);
    }
    // The int port is narrowed to short, so values above 32767 wrap to negative values, e.g. 40000
    // becomes -25536.
    this.processor.sendPacket(peer, (short)port, proto, data, uin);
  }
}
