/*
 * Drives a frame-by-frame animation one step at a time: each run advances the frame and posts
 * itself again on the animation's handler after frameDuration. It stops instead once frameIndex
 * reaches maxFrames or the loop count is used up.
 */
package unnamed;

import com.tencent.av.utils.QQFrameByFrameAnimation;

public class FrameAnimationRunnable
  implements Runnable
{
  final QQFrameByFrameAnimation animation;
  
  public FrameAnimationRunnable(QQFrameByFrameAnimation paramQQFrameByFrameAnimation)
  {
    this.animation = paramQQFrameByFrameAnimation;
  }
  
  @Override
  public void run()
  {
    // A maxFrames or loopCount of zero or less disables that limit.
    if ((this.animation.maxFrames > 0) && (this.animation.frameIndex >= this.animation.maxFrames))
    {
      this.animation.stop();
    }
    else if ((this.animation.loopCount > 0) && (this.animation.frames.length > 0) && (this.animation.frameIndex / this.animation.frames.length >= this.animation.loopCount))
    {
      this.animation.stop();
    }
    else
    {
      this.animation.nextFrame();
      // The next step is posted before the listener callbacks run.
      this.animation.handler.postDelayed(this, this.animation.frameDuration);
      if (this.animation.animationListener != null)
      {
        this.animation.animationListener.onFrame();
        // a full pass over the frames has completed
        if ((this.animation.frames.length > 0) && (this.animation.frameIndex % this.animation.frames.length == 0)) {
          this.animation.animationListener.onLoopEnd();
        }
      }
    }
  }
}
