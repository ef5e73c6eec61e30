/*
 * Runnable that puts off the handling of a sub-message body. When it runs, it passes the app, the
 * body's invite_info and the captured flag to TroopInviteVideoHelper.handleInviteInfo.
 */
package com.tencent.mobileqq.service.message.codec.decoder.msgType0x210;

import com.tencent.mobileqq.app.QQAppInterface;

import tencent.im.s2c.msgtype0x210.submsgtype0xb1.submsgtype0xb1$MsgBody;

import unnamed.TroopInviteVideoHelper;

public final class TroopInviteVideoDecoder$1
  implements Runnable
{
  final QQAppInterface app;
  final submsgtype0xb1$MsgBody msgBody;
  /**
   * Passed on unchanged as the third argument of handleInviteInfo.
   */
  final boolean flag;

  public TroopInviteVideoDecoder$1(QQAppInterface app, submsgtype0xb1$MsgBody msgBody, boolean flag)
  {
    this.app = app;
    this.msgBody = msgBody;
    this.flag = flag;
  }
  
  @Override
  public void run()
  {
    // invite_info is read when run executes, not when this object is built, so changes made to the
    // body before then are seen.
    TroopInviteVideoHelper.handleInviteInfo(this.app, this.msgBody.invite_info, this.flag);
  }
}
