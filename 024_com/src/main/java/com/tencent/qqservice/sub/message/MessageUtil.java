/*
 * Builds and dispatches service requests for messaging, file transfer and group management. Each
 * static method checks some of its arguments and builds a ToServiceMsg addressed to
 * "mobileqq.service" for selfUin with a command string. It then attaches the caller's listener,
 * copies the remaining arguments into the message's extraData under fixed keys, and passes the
 * message to the given BaseServiceHelper. The class keeps no state between calls, so the methods
 * can be called in any order, and none returns a value. When a guard fails nothing is sent, and
 * any exception from sendMsg is discarded, so neither outcome is reported back to the caller.
 */
package com.tencent.qqservice.sub.message;

import com.qq.taf.jce.HexUtil;
import com.tencent.mobileqq.utils.Recorder;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseServiceHelper;
import com.tencent.qphone.base.util.QLog;

/**
 * Holder of static request builders with no fields, so concurrent callers share nothing through
 * this class.
 */
public class MessageUtil
{

  /**
   * Every member is static, so an instance built here has nothing of its own to offer.
   */
  public MessageUtil()
  {
  }

  /**
   * Sends "MessageSvc.getmsgnum" with no extra data; the only check is on the helper, so a null or
   * empty selfUin is passed through to the ToServiceMsg unchanged.
   */
  public static void getMessageNum(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin)
  {
    // With a null helper the method returns without building a message, so the listener is never
    // attached to anything and the caller gets no signal at all.
    if(baseserviceHelper != null)
    {
      // Every request here shares the service name and differs by command string and extras, so
      // the command text is what tells these requests apart.
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.getmsgnum");
      // The listener travels inside the message; this method keeps no other reference to it.
      toservicemsg.actionListener = baseactionlistener;
      // Any exception thrown by sendMsg is caught and dropped, so from the caller's side a failed
      // send looks the same as one that went out.
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Same shape as getMessageNum but issues "MessageSvc.GetMsgV2"; selfUin, given only to the
   * ToServiceMsg constructor, is the sole parameter carried.
   */
  public static void getMessage(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin)
  {
    if(baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.GetMsgV2");
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Asks for history with one peer: toUin goes into extraData under "uin", while selfUin travels
   * only through the constructor. Neither uin is checked, so null or empty values are forwarded as
   * they are.
   */
  public static void getChatHistroy(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin)
  {
    if(baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.GetChatHistroy");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("uin", toUin);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Uses the same "uin" key as getChatHistroy plus an int "type" forwarded without any range
   * check, under the command "MessageSvc.DelChatHistroy".
   */
  public static void clearChatHistroy(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin, int type)
  {
    if(baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.DelChatHistroy");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("uin", toUin);
      toservicemsg.extraData.putInt("type", type);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Unlike the local history requests, selfUin is also written into extraData as "selfuin", next
   * to the peer under "uin". The window and cap go out as given: nothing checks that beginTime is
   * not after endTime, and a maxCount of 0 or a negative short is sent unchanged.
   */
  public static void getRoamChatHistroy(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin, long beginTime, long endTime, short maxCount)
  {
    if(baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.GetRoamMsgByTime");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putString("uin", toUin);
      toservicemsg.extraData.putLong("lBeginTime", beginTime);
      toservicemsg.extraData.putLong("lEndTime", endTime);
      toservicemsg.extraData.putShort("shMaxCnt", maxCount);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Carries no peer uin, only the short type and byte value under "shType" and "cValue" besides
   * "selfuin", so the setting is not tied to any one conversation.
   */
  public static void setRoamMsgAllUser(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, short type, byte value)
  {
    if(baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.SetRoamMsgAllUser");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putShort("shType", type);
      toservicemsg.extraData.putByte("cValue", value);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Names the conversation by the "selfuin" and "uin" pair, the same keys getRoamChatHistroy uses,
   * but sends no time range or count.
   */
  public static void delRoamChatHistroy(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin)
  {
    if(baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.DelRoamMsg");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putString("uin", toUin);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * The first method here to check message text: null or empty content skips the send, while toUin
   * and selfUin are forwarded unchecked.
   */
  public static void sendOfflineMessage(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin, String content)
  {
    // The && operands are evaluated left to right and stop at the first false, so content.length()
    // runs only once content is known to be non-null; content "" gives length 0 and nothing is
    // sent.
    if(content != null && content.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.offlinemsg");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("uin", toUin);
      toservicemsg.extraData.putString("msgcontent", content);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Forwards loginStatus as the short "login_status"; the method applies no check on its value.
   */
  public static void online(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, short loginStatus)
  {
    if(baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.online");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putShort("login_status", loginStatus);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Counterpart of online under the command "MessageSvc.offline", with no extra data and only the
   * helper checked.
   */
  public static void offline(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin)
  {
    if(baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.offline");
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Sends "MessageSvc.hello" with an empty payload; like offline it is guarded only by the helper
   * being non-null.
   */
  public static void hello(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin)
  {
    if(baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.hello");
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Stricter than sendOfflineMessage: selfUin, toUin and content must all be non-null and
   * non-empty. Both methods use the keys "uin" and "msgcontent", so only the command,
   * "MessageSvc.cltmsg" here, separates the two requests.
   */
  public static void sendOnlineMessage(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin, String content)
  {
    // For selfUin "100", toUin "" and content "hi", the toUin.length() > 0 test fails and the
    // method returns without sending.
    if(selfUin != null && selfUin.length() > 0 && toUin != null && toUin.length() > 0 && content != null && content.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.cltmsg");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("uin", toUin);
      toservicemsg.extraData.putString("msgcontent", content);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Checks selfUin and groupUin but not the flag, which is stored as the boolean "shield" beside
   * "groupuin".
   */
  public static void setGroupFilter(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String groupUin, boolean shield)
  {
    if(selfUin != null && selfUin.length() > 0 && groupUin != null && groupUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.SetGroupFilter");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("groupuin", groupUin);
      toservicemsg.extraData.putBoolean("shield", shield);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Same guard and "groupuin" key as setGroupFilter, without a "shield" value, so the request
   * names only the group.
   */
  public static void getGroupFilter(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String groupUin)
  {
    if(selfUin != null && selfUin.length() > 0 && groupUin != null && groupUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.GetGroupFilter");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("groupuin", groupUin);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Same guard and payload as getGroupFilter; only the command "MessageSvc.GetGroupMsg" differs.
   */
  public static void getGroupMessage(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String groupUin)
  {
    if(selfUin != null && selfUin.length() > 0 && groupUin != null && groupUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.GetGroupMsg");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("groupuin", groupUin);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Text is stored as "group_msg"; an empty groupMsg fails the guard, so blank group messages are
   * never sent.
   */
  public static void sendGroupMessage(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String groupUin, String groupMsg)
  {
    if(selfUin != null && selfUin.length() > 0 && groupUin != null && groupUin.length() > 0 && groupMsg != null && groupMsg.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.SendGroupMsg");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("groupuin", groupUin);
      toservicemsg.extraData.putString("group_msg", groupMsg);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Shares the "MessageSvc.SendGroupMsg" command with sendGroupMessage and is told apart by
   * "grouptype" 1 plus the extra "grouppttime" and "groupcode". groupMsg and groupCode must be
   * non-empty, but pttFilePath is not checked before it is read.
   */
  public static void sendGroupPttMessage(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String groupUin, String groupCode, String groupMsg, String pttFilePath)
  {
    if(selfUin != null && selfUin.length() > 0 && groupUin != null && groupUin.length() > 0 && groupMsg != null && groupMsg.length() > 0 && groupCode != null && groupCode.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.SendGroupMsg");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("groupuin", groupUin);
      toservicemsg.extraData.putString("group_msg", groupMsg);
      toservicemsg.extraData.putInt("grouptype", 1);
      // The play time is read only inside the guard, so a call that fails the guard never touches
      // the file. The call sits before the try, so any exception from getAmrFilePlayTime reaches
      // the caller instead of being swallowed.
      int playTime = Recorder.getAmrFilePlayTime(pttFilePath);
      toservicemsg.extraData.putInt("grouppttime", playTime);
      toservicemsg.extraData.putString("groupcode", groupCode);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Sends the whole array in one request under "array_groupuin". An empty array fails
   * groupUins.length > 0, so {} sends nothing while {"1"} sends one request; elements are not
   * checked, so null or empty entries go out as given.
   */
  public static void getGroupMsgNum(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String groupUins[])
  {
    if(selfUin != null && selfUin.length() > 0 && groupUins != null && groupUins.length > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.GetGroupUnRead");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putStringArray("array_groupuin", groupUins);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Same guard and payload as getGroupMsgNum, but under the command "MessageSvc.GetGroupMsgNum",
   * whereas getGroupMsgNum itself sends "MessageSvc.GetGroupUnRead".
   */
  public static void getGroupMsgNumAndOnline(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String groupUins[])
  {
    if(selfUin != null && selfUin.length() > 0 && groupUins != null && groupUins.length > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.GetGroupMsgNum");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putStringArray("array_groupuin", groupUins);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Passes appId as the int "app_id" with no range check; only selfUin and the helper are
   * validated.
   */
  public static void registerGroupPush(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, int appId)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.reqPushGroup");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putInt("app_id", appId);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Twin of registerGroupPush using "MessageSvc.reqPushFriend", with the same "app_id" key and the
   * same guard.
   */
  public static void registerFriendPush(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, int appId)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.reqPushFriend");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putInt("app_id", appId);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Logs every call under the "photo" tag before the guard, so even calls that end up sending
   * nothing leave a log line. The request goes to "TransService.UploadPhoto", and fileName,
   * fileSize and fileMd5 are forwarded with no check of their own.
   */
  public static void sendOfflinePicture(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin, String fileName, long fileSize, byte fileMd5[])
  {
    // The fileMd5 argument is turned into hex text for this log line and is stored again under
    // "filemd5" further down.
    QLog.v("photo", (new StringBuilder("sendOfflinePicture  selfuin: ")).append(selfUin).append(" touin: ").append(toUin).append(" fileName: ").append(fileName).append(" fileSize: ").append(fileSize).append(" vFileMD5: ").append(HexUtil.bytes2HexStr(fileMd5)).toString());
    if(selfUin != null && selfUin.length() > 0 && toUin != null && toUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "TransService.UploadPhoto");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putString("uin", toUin);
      toservicemsg.extraData.putString("filename", fileName);
      toservicemsg.extraData.putLong("filesize", fileSize);
      toservicemsg.extraData.putByteArray("filemd5", fileMd5);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Mirrors sendOfflinePicture for "TransService.DownloadPhoto": it logs first, then needs
   * non-empty selfUin and toUin, and forwards filePath as a String under "filepath".
   */
  public static void getOfflinePicture(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin, String filePath)
  {
    QLog.v("photo", (new StringBuilder("getOfflinePicture  selfuin: ")).append(selfUin).append(" touin: ").append(toUin).append(" filePath: ").append(filePath).toString());
    if(selfUin != null && selfUin.length() > 0 && toUin != null && toUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "TransService.DownloadPhoto");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putString("uin", toUin);
      toservicemsg.extraData.putString("filepath", filePath);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * One of three senders of "TransService.ReqOffFilePack", told apart by the int "offfile_type": 0
   * here, 1 in sendGetFriendSig and 2 in setTransState.
   */
  public static void getOffLineFile(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin, String filePath)
  {
    QLog.v("photo", (new StringBuilder("getOnlinePicture  selfuin: ")).append(selfUin).append(" touin: ").append(toUin).append(" filePath: ").append(filePath).toString());
    if(selfUin != null && selfUin.length() > 0 && toUin != null && toUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "TransService.ReqOffFilePack");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putString("uin", toUin);
      // Unlike getOfflinePicture, the path goes out as bytes under the same "filepath" key,
      // encoded by String.getBytes() with the platform default charset. filePath must be non-null:
      // getBytes runs before the try, so a NullPointerException reaches the caller.
      toservicemsg.extraData.putByteArray("filepath", filePath.getBytes());
      toservicemsg.extraData.putInt("offfile_type", 0);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Adds a byte "result" to the getOffLineFile payload and sends offfile_type 2; filePath must
   * again be non-null because getBytes runs outside the try.
   */
  public static void setTransState(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin, byte result, String filePath)
  {
    if(selfUin != null && selfUin.length() > 0 && toUin != null && toUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "TransService.ReqOffFilePack");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putString("uin", toUin);
      toservicemsg.extraData.putByteArray("filepath", filePath.getBytes());
      toservicemsg.extraData.putByte("result", result);
      toservicemsg.extraData.putInt("offfile_type", 2);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Forwards ssoVersion, appId, a2Type and a2 under "ssover", "app_id", "a2type" and "a2" to
   * "TransService.ReqGetSign". Only selfUin and the helper are checked, so a null or empty a2
   * array is passed along as it is.
   */
  public static void sendGetSig(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, int ssoVersion, int appId, byte a2Type, byte a2[])
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "TransService.ReqGetSign");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putInt("ssover", ssoVersion);
      toservicemsg.extraData.putInt("app_id", appId);
      toservicemsg.extraData.putByte("a2type", a2Type);
      toservicemsg.extraData.putByteArray("a2", a2);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Sends "TransService.ReqOffFilePack" with offfile_type 1 and no file path; toUin is stored
   * under "uin" without any check, unlike getOffLineFile, which requires it to be non-empty.
   */
  public static void sendGetFriendSig(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "TransService.ReqOffFilePack");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putString("uin", toUin);
      toservicemsg.extraData.putInt("offfile_type", 1);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Packs two caller-built byte arrays, "vIMsg" and "vFtnMsg", beside the two uins; this method
   * neither builds nor inspects their contents, and toUin is not checked.
   */
  public static void sendFriendPtt(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin, byte imMsg[], byte ftnMsg[])
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.SendVoiceReq");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putString("uin", toUin);
      toservicemsg.extraData.putByteArray("vIMsg", imMsg);
      toservicemsg.extraData.putByteArray("vFtnMsg", ftnMsg);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Paired by command with sendFriendPtt ("SendVoiceResp" against "SendVoiceReq"); it sends one
   * channel byte "cChannel" and one payload "vMsg", again without checking toUin.
   */
  public static void sendFriendAcceptPtt(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin, byte channel, byte msgData[])
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.SendVoiceResp");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putString("uin", toUin);
      toservicemsg.extraData.putByte("cChannel", channel);
      toservicemsg.extraData.putByteArray("vMsg", msgData);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Forwards dateTime as the int "uDateTime" and the caller's payload as "vMsg" under
   * "MessageSvc.SendVideoMsg", with only selfUin and the helper checked.
   */
  public static void sendVideoRequest(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, String toUin, int dateTime, byte msgData[])
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      // The verify type is fixed at 0 rather than taken from a parameter, so callers cannot set
      // it.
      byte verifyType = 0;
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "MessageSvc.SendVideoMsg");
      toservicemsg.actionListener = baseactionlistener;
      toservicemsg.extraData.putString("selfuin", selfUin);
      toservicemsg.extraData.putString("uin", toUin);
      toservicemsg.extraData.putInt("uDateTime", dateTime);
      toservicemsg.extraData.putByte("cVerifyType ", verifyType);
      toservicemsg.extraData.putByteArray("vMsg", msgData);
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * First of the "QQMGroupSvc" requests, which carry the account as a long: selfUin "12345" is
   * stored as 12345L under "uin", next to "grpId" and "beginSeq".
   */
  public static void getGrpMemberArch(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, long grpId, int beginSeq)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqGetGrpMemberArch");
      // Long.parseLong runs before the try, so a selfUin such as "abc" throws
      // NumberFormatException to the caller instead of being swallowed; the guard rules out only
      // null and empty.
      toservicemsg.extraData.putLong("uin", Long.parseLong(selfUin));
      toservicemsg.extraData.putLong("grpId", grpId);
      toservicemsg.extraData.putInt("beginSeq", beginSeq);
      // Here the listener is set after the extras; the order does not matter because nothing
      // leaves until sendMsg is called.
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Batch counterpart of getGrpMemberArch: the group ids go as a long array under "grpIdList",
   * with "beginSeq" and the parsed "uin".
   */
  public static void getGrpData(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, long grpIds[], int beginSeq)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqGetBatchGrpData");
      toservicemsg.extraData.putLong("uin", Long.parseLong(selfUin));
      toservicemsg.extraData.putLongArray("grpIdList", grpIds);
      toservicemsg.extraData.putInt("beginSeq", beginSeq);
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Writes no "uin", so unlike getGrpData selfUin is never parsed here, and a non-numeric value
   * does not throw; only "grpIdList" is sent.
   */
  public static void getGrpDiff(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, long grpIds[])
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqGetGrpDiff");
      toservicemsg.extraData.putLongArray("grpIdList", grpIds);
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Needs only the parsed account and a beginSeq; no group id is sent with this request.
   */
  public static void getGrpAlterInfo(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, int beginSeq)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqGetGrpAlterInfo");
      toservicemsg.extraData.putLong("uin", Long.parseLong(selfUin));
      toservicemsg.extraData.putInt("beginSeq", beginSeq);
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Stores the id array under "grpId", whereas getGrpData and getGrpDiff put the same kind of long
   * array under "grpIdList".
   */
  public static void setGrpAlterInfo(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, long grpIds[])
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqSetGrpAlterInfo");
      toservicemsg.extraData.putLong("uin", Long.parseLong(selfUin));
      toservicemsg.extraData.putLongArray("grpId", grpIds);
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Carries only the parsed "uin", so selfUin must still be numeric for the request to be built.
   */
  public static void getGrpList(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqGetGrpList");
      toservicemsg.extraData.putLong("uin", Long.parseLong(selfUin));
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Group management goes through "QQMGroupSvc.ReqMngGrp", with the short "type" separating the
   * requests: 6 here, 7 in grpAddMember, 8 in changeGrpMemberNature, 9 in quitGrp and 10 in
   * setGrpData.
   */
  public static void sendCreateGrp(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, long members[], byte msgTypes[], String msgStrs[], String grpName)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqMngGrp");
      // grpId is fixed at 0L because this method takes no group id from its caller.
      toservicemsg.extraData.putLong("grpId", 0L);
      toservicemsg.extraData.putShort("type", (short)6);
      // selfUin must parse as a long, and when grpName is null msgStrs must hold at least one
      // element. For example, grpName null with msgStrs {"hi"} names the group "hi", while an
      // empty msgStrs throws ArrayIndexOutOfBoundsException before anything is sent.
      toservicemsg.extraData.putLong("uin", Long.parseLong(selfUin));
      // without an explicit name the first message text is used as the group name
      if(grpName == null)
        toservicemsg.extraData.putString("grpName", msgStrs[0]);
      else
        toservicemsg.extraData.putString("grpName", grpName);
      toservicemsg.extraData.putLongArray("grpMember", members);
      toservicemsg.extraData.putByteArray("msgType", msgTypes);
      toservicemsg.extraData.putStringArray("msgStr", msgStrs);
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Uses type 7 and puts the members under "grpMember", the same key sendCreateGrp uses for the
   * initial member list.
   */
  public static void grpAddMember(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, long grpId, long members[])
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqMngGrp");
      toservicemsg.extraData.putLong("uin", Long.parseLong(selfUin));
      toservicemsg.extraData.putLong("grpId", grpId);
      toservicemsg.extraData.putShort("type", (short)7);
      toservicemsg.extraData.putLongArray("grpMember", members);
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Uses type 8. Unlike the other ReqMngGrp senders, "uin" carries memberUin instead of the parsed
   * selfUin, so selfUin here only feeds the constructor and need not be numeric.
   */
  public static void changeGrpMemberNature(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, long grpId, long memberUin, byte nature, String nick)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqMngGrp");
      toservicemsg.extraData.putLong("uin", memberUin);
      toservicemsg.extraData.putLong("grpId", grpId);
      toservicemsg.extraData.putShort("type", (short)8);
      toservicemsg.extraData.putByte("nature", nature);
      toservicemsg.extraData.putString("nick", nick);
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Uses type 9 and carries only the parsed account and the group id.
   */
  public static void quitGrp(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, long grpId)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqMngGrp");
      toservicemsg.extraData.putLong("uin", Long.parseLong(selfUin));
      toservicemsg.extraData.putLong("grpId", grpId);
      toservicemsg.extraData.putShort("type", (short)9);
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Uses type 10 and reuses the "grpName" key that sendCreateGrp fills; grpName is not checked, so
   * null is forwarded.
   */
  public static void setGrpData(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, long grpId, String grpName)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqMngGrp");
      toservicemsg.extraData.putLong("uin", Long.parseLong(selfUin));
      toservicemsg.extraData.putLong("grpId", grpId);
      toservicemsg.extraData.putShort("type", (short)10);
      toservicemsg.extraData.putString("grpName", grpName);
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Goes to "QQMGroupSvc.ReqUpGrpMsg" rather than ReqMngGrp, yet still sets "type", to 5, and
   * reuses the "msgType" and "msgStr" keys from sendCreateGrp.
   */
  public static void sendGrpMessage(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, long grpId, byte msgTypes[], String msgStrs[])
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqUpGrpMsg");
      toservicemsg.extraData.putLong("uin", Long.parseLong(selfUin));
      toservicemsg.extraData.putLong("grpId", grpId);
      toservicemsg.extraData.putShort("type", (short)5);
      toservicemsg.extraData.putByteArray("msgType", msgTypes);
      toservicemsg.extraData.putStringArray("msgStr", msgStrs);
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * msgNum is forwarded as a long under "msgNum" with no bound check, beside the parsed account
   * and the group id.
   */
  public static void getGrpMessage(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin, long grpId, long msgNum)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.ReqGetGrpOffLMsg");
      toservicemsg.extraData.putLong("uin", Long.parseLong(selfUin));
      toservicemsg.extraData.putLong("grpId", grpId);
      toservicemsg.extraData.putLong("msgNum", msgNum);
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }

  /**
   * Sends "QQMGroupSvc.PushReg" with empty extraData; selfUin must be non-empty but is not parsed.
   * Unlike registerGroupPush, it goes to the QQMGroupSvc service and takes no appId.
   */
  public static void registerGrpPush(BaseServiceHelper baseserviceHelper, BaseActionListener baseactionlistener, String selfUin)
  {
    if(selfUin != null && selfUin.length() > 0 && baseserviceHelper != null)
    {
      ToServiceMsg toservicemsg = new ToServiceMsg("mobileqq.service", selfUin, "QQMGroupSvc.PushReg");
      toservicemsg.actionListener = baseactionlistener;
      try
      {
        baseserviceHelper.sendMsg(toservicemsg);
      }
      catch(Exception exception) { }
    }
  }
}
