/*
 * Translates group-service commands between the app's ToServiceMsg/FromServiceMsg messages and
 * UniPacket/Jce structures for the "MGroupSvc" servant. The constructor wires one
 * StorageMessageManager into a GrpResponse, and both it and GrpRequest receive the same app
 * interface. encodeReqMsg picks a branch by case-insensitive match on serviceCmd, reads the
 * request fields from the message's extra Bundle, and puts one request struct into the packet.
 * decodeRespMsg matches the response command the same way, persists decoded data through
 * grpResponse.storageManager, and reports success or a failure code to the caller's
 * actionListener. Server pushes are handled in decodeRespMsg too: they are processed, reported,
 * then acknowledged with a new outgoing message.
 */
package com.tencent.mobileqq.service.grp;

import QQService.GrpData;
import QQService.GrpMemberNature;
import QQService.GrpMsg;
import QQService.QuitGrp;
import QQService.ReqDownGrpMsg;
import QQService.ReqGetGrpAlterInfo;
import QQService.ReqGetGrpList;
import QQService.ReqGetGrpMemberArch;
import QQService.ReqGetGrpOffLMsg;
import QQService.ReqHeader;
import QQService.ReqMngGrp;
import QQService.ReqSetGrpAlterInfo;
import QQService.ReqUpGrpMsg;
import QQService.RespDownGrpMsg;
import QQService.RespGetBatchGrpData;
import QQService.RespGetGrpMemberArch;
import QQService.RespHeader;
import QQService.RespMngGrp;
import QQService.RespSetGrpAlterInfo;
import QQService.RespUpGrpMsg;
import QQService.SetGrpData;
import QQService.UserAlterGrpInfo;

import android.os.Bundle;
import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.common.app.AbsAppInter;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.app.BaseProtocolCoder;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.GrpInfo;
import com.tencent.mobileqq.data.GrpListInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.service.message.storage.StorageMessageManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class GrpService extends BaseProtocolCoder {
  /**
   * Single prefix under which this coder is registered; every command string matched in
   * encodeReqMsg and decodeRespMsg begins with it.
   */
  private static String[] cmdPrefix = new String[] { "QQMGroupSvc" };

  private GrpRequest grpRequest = null;
  private GrpResponse grpResponse = null;
  private StorageMessageManager storageMessageManager = null;

  public GrpService(QQAppInterface appInterface) {
    // The storage manager is created first because GrpResponse takes it in its constructor, and
    // decodeRespMsg later reaches it as grpResponse.storageManager to save or remove group data.
    storageMessageManager = new StorageMessageManager();
    grpRequest = new GrpRequest();
    grpRequest.app = appInterface;

    grpResponse = new GrpResponse(storageMessageManager);
    grpResponse.appInterface = appInterface;
    // Clears the listener field on the app's message handler as part of construction, so building
    // this coder changes shared state outside it.
    appInterface.getMessageHandler().listener = null;
  }

  @Override
  public final String[] getCmdPrefix() {
    return cmdPrefix;
  }

  @Override
  public final void destroy() {
    // Releases all three helpers; decodeRespMsg dereferences grpResponse, so it relies on being
    // called before this.
    storageMessageManager = null;
    grpRequest = null;
    grpResponse = null;
  }

  @Override
  public final boolean encodeReqMsg(ToServiceMsg toServiceMsg, UniPacket wup) {
    boolean ret = true;
    String serviceCmd = toServiceMsg.serviceCmd;
    // Each branch sets servant and function names, then puts a struct under a key equal to the
    // function name; the Get-batch-data and Get-diff branches delegate all of that to GrpRequest
    // and pass back its boolean.
    if ("QQMGroupSvc.ReqMngGrp".equalsIgnoreCase(serviceCmd)) {
      wup.setServantName("MGroupSvc");
      wup.setFuncName("ReqMngGrp");
      Bundle data = toServiceMsg.getExtraData();
      // The mask keeps the low 48 bits and clears the top 16, so a stored -1 becomes
      // 0xFFFFFFFFFFFF (281474976710655); every branch applies the same mask to the uin.
      long uin = data.getLong("uin") & 0x0000ffffffffffffL;
      long grpId = data.getLong("grpId");

      short type = data.getShort("type");
      byte[] msgType = data.getByteArray("msgType");
      String[] msgStr = data.getStringArray("msgStr");

      long[] grpMember = data.getLongArray("grpMember");
      String grpName = data.getString("grpName");
      byte[] mngExtData = null;
      QLog.v("grp", "ReqMngGrp type:" + type);
      // The type chosen here decides what mngExtData holds; any type other than 6 to 10 leaves it
      // null and the request is still sent with that type.
      switch (type) {
        case 6: {// create group
          // The corrected message time is narrowed to int before it goes into the GrpMsg that
          // travels with the create request.
          int timeStmp = (int) MessageCache.getMessageCorrectTime();
          QLog.v("grp", "time:" + timeStmp);
          // The creation message is built from the parallel msgType/msgStr arrays and embedded in
          // the create-group payload together with the name and initial member list.
          byte tempByte[] = GrpRequest.getRichMsg(msgType, msgStr);
          GrpMsg grpMsg = new GrpMsg((short) 5, wup.getRequestId(), uin, grpId, timeStmp, tempByte);
          mngExtData = GrpRequest.getCreateGrp(uin, grpName, grpMsg, grpMember);
          break;
        }
        case 7: {// add members
          mngExtData = GrpRequest.getGrpAddMember(uin, grpMember);
          break;
        }
        case 8: {// alter member info
          // Only the member-info case reads "nature" and "nick"; they are paired with the masked
          // uin and serialized as one GrpMemberNature struct.
          byte nature = data.getByte("nature");
          String nick = data.getString("nick");
          GrpMemberNature grpMemberNature = new GrpMemberNature(uin, nature, nick);
          JceOutputStream jos = new JceOutputStream();
          grpMemberNature.writeTo(jos);
          mngExtData = jos.toByteArray();
          break;
        }
        case 9: {// quit group
          QuitGrp quit = new QuitGrp(uin);
          JceOutputStream jos = new JceOutputStream();
          quit.writeTo(jos);
          mngExtData = jos.toByteArray();
          break;
        }
        case 10: {//change group name
          SetGrpData setGrp = new SetGrpData(grpName);
          JceOutputStream jos = new JceOutputStream();
          setGrp.writeTo(jos);
          mngExtData = jos.toByteArray();
          break;
        }
        default:
          break;
      }

      // The header takes the packet's own request id, so the header and the packet share one id.
      ReqHeader header = new ReqHeader((short) 0, wup.getRequestId(), uin);
      ReqMngGrp req = new ReqMngGrp(header, grpId, type, mngExtData);
      wup.put("ReqMngGrp", req);
    } else if ("QQMGroupSvc.ReqGetGrpList".equalsIgnoreCase(serviceCmd)) {
      wup.setServantName("MGroupSvc");
      wup.setFuncName("ReqGetGrpList");
      Bundle data = toServiceMsg.getExtraData();
      long uin = data.getLong("uin") & 0x0000ffffffffffffL;

      ReqHeader header = new ReqHeader((short) 0, wup.getRequestId(), uin);
      ReqGetGrpList req = new ReqGetGrpList(header);
      wup.put("ReqGetGrpList", req);

    } else if ("QQMGroupSvc.ReqGetBatchGrpData".equalsIgnoreCase(serviceCmd)) {// 获取群数据
      // Building the whole packet is left to GrpRequest, and its result becomes this method's
      // return value.
      ret = GrpRequest.createReqGetBatchGrpData(toServiceMsg, wup);

    } else if ("QQMGroupSvc.ReqGetGrpMemberArch".equalsIgnoreCase(serviceCmd)) {// 获取群成员列表
      wup.setServantName("MGroupSvc");
      wup.setFuncName("ReqGetGrpMemberArch");
      Bundle data = toServiceMsg.getExtraData();
      long uin = data.getLong("uin") & 0x0000ffffffffffffL;
      long grpId = data.getLong("grpId");
      // beginSeq lets the member list be fetched in pages; decodeRespMsg returns archEndSeq and
      // archTotalNum so the caller can ask for the next page.
      int beginSeq = data.getInt("beginSeq");

      ReqHeader header = new ReqHeader((short) 0, wup.getRequestId(), uin);
      ReqGetGrpMemberArch req = new ReqGetGrpMemberArch(header, grpId, beginSeq);
      wup.put("ReqGetGrpMemberArch", req);
    } else if ("QQMGroupSvc.ReqGetGrpAlterInfo".equalsIgnoreCase(serviceCmd)) {

      wup.setServantName("MGroupSvc");
      wup.setFuncName("ReqGetGrpAlterInfo");
      Bundle data = toServiceMsg.getExtraData();
      long uin = data.getLong("uin") & 0x0000ffffffffffffL;
      int beginSeq = data.getInt("beginSeq");

      // With no stored GrpListInfo row the request goes out with a list stamp of -1 and arch and
      // data stamps of 0.
      long cliGrpListStamp = -1;
      long cliGrpArchStamp = 0;
      long cliGrpDataStamp = 0;

      //得到群的时间戳
      EntityManager manager = ((AbsAppInter) ((BaseApplicationImpl) BaseApplication.getContext()).runtime)
        .getAppInterface(toServiceMsg.uin).createEntityManager();
      // GrpListInfo is looked up by the fixed key 0L, so a single row per account holds all three
      // client stamps.
      GrpListInfo info = (GrpListInfo) manager.find(GrpListInfo.class, 0L);
      if (info != null) {
        cliGrpListStamp = info.CliGrpListStamp;
        cliGrpArchStamp = info.CliGrpArchStamp;
        cliGrpDataStamp = info.CliGrpDataStamp;
      }
      // The manager is closed right after the read, before the request struct is built.
      manager.close();
      QLog.v("grp", "reqGetGrpAlterInfo cliGrpListStamp:" + cliGrpListStamp + " cliGrpArchStamp:" + cliGrpArchStamp + " cliGrpDataStamp:" + cliGrpDataStamp);

      ReqHeader header = new ReqHeader((short) 0, wup.getRequestId(), uin);
      ReqGetGrpAlterInfo req = new ReqGetGrpAlterInfo(header, beginSeq, cliGrpListStamp,
        cliGrpArchStamp, cliGrpDataStamp);
      wup.put("ReqGetGrpAlterInfo", req);

    } else if ("QQMGroupSvc.ReqSetGrpAlterInfo".equalsIgnoreCase(serviceCmd)) {
      wup.setServantName("MGroupSvc");
      wup.setFuncName("ReqSetGrpAlterInfo");
      Bundle data = toServiceMsg.getExtraData();
      long uin = data.getLong("uin") & 0x0000ffffffffffffL;

      ReqHeader header = new ReqHeader((short) 0, wup.getRequestId(), uin);
      // The alteration info sent is fixed at null and three zeros; nothing from the Bundle other
      // than uin reaches this request.
      UserAlterGrpInfo userGroup = new UserAlterGrpInfo(null, 0L, 0L, 0L);
      ReqSetGrpAlterInfo req = new ReqSetGrpAlterInfo(header, userGroup);
      wup.put("ReqSetGrpAlterInfo", req);
    } else if ("QQMGroupSvc.ReqGetGrpDiff".equalsIgnoreCase(serviceCmd)) {// 获取群补偿
      ret = GrpRequest.createReqGetGrpDiff(toServiceMsg, wup);
    } else if ("QQMGroupSvc.ReqUpGrpMsg".equalsIgnoreCase(serviceCmd)) {// 上报消息
      wup.setServantName("MGroupSvc");
      wup.setFuncName("ReqUpGrpMsg");
      Bundle data = toServiceMsg.getExtraData();
      long uin = data.getLong("uin") & 0x0000ffffffffffffL;
      long grpId = data.getLong("grpId");

      short type = data.getShort("type");
      byte[] msgType = data.getByteArray("msgType");
      String[] msgStr = data.getStringArray("msgStr");
      // msgSeq is the caller's own message sequence and is used both in the GrpMsg and in the
      // header below.
      long msgSeq = data.getLong("msgSeq");
      QLog.v("grp", "createReqUpGrpMsg:grpId:" + grpId + "mId:" + uin);
      long timeStmp = MessageCache.getMessageCorrectTime();
      // The first element of msgType is read here, so msgType must be non-null and hold at least
      // one entry.
      if (msgType[0] == 3) {
        BaseApplication.getContext().getString(R.string.aio_msg_at_all);
      } else if (msgType[0] == 4) {
        BaseApplication.getContext().getString(R.string.balloon);
      } else {
        EmoWindow.EmoCode2Symbol(msgStr[0]);
      }
      // The rich payload is built only from the original msgType and msgStr arrays.
      byte tempByte[] = GrpRequest.getRichMsg(msgType, msgStr);
      GrpMsg grpMsg = new GrpMsg(type, msgSeq, uin, grpId, (int) timeStmp, tempByte);

      // The header sequence is msgSeq narrowed to int instead of the packet's request id; for
      // example, msgSeq 4294967297 gives header sequence 1.
      ReqHeader header = new ReqHeader((short) 0, (int) msgSeq, uin);
      ReqUpGrpMsg req = new ReqUpGrpMsg(header, grpMsg);
      wup.put("ReqUpGrpMsg", req);
    } else if ("QQMGroupSvc.ReqGetGrpOffLMsg".equalsIgnoreCase(serviceCmd)) {//拉取消息
      wup.setServantName("MGroupSvc");
      wup.setFuncName("ReqGetGrpOffLMsg");
      Bundle data = toServiceMsg.getExtraData();
      long uin = data.getLong("uin") & 0x0000ffffffffffffL;
      long grpId = data.getLong("grpId");
      long msgNum = data.getLong("msgNum");
      // The seek position defaults to 0 when no GrpInfo row exists for this group id.
      long offMsgSeek = 0L;

      EntityManager manager = ((AbsAppInter) ((BaseApplicationImpl) BaseApplication.getContext()).runtime)
        .getAppInterface(String.valueOf(uin)).createEntityManager();
      // GrpInfo rows are keyed by the group id as a decimal string, so grpId 12345 is looked up as
      // "12345".
      GrpInfo grpInfo = (GrpInfo) manager.find(GrpInfo.class, String.valueOf(grpId));
      if (grpInfo != null) {
        offMsgSeek = grpInfo.grpOffMsgSeek;
      }
      manager.close();

      QLog.v("grp", "createReqGrpOfflineMsg grpId:" + grpId + " msgNum: " + msgNum + " offMsgSeek" + offMsgSeek);

      ReqHeader header = new ReqHeader((short) 0, wup.getRequestId(), uin);
      // msgNum is stored as long in the Bundle but narrowed to int for the request.
      ReqGetGrpOffLMsg req = new ReqGetGrpOffLMsg(header, grpId, (int) msgNum, offMsgSeek);
      wup.put("ReqGetGrpOffLMsg", req);
    } else {
      // Any command not matched above makes the method return false with nothing put into the
      // packet.
      ret = false;
    }

    return ret;
  }

  @Override
  public final void decodeRespMsg(ToServiceMsg msg, FromServiceMsg resp) {
    // Every branch below reads the helper through this local copy.
    GrpResponse grpResponse = this.grpResponse;
    String serviceCmd = resp.serviceCmd;
    if ("QQMGroupSvc.ReqMngGrp".equalsIgnoreCase(serviceCmd)) {
      // A null from decodePacket is treated as a failed decode and reported with code 1001.
      RespMngGrp respMngGrp = (RespMngGrp) GrpResponse.decodePacket(resp.getWupBuffer(), "RespMngGrp", new RespMngGrp());
      if (respMngGrp == null) {
        QLog.v("grp", "decodeReqMngGrp resp == null");
        GrpResponse.returnFail(msg, 1001, "");
      } else if (respMngGrp.iExtCode != 0) {
        QLog.v("grp", "decodeReqMngGrp resp fail result:" + new String(respMngGrp.vExtResult));
        GrpResponse.returnFail(msg, 1001, "");
      } else {
        // Create, add-member, member-info and rename results save the returned alteration info,
        // while quit (9) removes the group from storage; other types store nothing but are still
        // reported.
        switch (respMngGrp.shMngType) {
          case 6:
          case 7:
          case 8:
          case 10:
            grpResponse.storageManager.saveAlterGrpInfo(grpResponse.appInterface.account, respMngGrp.AlterGrpInfo);
            break;
          case 9:
            grpResponse.storageManager.removeGrp(grpResponse.appInterface.account, respMngGrp.GrpId);
            break;
          default:
            break;
        }
        FromServiceMsg result = new FromServiceMsg(msg.uin, msg.serviceCmd);
        // The group id is returned as a string and the management type as a short, so the caller
        // can tell which operation finished.
        result.extraData.putString("grpId", String.valueOf(respMngGrp.GrpId));
        result.extraData.putShort("mngType", respMngGrp.shMngType);
        result.setMsgSuccess();
        try {
          // A RemoteException from the callback is swallowed, so decoding finishes normally even
          // if the listener cannot be reached.
          msg.actionListener.onActionResult(result);
        } catch (RemoteException e) {}
      }
    } else if ("QQMGroupSvc.ReqGetGrpList".equalsIgnoreCase(serviceCmd)) {
      grpResponse.decodeRespGetGrpList(msg, resp);
    } else if ("QQMGroupSvc.ReqGetBatchGrpData".equalsIgnoreCase(serviceCmd)) {
      String account = grpResponse.appInterface.account;
      RespGetBatchGrpData batchData = (RespGetBatchGrpData) GrpResponse.decodePacket(resp.getWupBuffer(),
        "RespGetBatchGrpData", new RespGetBatchGrpData());
      if (batchData == null) {
        QLog.v("grp", "decodeRespGetBatchGrpData resp == null");
        GrpResponse.returnFail(msg, 1001, "");
      } else {
        ArrayList<GrpData> list = batchData.BatchGrpData;
        // The whole batch list is saved under the current account before success is reported;
        // dataEndSeq and dataTotalNum let the caller page through the remaining data.
        grpResponse.storageManager.saveGrpDataList(account, list);
        FromServiceMsg result = new FromServiceMsg(msg.uin, msg.serviceCmd);
        result.setMsgSuccess();
        result.extraData.putInt("dataEndSeq", batchData.EndSeq);
        result.extraData.putInt("dataTotalNum", batchData.TotalNum);
        try {
          msg.actionListener.onActionResult(result);
        } catch (RemoteException e) {}
      }
    } else if ("QQMGroupSvc.ReqGetGrpMemberArch".equalsIgnoreCase(serviceCmd)) {
      RespGetGrpMemberArch arch = (RespGetGrpMemberArch) GrpResponse.decodePacket(resp.getWupBuffer(),
        "RespGetGrpMemberArch", new RespGetGrpMemberArch());
      if (arch == null) {
        QLog.v("grp", "decodeRespGetGrpMemberArch resp == null");
        GrpResponse.returnFail(msg, 1001, "");
      } else {
        String account = grpResponse.appInterface.account;
        // Members are saved with the archive stamp from the response, which links this page to the
        // arch stamp later read back when building alteration-info requests.
        grpResponse.storageManager.saveGrpMemberArch(account, arch.GrpId, arch.GrpMember, arch.GrpMemberArchStamp);
        FromServiceMsg result = new FromServiceMsg(msg.uin, msg.serviceCmd);
        result.setMsgSuccess();
        result.extraData.putLong("grpId", arch.GrpId);
        result.extraData.putInt("archEndSeq", arch.EndSeq);
        result.extraData.putInt("archTotalNum", arch.TotalNum);
        try {
          msg.actionListener.onActionResult(result);
        } catch (RemoteException e) {}
      }
    } else if ("QQMGroupSvc.ReqGetGrpAlterInfo".equalsIgnoreCase(serviceCmd)) {
      GrpResponse.decodeRespGetGrpAlterInfo(msg, resp);
    } else if ("QQMGroupSvc.ReqSetGrpAlterInfo".equalsIgnoreCase(serviceCmd)) {
      // The decoded struct is checked only for null; its contents are not read.
      if ((RespSetGrpAlterInfo) GrpResponse.decodePacket(resp.getWupBuffer(), "RespSetGrpAlterInfo",
        new RespSetGrpAlterInfo()) == null) {
        QLog.v("grp", "decodeRespSetGrpAlterInfo resp == null");
        GrpResponse.returnFail(msg, 1001, "");
      } else {
        FromServiceMsg result = new FromServiceMsg(msg.uin, msg.serviceCmd);
        result.setMsgSuccess();
        try {
          msg.actionListener.onActionResult(result);
        } catch (RemoteException e) {}
      }
    } else if ("QQMGroupSvc.ReqGetGrpDiff".equalsIgnoreCase(serviceCmd)) {
      GrpResponse.decodeRespGetGrpDiff(msg, resp);
    } else if ("QQMGroupSvc.ReqUpGrpMsg".equalsIgnoreCase(serviceCmd)) {
      if ((RespUpGrpMsg) GrpResponse.decodePacket(resp.getWupBuffer(), "RespUpGrpMsg", new RespUpGrpMsg()) == null) {
        QLog.v("grp", "decodeRespUpGrpMsg resp == null");
        GrpResponse.returnFail(msg, 1001, "");
      } else {
        FromServiceMsg result = new FromServiceMsg(msg.uin, msg.serviceCmd);
        result.setMsgSuccess();
        try {
          msg.actionListener.onActionResult(result);
        } catch (RemoteException e) {}
      }
    } else if ("QQMGroupSvc.ReqGetGrpOffLMsg".equalsIgnoreCase(serviceCmd)) {
      grpResponse.decodeRespGetGrpOffLMsg(msg, resp);
    } else if ("QQMGroupSvc.Push".equalsIgnoreCase(serviceCmd)) {
      QLog.w("grp", "decodeGrpPushNotify");
      ReqDownGrpMsg downMsg = (ReqDownGrpMsg) GrpResponse.decodePacket(resp.getWupBuffer(), "ReqDownGrpMsg",
        new ReqDownGrpMsg());
      String uin = msg.uin;
      if (downMsg != null && downMsg.stMsg != null) {
        ReqHeader stHeader = downMsg.stHeader;
        GrpMsg stMsg = downMsg.stMsg;
        FromServiceMsg result = new FromServiceMsg(msg.uin, msg.serviceCmd);
        // The push is handled first, and its returned management type is reported with the message
        // type; this must happen before strMsg is emptied below, since the same stMsg object is
        // reused for the ack.
        short mngType = grpResponse.handlePushMsg(uin, stMsg);
        short shMsgType = downMsg.stMsg.shMsgType;
        result.extraData.putShort("msgType", shMsgType);
        result.extraData.putShort("mngType", mngType);
        QLog.w("grp", "decodeGrpPushNotify: msgType: " + (int) shMsgType + " mngType " + (int) mngType);
        result.setMsgSuccess();
        try {
          msg.actionListener.onActionResult(result);
        } catch (RemoteException e) {}

        // acknowledge the pushed message to the server
        UniPacket packet = new UniPacket();
        packet.setEncodeName("utf-8");
        packet.setServantName("MGroupSvc");
        packet.setFuncName("RespDownGrpMsg");
        // The acknowledgement header echoes the push header's version and sequence, and msg.uin
        // must parse as a long or Long.valueOf throws here.
        RespHeader header = new RespHeader(stHeader.shVersion, stHeader.iSeq, Long.valueOf(uin).longValue(), 0, "");
        // The message text is emptied before stMsg is sent back, so the ack returns the message
        // fields without its content.
        stMsg.strMsg = "".getBytes();
        packet.put("RespDownGrpMsg", new RespDownGrpMsg(header, stMsg));
        byte[] buffer = packet.encode();
        ToServiceMsg ackMsg = new ToServiceMsg("mobileqq.service", msg.uin, "QQMGroupSvc.RespDownGrpMsg");
        ackMsg.putWupBuffer(buffer);
        ackMsg.serviceName = "";
        // The ack reuses the push's listener, so its reply comes back to the same listener through
        // the RespDownGrpMsg branch below.
        ackMsg.actionListener = msg.actionListener;
        // The ack is sent only when a sender is set, and any exception from sending is printed
        // rather than propagated.
        if (grpResponse.msgSender != null) {
          try {
            grpResponse.msgSender.sendMsg(ackMsg);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        QLog.w("grp", "decodeGrpPushNotify end");
      } else {
        QLog.v("grp", "decodeGrpPushNotify resp == null");
        GrpResponse.returnFail(msg, 1001, "");
      }
    } else if ("QQMGroupSvc.RespDownGrpMsg".equalsIgnoreCase(serviceCmd)) {
      // Reply to the acknowledgement sent by the push branch; it only confirms the ack was
      // decoded.
      if ((RespDownGrpMsg) GrpResponse.decodePacket(resp.getWupBuffer(), "RespDownGrpMsg", new RespDownGrpMsg())
        == null) {
        QLog.v("grp", "decodeServerUpMsg resp == null");
        GrpResponse.returnFail(msg, 1001, "");
      } else {
        QLog.i("grp", "decodeServerDownMsg is success");
        FromServiceMsg result = new FromServiceMsg(msg.uin, msg.serviceCmd);
        result.setMsgSuccess();
        try {
          msg.actionListener.onActionResult(result);
        } catch (RemoteException e) {}
      }
    }
  }

  @Override
  public final void onTimeout(ToServiceMsg msg) {
    // Timeouts are reported with code 1002, distinct from the 1001 used for decode failures.
    GrpResponse.handleError(msg, 1002, "");
  }

  @Override
  public final void onError(ToServiceMsg msg, int errorCode, String errorMsg) {
    GrpResponse.handleError(msg, errorCode, errorMsg);
  }

  private static FromServiceMsg onSyncRespMsg(ToServiceMsg toServiceMsg) {
    // Builds a bare reply that copies the request's app id, request id, uin and command, with no
    // payload.
    return new FromServiceMsg(toServiceMsg.getAppId(),
      toServiceMsg.getRequestId(), toServiceMsg.getUin(),
      toServiceMsg.getServiceCmd());
  }

  private static int getVersion() {
    return 1;
  }

  private static String getSubServiceName() {
    return "MessageService";
  }
}
