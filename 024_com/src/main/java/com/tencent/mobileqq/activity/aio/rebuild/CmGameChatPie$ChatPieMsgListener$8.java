/*
 * Runnable that forwards a status change, start time and text to the chat pie, then dismisses its
 * dialog if one exists.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ChatPieMsgListener;
import unnamed.CmGameChatPie;

public class CmGameChatPie$ChatPieMsgListener$8
  implements Runnable
{
  final ChatPieMsgListener this$0;
  final CmGameChatPie val$chatPie;
  final int val$status;
  final long val$startTime;
  final String val$text;
  
  public CmGameChatPie$ChatPieMsgListener$8(ChatPieMsgListener paramChatPieMsgListener, CmGameChatPie paramCmGameChatPie, int paramInt, long paramLong, String paramString)
  {
    this.this$0 = paramChatPieMsgListener;
    this.val$chatPie = paramCmGameChatPie;
    this.val$status = paramInt;
    this.val$startTime = paramLong;
    this.val$text = paramString;
  }
  
  @Override
  public void run()
  {
    this.val$chatPie.onGameStatusChanged(this.val$status, this.val$startTime, this.val$text);
    // The dialog is fetched again after onGameStatusChanged returns. Whatever dialog the chat pie
    // holds at that point is the one dismissed, and with none the dismiss is skipped.
    if (CmGameChatPie.getDialog(this.val$chatPie) != null) {
      CmGameChatPie.getDialog(this.val$chatPie).dismiss();
    }
  }
}
