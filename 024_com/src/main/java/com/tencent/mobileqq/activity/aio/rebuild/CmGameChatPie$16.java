/*
 * Runnable that switches the chat pie's dialog to status 2 and records the given start time on it.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.CmGameChatPie;

public class CmGameChatPie$16
  implements Runnable
{
  final CmGameChatPie this$0;
  final long val$startTime;
  
  public CmGameChatPie$16(CmGameChatPie paramCmGameChatPie, long paramLong)
  {
    this.this$0 = paramCmGameChatPie;
    this.val$startTime = paramLong;
  }
  
  @Override
  public void run()
  {
    // When the chat pie has no dialog, the task silently does nothing, so it needs no guard at the
    // call site.
    if (CmGameChatPie.getDialog(this.this$0) != null)
    {
      CmGameChatPie.getDialog(this.this$0).setStatus(2);
      CmGameChatPie.getDialog(this.this$0).startTime = this.val$startTime;
    }
  }
}
