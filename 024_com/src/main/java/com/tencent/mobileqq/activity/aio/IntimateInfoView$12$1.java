/*
 * Posted to the UI handler by IntimateInfoView$12 to start sharing once the new share helper has
 * been stored on the view.
 */
package com.tencent.mobileqq.activity.aio;

import unnamed.IntimateInfoView;

class IntimateInfoView$12$1
  implements Runnable
{
  final IntimateInfoView$12 outer;
  
  IntimateInfoView$12$1(IntimateInfoView$12 paramOuter)
  {
    this.outer = paramOuter;
  }
  
  public void run()
  {
    IntimateInfoView.getShareHelper(this.outer.this$0).share();
  }
}
