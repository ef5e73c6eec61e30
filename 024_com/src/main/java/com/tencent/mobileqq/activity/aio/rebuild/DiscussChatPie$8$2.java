/*
 * Runnable that passes the captured message text, along with the callback instance that created
 * the task, to the static DiscussChatPieCallback.handleText.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.DiscussChatPieCallback;

public class DiscussChatPie$8$2
  implements Runnable
{
  final DiscussChatPieCallback this$1;
  final String val$msg;
  
  public DiscussChatPie$8$2(DiscussChatPieCallback param8, String paramString)
  {
    this.this$1 = param8;
    this.val$msg = paramString;
  }
  
  @Override
  public void run()
  {
    DiscussChatPieCallback.handleText(this.this$1, this.val$msg);
  }
}
