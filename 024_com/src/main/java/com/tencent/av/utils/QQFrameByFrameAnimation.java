/*
 * Steps a view's background through an array of drawable resource ids using a Handler. start shows
 * frames[0], posts frameRunnable after frameDuration milliseconds and notifies the listener.
 * nextFrame advances the index and wraps it over the array length. stop removes pending posts and
 * notifies the listener. Both start and nextFrame do nothing to the view until a view and a
 * non-empty frames array are set.
 */
package com.tencent.av.utils;

import android.os.Handler;
import android.view.View;

import unnamed.FrameAnimationRunnable;

public class QQFrameByFrameAnimation
{
  public QQAnimationListener animationListener = null;
  Runnable frameRunnable = new FrameAnimationRunnable(this);
  public int frameIndex = 0;
  public int frameDuration = 300;
  public int[] frames;
  /**
   * new Handler() binds to the Looper of the thread that constructs this object, so that thread
   * must have one.
   */
  public Handler handler = new Handler();
  public int loopCount = 0;
  public int startIndex = 0;
  /** The most frames to show, 0 for no cap. */
  public int maxFrames = 0;
  View view = null;
  
  public void nextFrame()
  {
    this.frameIndex += 1;
    if ((this.view == null) || (this.frames == null) || (this.frames.length <= 0)) {
      return;
    }
    // Example: with 3 frames, frameIndex 4 shows frames[4 % 3] = frames[1].
    this.view.setBackgroundResource(this.frames[(this.frameIndex % this.frames.length)]);
  }
  
  public void setAnimationListener(QQAnimationListener animationListener)
  {
    this.animationListener = animationListener;
  }
  
  public void setFrameDuration(int frameDuration)
  {
    this.frameDuration = frameDuration;
  }
  
  public void setFrames(int[] frames)
  {
    this.frames = frames;
  }
  
  public void setLoopCount(int loopCount)
  {
    this.loopCount = loopCount;
  }
  
  public void setStartIndex(int startIndex)
  {
    this.startIndex = startIndex;
  }
  
  public void setView(View view)
  {
    this.view = view;
  }
  
  public void start()
  {
    if ((this.view == null) || (this.frames == null) || (this.frames.length <= 0)) {
      return;
    }
    // Resetting the index makes a restart begin again at frames[0].
    this.frameIndex = 0;
    this.view.setBackgroundResource(this.frames[0]);
    this.handler.postDelayed(this.frameRunnable, this.frameDuration);
    if (this.animationListener != null) {
      this.animationListener.onAnimationStart();
    }
  }
  
  public void stop()
  {
    this.handler.removeCallbacks(this.frameRunnable);
    if (this.animationListener != null) {
      // This fires on every stop, even when start returned early.
      this.animationListener.onAnimationEnd();
    }
  }
}
