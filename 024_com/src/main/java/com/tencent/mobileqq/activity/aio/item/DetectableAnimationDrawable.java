package com.tencent.mobileqq.activity.aio.item;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * AnimationDrawable copy that reports the end of one pass through its frames via a timer.
 */
public abstract class DetectableAnimationDrawable
  extends AnimationDrawable
{
  Handler handler;
  
  public DetectableAnimationDrawable(AnimationDrawable source)
  {
    for (int i = 0; i < source.getNumberOfFrames(); i++) {
      addFrame(source.getFrame(i), source.getDuration(i));
    }
    setOneShot(source.isOneShot());
  }
  
  @Override
  public void start()
  {
    // The end callback fires after the summed durations whether or not the animation is one-shot,
    // and each start replaces any callback still pending.
    super.start();
    if (this.handler != null) {
      this.handler.removeCallbacksAndMessages(null);
    }
    this.handler = new Handler();
    this.handler.postDelayed(new DetectableAnimationDrawable$1(this), getFramesDuration());
  }
  
  @Override
  public void stop()
  {
    super.stop();
    if (this.handler != null) {
      this.handler.removeCallbacksAndMessages(null);
    }
  }
  
  private int getFramesDuration()
  {
    int total = 0;
    for (int i = 0; i < getNumberOfFrames(); i++) {
      total += getDuration(i);
    }
    return total;
  }
  
  /**
   * Called on the handler of the thread that called start.
   */
  public abstract void onFrameSequenceEnd();
}
