/*
 * Runnable that resets the chat pie's dialog to status 0, but only when the captured flag is
 * false.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ChatPieMsgListener;
import unnamed.CmGameChatPie;

public class CmGameChatPie$ChatPieMsgListener$2
  implements Runnable
{
  final ChatPieMsgListener this$0;
  final CmGameChatPie val$chatPie;
  final boolean val$flag;
  
  public CmGameChatPie$ChatPieMsgListener$2(ChatPieMsgListener paramChatPieMsgListener, CmGameChatPie paramCmGameChatPie, boolean paramBoolean)
  {
    this.this$0 = paramChatPieMsgListener;
    this.val$chatPie = paramCmGameChatPie;
    this.val$flag = paramBoolean;
  }
  
  @Override
  public void run()
  {
    // Both conditions must hold. If there is no dialog, or if the flag is true, the task changes
    // nothing.
    if ((CmGameChatPie.getDialog(this.val$chatPie) != null) && (!this.val$flag)) {
      CmGameChatPie.getDialog(this.val$chatPie).setStatus(0);
    }
  }
}
