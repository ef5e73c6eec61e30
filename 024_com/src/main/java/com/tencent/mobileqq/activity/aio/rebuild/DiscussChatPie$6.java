/*
 * Runnable that puts a fixed marker text into the discussion chat's input box and enables the send
 * button.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.DiscussChatPie;

public class DiscussChatPie$6
  implements Runnable
{
  final DiscussChatPie this$0;
  
  public DiscussChatPie$6(DiscussChatPie paramDiscussChatPie)
  {
    this.this$0 = paramDiscussChatPie;
  }
  
  @Override
  public void run()
  {
    this.this$0.inputView.setText("<<消息过滤模式>>");
    this.this$0.sendButton.setEnabled(true);
  }
}
