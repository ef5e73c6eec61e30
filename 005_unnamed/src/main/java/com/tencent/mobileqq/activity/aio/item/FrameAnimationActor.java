/*
 * Steps a view's background through an array of drawable resources. showFrame divides the elapsed
 * time by frameDuration to pick a frame, sets it, and posts frameTask on the view. Once the index
 * passes the end of the array, defaultFrame is shown and nothing more is posted. release cancels
 * pending posts and drops the view, after which showFrame does nothing.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.view.View;

import unnamed.FrameAnimationTask;

public class FrameAnimationActor
{
  private Runnable frameTask = new FrameAnimationTask(this);
  public int frameIndex;
  public int[] frameResources;
  public FrameAnimationActor$Listener listener;
  public View view;
  public int defaultFrame = 0;
  public int frameDuration = 0;
  
  // Gives the frame task to code outside this class.
  public static Runnable getFrameTask(FrameAnimationActor paramFrameAnimationActor)
  {
    return paramFrameAnimationActor.frameTask;
  }
  
  public FrameAnimationActor(View paramView, int[] paramArrayOfInt, int paramInt)
  {
    this.view = paramView;
    this.frameResources = paramArrayOfInt;
    this.frameDuration = paramInt;
  }
  
  public void release()
  {
    if (this.view != null)
    {
      this.view.removeCallbacks(this.frameTask);
      // With the view nulled, later showFrame and release calls do nothing.
      this.view = null;
    }
  }
  
  public void setDefaultFrame(int paramInt)
  {
    this.defaultFrame = paramInt;
  }
  
  public void setListener(FrameAnimationActor$Listener paramListener)
  {
    this.listener = paramListener;
  }
  
  public void showFrame(long paramLong)
  {
    if (this.view != null)
    {
      // Clears pending posts so only the one posted below stays queued.
      this.view.removeCallbacks(this.frameTask);
      // For example, 250 / 100 gives frame 2; frameDuration must be nonzero, or this long division
      // throws.
      this.frameIndex = ((int)(paramLong / this.frameDuration));
      if (this.frameIndex < this.frameResources.length)
      {
        this.view.setBackgroundResource(this.frameResources[this.frameIndex]);
        this.view.post(this.frameTask);
        return;
      }
      // Past the last frame, defaultFrame is shown and no task is posted, which ends the run.
      this.view.setBackgroundResource(this.frameResources[this.defaultFrame]);
      return;
    }
  }
}
