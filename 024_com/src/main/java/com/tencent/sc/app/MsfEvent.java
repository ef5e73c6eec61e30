/*
 * String constants that name intent actions about account info, message counts and avatar updates.
 */
package com.tencent.sc.app;

public class MsfEvent
{
  public static final String INTENT_ACCOUNT_INFO_UPDATE = "sc.account.info.update";
  public static final String INTENT_GET_MSG_NUM = "sc.msg.num.get";
  public static final String INTENT_HEAD_UPDATE = "sc.account.info.update";
}
