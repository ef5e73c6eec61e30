/*
 * Runnable that puts the chat pie's dialog into status 2 and passes the captured status and start
 * time to the dialog's setTime.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ChatPieMsgListener;
import unnamed.CmGameChatPie;

public class CmGameChatPie$ChatPieMsgListener$9
  implements Runnable
{
  final ChatPieMsgListener this$0;
  final CmGameChatPie val$chatPie;
  final int val$status;
  final long val$startTime;
  
  public CmGameChatPie$ChatPieMsgListener$9(ChatPieMsgListener paramChatPieMsgListener, CmGameChatPie paramCmGameChatPie, int paramInt, long paramLong)
  {
    this.this$0 = paramChatPieMsgListener;
    this.val$chatPie = paramCmGameChatPie;
    this.val$status = paramInt;
    this.val$startTime = paramLong;
  }
  
  @Override
  public void run()
  {
    // With no dialog the task does nothing. The captured status goes only to setTime; setStatus
    // always receives 2 here.
    if (CmGameChatPie.getDialog(this.val$chatPie) != null)
    {
      CmGameChatPie.getDialog(this.val$chatPie).setStatus(2);
      CmGameChatPie.getDialog(this.val$chatPie).setTime(this.val$status, this.val$startTime);
    }
  }
}
