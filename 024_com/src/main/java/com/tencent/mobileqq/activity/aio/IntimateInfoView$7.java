/*
 * Saves the view's current intimate info through updateIntimateInfo on the manager with id 323,
 * and does nothing when the info or app is null.
 */
package com.tencent.mobileqq.activity.aio;

import unnamed.IntimateInfoManager;
import unnamed.IntimateInfoView;

public class IntimateInfoView$7
  implements Runnable
{
  final IntimateInfoView this$0;
  
  public IntimateInfoView$7(IntimateInfoView paramIntimateInfoView)
  {
    this.this$0 = paramIntimateInfoView;
  }
  
  public void run()
  {
    if ((IntimateInfoView.getIntimateInfo(this.this$0) != null) && (this.this$0.app != null)) {
      ((IntimateInfoManager)this.this$0.app.getManager(323)).updateIntimateInfo(IntimateInfoView.getIntimateInfo(this.this$0));
    }
  }
}
