/*
 * Runnable that forwards a game status change, with its start time and text, to the captured chat
 * pie's onGameStatusChanged.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ChatPieMsgListener;
import unnamed.CmGameChatPie;

public class CmGameChatPie$ChatPieMsgListener$12
  implements Runnable
{
  final ChatPieMsgListener this$0;
  final CmGameChatPie val$chatPie;
  final int val$status;
  final long val$startTime;
  final String val$text;
  
  public CmGameChatPie$ChatPieMsgListener$12(ChatPieMsgListener paramChatPieMsgListener, CmGameChatPie paramCmGameChatPie, int paramInt, long paramLong, String paramString)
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
    // This task leaves any open dialog as it is. The sibling listener task that calls the same
    // method also dismisses the dialog afterwards.
    this.val$chatPie.onGameStatusChanged(this.val$status, this.val$startTime, this.val$text);
  }
}
