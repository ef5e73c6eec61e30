/*
 * Flattens a group message from either of two sources into one set of public fields: a
 * stGroupMsgRecord fetched with an explicit uin, or a RequestPushGroupMsg push that carries its
 * own lUin. Both constructors copy the same values, wrap each picture entry in a PicInfo, and
 * decode the app-share cookie only when a share id is present. The source of bubbleId differs:
 * uColorTextID for records, uSuperQQBubbleId for pushes.
 */
package unnamed;

import MessageSvcPack.stGroupMsgRecord;

import PushNotifyPack.RequestPushGroupMsg;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.utils.ActionMsgUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class GroupMsgInfo
{
  final MessageHandler messageHandler;
  public byte[] extra;
  public long uin;
  public long groupCode;
  public long sendUin;
  public int msgTime;
  public long appShareId;
  public byte[] msg;
  public long msgSeq;
  public long bubbleId;
  /**
   * Null, not empty, when the source had no vGPicInfo list, so readers must check for null.
   */
  public ArrayList<PicInfo> picInfos;
  /**
   * Stays 0 unless appShareId is positive, since the cookie is decoded only in that case.
   */
  public int shareAppId;

  public GroupMsgInfo(MessageHandler paramMessageHandler, stGroupMsgRecord paramstGroupMsgRecord, long paramLong)
  {
    this.messageHandler = paramMessageHandler;
    this.extra = null;
    // The record holds no uin of its own, so the caller's value is used.
    this.uin = paramLong;
    this.groupCode = paramstGroupMsgRecord.lGroupCode;
    this.sendUin = paramstGroupMsgRecord.lSendUin;
    this.msgTime = paramstGroupMsgRecord.uMsgTime;
    this.appShareId = paramstGroupMsgRecord.uAppShareID;
    this.msg = paramstGroupMsgRecord.vMsg;
    this.msgSeq = paramstGroupMsgRecord.lsMsgSeq;
    this.bubbleId = paramstGroupMsgRecord.uColorTextID;
    QLog.d("MessageHandler", "<---VIPBubbleID : decode stGroupMsgRecord : id=" + this.bubbleId);
    if (paramstGroupMsgRecord.vGPicInfo != null)
    {
      this.picInfos = new ArrayList<PicInfo>();
      for (int i = 0; i < paramstGroupMsgRecord.vGPicInfo.size(); i++)
      {
        PicInfo localPicInfo = new PicInfo(paramMessageHandler, paramstGroupMsgRecord.vGPicInfo.get(i));
        this.picInfos.add(localPicInfo);
      }
    }
    // A record without a share id never reaches decodeAppShareCookie; for example, appShareId 0
    // leaves shareAppId at 0.
    if (this.appShareId > 0L)
    {
      this.shareAppId = ActionMsgUtil.decodeAppShareCookie(paramstGroupMsgRecord.vAppShareCookie).appId;
    }
  }

  public GroupMsgInfo(MessageHandler paramMessageHandler, RequestPushGroupMsg paramRequestPushGroupMsg)
  {
    this.messageHandler = paramMessageHandler;
    this.extra = null;
    this.uin = paramRequestPushGroupMsg.lUin;
    this.groupCode = paramRequestPushGroupMsg.lGroupCode;
    this.sendUin = paramRequestPushGroupMsg.lSendUin;
    this.msgTime = paramRequestPushGroupMsg.uMsgTime;
    this.appShareId = paramRequestPushGroupMsg.uAppShareID;
    this.msg = paramRequestPushGroupMsg.vMsg;
    this.msgSeq = paramRequestPushGroupMsg.lsMsgSeq;
    this.bubbleId = paramRequestPushGroupMsg.uSuperQQBubbleId;
    QLog.d("MessageHandler", "<---VIPBubbleID : decode RequestPushGroupMsg : id=" + this.bubbleId);
    if (paramRequestPushGroupMsg.vGPicInfo != null)
    {
      this.picInfos = new ArrayList<PicInfo>();
      for (int i = 0; i < paramRequestPushGroupMsg.vGPicInfo.size(); i++)
      {
        PicInfo localPicInfo = new PicInfo(paramMessageHandler, paramRequestPushGroupMsg.vGPicInfo.get(i));
        this.picInfos.add(localPicInfo);
      }
    }
    if (this.appShareId > 0L)
    {
      this.shareAppId = ActionMsgUtil.decodeAppShareCookie(paramRequestPushGroupMsg.vAppShareCookie).appId;
    }
  }
}
