/*
 * Drives a frame-by-frame animation as a self-reposting tick: each run either stops it or advances
 * a frame, reposts itself after animation.frames, and notifies the view.
 */
package unnamed;

import com.tencent.av.utils.QQFrameByFrameAnimation;

public class FrameAnimationTicker implements Runnable 
{
  final QQFrameByFrameAnimation animation;
  
  public FrameAnimationTicker(QQFrameByFrameAnimation param)
  {
    this.animation=param;
  }
	
	@Override
	public void run()
	{
      // Stops at a positive startIndex, or once frameIndex / animationListener.length reaches a
      // positive loopCount; e.g. length 10 and loopCount 2 stop at frameIndex 20.
      if ((animation.startIndex > 0) && (animation.frameIndex >= animation.startIndex)) {
        animation.stop();
      } else if ((animation.loopCount > 0) && (animation.animationListener.length > 0) && (animation.frameIndex / animation.animationListener.length >= animation.loopCount)) {
        animation.stop();
      } else {
    	  QQFrameByFrameAnimation.advanceFrame(animation);
    	  animation.dispatcher.postDelayed(this, animation.frames);
          if (animation.view != null) {
            animation.view.onFrame();
            // onLoop fires when frameIndex lands on a multiple of that length.
            if ((animation.animationListener.length > 0) && (animation.frameIndex % animation.animationListener.length == 0)) {
              animation.view.onLoop();
            }
          }
        }
      }
}
