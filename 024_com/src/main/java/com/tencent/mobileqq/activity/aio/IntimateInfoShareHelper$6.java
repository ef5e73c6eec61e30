/*
 * Shows a share toast of the given type and text resource through ShareToast. Any exception is
 * caught, printed and logged at level 1, so a failing toast never propagates out of run.
 */
package com.tencent.mobileqq.activity.aio;

import com.tencent.qphone.base.util.QLog;

import unnamed.IntimateInfoShareHelper;
import unnamed.ShareToast;

public class IntimateInfoShareHelper$6
  implements Runnable
{
  final IntimateInfoShareHelper this$0;
  final int type;
  final int textId;
  
  public IntimateInfoShareHelper$6(IntimateInfoShareHelper paramIntimateInfoShareHelper, int paramInt1, int paramInt2)
  {
    this.this$0 = paramIntimateInfoShareHelper;
    this.type = paramInt1;
    this.textId = paramInt2;
  }
  
  public void run()
  {
    try
    {
      ShareToast.show(this.type, this.textId);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      QLog.d("IntimateInfoShareHelper", 1, "showQQToast error: " + localException.getMessage());
    }
  }
}
