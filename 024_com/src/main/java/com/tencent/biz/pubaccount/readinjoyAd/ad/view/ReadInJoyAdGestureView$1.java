package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

// Swings the drag bitmap between -15 and 15 degrees until it is being dragged.
class ReadInJoyAdGestureView$1
  implements Runnable
{
  final ReadInJoyAdGestureView this$0;
  
  ReadInJoyAdGestureView$1(ReadInJoyAdGestureView view)
  {
    this.this$0 = view;
  }
  
  @Override
  public void run()
  {
    // The loop ends once a real drag begins and removes only this runnable from the shared handler.
    if ((this.this$0.isDragging) && (this.this$0.isMoved) && (ReadInJoyAdGestureView.animHandler != null))
    {
      ReadInJoyAdGestureView.animHandler.removeCallbacks(this);
      return;
    }
    // The angle moves in 2° steps, reversing at the ±15° limits. Starting from -15 it passes odd
    // values and never lands on exactly 0.
    if (this.this$0.swingAngle >= 15.0F)
    {
      this.this$0.swingAngle -= 2.0F;
      this.this$0.swingForward = false;
    }
    else if (this.this$0.swingAngle <= -15.0F)
    {
      this.this$0.swingAngle += 2.0F;
      this.this$0.swingForward = true;
    }
    else if (this.this$0.swingAngle == 0.0F)
    {
      if (this.this$0.swingForward) {
        this.this$0.swingAngle += 2.0F;
      } else {
        this.this$0.swingAngle -= 2.0F;
      }
    }
    else if ((this.this$0.swingAngle > -15.0F) && (this.this$0.swingAngle < 15.0F))
    {
      if (this.this$0.swingForward) {
        this.this$0.swingAngle += 2.0F;
      } else {
        this.this$0.swingAngle -= 2.0F;
      }
    }
    this.this$0.invalidate();
    if (ReadInJoyAdGestureView.animHandler != null) {
      // Re-posts every 5 ms, so it runs until setVisible(false), reset or a drag stops it.
      ReadInJoyAdGestureView.animHandler.postDelayed(this, 5L);
    }
  }
}
