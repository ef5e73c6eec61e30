/*
 * Posted to the UI handler by IntimateInfoShareHelper$1 to show the share dialog after that
 * runnable has given the dialog its captured bitmap.
 */
package com.tencent.mobileqq.activity.aio;

import unnamed.IntimateInfoShareHelper;

class IntimateInfoShareHelper$1$1
  implements Runnable
{
  final IntimateInfoShareHelper$1 outer;
  
  IntimateInfoShareHelper$1$1(IntimateInfoShareHelper$1 paramOuter)
  {
    this.outer = paramOuter;
  }
  
  public void run()
  {
    IntimateInfoShareHelper.getShareDialog(this.outer.this$0).show();
  }
}
