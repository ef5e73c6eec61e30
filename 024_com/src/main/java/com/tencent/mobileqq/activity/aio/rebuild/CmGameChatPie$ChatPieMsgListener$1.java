/*
 * Runnable built by the message listener that shows a game message in the captured chat pie
 * through the static showGameMessage helper.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ChatPieMsgListener;
import unnamed.CmGameChatPie;
import unnamed.GameMessage;

public class CmGameChatPie$ChatPieMsgListener$1
  implements Runnable
{
  final ChatPieMsgListener this$0;
  final CmGameChatPie val$chatPie;
  final String val$text;
  final GameMessage val$message;
  
  public CmGameChatPie$ChatPieMsgListener$1(ChatPieMsgListener paramChatPieMsgListener, CmGameChatPie paramCmGameChatPie, String paramString, GameMessage paramGameMessage)
  {
    this.this$0 = paramChatPieMsgListener;
    this.val$chatPie = paramCmGameChatPie;
    this.val$text = paramString;
    this.val$message = paramGameMessage;
  }
  
  @Override
  public void run()
  {
    // The message's own type field is passed as the display type. Other listener tasks pass a
    // fixed type of 1 or 2 with a null message.
    CmGameChatPie.showGameMessage(this.val$chatPie, this.val$text, this.val$message, this.val$message.type);
  }
}
