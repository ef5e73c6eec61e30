/*
 * Runnable run from the progress animation callback that sets the chat pie's holmes view
 * background to its holmes drawable.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import unnamed.ConfessChatPie;
import unnamed.ProgressAnimationCallback;

public class ConfessChatPie$3$1$2
  implements Runnable
{
  final ProgressAnimationCallback this$1;
  
  public ConfessChatPie$3$1$2(ProgressAnimationCallback param1)
  {
    this.this$1 = param1;
  }
  
  @Override
  public void run()
  {
    // this$1.this$0.this$0 walks from the callback to ConfessChatPie$3 and on to its chat pie. A
    // null view skips the update.
    if (ConfessChatPie.getHolmesView(this.this$1.this$0.this$0) != null) {
      ConfessChatPie.getHolmesView(this.this$1.this$0.this$0).setBackgroundDrawable(ConfessChatPie.getHolmesDrawable(this.this$1.this$0.this$0));
    }
  }
}
