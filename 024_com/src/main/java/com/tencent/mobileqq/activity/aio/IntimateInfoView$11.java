/*
 * Starts the share drawable's download at once when its status is 0, and restarts the download for
 * any other status.
 */
package com.tencent.mobileqq.activity.aio;

import unnamed.IntimateInfoView;

public class IntimateInfoView$11
  implements Runnable
{
  final IntimateInfoView this$0;
  
  public IntimateInfoView$11(IntimateInfoView paramIntimateInfoView)
  {
    this.this$0 = paramIntimateInfoView;
  }
  
  public void run()
  {
    if (IntimateInfoView.getShareDrawable(this.this$0).getStatus() == 0) {
      IntimateInfoView.getShareDrawable(this.this$0).downloadImediatly();
    } else {
      IntimateInfoView.getShareDrawable(this.this$0).restartDownload();
    }
  }
}
