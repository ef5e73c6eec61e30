/*
 * Shared string and number constants for message-service requests: MessageSvc command names, keys
 * for command parameters, a service id and login status codes.
 */
package com.tencent.sc.app;

public class MessageConstants
{
  public static final int BID = 100;
  /**
   * The command strings are literal values, and a constant's name and its value differ in places.
   * For example, GETMSG holds svrmsg and GETOFFLINEMSG_INFO holds getmsg, so refer to the constant
   * rather than inferring it from the value.
   */
  public static final String CMD_MESSAGESERVICE_CHATHISTROY = "MessageSvc.GetChatHistroy";
  public static final String CMD_MESSAGESERVICE_CHATHISTROY_DEL = "MessageSvc.DelChatHistroy";
  public static final String CMD_MESSAGESERVICE_CHATHISTROY_LAST = "MessageSvc.GetLastChatHistroyAndUnreadNum";
  public static final String CMD_MESSAGESERVICE_GETGROUPFILTER = "MessageSvc.GetGroupFilter";
  public static final String CMD_MESSAGESERVICE_GETGROUPMSG = "MessageSvc.GetGroupMsg";
  public static final String CMD_MESSAGESERVICE_GETGROUPMSGNUM_ONLINE = "MessageSvc.GetGroupMsgNum";
  public static final String CMD_MESSAGESERVICE_GETGROUPUNREAD = "MessageSvc.GetGroupUnRead";
  public static final String CMD_MESSAGESERVICE_GETMSG = "MessageSvc.svrmsg";
  public static final String CMD_MESSAGESERVICE_GETOFFLINEMSG_INFO = "MessageSvc.getmsg";
  public static final String CMD_MESSAGESERVICE_GETOFFLINEMSG_NUM = "MessageSvc.getmsgnum";
  public static final String CMD_MESSAGESERVICE_HELLO = "MessageSvc.hello";
  public static final String CMD_MESSAGESERVICE_OFFLINE = "MessageSvc.offline";
  public static final String CMD_MESSAGESERVICE_ONLINE = "MessageSvc.online";
  public static final String CMD_MESSAGESERVICE_PUSHGROUPNOTIFY = "MessageSvc.PushGroupMsg";
  public static final String CMD_MESSAGESERVICE_SENDGROUPMSG = "MessageSvc.SendGroupMsg";
  public static final String CMD_MESSAGESERVICE_SENDMSG = "MessageSvc.cltmsg";
  public static final String CMD_MESSAGESERVICE_SENDOFFLINEMSG = "MessageSvc.offlinemsg";
  public static final String CMD_MESSAGESERVICE_SETGROUPFILTER = "MessageSvc.SetGroupFilter";
  public static final String CMD_MESSAGESERVICE_SETOFFLIEREADED = "MessageSvc.setreaded";
  /**
   * Key strings for command parameters are grouped under the CMD_PARAM_ prefix; array_groupuin and
   * groupuin are distinct keys.
   */
  public static final String CMD_PARAM_ARRAY_GROUP_UIN = "array_groupuin";
  public static final String CMD_PARAM_GROUP_MSG = "group_msg";
  public static final String CMD_PARAM_GROUP_UIN = "groupuin";
  public static final String CMD_PARAM_LOGIN_STATUS = "login_status";
  public static final String CMD_PARAM_MSG_CONTENT = "msgcontent";
  public static final String CMD_PARAM_SHIELD = "shield";
  public static final String CMD_PARAM_UIN = "uin";
  /**
   * Declared as a long (0L) to match uin values handled as long.
   */
  public static final long INVALID_UIN = 0L;
  /**
   * Same value as AppConstants.SERVICE_ID and AppConstants.SC_SERVICE_ID.
   */
  public static final String SERVICE_ID = "qcenter.service";
  /**
   * The status codes are shorts spaced by ten or more: online 10, away 30, invisible 40.
   */
  public static final short STATUS_AWAY = 30;
  public static final short STATUS_INVISIBLE = 40;
  public static final short STATUS_ONLINE = 10;
}
