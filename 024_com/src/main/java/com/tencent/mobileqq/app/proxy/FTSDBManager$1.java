/*
 * Decides whether the FTS database manager should go on, based on network type, a retry count and
 * a state value, and posts itself again every 5 s while the state is -1.
 */
package com.tencent.mobileqq.app.proxy;

import com.tencent.mobileqq.app.ThreadRegulator;

import com.tencent.mobileqq.app.proxy.FTSDBManager;
import unnamed.NetworkUtil;

public class FTSDBManager$1
  implements Runnable
{
  final FTSDBManager this$0;
  
  public FTSDBManager$1(FTSDBManager manager)
  {
    this.this$0 = manager;
  }
  
  @Override
  public void run()
  {
    if (this.this$0.isRunning()) {
      return;
    }
    // On Wi-Fi it goes on at once, with no retry counting.
    if (NetworkUtil.isWifi(FTSDBManager.getContext(this.this$0)))
    {
      FTSDBManager.proceed(this.this$0);
      return;
    }
    // Off Wi-Fi it goes on only on mobile data and while not stopped; in any other case it returns
    // without being posted again.
    if ((!NetworkUtil.isMobile(FTSDBManager.getContext(this.this$0))) || (this.this$0.stopped)) {
      return;
    }
    FTSDBManager.increaseRetryCount(this.this$0);
    ThreadRegulator.getInstance().regulate();
    if (FTSDBManager.isFinished(this.this$0)) {
      return;
    }
    // It goes on anyway past 10 retries, that is from the 11th mobile run, or once the state is 1.
    // Any state other than 1 or -1 ends the loop.
    if ((FTSDBManager.getRetryCount(this.this$0) > 10) || (FTSDBManager.getState(this.this$0) == 1))
    {
      FTSDBManager.proceed(this.this$0);
      return;
    }
    // retry later while the state is still undecided
    if (FTSDBManager.getState(this.this$0) == -1) {
      this.this$0.handler.postDelayed(this, 5000L);
    }
  }
}
