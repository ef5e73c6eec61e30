/*
 * Runnable that shows the captured text as a type 2 game message through the static
 * CmGameChatPie.showGameMessage helper, with no message object.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ChatPieMsgListener;
import unnamed.CmGameChatPie;

public class CmGameChatPie$ChatPieMsgListener$5
  implements Runnable
{
  final ChatPieMsgListener this$0;
  final CmGameChatPie val$chatPie;
  final String val$text;
  
  public CmGameChatPie$ChatPieMsgListener$5(ChatPieMsgListener paramChatPieMsgListener, CmGameChatPie paramCmGameChatPie, String paramString)
  {
    this.this$0 = paramChatPieMsgListener;
    this.val$chatPie = paramCmGameChatPie;
    this.val$text = paramString;
  }
  
  @Override
  public void run()
  {
    // Type 2 is used here. The task that also starts a game shows its text as type 1.
    CmGameChatPie.showGameMessage(this.val$chatPie, this.val$text, null, 2);
  }
}
