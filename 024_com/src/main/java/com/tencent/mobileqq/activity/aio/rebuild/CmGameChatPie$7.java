/*
 * Runnable that replaces the chat pie's title text with a fixed string resource, looked up through
 * ResourceUtil.getString.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.CmGameChatPie;
import unnamed.ResourceUtil;

public class CmGameChatPie$7
  implements Runnable
{
  final CmGameChatPie this$0;
  
  public CmGameChatPie$7(CmGameChatPie paramCmGameChatPie)
  {
    this.this$0 = paramCmGameChatPie;
  }
  
  @Override
  public void run()
  {
    this.this$0.titleView.setText(ResourceUtil.getString(2131720302));
  }
}
