/*
 * Flattens a group message into one set of public fields, whether it comes as a stored
 * stGroupMsgRecord or as a RequestPushGroupMsg push. Both constructors copy the same header values
 * and build one PicInfo per picture entry. They decode the app-share cookie only when a share id
 * is set, so later code can read either source the same way.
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
  public ArrayList<PicInfo> picInfos;
  public int shareAppId;

  /**
   * The record carries no account uin, so the caller supplies it, and the bubble id is taken from
   * uColorTextID here.
   */
  public GroupMsgInfo(MessageHandler handler, stGroupMsgRecord record, long uin)
  {
    this.messageHandler = handler;
    this.extra = null;
    this.uin = uin;
    this.groupCode = record.lGroupCode;
    this.sendUin = record.lSendUin;
    this.msgTime = record.uMsgTime;
    this.appShareId = record.uAppShareID;
    this.msg = record.vMsg;
    this.msgSeq = record.lsMsgSeq;
    this.bubbleId = record.uColorTextID;
    QLog.d("MessageHandler", "<---VIPBubbleID : decode stGroupMsgRecord : id=" + this.bubbleId);
    // With no picture list, picInfos stays null rather than empty, so readers must check for null.
    if (record.vGPicInfo != null)
    {
      this.picInfos = new ArrayList<PicInfo>();
      for (int i = 0; i < record.vGPicInfo.size(); i++)
      {
        PicInfo picInfo = new PicInfo(handler, record.vGPicInfo.get(i));
        this.picInfos.add(picInfo);
      }
    }
    // Only a positive share id triggers decoding; with zero, shareAppId keeps its default of 0 and
    // the cookie is never read.
    if (this.appShareId > 0L)
    {
      this.shareAppId = ActionMsgUtil.decodeAppShareCookie(record.vAppShareCookie).appId;
    }
  }

  public GroupMsgInfo(MessageHandler handler, RequestPushGroupMsg pushMsg)
  {
    this.messageHandler = handler;
    this.extra = null;
    this.uin = pushMsg.lUin;
    this.groupCode = pushMsg.lGroupCode;
    this.sendUin = pushMsg.lSendUin;
    this.msgTime = pushMsg.uMsgTime;
    this.appShareId = pushMsg.uAppShareID;
    this.msg = pushMsg.vMsg;
    this.msgSeq = pushMsg.lsMsgSeq;
    // The push form takes its bubble id from uSuperQQBubbleId, unlike the record form.
    this.bubbleId = pushMsg.uSuperQQBubbleId;
    QLog.d("MessageHandler", "<---VIPBubbleID : decode RequestPushGroupMsg : id=" + this.bubbleId);
    if (pushMsg.vGPicInfo != null)
    {
      this.picInfos = new ArrayList<PicInfo>();
      for (int i = 0; i < pushMsg.vGPicInfo.size(); i++)
      {
        PicInfo picInfo = new PicInfo(handler, pushMsg.vGPicInfo.get(i));
        this.picInfos.add(picInfo);
      }
    }
    if (this.appShareId > 0L)
    {
      this.shareAppId = ActionMsgUtil.decodeAppShareCookie(pushMsg.vAppShareCookie).appId;
    }
  }
}
