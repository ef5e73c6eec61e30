/*
 * Runnable that shows text as a type 1 game message with no message object, then starts the game
 * for this session.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ChatPieMsgListener;
import unnamed.CmGameChatPie;

public class CmGameChatPie$ChatPieMsgListener$3
  implements Runnable
{
  final ChatPieMsgListener this$0;
  final CmGameChatPie val$chatPie;
  final String val$text;
  
  public CmGameChatPie$ChatPieMsgListener$3(ChatPieMsgListener paramChatPieMsgListener, CmGameChatPie paramCmGameChatPie, String paramString)
  {
    this.this$0 = paramChatPieMsgListener;
    this.val$chatPie = paramCmGameChatPie;
    this.val$text = paramString;
  }
  
  @Override
  public void run()
  {
    CmGameChatPie.showGameMessage(this.val$chatPie, this.val$text, null, 1);
    // Starting the game needs both session info and a contact. If either is null, the message
    // still shows but no game starts. The call passes the friend uin, the contact's uin, the
    // config's special proxy classes and 1.
    if ((this.val$chatPie.sessionInfo != null) && (this.val$chatPie.getContact() != null)) {
      this.val$chatPie.startGame(this.val$chatPie.sessionInfo.friendUin, this.val$chatPie.getContact().getUin(), CmGameChatPie.getConfig(this.val$chatPie).specialProxyClasses, 1);
    }
  }
}
