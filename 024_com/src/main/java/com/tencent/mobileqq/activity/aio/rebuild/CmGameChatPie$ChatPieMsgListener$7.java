/*
 * Runnable that resets the chat pie's dialog to status 0. It does nothing when the chat pie holds
 * no dialog.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ChatPieMsgListener;
import unnamed.CmGameChatPie;

public class CmGameChatPie$ChatPieMsgListener$7
  implements Runnable
{
  final ChatPieMsgListener this$0;
  final CmGameChatPie val$chatPie;
  
  public CmGameChatPie$ChatPieMsgListener$7(ChatPieMsgListener paramChatPieMsgListener, CmGameChatPie paramCmGameChatPie)
  {
    this.this$0 = paramChatPieMsgListener;
    this.val$chatPie = paramCmGameChatPie;
  }
  
  @Override
  public void run()
  {
    // Apart from the null check, this reset has no condition, unlike the flag-checked variant.
    if (CmGameChatPie.getDialog(this.val$chatPie) != null) {
      CmGameChatPie.getDialog(this.val$chatPie).setStatus(0);
    }
  }
}
