/*
 * Runnable posted by DetectableAnimationDrawable.start(); when it runs, it calls that drawable's
 * onFrameSequenceEnd.
 */
package com.tencent.mobileqq.activity.aio.item;

class DetectableAnimationDrawable$1
  implements Runnable
{
  final DetectableAnimationDrawable drawable;
  
  DetectableAnimationDrawable$1(DetectableAnimationDrawable drawable)
  {
    this.drawable = drawable;
  }
  
  @Override
  public void run()
  {
    this.drawable.onFrameSequenceEnd();
  }
}
