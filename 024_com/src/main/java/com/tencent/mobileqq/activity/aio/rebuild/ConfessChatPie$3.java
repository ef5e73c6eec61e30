/*
 * Runnable that loads the Lottie composition for the holmes progress animation from an app asset.
 * It hands the result to a ProgressAnimationCallback that holds this task. Any exception thrown
 * while starting the load is caught and logged as an error under the chat pie's tag.
 */
package com.tencent.mobileqq.activity.aio.rebuild;

import com.tencent.mobileqq.dinifly.LottieComposition$Factory;
import com.tencent.qphone.base.util.QLog;

import unnamed.ConfessChatPie;
import unnamed.ProgressAnimationCallback;

public class ConfessChatPie$3
  implements Runnable
{
  /**
   * This field is public so the callback can reach the chat pie through this task.
   */
  public final ConfessChatPie this$0;
  
  public ConfessChatPie$3(ConfessChatPie paramConfessChatPie)
  {
    this.this$0 = paramConfessChatPie;
  }
  
  @Override
  public void run()
  {
    try
    {
      LottieComposition$Factory.fromAssetFileName(this.this$0.context, "qq_confess_holmes_progress_lottie.json", new ProgressAnimationCallback(this));
      return;
    }
    catch (Exception localException)
    {
      QLog.e(this.this$0.tag, 1, "loadHolmesProgressAnimation fail.", localException);
    }
  }
}
