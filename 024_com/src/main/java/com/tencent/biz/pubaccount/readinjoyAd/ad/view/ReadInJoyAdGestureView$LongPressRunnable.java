/*
 * Fired after the long-press delay, it opens the ad only if the finger has neither moved 40 px nor
 * lifted, then clears the press circle.
 */
package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

public class ReadInJoyAdGestureView$LongPressRunnable
  implements Runnable
{
  final ReadInJoyAdGestureView this$0;
  
  public ReadInJoyAdGestureView$LongPressRunnable(ReadInJoyAdGestureView view)
  {
    this.this$0 = view;
  }
  
  @Override
  public void run()
  {
    if ((!this.this$0.isMoved) && (!this.this$0.isReleased))
    {
      this.this$0.performJump();
      this.this$0.isPressing = false;
      this.this$0.invalidate();
    }
  }
}
