/*
 * Runnable that sets the captured chat pie's title to the captured text through updateTitle. The
 * text is fixed when the task is built, so the title shows the value from that moment.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ChatPieMsgListener;
import unnamed.CmGameChatPie;

public class CmGameChatPie$ChatPieMsgListener$4
  implements Runnable
{
  final ChatPieMsgListener this$0;
  final CmGameChatPie val$chatPie;
  final String val$text;
  
  public CmGameChatPie$ChatPieMsgListener$4(ChatPieMsgListener paramChatPieMsgListener, CmGameChatPie paramCmGameChatPie, String paramString)
  {
    this.this$0 = paramChatPieMsgListener;
    this.val$chatPie = paramCmGameChatPie;
    this.val$text = paramString;
  }
  
  @Override
  public void run()
  {
    this.val$chatPie.updateTitle(this.val$text);
  }
}
