/*
 * Turns one client request into either an immediate local answer or an encoded network packet, and
 * later turns the server's reply into a result for the request's listener. sendRequest first makes
 * sure the shared push helper exists and is registered for the request's uin. It then answers a
 * few commands locally and builds a UniPacket buffer for the rest, sending any non-null buffer
 * through the send handler with a listener wrapped around this packet. handleResponse stores the
 * reply, and decodeResponse and decodePacket read typed payloads out of its buffer. The sender's
 * requestId counter, push helper and last registered uin are shared by every packet built from the
 * same sender.
 */
package com.tencent.qqservice.sub.message;

import MessageSvcPack.SvcRequestCltMsg;
import MessageSvcPack.SvcRequestDelRoamMsg;
import MessageSvcPack.SvcRequestGetGroupFilter;
import MessageSvcPack.SvcRequestGetMsgNum;
import MessageSvcPack.SvcRequestGetRoamMsgByTime;
import MessageSvcPack.SvcRequestHello;
import MessageSvcPack.SvcRequestOffline;
import MessageSvcPack.SvcRequestOfflineMsg;
import MessageSvcPack.SvcRequestOnline;
import MessageSvcPack.SvcRequestSendVoiceReq;
import MessageSvcPack.SvcRequestSendVoiceResp;
import MessageSvcPack.SvcRequestSetGroupFilter;
import MessageSvcPack.SvcRequestSetRoamMsgAllUser;
import MessageSvcPack.SvcResponseDelMsg;
import MessageSvcPack.SvcResponseOfflineMsg;

import QQService.GrpMemberNature;
import QQService.GrpMsg;
import QQService.QuitGrp;
import QQService.ReqGetGrpAlterInfo;
import QQService.ReqGetGrpList;
import QQService.ReqGetGrpMemberArch;
import QQService.ReqGetGrpOffLMsg;
import QQService.ReqGetSign;
import QQService.ReqHeader;
import QQService.ReqMngGrp;
import QQService.ReqOffFilePack;
import QQService.ReqSetGrpAlterInfo;
import QQService.ReqUpGrpMsg;
import QQService.SetGrpData;
import QQService.UserAlterGrpInfo;

import android.os.Bundle;
import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.HexUtil;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.data.GrpInfo;
import com.tencent.mobileqq.data.GrpListInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.remote.MessageRecordInfo;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.SendHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.PushHelper;
import com.tencent.qphone.base.util.QLog;

/**
 * Carries one request through its whole round trip: the constructor stores the request and its
 * collaborators, sendRequest uses them to send, and handleResponse later fills in the response
 * from the same object.
 */
public class MessagePacket
{
  /**
   * Null until handleResponse runs, so decodeResponse must only be called after a response has
   * arrived; before that it would dereference null.
   */
  public FromServiceMsg response;
  /**
   * The caller's message; its serviceCmd picks the branch in both sendRequest and handleResponse,
   * and its actionListener receives every result posted from this class.
   */
  public ToServiceMsg request;
  /**
   * Used only for commands that go to the network; the local commands never touch it.
   */
  public SendHandler sendHandler;
  /**
   * Receives the GetMsgV2 reply through handleGetMsgResp; the other handled replies are decoded
   * inline here.
   */
  public MessageFactoryReceiver receiver;
  /**
   * Shared state holder: its requestId counter, pushHelper, lastRegisteredUin and messageCache are
   * read and updated by sendRequest for every packet built from it.
   */
  public MessageFactorySender sender;

  /**
   * Leaves every field null, so sendRequest and handleResponse cannot be used until the fields are
   * assigned.
   */
  public MessagePacket()
  {
  }

  /**
   * Stores the four collaborators only; nothing is sent until sendRequest is called.
   */
  public MessagePacket(ToServiceMsg request, SendHandler sendHandler, MessageFactorySender sender, MessageFactoryReceiver receiver)
  {
    this.request = request;
    this.sendHandler = sendHandler;
    this.receiver = receiver;
    this.sender = sender;
  }

  /**
   * Dispatches on request.serviceCmd. Four commands are handled locally and reply at once; all
   * others build a byte buffer, which stays null when required input is missing or does not
   * convert, and only a non-null buffer is sent. A null buffer means nothing is sent and no result
   * is posted from this method.
   */
  public final void sendRequest()
  {
    MessageFactorySender sender = this.sender;
    QLog.i("MessageService", "request.serviceCmd=" + this.request.serviceCmd);
    // The push helper is created once per sender and then reused, so the app_id of the first
    // request that reaches this line decides which helper every later request uses.
    if (sender.pushHelper == null)
      sender.pushHelper = PushHelper.getBaseServiceHelper(this.request.extraData.getInt("app_id"), new MessageServiceActionListener(this));
    // Registration for the AccostSvc.SvrMsg push happens only when the uin differs from the last
    // one registered, so repeated requests for the same account do not register again; switching
    // accounts re-registers and updates lastRegisteredUin.
    if (!this.request.uin.equals(sender.lastRegisteredUin))
    {
      sender.pushHelper.registerPush(this.request.uin, "AccostSvc.SvrMsg", new MessageServiceActionListener(this));
      sender.lastRegisteredUin = this.request.uin;
    }
    // The four local commands below are compared with equals, so their case must match exactly,
    // while the network commands further down use equalsIgnoreCase.
    if (this.request.serviceCmd.equals("MessageSvc.GetChatHistroy"))
    {
      // A zero result from convertUin is treated as an invalid friend uin, so the listener gets a
      // failure instead of a success.
      if (MessageFactorySender.convertUin(this.request.extraData.getString("uin")) == 0L)
      {
        MessageFactorySender.returnFail(this.request);
      }
      else
      {
        // The reply carries only a success flag; no history data is put into it here.
        FromServiceMsg fromServiceMsg = new FromServiceMsg(this.request.uin, this.request.serviceCmd);
        fromServiceMsg.setMsgSuccess();
        try
        {
          this.request.actionListener.onActionResult(fromServiceMsg);
        }
        catch (RemoteException e)
        {
        }
      }
    }
    else if (this.request.serviceCmd.equals("MessageSvc.DelChatHistroy"))
    {
      String friendUin = this.request.extraData.getString("uin");
      int type = this.request.extraData.getInt("type");
      // Both the account uin and the friend uin must convert to non-zero values, otherwise no rows
      // are touched and a failure is returned.
      if ((MessageFactorySender.convertUin(this.request.uin) != 0L) && (MessageFactorySender.convertUin(friendUin) != 0L))
      {
        // The number of deleted rows comes back from the message cache database and is handed to
        // the listener under the "del_count" key in the reply's extras.
        int deleteCount = sender.messageCache.getDatabase().deleteChatHistory(this.request.uin, friendUin, type);
        FromServiceMsg fromServiceMsg = new FromServiceMsg(this.request.uin, this.request.serviceCmd);
        fromServiceMsg.setMsgSuccess();
        fromServiceMsg.extraData.putInt("del_count", deleteCount);
        try
        {
          // A RemoteException from the listener is caught and ignored, so a dead caller does not
          // stop this method.
          this.request.actionListener.onActionResult(fromServiceMsg);
        }
        catch (RemoteException e)
        {
        }
      }
      else
      {
        MessageFactorySender.returnFail(this.request);
      }
    }
    else if (this.request.serviceCmd.equals("MessageSvc.reqPushGroup"))
    {
      // Adds a registration for group message pushes on the same helper; success is reported right
      // away without waiting for any server answer.
      sender.pushHelper.registerPush(this.request.uin, "MessageSvc.PushGroupMsg", new MessageServiceActionListener(this));
      FromServiceMsg fromServiceMsg = new FromServiceMsg(this.request.uin, this.request.serviceCmd);
      fromServiceMsg.setMsgSuccess();
      try
      {
        this.request.actionListener.onActionResult(fromServiceMsg);
      }
      catch (RemoteException e)
      {
      }
    }
    else if (this.request.serviceCmd.equals("MessageSvc.reqPushFriend"))
    {
      // Same pattern as the group case, but for the PushNotify command; the listener is told of
      // success as soon as registration is requested.
      sender.pushHelper.registerPush(this.request.uin, "MessageSvc.PushNotify", new MessageServiceActionListener(this));
      FromServiceMsg fromServiceMsg = new FromServiceMsg(this.request.uin, this.request.serviceCmd);
      fromServiceMsg.setMsgSuccess();
      try
      {
        this.request.actionListener.onActionResult(fromServiceMsg);
      }
      catch (RemoteException e)
      {
      }
    }
    else
    {
      ToServiceMsg toServiceMsg = this.request;
      byte[] buffer;
      // Offline message: all three uins must be non-zero and the message text non-empty before a
      // packet is encoded; any missing piece leaves buffer null.
      if ("MessageSvc.offlinemsg".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        // Post-increment: the packet gets the current counter value and the shared counter moves
        // on by one, so each encoded packet from this sender takes a new request id.
        packet.setRequestId(sender.requestId++);
        packet.setServantName("MessageSvc");
        packet.setFuncName("offlinemsg");
        SvcRequestOfflineMsg offlineMsg = new SvcRequestOfflineMsg();
        offlineMsg.lUin = MessageFactorySender.convertUin(toServiceMsg.uin);
        offlineMsg.lFromUin = MessageFactorySender.convertUin(toServiceMsg.uin);
        offlineMsg.lToUin = MessageFactorySender.convertUin(toServiceMsg.extraData.getString("uin"));
        if ((offlineMsg.lUin != 0L) && (offlineMsg.lFromUin != 0L) && (offlineMsg.lToUin != 0L))
        {
          // Seconds since the epoch after adding the cache's time correction. For example, with a
          // clock of 10,000 ms and a correction of 2,500 ms, the sum 12,500 divided by 1000 gives
          // 12.
          offlineMsg.uDateTime = ((int)((System.currentTimeMillis() + MessageCache.getMessageCorrectInteval()) / 1000L));
          offlineMsg.cMsgStoreType = 1;
          offlineMsg.strMsg = toServiceMsg.extraData.getString("msgcontent");
          if ((offlineMsg.strMsg != null) && (offlineMsg.strMsg.length() > 0))
          {
            MessageRecordInfo record = new MessageRecordInfo();
            record.uin = toServiceMsg.uin;
            record.friendUin = String.valueOf(offlineMsg.lToUin);
            record.content = "";
            record.time = offlineMsg.uDateTime;
            record.msgType = 0;
            record.isRead = true;
            record.isSend = true;
            record.extType = 0;
            // The payload carries both the raw text in strMsg and the form returned by
            // EmoWindow.decodeEmo in vMsg.
            offlineMsg.setVMsg(EmoWindow.decodeEmo(offlineMsg.strMsg));
            packet.put("req_offlinemsg", offlineMsg);
            buffer = packet.encode();
          }
          else
          {
            buffer = null;
          }
        }
        else
        {
          buffer = null;
        }
      }
      else if ("MessageSvc.savefilemsg".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        SvcRequestOfflineMsg offlineMsg = new SvcRequestOfflineMsg();
        offlineMsg.lUin = MessageFactorySender.convertUin(toServiceMsg.uin);
        offlineMsg.lFromUin = MessageFactorySender.convertUin(toServiceMsg.uin);
        offlineMsg.lToUin = MessageFactorySender.convertUin(toServiceMsg.extraData.getString("uin"));
        toServiceMsg.extraData.getInt("type");
        if ((offlineMsg.lUin != 0L) && (offlineMsg.lFromUin != 0L) && (offlineMsg.lToUin != 0L))
        {
          offlineMsg.uDateTime = ((int)((System.currentTimeMillis() + MessageCache.getMessageCorrectInteval()) / 1000L));
          offlineMsg.cMsgStoreType = 1;
          offlineMsg.strMsg = toServiceMsg.extraData.getString("msgcontent");
          if ((offlineMsg.strMsg != null) && (offlineMsg.strMsg.length() > 0))
          {
            MessageRecordInfo record = new MessageRecordInfo();
            record.uin = toServiceMsg.uin;
            record.friendUin = String.valueOf(offlineMsg.lToUin);
            record.content = "";
            record.time = offlineMsg.uDateTime;
            record.msgType = 0;
            record.isRead = true;
            record.isSend = true;
            buffer = null;
          }
          else
          {
            buffer = null;
          }
        }
        else
        {
          buffer = null;
        }
      }
      else if ("MessageSvc.getmsgnum".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.setRequestId(sender.requestId++);
        packet.setServantName("MessageSvc");
        packet.setFuncName("getmsgnum");
        SvcRequestGetMsgNum getMsgNum = new SvcRequestGetMsgNum();
        getMsgNum.lUin = MessageFactorySender.convertUin(toServiceMsg.uin);
        // The value returned by MessageCache.getLastGetMsgSeq is what goes into uTime; the log
        // line below prints it for tracing.
        getMsgNum.uTime = MessageCache.getLastGetMsgSeq();
        QLog.v("push", "get message number Msg uTime: " + getMsgNum.uTime);
        // The counter has already been advanced by this point, so a request rejected here still
        // uses up a request id.
        if (getMsgNum.lUin == 0L)
        {
          buffer = null;
        }
        else
        {
          packet.put("req_getmsgnum", getMsgNum);
          buffer = packet.encode();
        }
      }
      else if ("MessageSvc.GetMsgV2".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        // Several commands delegate to builder methods on the sender; whatever they return,
        // including null, flows into the same send step at the end.
        buffer = sender.buildGetMsgV2Request(toServiceMsg);
      }
      else if ("MessageSvc.SetGroupFilter".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.setRequestId(sender.requestId++);
        packet.setServantName("MessageSvc");
        packet.setFuncName("SetGroupFilter");
        Bundle extraData = toServiceMsg.getExtraData();
        SvcRequestSetGroupFilter setGroupFilter = new SvcRequestSetGroupFilter();
        setGroupFilter.lUin = MessageFactorySender.convertUin(toServiceMsg.uin);
        setGroupFilter.lGroupCode = MessageFactorySender.convertUin(extraData.getString("groupuin"));
        // Both the account and the group code must convert to non-zero values before the filter
        // change is encoded.
        if ((setGroupFilter.lUin != 0L) && (setGroupFilter.lGroupCode != 0L))
        {
          // The boolean "shield" extra maps to 1 when true and 0 when false or absent, since
          // Bundle.getBoolean returns false for a missing key.
          setGroupFilter.cOp = (byte)(extraData.getBoolean("shield") ? 1 : 0);
          packet.put("req_SetGroupFilter", setGroupFilter);
          buffer = packet.encode();
        }
        else
        {
          buffer = null;
        }
      }
      else if ("MessageSvc.GetGroupFilter".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.setRequestId(sender.requestId++);
        packet.setServantName("MessageSvc");
        packet.setFuncName("GetGroupFilter");
        Bundle extraData = toServiceMsg.getExtraData();
        SvcRequestGetGroupFilter getGroupFilter = new SvcRequestGetGroupFilter();
        getGroupFilter.lUin = MessageFactorySender.convertUin(toServiceMsg.uin);
        getGroupFilter.lGroupCode = MessageFactorySender.convertUin(extraData.getString("groupuin"));
        // Same uin and group code rule as SetGroupFilter; this request carries no operation flag.
        if ((getGroupFilter.lUin != 0L) && (getGroupFilter.lGroupCode != 0L))
        {
          packet.put("req_GetGroupFilter", getGroupFilter);
          buffer = packet.encode();
        }
        else
        {
          buffer = null;
        }
      }
      else if ("MessageSvc.GetGroupMsg".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        buffer = sender.buildGetGroupMsgRequest(toServiceMsg);
      }
      else if ("MessageSvc.SendGroupMsg".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        buffer = sender.buildSendGroupMsgRequest(toServiceMsg);
      }
      else if ("MessageSvc.GetGroupUnRead".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        buffer = sender.buildGetGroupUnReadRequest(toServiceMsg);
      }
      else if ("MessageSvc.online".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.setRequestId(sender.requestId++);
        packet.setServantName("MessageSvc");
        packet.setFuncName("online");
        Bundle extraData = toServiceMsg.getExtraData();
        SvcRequestOnline online = new SvcRequestOnline();
        online.lUin = MessageFactorySender.convertUin(toServiceMsg.uin);
        // A zero account uin stops the packet before the status is even read.
        if (online.lUin == 0L)
        {
          buffer = null;
        }
        else
        {
          online.wClientType = 10;
          online.wLoginStatus = extraData.getShort("login_status");
          // Only login statuses 30, 10 and 40 are sent. A missing extra reads as 0 from getShort,
          // so it is rejected and nothing goes out.
          if ((online.wLoginStatus != 30) && (online.wLoginStatus != 10) && (online.wLoginStatus != 40))
          {
            buffer = null;
          }
          else
          {
            // The client type and push flag are fixed values here; only the login status comes
            // from the caller.
            online.bPushMsg = 0;
            packet.put("req_online", online);
            buffer = packet.encode();
          }
        }
      }
      else if ("MessageSvc.offline".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.setRequestId(sender.requestId++);
        packet.setServantName("MessageSvc");
        packet.setFuncName("offline");
        SvcRequestOffline offline = new SvcRequestOffline();
        // The offline notice carries only the account uin, and a zero uin suppresses it.
        offline.lUin = MessageFactorySender.convertUin(toServiceMsg.uin);
        if (offline.lUin == 0L)
        {
          buffer = null;
        }
        else
        {
          packet.put("req_offline", offline);
          buffer = packet.encode();
        }
      }
      else if ("MessageSvc.hello".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.setRequestId(sender.requestId++);
        packet.setServantName("MessageSvc");
        packet.setFuncName("hello");
        SvcRequestHello hello = new SvcRequestHello();
        // The hello packet likewise carries only the account uin and is dropped when that converts
        // to zero.
        hello.lUin = MessageFactorySender.convertUin(toServiceMsg.uin);
        if (hello.lUin == 0L)
        {
          buffer = null;
        }
        else
        {
          packet.put("req_hello", hello);
          buffer = packet.encode();
        }
      }
      else if ("MessageSvc.cltmsg".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        UniPacket packet = new UniPacket(true);
        packet.setEncodeName("utf-8");
        packet.setRequestId(sender.requestId++);
        packet.setServantName("MessageSvc");
        packet.setFuncName("cltmsg");
        Bundle extraData = toServiceMsg.getExtraData();
        SvcRequestCltMsg cltMsg = new SvcRequestCltMsg();
        cltMsg.lUin = MessageFactorySender.convertUin(toServiceMsg.uin);
        // The sender uin is copied from the account uin, so only the account and the target from
        // the "uin" extra come from input.
        cltMsg.lFromUin = cltMsg.lUin;
        cltMsg.lToUin = MessageFactorySender.convertUin(extraData.getString("uin"));
        if ((cltMsg.lUin != 0L) && (cltMsg.lFromUin != 0L) && (cltMsg.lToUin != 0L))
        {
          // Same timestamp rule as the offline message: the current time plus the cache
          // correction, truncated to whole seconds.
          cltMsg.uDateTime = ((int)((System.currentTimeMillis() + MessageCache.getMessageCorrectInteval()) / 1000L));
          cltMsg.cMsgType = 1;
          cltMsg.wSubCmd = 11;
          cltMsg.strMsg = extraData.getString("msgcontent");
          // Empty or missing text leaves the buffer null, so no client message is sent.
          if ((cltMsg.strMsg != null) && (cltMsg.strMsg.length() > 0))
          {
            packet.put("req_cltmsg", cltMsg);
            buffer = packet.encode();
          }
          else
          {
            buffer = null;
          }
        }
        else
        {
          buffer = null;
        }
      }
      else if (!"MessageSvc.svrmsg".equalsIgnoreCase(toServiceMsg.serviceCmd))
      {
        if ("MessageSvc.GetGroupMsgNum".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          buffer = sender.buildGetGroupMsgNumRequest(toServiceMsg);
        }
        else if ("TransService.UploadPhoto".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          buffer = sender.buildUploadPhotoRequest(toServiceMsg);
        }
        else if ("TransService.ReqGetSign".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket(true);
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("TransService");
          packet.setFuncName("ReqGetSign");
          Bundle extraData = toServiceMsg.getExtraData();
          ReqGetSign reqGetSign = new ReqGetSign();
          // The account here comes from the "selfuin" extra rather than the request uin, and there
          // is no zero check, so the packet is encoded whatever the extras hold.
          reqGetSign.lUIN = MessageFactorySender.convertUin(extraData.getString("selfuin"));
          reqGetSign.uSSOVer = extraData.getInt("ssover");
          reqGetSign.uAppID = extraData.getInt("app_id");
          reqGetSign.cA2Type = extraData.getByte("a2type");
          reqGetSign.vA2 = extraData.getByteArray("a2");
          packet.put("ReqGetSign", reqGetSign);
          buffer = packet.encode();
        }
        else if ("TransService.DownloadPhoto".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          buffer = sender.buildDownloadPhotoRequest(toServiceMsg);
        }
        else if ("TransService.ReqOffFilePack".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket(true);
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("TransService");
          packet.setFuncName("ReqOffFilePack");
          Bundle extraData = toServiceMsg.getExtraData();
          // Selects one of three body layouts below; the body is built by hand as raw bytes and
          // then wrapped in the Jce request.
          int offFileType = extraData.getInt("offfile_type");
          ReqOffFilePack reqOffFilePack = new ReqOffFilePack();
          reqOffFilePack.lUIN = MessageFactorySender.convertUin(toServiceMsg.uin);
          byte[] filePath = extraData.getByteArray("filepath");
          // Converted once and used by layouts 1 and 2; layout 0 ignores it.
          long peerUin = MessageFactorySender.convertUin(extraData.getString("uin"));
          switch (offFileType)
          {
          case 0:
            QLog.v("photo", "createGetOnlinePicture filepath: " + HexUtil.bytes2HexStr(filePath));
            // Layout 0 is a 10-byte header followed by the file path. With a 20-byte path the body
            // is 30 bytes: two single bytes, four 16-bit words at offsets 2, 4, 6 and 8 (the last
            // holding 20), then the path at offsets 10 to 29. A null path gives a 10-byte body
            // with length 0.
            reqOffFilePack.vBody = new byte[filePath != null ? filePath.length + 10 : 10];
            reqOffFilePack.vBody[0] = 3;
            reqOffFilePack.vBody[1] = 6;
            PkgTools.Word2Byte(reqOffFilePack.vBody, 2, (short)0);
            PkgTools.Word2Byte(reqOffFilePack.vBody, 4, (short)0);
            PkgTools.Word2Byte(reqOffFilePack.vBody, 6, (short)1);
            PkgTools.Word2Byte(reqOffFilePack.vBody, 8, (short)(filePath != null ? filePath.length : 0));
            if (filePath != null)
              PkgTools.copyData(reqOffFilePack.vBody, 10, filePath, filePath.length);
            break;
          case 1:
            // Layout 1 is fixed at 13 bytes: one leading byte and three 4-byte fields at offsets
            // 1, 5 and 9, the first holding the peer uin and the other two zero.
            reqOffFilePack.vBody = new byte[13];
            reqOffFilePack.vBody[0] = 6;
            PkgTools.DWord2Byte(reqOffFilePack.vBody, 1, peerUin);
            PkgTools.DWord2Byte(reqOffFilePack.vBody, 5, 0L);
            PkgTools.DWord2Byte(reqOffFilePack.vBody, 9, 0L);
            break;
          case 2:
          {
            byte result = extraData.getByte("result");
            // Layout 2 is an 8-byte header then the path: a leading byte, the "result" byte at 1,
            // the peer uin as a 4-byte field at 2, and the path length as a 16-bit word at 6. A
            // 12-byte path makes a 20-byte body with the path at offsets 8 to 19.
            reqOffFilePack.vBody = new byte[filePath != null ? filePath.length + 8 : 8];
            reqOffFilePack.vBody[0] = 2;
            reqOffFilePack.vBody[1] = result;
            PkgTools.DWord2Byte(reqOffFilePack.vBody, 2, peerUin);
            PkgTools.Word2Byte(reqOffFilePack.vBody, 6, (short)(filePath != null ? filePath.length : 0));
            if (filePath != null)
              PkgTools.copyData(reqOffFilePack.vBody, 8, filePath, filePath.length);
            break;
          }
          // Any other type leaves vBody unset, yet the packet below is still encoded and sent.
          default:
            break;
          }
          packet.put("ReqOffFilePack", reqOffFilePack);
          buffer = packet.encode();
        }
        else if ("MessageSvc.SendVoiceReq".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket(true);
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("MessageSvc");
          packet.setFuncName("SendVoiceReq");
          Bundle extraData = toServiceMsg.getExtraData();
          SvcRequestSendVoiceReq sendVoiceReq = new SvcRequestSendVoiceReq();
          // The voice request forwards the caller's byte arrays untouched; there is no zero or
          // null check, so the packet is always encoded.
          sendVoiceReq.lUin = MessageFactorySender.convertUin(toServiceMsg.uin);
          sendVoiceReq.lPeerUin = MessageFactorySender.convertUin(extraData.getString("uin"));
          sendVoiceReq.vIMsg = extraData.getByteArray("vIMsg");
          sendVoiceReq.vFtnMsg = extraData.getByteArray("vFtnMsg");
          packet.put("req_SendVoiceReq", sendVoiceReq);
          buffer = packet.encode();
        }
        else if ("MessageSvc.SendVoiceResp".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket(true);
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("MessageSvc");
          packet.setFuncName("SendVoiceResp");
          Bundle extraData = toServiceMsg.getExtraData();
          SvcRequestSendVoiceResp sendVoiceResp = new SvcRequestSendVoiceResp();
          // The channel byte and message bytes come straight from the extras; a missing "cChannel"
          // reads as 0 from getByte.
          sendVoiceResp.cChannel = extraData.getByte("cChannel");
          sendVoiceResp.lUin = MessageFactorySender.convertUin(toServiceMsg.uin);
          sendVoiceResp.lPeerUin = MessageFactorySender.convertUin(extraData.getString("uin"));
          sendVoiceResp.vMsg = extraData.getByteArray("vMsg");
          packet.put("req_SendVoiceResp", sendVoiceResp);
          buffer = packet.encode();
        }
        else if ("MessageSvc.SetRoamMsgAllUser".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket(true);
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          // Unlike the MessageSvc branches above, the servant name here is the full command
          // string; the roaming-message branches that follow do the same.
          packet.setServantName("MessageSvc.SetRoamMsgAllUser");
          packet.setFuncName("SetRoamMsgAllUser");
          Bundle extraData = toServiceMsg.getExtraData();
          SvcRequestSetRoamMsgAllUser setRoamMsgAllUser = new SvcRequestSetRoamMsgAllUser();
          setRoamMsgAllUser.lUin = MessageFactorySender.convertUin(extraData.getString("selfuin"));
          setRoamMsgAllUser.shType = extraData.getShort("shType");
          setRoamMsgAllUser.cValue = extraData.getByte("cValue");
          // The verify type is fixed at 0; only the account, the setting type and its value come
          // from the extras.
          setRoamMsgAllUser.cVerifyType = 0;
          packet.put("req_SetRoamMsgAllUser", setRoamMsgAllUser);
          buffer = packet.encode();
        }
        else if ("MessageSvc.GetRoamMsgByTime".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket(true);
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("MessageSvc.GetRoamMsgByTime");
          packet.setFuncName("GetRoamMsgByTime");
          Bundle extraData = toServiceMsg.getExtraData();
          SvcRequestGetRoamMsgByTime getRoamMsgByTime = new SvcRequestGetRoamMsgByTime();
          getRoamMsgByTime.lUin = MessageFactorySender.convertUin(extraData.getString("selfuin"));
          getRoamMsgByTime.lPeerUin = MessageFactorySender.convertUin(extraData.getString("uin"));
          // The time range and maximum count are passed as given; missing keys read as 0 from the
          // Bundle getters.
          getRoamMsgByTime.lBeginTime = extraData.getLong("lBeginTime");
          getRoamMsgByTime.lEndTime = extraData.getLong("lEndTime");
          getRoamMsgByTime.shMaxCnt = extraData.getShort("shMaxCnt");
          getRoamMsgByTime.cVerifyType = 0;
          getRoamMsgByTime.cMsgStoreType = 1;
          packet.put("req_GetRoamMsgByTime", getRoamMsgByTime);
          buffer = packet.encode();
        }
        else if ("MessageSvc.DelRoamMsg".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket(true);
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("MessageSvc.DelRoamMsg");
          packet.setFuncName("DelRoamMsg");
          Bundle extraData = toServiceMsg.getExtraData();
          SvcRequestDelRoamMsg delRoamMsg = new SvcRequestDelRoamMsg();
          // Deletes roaming messages between the "selfuin" account and the "uin" peer; neither
          // value is checked for zero.
          delRoamMsg.lUin = MessageFactorySender.convertUin(extraData.getString("selfuin"));
          delRoamMsg.lPeerUin = MessageFactorySender.convertUin(extraData.getString("uin"));
          delRoamMsg.cVerifyType = 0;
          packet.put("req_DelRoamMsg", delRoamMsg);
          buffer = packet.encode();
        }
        else if ("MessageSvc.SendVideoMsg".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          buffer = sender.buildSendVideoMsgRequest(toServiceMsg);
        }
        else if ("MessageSvc.SendVideoMsg".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          buffer = sender.buildSendVideoMsgRequest(toServiceMsg);
        }
        else if ("QQMGroupSvc.ReqMngGrp".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          // The group branches use the no-argument UniPacket constructor, unlike the MessageSvc
          // and TransService branches, which pass true.
          UniPacket packet = new UniPacket();
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("MGroupSvc");
          packet.setFuncName("ReqMngGrp");
          Bundle extraData = toServiceMsg.getExtraData();
          // only the low 48 bits of the uin are used
          long selfUin = extraData.getLong("uin") & 0xFFFFFFFFFFFFL;
          long grpId = extraData.getLong("grpId");
          short type = extraData.getShort("type");
          byte[] msgTypes = extraData.getByteArray("msgType");
          String[] msgStrs = extraData.getStringArray("msgStr");
          long[] grpMembers = extraData.getLongArray("grpMember");
          String grpName = extraData.getString("grpName");
          QLog.v("grp", "ReqMngGrp type:" + type);
          byte[] mngData;
          // The management type picks how mngData is serialized: type 6 builds a create-group
          // body, type 7 an add-member body, and types 8 to 10 each write one Jce struct into a
          // fresh stream.
          switch (type)
          {
          case 6:
          {
            // Same corrected-seconds timestamp as the other messages; it is stamped on the initial
            // group message that goes with the create request.
            int time = (int)((System.currentTimeMillis() + MessageCache.getMessageCorrectInteval()) / 1000L);
            QLog.v("grp", "time:" + time);
            byte[] richMsg = MessageFactorySender.getRichMsg(msgTypes, msgStrs);
            // Because requestId was post-incremented above, the GrpMsg receives a value one higher
            // than the packet's own request id; if the counter was 5, the packet gets 5 and the
            // GrpMsg gets 6.
            mngData = MessageFactorySender.getCreateGrpBody(selfUin, grpName, new GrpMsg((short)5, sender.requestId, selfUin, grpId, time, richMsg), grpMembers);
            break;
          }
          case 7:
            mngData = MessageFactorySender.getGrpAddMember(selfUin, grpMembers);
            break;
          case 8:
          {
            byte nature = extraData.getByte("nature");
            String nick = extraData.getString("nick");
            GrpMemberNature grpMemberNature = new GrpMemberNature(selfUin, nature, nick);
            JceOutputStream stream = new JceOutputStream();
            grpMemberNature.writeTo(stream);
            mngData = stream.toByteArray();
            break;
          }
          case 9:
          {
            QuitGrp quitGrp = new QuitGrp(selfUin);
            JceOutputStream stream = new JceOutputStream();
            quitGrp.writeTo(stream);
            mngData = stream.toByteArray();
            break;
          }
          case 10:
          {
            SetGrpData setGrpData = new SetGrpData(grpName);
            JceOutputStream stream = new JceOutputStream();
            setGrpData.writeTo(stream);
            mngData = stream.toByteArray();
            break;
          }
          // Unknown types still produce a request, with mngData left null.
          default:
            mngData = null;
            break;
          }
          // The header gets the counter after the increment, so it matches the GrpMsg id rather
          // than the packet's request id.
          ReqHeader reqHeader = new ReqHeader((short)0, sender.requestId, selfUin);
          packet.put("ReqMngGrp", new ReqMngGrp(reqHeader, grpId, type, mngData));
          buffer = packet.encode();
        }
        else if ("QQMGroupSvc.ReqGetGrpList".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket();
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("MGroupSvc");
          packet.setFuncName("ReqGetGrpList");
          // Same 48-bit mask as above; for example a stored value of -1 becomes 281474976710655.
          long selfUin = toServiceMsg.getExtraData().getLong("uin") & 0xFFFFFFFFFFFFL;
          ReqHeader reqHeader = new ReqHeader((short)0, sender.requestId, selfUin);
          packet.put("ReqGetGrpList", new ReqGetGrpList(reqHeader));
          buffer = packet.encode();
        }
        else if ("QQMGroupSvc.ReqGetBatchGrpData".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          buffer = sender.buildReqGetBatchGrpDataRequest(toServiceMsg);
        }
        else if ("QQMGroupSvc.ReqGetGrpMemberArch".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket();
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("MGroupSvc");
          packet.setFuncName("ReqGetGrpMemberArch");
          Bundle extraData = toServiceMsg.getExtraData();
          long selfUin = extraData.getLong("uin") & 0xFFFFFFFFFFFFL;
          long grpId = extraData.getLong("grpId");
          // The member list starts from the caller's beginSeq, which is 0 when the extra is
          // missing.
          int beginSeq = extraData.getInt("beginSeq");
          ReqHeader reqHeader = new ReqHeader((short)0, sender.requestId, selfUin);
          packet.put("ReqGetGrpMemberArch", new ReqGetGrpMemberArch(reqHeader, grpId, beginSeq));
          buffer = packet.encode();
        }
        else if ("QQMGroupSvc.ReqGetGrpAlterInfo".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket();
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("MGroupSvc");
          packet.setFuncName("ReqGetGrpAlterInfo");
          Bundle extraData = toServiceMsg.getExtraData();
          long selfUin = extraData.getLong("uin") & 0xFFFFFFFFFFFFL;
          int beginSeq = extraData.getInt("beginSeq");
          // Defaults sent when no local record exists: -1 for the list stamp and 0 for the other
          // two stamps.
          long cliGrpListStamp = -1L;
          long cliGrpArchStamp = 0L;
          long cliGrpDataStamp = 0L;
          BaseApplication.getContext();
          // The stamps are read from the per-account store under the fixed key 0, and the manager
          // is closed before the packet is encoded, so no database handle outlives this branch.
          EntityManager entityManager = QQApplication.createEntityManagerFactory(toServiceMsg.uin).createEntityManager();
          GrpListInfo grpListInfo = (GrpListInfo)entityManager.find(GrpListInfo.class, Long.valueOf(0L));
          if (grpListInfo != null)
          {
            cliGrpListStamp = grpListInfo.CliGrpListStamp;
            cliGrpArchStamp = grpListInfo.CliGrpArchStamp;
            cliGrpDataStamp = grpListInfo.CliGrpDataStamp;
          }
          entityManager.close();
          QLog.v("grp", "reqGetGrpAlterInfo cliGrpListStamp:" + cliGrpListStamp + " cliGrpArchStamp:" + cliGrpArchStamp + " cliGrpDataStamp:" + cliGrpDataStamp);
          ReqHeader reqHeader = new ReqHeader((short)0, sender.requestId, selfUin);
          packet.put("ReqGetGrpAlterInfo", new ReqGetGrpAlterInfo(reqHeader, beginSeq, cliGrpListStamp, cliGrpArchStamp, cliGrpDataStamp));
          buffer = packet.encode();
        }
        else if ("QQMGroupSvc.ReqSetGrpAlterInfo".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket();
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("MGroupSvc");
          packet.setFuncName("ReqSetGrpAlterInfo");
          long selfUin = toServiceMsg.getExtraData().getLong("uin") & 0xFFFFFFFFFFFFL;
          ReqHeader reqHeader = new ReqHeader((short)0, sender.requestId, selfUin);
          // The alter-info body is always empty here: a null first field and three zero values,
          // whatever the extras hold.
          UserAlterGrpInfo userAlterGrpInfo = new UserAlterGrpInfo(null, 0L, 0L, 0L);
          packet.put("ReqSetGrpAlterInfo", new ReqSetGrpAlterInfo(reqHeader, userAlterGrpInfo));
          buffer = packet.encode();
        }
        else if ("QQMGroupSvc.ReqGetGrpDiff".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          buffer = sender.buildReqGetGrpDiffRequest(toServiceMsg);
        }
        else if ("QQMGroupSvc.ReqUpGrpMsg".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket();
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("MGroupSvc");
          packet.setFuncName("ReqUpGrpMsg");
          Bundle extraData = toServiceMsg.getExtraData();
          long selfUin = extraData.getLong("uin") & 0xFFFFFFFFFFFFL;
          long grpId = extraData.getLong("grpId");
          short type = extraData.getShort("type");
          // The caller must supply at least one entry in both the "msgType" and "msgStr" arrays,
          // because their first elements are read directly a few lines below and a missing array
          // throws.
          byte[] msgTypes = extraData.getByteArray("msgType");
          String[] msgStrs = extraData.getStringArray("msgStr");
          QLog.v("grp", "createReqUpGrpMsg:grpId:" + grpId + "mId:" + selfUin);
          int time = (int)((System.currentTimeMillis() + MessageCache.getMessageCorrectInteval()) / 1000L);
          MessageRecordInfo record = new MessageRecordInfo();
          record.uin = toServiceMsg.uin;
          record.friendUin = String.valueOf(grpId);
          record.content = "";
          record.time = time;
          record.isRead = true;
          record.isSend = true;
          record.extType = 2000;
          if (msgTypes[0] == 3)
            QQApplication.getContext().getString(2131362007);
          else if (msgTypes[0] == 4)
            QQApplication.getContext().getString(2131362008);
          else
            EmoWindow.EmoCode2Symbol(msgStrs[0]);
          byte[] richMsg = MessageFactorySender.getRichMsg(msgTypes, msgStrs);
          // As with group creation, the message and header get the counter after the increment,
          // one higher than the packet id.
          GrpMsg grpMsg = new GrpMsg(type, sender.requestId, selfUin, grpId, time, richMsg);
          ReqHeader reqHeader = new ReqHeader((short)0, sender.requestId, selfUin);
          packet.put("ReqUpGrpMsg", new ReqUpGrpMsg(reqHeader, grpMsg));
          buffer = packet.encode();
        }
        else if ("QQMGroupSvc.ReqGetGrpOffLMsg".equalsIgnoreCase(toServiceMsg.serviceCmd))
        {
          UniPacket packet = new UniPacket();
          packet.setEncodeName("utf-8");
          packet.setRequestId(sender.requestId++);
          packet.setServantName("MGroupSvc");
          packet.setFuncName("ReqGetGrpOffLMsg");
          Bundle extraData = toServiceMsg.getExtraData();
          long selfUin = extraData.getLong("uin") & 0xFFFFFFFFFFFFL;
          long grpId = extraData.getLong("grpId");
          long msgNum = extraData.getLong("msgNum");
          BaseApplication.getContext();
          // Looks up the group by its id as a string in the store of the masked account; with no
          // stored group the seek position starts at 0.
          EntityManager entityManager = QQApplication.createEntityManagerFactory(String.valueOf(selfUin)).createEntityManager();
          GrpInfo grpInfo = (GrpInfo)entityManager.find(GrpInfo.class, String.valueOf(grpId));
          long grpOffMsgSeek;
          if (grpInfo != null)
            grpOffMsgSeek = grpInfo.grpOffMsgSeek;
          else
            grpOffMsgSeek = 0L;
          entityManager.close();
          QLog.v("grp", "createReqGrpOfflineMsg grpId:" + grpId + " msgNum: " + msgNum + " offMsgSeek" + grpOffMsgSeek);
          ReqHeader reqHeader = new ReqHeader((short)0, sender.requestId, selfUin);
          // msgNum is read as a long but cast to int, so values above Integer.MAX_VALUE wrap.
          packet.put("ReqGetGrpOffLMsg", new ReqGetGrpOffLMsg(reqHeader, grpId, (int)msgNum, grpOffMsgSeek));
          buffer = packet.encode();
        }
        else
        {
          // Any unrecognized command ends here with a null buffer, so it is silently not sent.
          buffer = null;
        }
      }
      else
      {
        buffer = null;
      }
      // Only non-null buffers leave the device. The outgoing message is addressed to
      // "MAIN_SERVICE" but keeps the caller's uin and command, so the reply can be matched back by
      // command.
      if (buffer != null)
      {
        ToServiceMsg sendMsg = new ToServiceMsg("MAIN_SERVICE", this.request.uin, this.request.serviceCmd);
        // A fresh listener wrapped around this packet is attached, rather than the caller's, so
        // the server's answer comes back through this object before the caller sees it.
        sendMsg.actionListener = new MessageServiceActionListener(this);
        sendMsg.putWupBuffer(buffer);
        try
        {
          this.sendHandler.sendMsg(sendMsg);
        }
        catch (Exception e)
        {
          // Any exception from sending is logged, and the caller's listener is told the request
          // failed.
          QLog.d("LoginService", "qqservice send failed", e);
          MessageFactoryReceiver.returnFail(this.request);
        }
      }
    }
  }

  /**
   * Keeps the response for decodeResponse, then acts only on result code 1000 for three commands.
   * Any other code is forwarded unchanged to the caller's listener. A 1000 reply for any command
   * other than those three posts nothing from here.
   */
  public final void handleResponse(FromServiceMsg fromServiceMsg)
  {
    this.response = fromServiceMsg;
    MessageFactoryReceiver receiver = this.receiver;
    // A RemoteException from any listener call is caught and ignored, so a vanished caller simply
    // gets no result.
    try
    {
      QLog.d("MessageService", "response.serviceCmd=" + this.response.serviceCmd + ",resultCode = " + this.response.resultCode);
      if (this.response.resultCode == 1000)
      {
        if ("MessageSvc.offlinemsg".equals(this.response.serviceCmd))
        {
          SvcResponseOfflineMsg emptyResponse = new SvcResponseOfflineMsg();
          // decodePacket returns null on a missing or unreadable buffer, and that case is reported
          // as a plain failure below.
          SvcResponseOfflineMsg offlineMsgResponse = (SvcResponseOfflineMsg)decodePacket(this.response.getWupBuffer(), "resp_offlinemsg", emptyResponse);
          if (offlineMsgResponse != null)
          {
            // A reply code of 0 means success. Any other code becomes a business failure carrying
            // the server's code and text.
            if (offlineMsgResponse.cReplyCode == 0)
            {
              // The result's uin comes from the decoded body, not from the request.
              FromServiceMsg result = new FromServiceMsg(String.valueOf(offlineMsgResponse.lUin), "MessageSvc.offlinemsg");
              result.setMsgSuccess();
              this.request.actionListener.onActionResult(result);
            }
            else
            {
              FromServiceMsg result = new FromServiceMsg(String.valueOf(offlineMsgResponse.lUin), "MessageSvc.offlinemsg");
              result.setBusinessFail(offlineMsgResponse.cReplyCode, offlineMsgResponse.strResult);
              this.request.actionListener.onActionResult(result);
            }
          }
          else
          {
            MessageFactoryReceiver.returnFail(this.request);
          }
        }
        else if ("MessageSvc.GetMsgV2".equalsIgnoreCase(this.response.serviceCmd))
        {
          // GetMsgV2 parsing is handed to the receiver, which gets this whole packet so it can
          // read both the request and the stored response.
          receiver.handleGetMsgResp(this);
        }
        else if ("MessageSvc.DelMsgV2".equalsIgnoreCase(this.response.serviceCmd))
        {
          SvcResponseDelMsg emptyResponse = new SvcResponseDelMsg();
          SvcResponseDelMsg delMsgResponse = (SvcResponseDelMsg)decodePacket(this.response.getWupBuffer(), "resp_DelMsgV2", emptyResponse);
          if (delMsgResponse == null)
          {
            MessageFactoryReceiver.returnFail(this.request);
          }
          else if (delMsgResponse.cReplyCode == 0)
          {
            FromServiceMsg result = new FromServiceMsg(this.request.uin, this.request.serviceCmd);
            result.setMsgSuccess();
            // Only this branch checks for a missing listener; the offline message branch calls it
            // directly.
            if (this.request.actionListener != null)
              this.request.actionListener.onActionResult(result);
          }
          else
          {
            MessageFactoryReceiver.returnFail(this.request);
          }
        }
      }
      else
        this.request.actionListener.onActionResult(this.response);
    }
    catch (RemoteException e)
    {
    }
  }

  /**
   * Shorthand for decodePacket on the stored response, so handleResponse must have run first.
   */
  public final Object decodeResponse(String key, Object proxy)
  {
    return decodePacket(this.response.getWupBuffer(), key, proxy);
  }

  /**
   * Decodes a UniPacket from raw bytes and pulls out the value stored under key. proxy is an empty
   * instance whose type shapes the result, and callers cast the return value to that type.
   */
  public static Object decodePacket(byte[] buffer, String key, Object proxy)
  {
    // A missing buffer is not an error here; it is reported as null like a failed decode.
    if (buffer == null)
      return null;
    UniPacket packet = new UniPacket(true);
    try
    {
      packet.setEncodeName("utf-8");
      // Any exception while decoding is swallowed and turned into null, so callers only need one
      // null check for both bad and missing data.
      packet.decode(buffer);
    }
    catch (RuntimeException e)
    {
      return null;
    }
    catch (Exception e)
    {
      return null;
    }
    // Returns whatever the packet holds under key, read against proxy's type.
    return packet.getByClass(key, proxy);
  }
}
