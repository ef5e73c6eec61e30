/*
 * Timer tick for NewYearNumAnimView, run on the Timer's own thread: it advances the scroll one
 * step, requests a redraw, and cancels the timer once stepAnimation reports the end.
 */
package com.tencent.mobileqq.apollo.redPacket.widget;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class NewYearNumAnimView$MyTimerTask
  extends TimerTask
{
  /**
   * Weak, so a scheduled task does not keep a discarded view alive.
   */
  protected WeakReference viewRef;
  
  public NewYearNumAnimView$MyTimerTask(NewYearNumAnimView paramNewYearNumAnimView)
  {
    this.viewRef = new WeakReference(paramNewYearNumAnimView);
  }
  
  @Override
  public void run()
  {
    NewYearNumAnimView localNewYearNumAnimView = (NewYearNumAnimView)this.viewRef.get();
    if (localNewYearNumAnimView != null)
    {
      boolean bool = localNewYearNumAnimView.stepAnimation();
      localNewYearNumAnimView.postInvalidate();
      if ((!bool) && (localNewYearNumAnimView.timer != null))
      {
        localNewYearNumAnimView.timer.cancel();
        localNewYearNumAnimView.timer = null;
      }
    }
  }
}
