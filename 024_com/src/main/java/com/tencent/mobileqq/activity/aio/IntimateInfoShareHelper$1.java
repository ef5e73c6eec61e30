/*
 * Captures the helper's share view into a bitmap, stores it on the helper and passes it to the
 * share dialog. It then posts IntimateInfoShareHelper$1$1 to the UI handler, so the dialog is
 * shown only after its bitmap is in place.
 */
package com.tencent.mobileqq.activity.aio;

import com.tencent.mobileqq.app.ThreadManager;

import unnamed.IntimateInfoShareHelper;

public class IntimateInfoShareHelper$1
  implements Runnable
{
  final IntimateInfoShareHelper this$0;
  
  public IntimateInfoShareHelper$1(IntimateInfoShareHelper paramIntimateInfoShareHelper)
  {
    this.this$0 = paramIntimateInfoShareHelper;
  }
  
  public void run()
  {
    IntimateInfoShareHelper.setShareBitmap(this.this$0, this.this$0.captureView(IntimateInfoShareHelper.getShareView(this.this$0)));
    IntimateInfoShareHelper.getShareDialog(this.this$0).setBitmap(IntimateInfoShareHelper.getShareBitmap(this.this$0));
    ThreadManager.getUIHandler().post(new IntimateInfoShareHelper$1$1(this));
  }
}
