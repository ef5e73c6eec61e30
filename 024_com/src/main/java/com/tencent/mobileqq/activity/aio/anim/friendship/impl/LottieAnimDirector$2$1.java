/*
 * Runs after a Lottie resource load finishes. If the host is neither destroyed nor cancelled, a
 * successful load first passes the app interface to onResourceReady, skipping this when the
 * interface is null. The listener, if present, then receives the success flag. A destroyed or
 * cancelled host gets no callback at all.
 */
package com.tencent.mobileqq.activity.aio.anim.friendship.impl;

import com.tencent.mobileqq.app.QQAppInterface;

import unnamed.LottieAnimHost;
import unnamed.LottieAnimListenerHolder;

public class LottieAnimDirector$2$1
  implements Runnable
{
  final LottieAnimListenerHolder holder;
  final boolean success;
  
  public LottieAnimDirector$2$1(LottieAnimListenerHolder paramLottieAnimListenerHolder, boolean paramBoolean)
  {
    this.holder = paramLottieAnimListenerHolder;
    this.success = paramBoolean;
  }
  
  @Override
  public void run()
  {
    if ((!LottieAnimHost.isDestroyed(this.holder.host)) && (!LottieAnimHost.isCancelled(this.holder.host)))
    {
      if (this.success)
      {
        QQAppInterface localQQAppInterface = LottieAnimHost.getAppInterface(this.holder.host);
        if (localQQAppInterface != null) {
          LottieAnimHost.onResourceReady(this.holder.host, localQQAppInterface);
        }
      }
      if (this.holder.listener != null) {
        this.holder.listener.onLoaded(this.success);
      }
    }
  }
}
