/*
 * Turns server replies for group commands into local storage updates and listener callbacks.
 * handleResponse picks a branch by the reply's service command, decodes the WUP buffer with
 * decodePacket, writes results through storageMessageManager and reports a new FromServiceMsg to
 * the request's actionListener, while decode failures go to returnFail with code 1001. Pushed
 * group messages are parsed by decodeGrpMsg, which splits rich messages from management notices
 * and may recurse into a new group's first message. The push is then acknowledged by sending a
 * RespDownGrpMsg through serviceHelper. Several branches read appInterface.currentUin, so
 * setAppInterface has to run before replies arrive.
 */
package com.tencent.mobileqq.service.grp;

import MessageSvcPack.GroupFilterInfo;
import MessageSvcPack.SvcResponseBatchGetGroupFilter;
import MessageSvcPack.SvcResponseBatchSetGroupFilter;

import QQService.CreateGrp;
import QQService.GrpAddMember;
import QQService.GrpAlterInfo;
import QQService.GrpInfoItem;
import QQService.GrpMemberNatureAlter;
import QQService.GrpMngNotify;
import QQService.GrpMsg;
import QQService.GrpStamp;
import QQService.MsgItem;
import QQService.OffLMsg;
import QQService.QuitGrp;
import QQService.ReqDownGrpMsg;
import QQService.ReqHeader;
import QQService.RespDownGrpMsg;
import QQService.RespGetBatchGrpData;
import QQService.RespGetGrpAlterInfo;
import QQService.RespGetGrpDiff;
import QQService.RespGetGrpList;
import QQService.RespGetGrpMemberArch;
import QQService.RespGetGrpOffLMsg;
import QQService.RespHeader;
import QQService.RespMngGrp;
import QQService.RespSetGrpAlterInfo;
import QQService.RespUpGrpMsg;
import QQService.RichMsg;
import QQService.SetGrpData;
import QQService.UserAlterGrpInfo;

import android.content.ContentValues;
import android.os.RemoteException;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.tencent.common.app.AbsAppInter;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.GrpListInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.message.remote.MessageRecordInfo;
import com.tencent.mobileqq.service.message.storage.StorageMessage;
import com.tencent.mobileqq.service.message.storage.StorageMessageManager;
import com.tencent.mobileqq.service.storageutil.StorageManager;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class GrpResponse
{
  private static final String tag = "GrpService";
  /**
   * Set by setAppInterface. Its currentUin is the account that most storage calls write under, and
   * the object itself is passed to addTransFileMessage and addOfflineTextMessages.
   */
  QQAppInterface appInterface;
  /**
   * Outbound channel for push acknowledgements. It is assigned only by the private
   * setServiceHelper, and while it is null the acknowledgement is built but not sent.
   */
  BaseServiceHelper serviceHelper;
  /**
   * Persistence layer for group lists, members, names and messages, given at construction and
   * shared by every decode step.
   */
  StorageMessageManager storageMessageManager;

  /**
   * Only the storage manager is set here; appInterface and serviceHelper stay null until their
   * setters run.
   */
  public GrpResponse(StorageMessageManager paramStorageMessageManager)
  {
    this.storageMessageManager = paramStorageMessageManager;
  }

  /**
   * Decodes a WUP byte buffer and returns the entry named paramString, read using paramObject as
   * the template instance; callers cast the result to that template's type. Returns null when the
   * buffer is null or decoding throws, and every caller in this class treats null as a failed
   * reply.
   */
  static Object decodePacket(byte[] paramArrayOfByte, String paramString, Object paramObject)
  {
    Object localObject = null;
    if (paramArrayOfByte != null)
    {
      com.qq.jce.wup.UniPacket localUniPacket = new com.qq.jce.wup.UniPacket(true);
      try
      {
        // The encoding is set before decode so string fields in the packet are read as UTF-8.
        localUniPacket.setEncodeName("utf-8");
        localUniPacket.decode(paramArrayOfByte);
      }
      catch (RuntimeException localRuntimeException)
      {
        // A buffer that fails to decode yields null instead of propagating the exception to the
        // dispatcher.
        return localObject;
      }
      catch (Exception localException)
      {
        return localObject;
      }
      // Reached only after a successful decode.
      localObject = localUniPacket.getByClass(paramString, paramObject);
    }
    return localObject;
  }

  /**
   * Builds a failure reply addressed to the request's uin and command, with paramInt as both
   * result codes and paramString as the message, and hands it to the listener.
   */
  static void returnFail(ToServiceMsg paramToServiceMsg, int paramInt, String paramString)
  {
    FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    localFromServiceMsg.setBusinessFail(paramInt, paramInt, paramString);
    // A RemoteException from the listener is swallowed, so the failure is simply not delivered.
    try
    {
      // A request without a listener gets no callback and the failure reply is dropped.
      if (paramToServiceMsg.actionListener != null)
        paramToServiceMsg.actionListener.onActionResult(localFromServiceMsg);
      return;
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Shorthand for the generic code 1001 with an empty message, the same pair that every decode
   * failure in this class reports.
   */
  static void returnFail(ToServiceMsg paramToServiceMsg)
  {
    returnFail(paramToServiceMsg, 1001, "");
  }

  /**
   * Dispatches on the reply's service command, compared case-insensitively against eleven
   * commands; a command that matches none of them is ignored with no callback. paramToServiceMsg
   * supplies uin, command and listener, while paramFromServiceMsg supplies only its command and
   * WUP buffer. Success callbacks call actionListener directly, so the request must carry a
   * listener.
   */
  public final void handleResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    String str = paramFromServiceMsg.serviceCmd;
    // Group management result: the ext code must be zero for success; otherwise the server's
    // vExtResult bytes are logged as text and the request fails.
    if ("QQMGroupSvc.ReqMngGrp".equalsIgnoreCase(str))
    {
      RespMngGrp localRespMngGrp = (RespMngGrp)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespMngGrp", new RespMngGrp());
      if (localRespMngGrp == null)
      {
        QLog.v("grp", "decodeReqMngGrp resp == null");
        returnFail(paramToServiceMsg, 1001, "");
      }
      else if (localRespMngGrp.iExtCode != 0)
      {
        QLog.v("grp", "decodeReqMngGrp resp fail result:" + new String(localRespMngGrp.vExtResult));
        returnFail(paramToServiceMsg, 1001, "");
      }
      else
      {
        // Management types 6, 7, 8 and 10 refresh stored group info from AlterGrpInfo, and type 9
        // deletes the group locally. Any other type stores nothing but still reports success. For
        // example, shMngType 9 with GrpId 1234 removes group 1234 under currentUin and reports
        // grpId "1234" with mngType 9.
        switch (localRespMngGrp.shMngType)
        {
        default:
          break;
        case 6:
        case 7:
        case 8:
        case 10:
          this.storageMessageManager.saveGroupAlterInfo(this.appInterface.currentUin, localRespMngGrp.AlterGrpInfo);
          break;
        case 9:
          this.storageMessageManager.deleteGroup(this.appInterface.currentUin, localRespMngGrp.GrpId);
        }
        // The reply is keyed to the original request. grpId goes out as a string here, whereas the
        // member-archive branch sends it as a long.
        paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
        paramFromServiceMsg.extraData.putString("grpId", String.valueOf(localRespMngGrp.GrpId));
        paramFromServiceMsg.extraData.putShort("mngType", localRespMngGrp.shMngType);
        paramFromServiceMsg.setMsgSuccess();
        try
        {
          paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
        }
        catch (RemoteException localRemoteException)
        {
        }
      }
      return;
    }
    // Group list decoding lives in decodeGrpList, which also saves the server's list stamp.
    if ("QQMGroupSvc.ReqGetGrpList".equalsIgnoreCase(str))
    {
      decodeGrpList(paramToServiceMsg, paramFromServiceMsg);
      return;
    }
    if ("QQMGroupSvc.ReqGetBatchGrpData".equalsIgnoreCase(str))
    {
      // The account is read before decoding, so appInterface must be set even when the reply turns
      // out to be undecodable.
      str = this.appInterface.currentUin;
      RespGetBatchGrpData localRespGetBatchGrpData = (RespGetBatchGrpData)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespGetBatchGrpData", new RespGetBatchGrpData());
      if (localRespGetBatchGrpData == null)
      {
        QLog.v("grp", "decodeRespGetBatchGrpData resp == null");
        returnFail(paramToServiceMsg, 1001, "");
      }
      else
      {
        ArrayList localArrayList = localRespGetBatchGrpData.BatchGrpData;
        // The whole BatchGrpData list is stored in one call before the listener hears of success,
        // so the data is already saved when the callback runs.
        this.storageMessageManager.saveGroupInfos(str, localArrayList);
        paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
        paramFromServiceMsg.setMsgSuccess();
        paramFromServiceMsg.extraData.putInt("dataEndSeq", localRespGetBatchGrpData.EndSeq);
        paramFromServiceMsg.extraData.putInt("dataTotalNum", localRespGetBatchGrpData.TotalNum);
        try
        {
          paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
        }
        catch (RemoteException localRemoteException)
        {
        }
      }
      return;
    }
    // The member archive for one group is stored with its archive stamp before the callback. The
    // reply carries grpId as a long, plus archEndSeq and archTotalNum.
    if ("QQMGroupSvc.ReqGetGrpMemberArch".equalsIgnoreCase(str))
    {
      RespGetGrpMemberArch localRespGetGrpMemberArch = (RespGetGrpMemberArch)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespGetGrpMemberArch", new RespGetGrpMemberArch());
      if (localRespGetGrpMemberArch == null)
      {
        QLog.v("grp", "decodeRespGetGrpMemberArch resp == null");
        returnFail(paramToServiceMsg, 1001, "");
      }
      else
      {
        str = this.appInterface.currentUin;
        this.storageMessageManager.saveGroupArchive(str, localRespGetGrpMemberArch.GrpId, localRespGetGrpMemberArch.GrpMember, localRespGetGrpMemberArch.GrpMemberArchStamp);
        paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
        paramFromServiceMsg.setMsgSuccess();
        paramFromServiceMsg.extraData.putLong("grpId", localRespGetGrpMemberArch.GrpId);
        paramFromServiceMsg.extraData.putInt("archEndSeq", localRespGetGrpMemberArch.EndSeq);
        paramFromServiceMsg.extraData.putInt("archTotalNum", localRespGetGrpMemberArch.TotalNum);
        try
        {
          paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
        }
        catch (RemoteException localRemoteException)
        {
        }
      }
      return;
    }
    // Alter-info decoding also syncs the stored stamps; see decodeRespGetGrpAlterInfo.
    if ("QQMGroupSvc.ReqGetGrpAlterInfo".equalsIgnoreCase(str))
    {
      decodeRespGetGrpAlterInfo(paramToServiceMsg, paramFromServiceMsg);
      return;
    }
    // Setting alter info only needs a reply that decodes; no field of RespSetGrpAlterInfo is
    // checked or stored.
    if ("QQMGroupSvc.ReqSetGrpAlterInfo".equalsIgnoreCase(str))
    {
      RespSetGrpAlterInfo localRespSetGrpAlterInfo = (RespSetGrpAlterInfo)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespSetGrpAlterInfo", new RespSetGrpAlterInfo());
      if (localRespSetGrpAlterInfo == null)
      {
        QLog.v("grp", "decodeRespSetGrpAlterInfo resp == null");
        returnFail(paramToServiceMsg, 1001, "");
      }
      else
      {
        paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
        paramFromServiceMsg.setMsgSuccess();
        try
        {
          paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
        }
        catch (RemoteException localRemoteException)
        {
        }
      }
      return;
    }
    // Diff decoding returns only group ids; see decodeRespGetGrpDiff.
    if ("QQMGroupSvc.ReqGetGrpDiff".equalsIgnoreCase(str))
    {
      decodeRespGetGrpDiff(paramToServiceMsg, paramFromServiceMsg);
      return;
    }
    // An upload reply counts as success whenever it decodes. handleError is the path that marks a
    // stored upload as failed.
    if ("QQMGroupSvc.ReqUpGrpMsg".equalsIgnoreCase(str))
    {
      RespUpGrpMsg localRespUpGrpMsg = (RespUpGrpMsg)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespUpGrpMsg", new RespUpGrpMsg());
      if (localRespUpGrpMsg == null)
      {
        QLog.v("grp", "decodeRespUpGrpMsg resp == null");
        returnFail(paramToServiceMsg, 1001, "");
      }
      else
      {
        paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
        paramFromServiceMsg.setMsgSuccess();
        try
        {
          paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
        }
        catch (RemoteException localRemoteException)
        {
        }
      }
      return;
    }
    // Offline messages are replayed one by one through decodeGrpMsg in decodeGetGrpOffLMsg.
    if ("QQMGroupSvc.ReqGetGrpOffLMsg".equalsIgnoreCase(str))
    {
      decodeGetGrpOffLMsg(paramToServiceMsg, paramFromServiceMsg);
      return;
    }
    // For pushes, str is the request's uin rather than appInterface.currentUin. It is the owner
    // passed to decodeGrpMsg and the uin written into the acknowledgement header.
    if ("QQMGroupSvc.Push".equalsIgnoreCase(str))
    {
      QLog.w("grp", "decodeGrpPushNotify");
      ReqDownGrpMsg localReqDownGrpMsg = (ReqDownGrpMsg)decodePacket(paramFromServiceMsg.getWupBuffer(), "ReqDownGrpMsg", new ReqDownGrpMsg());
      str = paramToServiceMsg.uin;
      // A push with no message body fails with 1001 and is not acknowledged.
      if ((localReqDownGrpMsg == null) || (localReqDownGrpMsg.stMsg == null))
      {
        QLog.v("grp", "decodeGrpPushNotify resp == null");
        returnFail(paramToServiceMsg, 1001, "");
        return;
      }
      ReqHeader localReqHeader = localReqDownGrpMsg.stHeader;
      GrpMsg localGrpMsg = localReqDownGrpMsg.stMsg;
      paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
      // decodeGrpMsg stores the message or applies the notice, then returns the management type,
      // or -1 for anything that is not a management notice. For example, msgType 5 gives mngType
      // -1, and msgType 6 carrying a type-9 notice gives 9.
      short s1 = decodeGrpMsg(str, localGrpMsg);
      short s2 = localReqDownGrpMsg.stMsg.shMsgType;
      paramFromServiceMsg.extraData.putShort("msgType", s2);
      paramFromServiceMsg.extraData.putShort("mngType", s1);
      QLog.w("grp", "decodeGrpPushNotify: msgType: " + s2 + " mngType " + s1);
      paramFromServiceMsg.setMsgSuccess();
      try
      {
        paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
      }
      catch (RemoteException localRemoteException)
      {
      }
      // acknowledge the pushed message back to the server with an emptied body
      UniPacket localUniPacket = new UniPacket();
      localUniPacket.setEncodeName("utf-8");
      localUniPacket.setServantName("MGroupSvc");
      localUniPacket.setFuncName("RespDownGrpMsg");
      // Echoes the push header's version and sequence and puts the uin as a long. A non-numeric
      // uin would throw NumberFormatException before anything is sent.
      RespHeader localRespHeader = new RespHeader(localReqHeader.shVersion, localReqHeader.iSeq, Long.valueOf(str).longValue(), 0, "");
      // Blanking strMsg changes the same GrpMsg object that was just decoded, so this step must
      // stay after decodeGrpMsg has read it.
      localGrpMsg.strMsg = "".getBytes();
      localUniPacket.put("RespDownGrpMsg", new RespDownGrpMsg(localRespHeader, localGrpMsg));
      byte[] arrayOfByte = localUniPacket.encode();
      // The acknowledgement travels as its own QQMGroupSvc.RespDownGrpMsg command with the push's
      // listener copied over. A reply to it matches the last branch of this method.
      ToServiceMsg localToServiceMsg = new ToServiceMsg("mobileqq.service", paramToServiceMsg.uin, "QQMGroupSvc.RespDownGrpMsg");
      localToServiceMsg.putWupBuffer(arrayOfByte);
      localToServiceMsg.serviceName = "";
      localToServiceMsg.actionListener = paramToServiceMsg.actionListener;
      // With no helper set, the acknowledgement is dropped silently; send errors are printed and
      // otherwise ignored.
      if (this.serviceHelper != null)
        try
        {
          this.serviceHelper.sendMsg(localToServiceMsg);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      QLog.w("grp", "decodeGrpPushNotify end");
      return;
    }
    // Reply to the acknowledgement: any payload that decodes counts as success, and no field is
    // read.
    if ("QQMGroupSvc.RespDownGrpMsg".equalsIgnoreCase(str))
    {
      RespDownGrpMsg localRespDownGrpMsg = (RespDownGrpMsg)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespDownGrpMsg", new RespDownGrpMsg());
      if (localRespDownGrpMsg == null)
      {
        QLog.v("grp", "decodeServerUpMsg resp == null");
        returnFail(paramToServiceMsg, 1001, "");
      }
      else
      {
        QLog.i("grp", "decodeServerDownMsg is success");
        paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
        paramFromServiceMsg.setMsgSuccess();
        try
        {
          paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
        }
        catch (RemoteException localRemoteException)
        {
        }
      }
    }
  }

  /**
   * Reports an error for a request. For group message uploads it first flags the stored outgoing
   * row as failed, using the dbid and grpId the request carried, and then calls the listener. All
   * other commands go through returnFail with the given code and message.
   */
  public static void handleError(ToServiceMsg paramToServiceMsg, int paramInt, String paramString)
  {
    FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    localFromServiceMsg.setBusinessFail(paramInt, paramInt, paramString);
    // This is an exact, case-sensitive match, unlike the case-insensitive dispatch in
    // handleResponse.
    if ("QQMGroupSvc.ReqUpGrpMsg".equals(paramToServiceMsg.serviceCmd))
    {
      // mark the stored outgoing message as failed
      StorageMessage localStorageMessage = new StorageMessage();
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("extraflag", Integer.valueOf(MessageRecordInfo.EXTRA_FLAG_SEND_FAIL));
      // dbid defaults to -1, so a request without a stored row skips the database update but still
      // gets the callback with grpId.
      long l = paramToServiceMsg.extraData.getLong("dbid", -1L);
      String str = paramToServiceMsg.extraData.getString("grpId");
      localFromServiceMsg.extraData.putString("grpId", str);
      if (l >= 0L)
        StorageManager.instance().update(localStorageMessage, StorageMessage.getDBTableName(str, 2000), localContentValues, " _id=?", new String[] { "" + l });
      // Any exception from the listener is caught and printed here, and that includes a missing
      // listener.
      try
      {
        paramToServiceMsg.actionListener.onActionResult(localFromServiceMsg);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else
    {
      returnFail(paramToServiceMsg, paramInt, paramString);
    }
  }

  /**
   * Applies the same failure marking as the upload path of handleError. It reuses the caller's
   * paramFromServiceMsg, keeping whatever result codes it already holds, and only adds grpId to
   * it.
   */
  private static void handleSendGrpMessageErr(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    StorageMessage localStorageMessage = new StorageMessage();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("extraflag", Integer.valueOf(MessageRecordInfo.EXTRA_FLAG_SEND_FAIL));
    long l = paramToServiceMsg.extraData.getLong("dbid", -1L);
    String str = paramToServiceMsg.extraData.getString("grpId");
    paramFromServiceMsg.extraData.putString("grpId", str);
    if (l >= 0L)
      StorageManager.instance().update(localStorageMessage, StorageMessage.getDBTableName(str, 2000), localContentValues, " _id=?", new String[] { "" + l });
    try
    {
      paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Sets success or failure from cReplyCode and copies the request's uin, group_codes, group_ops
   * and group_oops into the reply unchanged. The server reply contributes nothing else.
   */
  private static void decodeBatchSetGroupFilter(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    SvcResponseBatchSetGroupFilter localSvcResponseBatchSetGroupFilter = (SvcResponseBatchSetGroupFilter)decodePacket(paramFromServiceMsg.getWupBuffer(), "resp_BatchSetGroupFilter", new SvcResponseBatchSetGroupFilter());
    if (localSvcResponseBatchSetGroupFilter == null)
    {
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    // Any nonzero cReplyCode is a failure, yet the request keys are still copied and the listener
    // is still called.
    if (localSvcResponseBatchSetGroupFilter.cReplyCode != 0)
      localFromServiceMsg.setMsgFail();
    else
      localFromServiceMsg.setMsgSuccess();
    localFromServiceMsg.extraData.putString("uin", paramToServiceMsg.extraData.getString("uin"));
    localFromServiceMsg.extraData.putStringArray("group_codes", paramToServiceMsg.extraData.getStringArray("group_codes"));
    localFromServiceMsg.extraData.putIntArray("group_ops", paramToServiceMsg.extraData.getIntArray("group_ops"));
    localFromServiceMsg.extraData.putIntArray("group_oops", paramToServiceMsg.extraData.getIntArray("group_oops"));
    try
    {
      paramToServiceMsg.actionListener.onActionResult(localFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Reports the server's filter settings as parallel arrays, where group_codes[i] is the group
   * code as a decimal string and group_ops[i] is its cOp. For example, entries (5678, op 1) and
   * (9012, op 0) give codes ["5678", "9012"] and ops [1, 0].
   */
  private static void decodeBatchGetGroupFilter(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    SvcResponseBatchGetGroupFilter localSvcResponseBatchGetGroupFilter = (SvcResponseBatchGetGroupFilter)decodePacket(paramFromServiceMsg.getWupBuffer(), "resp_BatchGetGroupFilter", new SvcResponseBatchGetGroupFilter());
    if (localSvcResponseBatchGetGroupFilter == null)
    {
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    FromServiceMsg localFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    if (localSvcResponseBatchGetGroupFilter.cReplyCode != 0)
      localFromServiceMsg.setMsgFail();
    else
      localFromServiceMsg.setMsgSuccess();
    // The arrays are sized from vGroupFilterInfo, so an empty list yields empty arrays rather than
    // null. The list is read even when cReplyCode is nonzero.
    int i = localSvcResponseBatchGetGroupFilter.vGroupFilterInfo.size();
    String[] arrayOfString = new String[i];
    int[] arrayOfInt = new int[i];
    // i is reused as the write index once the arrays are sized.
    i = 0;
    for (GroupFilterInfo localGroupFilterInfo : localSvcResponseBatchGetGroupFilter.vGroupFilterInfo)
    {
      arrayOfString[i] = String.valueOf(localGroupFilterInfo.lGroupCode);
      arrayOfInt[i] = localGroupFilterInfo.cOp;
      i++;
    }
    localFromServiceMsg.extraData.putString("uin", paramToServiceMsg.extraData.getString("uin"));
    localFromServiceMsg.extraData.putStringArray("group_codes", arrayOfString);
    localFromServiceMsg.extraData.putIntArray("group_ops", arrayOfInt);
    try
    {
      paramToServiceMsg.actionListener.onActionResult(localFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Follows the same steps as the Push branch of handleResponse: decode ReqDownGrpMsg, apply it
   * through decodeGrpMsg, report msgType and mngType, then send a RespDownGrpMsg acknowledgement
   * with a blanked body through serviceHelper.
   */
  private void decodeGrpPushNotify(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    QLog.w("grp", "decodeGrpPushNotify");
    ReqDownGrpMsg localReqDownGrpMsg = (ReqDownGrpMsg)decodePacket(paramFromServiceMsg.getWupBuffer(), "ReqDownGrpMsg", new ReqDownGrpMsg());
    String str = paramToServiceMsg.uin;
    if ((localReqDownGrpMsg == null) || (localReqDownGrpMsg.stMsg == null))
    {
      QLog.v("grp", "decodeGrpPushNotify resp == null");
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    ReqHeader localReqHeader = localReqDownGrpMsg.stHeader;
    GrpMsg localGrpMsg = localReqDownGrpMsg.stMsg;
    paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    short s1 = decodeGrpMsg(str, localGrpMsg);
    short s2 = localReqDownGrpMsg.stMsg.shMsgType;
    paramFromServiceMsg.extraData.putShort("msgType", s2);
    paramFromServiceMsg.extraData.putShort("mngType", s1);
    QLog.w("grp", "decodeGrpPushNotify: msgType: " + s2 + " mngType " + s1);
    paramFromServiceMsg.setMsgSuccess();
    try
    {
      paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
    UniPacket localUniPacket = new UniPacket();
    localUniPacket.setEncodeName("utf-8");
    localUniPacket.setServantName("MGroupSvc");
    localUniPacket.setFuncName("RespDownGrpMsg");
    RespHeader localRespHeader = new RespHeader(localReqHeader.shVersion, localReqHeader.iSeq, Long.valueOf(str).longValue(), 0, "");
    // The body is blanked only after decodeGrpMsg has consumed it, because the same GrpMsg object
    // is sent back.
    localGrpMsg.strMsg = "".getBytes();
    localUniPacket.put("RespDownGrpMsg", new RespDownGrpMsg(localRespHeader, localGrpMsg));
    byte[] arrayOfByte = localUniPacket.encode();
    ToServiceMsg localToServiceMsg = new ToServiceMsg("mobileqq.service", paramToServiceMsg.uin, "QQMGroupSvc.RespDownGrpMsg");
    localToServiceMsg.putWupBuffer(arrayOfByte);
    localToServiceMsg.serviceName = "";
    localToServiceMsg.actionListener = paramToServiceMsg.actionListener;
    if (this.serviceHelper != null)
      try
      {
        this.serviceHelper.sendMsg(localToServiceMsg);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    QLog.w("grp", "decodeGrpPushNotify end");
  }

  /**
   * Parses the management pack by shMngType and applies it to storage for group paramLong, using
   * paramInt as the time of any notice message. Returns shMngType unchanged; types outside 6 to 10
   * change nothing.
   */
  private short decodeGrpMngNotify(long paramLong, GrpMngNotify paramGrpMngNotify, int paramInt)
  {
    QLog.v("grp", "decodeGrpMngNotify");
    short s = paramGrpMngNotify.shMngType;
    byte[] arrayOfByte = paramGrpMngNotify.vMngPack;
    // vMngPack is a second serialized struct whose layout depends on shMngType, so the stream is
    // read only inside the matching case.
    com.qq.taf.jce.JceInputStream localJceInputStream = new com.qq.taf.jce.JceInputStream(arrayOfByte);
    switch (s)
    {
    case 6:
    {
      CreateGrp localCreateGrp = new CreateGrp();
      localCreateGrp.readFrom(localJceInputStream);
      String str = localCreateGrp.GrpName;
      GrpMsg localGrpMsg = localCreateGrp.FirstMsg;
      ArrayList localArrayList = localCreateGrp.GrpMember;
      long l = localCreateGrp.Mid;
      ArrayList localArrayList2 = new ArrayList();
      localArrayList2.add(Long.valueOf(paramLong));
      // The group and its members are stored first. FirstMsg then goes back through decodeGrpMsg,
      // which recurses if that message is itself a notice.
      this.storageMessageManager.saveGroupWithMembers(this.appInterface.currentUin, paramLong, str, localArrayList, l);
      decodeGrpMsg(this.appInterface.currentUin, localGrpMsg);
      break;
    }
    case 7:
      decodeAddMember(paramLong, localJceInputStream, paramInt);
      break;
    case 8:
    {
      GrpMemberNatureAlter localGrpMemberNatureAlter = new GrpMemberNatureAlter();
      localGrpMemberNatureAlter.readFrom(localJceInputStream);
      ArrayList localArrayList = localGrpMemberNatureAlter.vGrpMemberNature;
      this.storageMessageManager.saveGroupMembers(this.appInterface.currentUin, paramLong, localArrayList);
      break;
    }
    case 9:
    {
      QuitGrp localQuitGrp = new QuitGrp();
      localQuitGrp.readFrom(localJceInputStream);
      long l = localQuitGrp.Mid;
      // The notice text is Mid followed by a string resource from the application context; for
      // example, Mid 10001 gives "10001" followed by that resource text.
      String str = l + BaseApplication.getContext().getString(2131362639);
      // Member and group ids are passed as strings, member first.
      this.storageMessageManager.removeGroupMember(this.appInterface.currentUin, String.valueOf(l), String.valueOf(paramLong));
      this.storageMessageManager.addTransFileMessage(this.appInterface, this.appInterface.currentUin, String.valueOf(l), String.valueOf(paramLong), str, paramInt);
      break;
    }
    case 10:
    {
      SetGrpData localSetGrpData = new SetGrpData();
      localSetGrpData.readFrom(localJceInputStream);
      String str = localSetGrpData.GrpName;
      this.storageMessageManager.saveGroupName(this.appInterface.currentUin, String.valueOf(paramLong), str);
      break;
    }
    default:
      break;
    }
    return s;
  }

  /**
   * Reads a CreateGrp from a stream positioned at that struct and stores the group's name, members
   * and Mid under currentUin. It then decodes FirstMsg as a regular group message.
   */
  private void decodeCreateGrp(long paramLong, com.qq.taf.jce.JceInputStream paramJceInputStream)
  {
    CreateGrp localCreateGrp = new CreateGrp();
    localCreateGrp.readFrom(paramJceInputStream);
    String str = localCreateGrp.GrpName;
    GrpMsg localGrpMsg = localCreateGrp.FirstMsg;
    ArrayList localArrayList = localCreateGrp.GrpMember;
    long l = localCreateGrp.Mid;
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.add(Long.valueOf(paramLong));
    this.storageMessageManager.saveGroupWithMembers(this.appInterface.currentUin, paramLong, str, localArrayList, l);
    decodeGrpMsg(this.appInterface.currentUin, localGrpMsg);
  }

  /**
   * Stores newly added member ids and posts a notice whose text is Mid, a first resource text, the
   * member ids joined by commas, and a second resource text. For example, Mid 7 with members [11,
   * 12] gives 7, the first text, "11, 12", then the second text.
   */
  private void decodeAddMember(long paramLong, com.qq.taf.jce.JceInputStream paramJceInputStream, int paramInt)
  {
    GrpAddMember localGrpAddMember = new GrpAddMember();
    localGrpAddMember.readFrom(paramJceInputStream);
    ArrayList localArrayList = localGrpAddMember.Member;
    long l = localGrpAddMember.Mid;
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(l + BaseApplication.getContext().getString(2131362456));
    for (int i = 0; i < localArrayList.size(); i++)
    {
      localStringBuilder.append(localArrayList.get(i));
      // No separator follows the last member; an empty Member list leaves Mid followed directly by
      // both resource texts.
      if (i != localArrayList.size() - 1)
        localStringBuilder.append(", ");
    }
    String str = localStringBuilder.append(BaseApplication.getContext().getString(2131362638)).toString();
    // Member ids are saved before the notice is added, both under currentUin, and the notice uses
    // paramInt as its time.
    this.storageMessageManager.saveGroupMemberIds(this.appInterface.currentUin, paramLong, localArrayList);
    this.storageMessageManager.addTransFileMessage(this.appInterface, this.appInterface.currentUin, String.valueOf(l), String.valueOf(paramLong), str, paramInt);
  }

  /**
   * Reads vGrpMemberNature and passes it to saveGroupMembers for group paramLong under currentUin.
   */
  private void decodeMemberNatureAlter(long paramLong, com.qq.taf.jce.JceInputStream paramJceInputStream)
  {
    GrpMemberNatureAlter localGrpMemberNatureAlter = new GrpMemberNatureAlter();
    localGrpMemberNatureAlter.readFrom(paramJceInputStream);
    ArrayList localArrayList = localGrpMemberNatureAlter.vGrpMemberNature;
    this.storageMessageManager.saveGroupMembers(this.appInterface.currentUin, paramLong, localArrayList);
  }

  /**
   * Removes member Mid from group paramLong and adds a notice made of Mid and a resource string,
   * timed by paramInt.
   */
  private void decodeQuitGrp(long paramLong, com.qq.taf.jce.JceInputStream paramJceInputStream, int paramInt)
  {
    QuitGrp localQuitGrp = new QuitGrp();
    localQuitGrp.readFrom(paramJceInputStream);
    long l = localQuitGrp.Mid;
    String str = l + BaseApplication.getContext().getString(2131362639);
    this.storageMessageManager.removeGroupMember(this.appInterface.currentUin, String.valueOf(l), String.valueOf(paramLong));
    this.storageMessageManager.addTransFileMessage(this.appInterface, this.appInterface.currentUin, String.valueOf(l), String.valueOf(paramLong), str, paramInt);
  }

  /**
   * Only GrpName is taken from SetGrpData and saved as the name of group paramLong.
   */
  private void decodeSetGrpData(long paramLong, com.qq.taf.jce.JceInputStream paramJceInputStream)
  {
    SetGrpData localSetGrpData = new SetGrpData();
    localSetGrpData.readFrom(paramJceInputStream);
    String str = localSetGrpData.GrpName;
    this.storageMessageManager.saveGroupName(this.appInterface.currentUin, String.valueOf(paramLong), str);
  }

  /**
   * Converts each item of a rich message into a stored string and saves them all in a single
   * addOfflineTextMessages call from sender paramLong1 in group paramLong2 at time paramInt. Type
   * 1 is kept as text, types 3 and 4 are wrapped by TransfileUtile with kinds 1 and 2, and type 2
   * or any other type is dropped.
   */
  private void decodeRichMsg(String paramString, long paramLong1, long paramLong2, RichMsg paramRichMsg, int paramInt)
  {
    ArrayList localArrayList1 = paramRichMsg.VecMsg;
    ArrayList localArrayList2 = new ArrayList();
    for (int j = 0; j < localArrayList1.size(); j++)
    {
      MsgItem localMsgItem = (MsgItem)localArrayList1.get(j);
      int i = localMsgItem.cType;
      byte[] arrayOfByte = localMsgItem.MsgContent;
      // Content bytes are turned into text with the platform default charset.
      String str = new String(arrayOfByte);
      QLog.v("grp", "decodeRichMsg type:" + i + "content: " + str);
      switch (i)
      {
      case 2:
      default:
        break;
      case 1:
        localArrayList2.add(str);
        break;
      case 4:
        // For example, a type-4 item with content c is stored as makeTransFileProtocolData(c, 0,
        // 2, false).
        str = TransfileUtile.makeTransFileProtocolData(str, 0L, 2, false);
        localArrayList2.add(str);
        str.getBytes();
        break;
      case 3:
        str = TransfileUtile.makeTransFileProtocolData(str, 0L, 1, false);
        localArrayList2.add(str);
        str.getBytes();
      }
    }
    // The call is made even when the list ends up empty, for example for a message made only of
    // type-2 items.
    this.storageMessageManager.addOfflineTextMessages(this.appInterface, paramString, String.valueOf(paramLong1), String.valueOf(paramLong2), localArrayList2, paramInt);
  }

  /**
   * Parses strMsg according to shMsgType: 5 is a rich message stored through decodeRichMsg, 6 is a
   * management notice applied in place, and every other type is ignored. Returns the notice's
   * shMngType for type 6 and -1 otherwise, and handleResponse forwards that value as mngType.
   * paramString is the owner only for rich messages; management changes always use
   * appInterface.currentUin.
   */
  final short decodeGrpMsg(String paramString, GrpMsg paramGrpMsg)
  {
    byte[] arrayOfByte = paramGrpMsg.strMsg;
    int i = paramGrpMsg.iMsgTime;
    long l1 = paramGrpMsg.lFromMID;
    long l2 = paramGrpMsg.lGrpId;
    JceInputStream localJceInputStream = new JceInputStream(arrayOfByte);
    QLog.v("grp", "decodeGrpMsg shMsgType:" + paramGrpMsg.shMsgType);
    short s1;
    if (paramGrpMsg.shMsgType == 5)
    {
      RichMsg localRichMsg = new RichMsg();
      localRichMsg.readFrom(localJceInputStream);
      decodeRichMsg(paramString, l1, l2, localRichMsg, i);
      s1 = -1;
    }
    else if (paramGrpMsg.shMsgType == 6)
    {
      GrpMngNotify localGrpMngNotify = new GrpMngNotify();
      localGrpMngNotify.readFrom(localJceInputStream);
      QLog.v("grp", "decodeGrpMngNotify");
      s1 = localGrpMngNotify.shMngType;
      byte[] arrayOfMngPack = localGrpMngNotify.vMngPack;
      // The management body is a nested struct inside vMngPack, read with a second stream so the
      // outer one is not disturbed.
      JceInputStream localMngStream = new JceInputStream(arrayOfMngPack);
      switch (s1)
      {
      case 6:
      {
        CreateGrp localCreateGrp = new CreateGrp();
        localCreateGrp.readFrom(localMngStream);
        String str = localCreateGrp.GrpName;
        GrpMsg localGrpMsg = localCreateGrp.FirstMsg;
        ArrayList localArrayList = localCreateGrp.GrpMember;
        long l3 = localCreateGrp.Mid;
        ArrayList localArrayList2 = new ArrayList();
        localArrayList2.add(Long.valueOf(l2));
        this.storageMessageManager.saveGroupWithMembers(this.appInterface.currentUin, l2, str, localArrayList, l3);
        // Recursion: the new group's first message is decoded as its own GrpMsg with currentUin as
        // owner, and its return value is not used.
        decodeGrpMsg(this.appInterface.currentUin, localGrpMsg);
        break;
      }
      case 7:
        // Member additions go through decodeAddMember, with the outer message time as the notice
        // time.
        decodeAddMember(l2, localMngStream, i);
        break;
      case 8:
      {
        GrpMemberNatureAlter localGrpMemberNatureAlter = new GrpMemberNatureAlter();
        localGrpMemberNatureAlter.readFrom(localMngStream);
        ArrayList localArrayList = localGrpMemberNatureAlter.vGrpMemberNature;
        this.storageMessageManager.saveGroupMembers(this.appInterface.currentUin, l2, localArrayList);
        break;
      }
      case 9:
      {
        QuitGrp localQuitGrp = new QuitGrp();
        localQuitGrp.readFrom(localMngStream);
        long l3 = localQuitGrp.Mid;
        String str = l3 + BaseApplication.getContext().getString(2131362639);
        this.storageMessageManager.removeGroupMember(this.appInterface.currentUin, String.valueOf(l3), String.valueOf(l2));
        // The quit notice is stored with the outer message time i.
        this.storageMessageManager.addTransFileMessage(this.appInterface, this.appInterface.currentUin, String.valueOf(l3), String.valueOf(l2), str, i);
        break;
      }
      case 10:
      {
        SetGrpData localSetGrpData = new SetGrpData();
        localSetGrpData.readFrom(localMngStream);
        String str = localSetGrpData.GrpName;
        this.storageMessageManager.saveGroupName(this.appInterface.currentUin, String.valueOf(l2), str);
        break;
      }
      default:
        break;
      }
    }
    else
    {
      // Types other than 5 and 6 store nothing and report -1.
      s1 = -1;
    }
    return s1;
  }

  /**
   * Replays each offline message through decodeGrpMsg with the request's uin as owner, then
   * reports success. A null vOffLMsg skips the loop but still succeeds. Notices in the batch are
   * applied in list order, and their mngType results are not reported.
   */
  final void decodeGetGrpOffLMsg(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    RespGetGrpOffLMsg localRespGetGrpOffLMsg = (RespGetGrpOffLMsg)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespGetGrpOffLMsg", new RespGetGrpOffLMsg());
    if (localRespGetGrpOffLMsg == null)
    {
      QLog.v("grp", "decodeRespGetGrpOffLineMsg resp == null");
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    String str = paramToServiceMsg.uin;
    QLog.v("grp", "decodeRespGetGrpOffLineMsg grpId:" + localRespGetGrpOffLMsg.GrpId);
    ArrayList<OffLMsg> localArrayList = localRespGetGrpOffLMsg.vOffLMsg;
    if (localArrayList != null)
    {
      for (OffLMsg localOffLMsg : localArrayList)
        decodeGrpMsg(str, localOffLMsg.stMsg);
    }
    paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    paramFromServiceMsg.setMsgSuccess();
    try
    {
      paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Matches the ReqUpGrpMsg branch of handleResponse: a reply that decodes is reported as success,
   * and none of its fields are read.
   */
  private static void decodeRespUpGrpMsg(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    RespUpGrpMsg localRespUpGrpMsg = (RespUpGrpMsg)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespUpGrpMsg", new RespUpGrpMsg());
    if (localRespUpGrpMsg == null)
    {
      QLog.v("grp", "decodeRespUpGrpMsg resp == null");
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    paramFromServiceMsg.setMsgSuccess();
    try
    {
      paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Reports, as grpIdList, the ids of groups that the server lists in GrpDiff, in server order.
   * Only GrpId is read from each GrpStamp; for example, stamps for groups 3 and 9 give [3, 9].
   */
  static void decodeRespGetGrpDiff(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    RespGetGrpDiff localRespGetGrpDiff = (RespGetGrpDiff)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespGetGrpDiff", new RespGetGrpDiff());
    if (localRespGetGrpDiff == null)
    {
      QLog.v("grp", "decodeRespGetGrpDiff resp == null");
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    paramFromServiceMsg.setMsgSuccess();
    ArrayList localArrayList = localRespGetGrpDiff.GrpDiff;
    // GrpDiff is read without a null check, so the reply must include the list, even if it is
    // empty.
    long[] arrayOfLong = new long[localArrayList.size()];
    QLog.v("grp", "diff size:" + arrayOfLong.length);
    for (int i = 0; i < localArrayList.size(); i++)
      arrayOfLong[i] = ((GrpStamp)localArrayList.get(i)).GrpId;
    paramFromServiceMsg.extraData.putLongArray("grpIdList", arrayOfLong);
    try
    {
      paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Syncs the single stored GrpListInfo row (key 1) with the server stamps, then reports which
   * groups carry type-3 alter items. alterListStamp is true when the list stamp changed or no row
   * existed; alterDataStamp is true when the data or archive stamp changed or no row existed.
   */
  static void decodeRespGetGrpAlterInfo(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    RespGetGrpAlterInfo localRespGetGrpAlterInfo = (RespGetGrpAlterInfo)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespGetGrpAlterInfo", new RespGetGrpAlterInfo());
    if (localRespGetGrpAlterInfo == null)
    {
      QLog.v("grp", "decodeRespSetGrpAlterInfo resp == null");
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    UserAlterGrpInfo localUserAlterGrpInfo = localRespGetGrpAlterInfo.AlterGrpInfo;
    ArrayList localArrayList = localUserAlterGrpInfo.UsrAlterGrpInfo;
    // The entity manager is opened for the request's account through the application's app
    // interface, not through the appInterface field, so this static method does not depend on
    // setAppInterface.
    EntityManager localEntityManager = ((AbsAppInter)((BaseApplicationImpl)BaseApplication.getContext()).appInterface).getAppInterface(paramToServiceMsg.uin).createEntityManager();
    GrpListInfo localGrpListInfo = (GrpListInfo)localEntityManager.find(GrpListInfo.class, 1L);
    boolean bool1 = false;
    boolean bool2 = false;
    // First sync: all three stamps are copied as they are, including zero values, and both flags
    // are set.
    if (localGrpListInfo == null)
    {
      GrpListInfo localNewGrpListInfo = new GrpListInfo();
      localNewGrpListInfo.CliGrpListStamp = localUserAlterGrpInfo.GrpListStamp;
      localNewGrpListInfo.CliGrpDataStamp = localUserAlterGrpInfo.SvrGrpDataStamp;
      localNewGrpListInfo.CliGrpArchStamp = localUserAlterGrpInfo.SvrGrpArchStamp;
      localEntityManager.persist(localNewGrpListInfo, false);
      bool2 = true;
      bool1 = true;
    }
    else
    {
      // A zero list stamp from the server never overwrites the stored one. For example, a stored
      // 500 with server 0 keeps 500 and leaves alterListStamp false, while server 600 stores 600
      // and sets the flag.
      if ((localUserAlterGrpInfo.GrpListStamp != 0L) && (localGrpListInfo.CliGrpListStamp != localUserAlterGrpInfo.GrpListStamp))
      {
        localGrpListInfo.CliGrpListStamp = localUserAlterGrpInfo.GrpListStamp;
        bool2 = true;
      }
      // Data and archive stamps are compared as a pair and updated together, and zero is accepted
      // here; a change in either one sets alterDataStamp.
      if ((localGrpListInfo.CliGrpDataStamp != localUserAlterGrpInfo.SvrGrpDataStamp) || (localGrpListInfo.CliGrpArchStamp != localUserAlterGrpInfo.SvrGrpArchStamp))
      {
        localGrpListInfo.CliGrpDataStamp = localUserAlterGrpInfo.SvrGrpDataStamp;
        localGrpListInfo.CliGrpArchStamp = localUserAlterGrpInfo.SvrGrpArchStamp;
        bool1 = true;
      }
      // The row is written back even when neither branch changed it.
      localEntityManager.update(localGrpListInfo);
    }
    // Closed before the result is built; the code after this uses only the decoded reply.
    localEntityManager.close();
    ArrayList localArrayList1 = new ArrayList();
    ArrayList localArrayList2 = new ArrayList();
    // Collects (group, Content) pairs from items of Type 3 into two parallel lists. For example,
    // group 12 with items of types 1 and 3 (Content 4) adds 12 to grpIdList and 4 to msgNumList.
    for (int i = 0; i < localArrayList.size(); i++)
    {
      ArrayList localArrayList3 = ((GrpAlterInfo)localArrayList.get(i)).AlterInfo;
      long l = ((GrpAlterInfo)localArrayList.get(i)).GrpId;
      for (int j = 0; j < localArrayList3.size(); j++)
      {
        byte b = ((GrpInfoItem)localArrayList3.get(j)).Type;
        long l1 = ((GrpInfoItem)localArrayList3.get(j)).Content;
        if (b == 3)
        {
          localArrayList1.add(Long.valueOf(l));
          localArrayList2.add(Long.valueOf(l1));
        }
      }
    }
    // Both arrays have the same length because each Type 3 item adds to both lists at once.
    long[] arrayOfGrpId = new long[localArrayList1.size()];
    long[] arrayOfLong = new long[localArrayList2.size()];
    for (int i = 0; i < localArrayList1.size(); i++)
    {
      arrayOfGrpId[i] = ((Long)localArrayList1.get(i)).longValue();
      arrayOfLong[i] = ((Long)localArrayList2.get(i)).longValue();
    }
    paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    paramFromServiceMsg.setMsgSuccess();
    paramFromServiceMsg.extraData.putLongArray("grpIdList", arrayOfGrpId);
    paramFromServiceMsg.extraData.putLongArray("msgNumList", arrayOfLong);
    paramFromServiceMsg.extraData.putBoolean("alterListStamp", bool2);
    paramFromServiceMsg.extraData.putBoolean("alterDataStamp", bool1);
    paramFromServiceMsg.extraData.putInt("alterEndSeq", localRespGetGrpAlterInfo.EndSeq);
    paramFromServiceMsg.extraData.putInt("alterTotalNum", localRespGetGrpAlterInfo.TotalNum);
    try
    {
      paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Matches the ReqSetGrpAlterInfo branch of handleResponse: success whenever the reply decodes.
   */
  private static void decodeRespSetGrpAlterInfo(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    RespSetGrpAlterInfo localRespSetGrpAlterInfo = (RespSetGrpAlterInfo)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespSetGrpAlterInfo", new RespSetGrpAlterInfo());
    if (localRespSetGrpAlterInfo == null)
    {
      QLog.v("grp", "decodeRespSetGrpAlterInfo resp == null");
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    paramFromServiceMsg.setMsgSuccess();
    try
    {
      paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Follows the same steps as the ReqGetGrpMemberArch branch: save the member archive with its
   * stamp under currentUin, then report grpId, archEndSeq and archTotalNum.
   */
  private void decodeGrpMemberArch(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    RespGetGrpMemberArch localRespGetGrpMemberArch = (RespGetGrpMemberArch)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespGetGrpMemberArch", new RespGetGrpMemberArch());
    if (localRespGetGrpMemberArch == null)
    {
      QLog.v("grp", "decodeRespGetGrpMemberArch resp == null");
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    String str = this.appInterface.currentUin;
    this.storageMessageManager.saveGroupArchive(str, localRespGetGrpMemberArch.GrpId, localRespGetGrpMemberArch.GrpMember, localRespGetGrpMemberArch.GrpMemberArchStamp);
    paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    paramFromServiceMsg.setMsgSuccess();
    paramFromServiceMsg.extraData.putLong("grpId", localRespGetGrpMemberArch.GrpId);
    paramFromServiceMsg.extraData.putInt("archEndSeq", localRespGetGrpMemberArch.EndSeq);
    paramFromServiceMsg.extraData.putInt("archTotalNum", localRespGetGrpMemberArch.TotalNum);
    try
    {
      paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Follows the same steps as the ReqGetBatchGrpData branch. currentUin is read before decoding,
   * so appInterface must be set even for a reply that fails to decode.
   */
  private void decodeBatchGrpData(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    String str = this.appInterface.currentUin;
    RespGetBatchGrpData localRespGetBatchGrpData = (RespGetBatchGrpData)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespGetBatchGrpData", new RespGetBatchGrpData());
    if (localRespGetBatchGrpData == null)
    {
      QLog.v("grp", "decodeRespGetBatchGrpData resp == null");
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    ArrayList localArrayList = localRespGetBatchGrpData.BatchGrpData;
    this.storageMessageManager.saveGroupInfos(str, localArrayList);
    paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    paramFromServiceMsg.setMsgSuccess();
    paramFromServiceMsg.extraData.putInt("dataEndSeq", localRespGetBatchGrpData.EndSeq);
    paramFromServiceMsg.extraData.putInt("dataTotalNum", localRespGetBatchGrpData.TotalNum);
    try
    {
      paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Saves the server's group id list with its list stamp under currentUin, then returns the ids in
   * the same order as grpIdList. For example, vGrpId [5, 8] with stamp 900 stores both ids with
   * that stamp and reports [5, 8].
   */
  final void decodeGrpList(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    RespGetGrpList localRespGetGrpList = (RespGetGrpList)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespGetGrpList", new RespGetGrpList());
    if (localRespGetGrpList == null)
    {
      QLog.v("grp", "decodeRespGetGrpList resp == null");
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    long l = localRespGetGrpList.SvrGrpListStamp;
    ArrayList localArrayList = localRespGetGrpList.vGrpId;
    String str = this.appInterface.currentUin;
    // vGrpId must be non-null, since its size is logged before anything is stored.
    QLog.v("grp", "grpId size:" + localArrayList.size());
    this.storageMessageManager.saveGroupList(str, localArrayList, l);
    paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    // The boxed ids are unboxed into a long[] because the extras bundle takes a primitive array.
    long[] arrayOfLong = new long[localArrayList.size()];
    for (int i = 0; i < localArrayList.size(); i++)
      arrayOfLong[i] = ((Long)localArrayList.get(i)).longValue();
    paramFromServiceMsg.extraData.putLongArray("grpIdList", arrayOfLong);
    paramFromServiceMsg.setMsgSuccess();
    try
    {
      paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Follows the same steps as the ReqMngGrp branch of handleResponse, including the iExtCode check
   * and the per-type storage update.
   */
  private void decodeMngGrp(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    RespMngGrp localRespMngGrp = (RespMngGrp)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespMngGrp", new RespMngGrp());
    if (localRespMngGrp == null)
    {
      QLog.v("grp", "decodeReqMngGrp resp == null");
      returnFail(paramToServiceMsg, 1001, "");
    }
    else if (localRespMngGrp.iExtCode != 0)
    {
      QLog.v("grp", "decodeReqMngGrp resp fail result:" + new String(localRespMngGrp.vExtResult));
      returnFail(paramToServiceMsg, 1001, "");
    }
    else
    {
      switch (localRespMngGrp.shMngType)
      {
      default:
        break;
      case 6:
      case 7:
      case 8:
      case 10:
        this.storageMessageManager.saveGroupAlterInfo(this.appInterface.currentUin, localRespMngGrp.AlterGrpInfo);
        break;
      case 9:
        this.storageMessageManager.deleteGroup(this.appInterface.currentUin, localRespMngGrp.GrpId);
      }
      paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
      paramFromServiceMsg.extraData.putString("grpId", String.valueOf(localRespMngGrp.GrpId));
      paramFromServiceMsg.extraData.putShort("mngType", localRespMngGrp.shMngType);
      paramFromServiceMsg.setMsgSuccess();
      try
      {
        paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
      }
      catch (RemoteException localRemoteException)
      {
      }
    }
  }

  /**
   * Matches the RespDownGrpMsg branch of handleResponse: confirms that the acknowledgement reply
   * decoded, without reading any field.
   */
  private static void decodeServerDownMsg(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg)
  {
    RespDownGrpMsg localRespDownGrpMsg = (RespDownGrpMsg)decodePacket(paramFromServiceMsg.getWupBuffer(), "RespDownGrpMsg", new RespDownGrpMsg());
    if (localRespDownGrpMsg == null)
    {
      QLog.v("grp", "decodeServerUpMsg resp == null");
      returnFail(paramToServiceMsg, 1001, "");
      return;
    }
    QLog.i("grp", "decodeServerDownMsg is success");
    paramFromServiceMsg = new FromServiceMsg(paramToServiceMsg.uin, paramToServiceMsg.serviceCmd);
    paramFromServiceMsg.setMsgSuccess();
    try
    {
      paramToServiceMsg.actionListener.onActionResult(paramFromServiceMsg);
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * Stores the app interface whose currentUin scopes most storage calls, and clears the callback
   * on its serviceHandler.
   */
  public final void setAppInterface(QQAppInterface paramQQAppInterface)
  {
    this.appInterface = paramQQAppInterface;
    // Cleared on every call, so any callback set there before is lost.
    paramQQAppInterface.serviceHandler.callback = null;
  }

  /**
   * The only assignment of serviceHelper in this class; until it runs, push acknowledgements are
   * built but not sent.
   */
  private void setServiceHelper(BaseServiceHelper paramBaseServiceHelper)
  {
    this.serviceHelper = paramBaseServiceHelper;
  }
}
