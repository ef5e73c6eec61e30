/*
 * Runnable that refreshes the chat pie's message list by telling its adapter that the data set has
 * changed.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.CmGameChatPie;

public class CmGameChatPie$10
  implements Runnable
{
  final CmGameChatPie this$0;
  
  public CmGameChatPie$10(CmGameChatPie paramCmGameChatPie)
  {
    this.this$0 = paramCmGameChatPie;
  }
  
  @Override
  public void run()
  {
    this.this$0.adapter.notifyDataSetChanged();
  }
}
