/*
 * Animation tick for ClickedWaveView: each run copies the scroller's current x into the wave
 * radius, fades alpha by 3 toward 0, requests a redraw and reposts itself 20 ms later.
 */
package com.tencent.mobileqq.activity.aio.item;

class ClickedWaveView$MovingRadiusRunnable
  implements Runnable
{
  final ClickedWaveView this$0;
  
  ClickedWaveView$MovingRadiusRunnable(ClickedWaveView paramClickedWaveView)
  {
    this.this$0 = paramClickedWaveView;
  }
  
  @Override
  public void run()
  {
    // The loop ends only once the scroll has finished and alpha has reached 0.
    if ((this.this$0.scroller.computeScrollOffset()) || (this.this$0.alpha > 0))
    {
      this.this$0.radius = this.this$0.scroller.getCurrX();
      if (this.this$0.alpha > 0) {
        this.this$0.alpha -= 3;
      }
      // Keeps alpha from going negative when it was not a multiple of 3.
      if (this.this$0.alpha < 0) {
        this.this$0.alpha = 0;
      }
      this.this$0.postInvalidate();
      this.this$0.postDelayed(this, 20L);
    }
  }
}
