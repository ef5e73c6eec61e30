/*
 * Builds and sends group-service requests for one account. Each public static method checks the
 * account string and the helper, then fills a ToServiceMsg's extraData with the request fields
 * under fixed keys. It attaches the caller's listener and passes the message to
 * BaseServiceHelper.sendMsg. Results reach the caller only through that listener, since every
 * method returns void. Five methods share the ReqMngGrp command and are told apart by the short
 * "type" value: 6 create, 7 add member, 8 change member, 9 quit, 10 rename. No state is kept
 * between calls.
 */
package com.tencent.mobileqq.service.grp;

import com.tencent.mobileqq.utils.SendMessageHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseServiceHelper;

public class GrpUtil
{
  /**
   * Wraps the exception text in a failure reply tied to the original request, with RESULT_FAIL as
   * its code. With a null listener the error is dropped and nothing reports it.
   */
  private static void sendFailed(BaseActionListener actionListener, ToServiceMsg msg, Exception e)
  {
    if (actionListener != null) {
      actionListener.onActionResult(FromServiceMsg.failureOf(msg, FromServiceMsg.RESULT_FAIL, e.toString()));
    }
  }

  public static void getGrpMemberArch(BaseServiceHelper helper, BaseActionListener actionListener, String uin, long grpId, int beginSeq)
  {
    // A null or empty account, or a null helper, returns without sending and without calling the
    // listener, so the caller gets no reply at all. Long.parseLong on the next lines runs outside
    // the try block. A non-numeric account such as "abc" therefore throws NumberFormatException
    // straight to the caller instead of reaching the listener.
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqGetGrpMemberArch");
    msg.extraData.putLong("uin", Long.parseLong(uin));
    msg.extraData.putLong("grpId", grpId);
    msg.extraData.putInt("beginSeq", beginSeq);
    // The listener is set before sending, so both a service reply and sendFailed's failure reply
    // go to the same listener.
    msg.actionListener = actionListener;
    // A failed send is told to the listener as a failed answer, as the service would tell it.
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void getGrpData(BaseServiceHelper helper, BaseActionListener actionListener, String uin, long[] grpIdList, int beginSeq)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqGetBatchGrpData");
    msg.extraData.putLong("uin", Long.parseLong(uin));
    // The id array is stored as given, and beginSeq goes alongside it unchanged.
    msg.extraData.putLongArray("grpIdList", grpIdList);
    msg.extraData.putInt("beginSeq", beginSeq);
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void getGrpDiff(BaseServiceHelper helper, BaseActionListener actionListener, String uin, long[] grpIdList)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    // Unlike its neighbours, this request carries no "uin" field in extraData. Only the group id
    // list goes in the body, and the account travels solely through the message constructor.
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqGetGrpDiff");
    msg.extraData.putLongArray("grpIdList", grpIdList);
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void getGrpAlterInfo(BaseServiceHelper helper, BaseActionListener actionListener, String uin, int beginSeq)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqGetGrpAlterInfo");
    msg.extraData.putLong("uin", Long.parseLong(uin));
    msg.extraData.putInt("beginSeq", beginSeq);
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void setGrpAlterInfo(BaseServiceHelper helper, BaseActionListener actionListener, String uin, long[] grpIds)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqSetGrpAlterInfo");
    msg.extraData.putLong("uin", Long.parseLong(uin));
    // The id array is stored under the singular key "grpId", not "grpIdList" as in getGrpData.
    // Whatever reads this message must use that key.
    msg.extraData.putLongArray("grpId", grpIds);
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void getGrpList(BaseServiceHelper helper, BaseActionListener actionListener, String uin)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqGetGrpList");
    // The account number is the only body field, so the request is scoped to the whole account
    // rather than to one group.
    msg.extraData.putLong("uin", Long.parseLong(uin));
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void sendCreateGrp(BaseServiceHelper helper, BaseActionListener actionListener, String uin, long[] members, byte[] msgTypes, String[] msgStrs, String grpName)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    // Creation goes through the shared ReqMngGrp command with type 6 and grpId 0, as no group id
    // exists to address yet.
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqMngGrp");
    msg.extraData.putLong("grpId", 0L);
    msg.extraData.putShort("type", (short)6);
    msg.extraData.putLong("uin", Long.parseLong(uin));
    // Without an explicit name, the first message string names the group
    if (grpName == null) {
      msg.extraData.putString("grpName", msgStrs[0]);
    } else {
      msg.extraData.putString("grpName", grpName);
    }
    msg.extraData.putLongArray("grpMember", members);
    msg.extraData.putByteArray("msgType", msgTypes);
    msg.extraData.putStringArray("msgStr", msgStrs);
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void grpAddMember(BaseServiceHelper helper, BaseActionListener actionListener, String uin, long grpId, long[] members)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    // Type 7 on ReqMngGrp adds the given member numbers to an existing group.
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqMngGrp");
    msg.extraData.putLong("uin", Long.parseLong(uin));
    msg.extraData.putLong("grpId", grpId);
    msg.extraData.putShort("type", (short)7);
    msg.extraData.putLongArray("grpMember", members);
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void changeGrpMemberNature(BaseServiceHelper helper, BaseActionListener actionListener, String uin, long grpId, long memberUin, byte nature, String nick)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqMngGrp");
    // Here "uin" holds memberUin, the member being changed, not the sender's account. The account
    // string is never parsed in this method, so a non-numeric account does not throw here.
    msg.extraData.putLong("uin", memberUin);
    msg.extraData.putLong("grpId", grpId);
    // Type 8 sends the member's new nature byte and nick together in one request.
    msg.extraData.putShort("type", (short)8);
    msg.extraData.putByte("nature", nature);
    msg.extraData.putString("nick", nick);
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void quitGrp(BaseServiceHelper helper, BaseActionListener actionListener, String uin, long grpId)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqMngGrp");
    msg.extraData.putLong("uin", Long.parseLong(uin));
    msg.extraData.putLong("grpId", grpId);
    // Type 9 carries only the account and group id, with no member list.
    msg.extraData.putShort("type", (short)9);
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void setGrpData(BaseServiceHelper helper, BaseActionListener actionListener, String uin, long grpId, String grpName)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqMngGrp");
    msg.extraData.putLong("uin", Long.parseLong(uin));
    msg.extraData.putLong("grpId", grpId);
    // Type 10 sends the new group name, and grpName goes in as given, null included.
    msg.extraData.putShort("type", (short)10);
    msg.extraData.putString("grpName", grpName);
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void sendGrpMessage(BaseServiceHelper helper, BaseActionListener actionListener, String uin, long grpId, byte[] msgTypes, String[] msgStrs, long dbid, long msgSeq, long timeOut, SendMessageHandler sendMessageHandler)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    // Group messages use their own ReqUpGrpMsg command, but still carry a "type" of 5 in the body.
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqUpGrpMsg");
    msg.extraData.putLong("uin", Long.parseLong(uin));
    msg.extraData.putLong("grpId", grpId);
    msg.extraData.putShort("type", (short)5);
    msg.extraData.putByteArray("msgType", msgTypes);
    msg.extraData.putStringArray("msgStr", msgStrs);
    msg.extraData.putLong("dbid", dbid);
    msg.extraData.putLong("msgSeq", msgSeq);
    msg.extraData.putLong("timeOut", timeOut);
    // The SendMessageHandler is attached as a message attribute, not placed in extraData. timeOut
    // is used twice, as a body field and as the message's own timeout through setTimeout. The same
    // value therefore reaches both the request body and the send layer.
    msg.addAttribute("sendmsgHandler", sendMessageHandler);
    msg.setTimeout(timeOut);
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void getGrpMessage(BaseServiceHelper helper, BaseActionListener actionListener, String uin, long grpId, long msgNum)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.ReqGetGrpOffLMsg");
    msg.extraData.putLong("uin", Long.parseLong(uin));
    msg.extraData.putLong("grpId", grpId);
    // msgNum is passed through as a long, with no check on its range.
    msg.extraData.putLong("msgNum", msgNum);
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
  
  public static void registerGrpPush(BaseServiceHelper helper, BaseActionListener actionListener, String uin)
  {
    if ((uin == null) || (uin.length() <= 0) || (helper == null)) {
      return;
    }
    // The push registration sends no extraData fields. Only the account, the command and the
    // listener go with it.
    ToServiceMsg msg = new ToServiceMsg("mobileqq.service", uin, "QQMGroupSvc.PushReg");
    msg.actionListener = actionListener;
    try
    {
      helper.sendMsg(msg);
      return;
    }
    catch (Exception e) { sendFailed(actionListener, msg, e); }
  }
}
