/*
 * Runnable posted by the message listener that shows a game tip in the captured chat pie. It
 * passes the tip text, game id and mode unchanged to CmGameChatPie.showGameTip. These values are
 * fixed when the task is built, so the tip reflects them as they were at that moment.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ChatPieMsgListener;
import unnamed.CmGameChatPie;

public class CmGameChatPie$ChatPieMsgListener$11
  implements Runnable
{
  final ChatPieMsgListener this$0;
  final CmGameChatPie val$chatPie;
  final String val$text;
  final int val$gameId;
  final int val$mode;
  
  public CmGameChatPie$ChatPieMsgListener$11(ChatPieMsgListener paramChatPieMsgListener, CmGameChatPie paramCmGameChatPie, String paramString, int paramInt1, int paramInt2)
  {
    this.this$0 = paramChatPieMsgListener;
    this.val$chatPie = paramCmGameChatPie;
    this.val$text = paramString;
    this.val$gameId = paramInt1;
    this.val$mode = paramInt2;
  }
  
  @Override
  public void run()
  {
    CmGameChatPie.showGameTip(this.val$chatPie, this.val$text, this.val$gameId, this.val$mode);
  }
}
