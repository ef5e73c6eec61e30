/*
 * Follows one panel fade for the wrapper. While it runs, panelState is 2, which togglePanelFade
 * ignores; at the end or on cancel it becomes the target, 0 for shown or 1 for faded out. A
 * fade-in reveals the controls as it starts, and shows the play button only when playback is
 * stopped. A fade-out hides them only after it ends.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

class PanelFadeListener
  implements Animator.AnimatorListener
{
  final FloatingVideoWrapper owner;
  final int targetState;
  
  PanelFadeListener(FloatingVideoWrapper paramFloatingVideoWrapper, int paramInt)
  {
    this.owner = paramFloatingVideoWrapper;
    this.targetState = paramInt;
  }
  
  public void onAnimationStart(Animator paramAnimator)
  {
    this.owner.panelState = 2;
    if (this.targetState == 0)
    {
      FloatingVideoWrapper.access$7300(this.owner, true);
      if (this.owner.playState == 1) {
        this.owner.setViewsVisible(true, new View[] { this.owner.playButton });
      }
    }
  }
  
  public void onAnimationEnd(Animator paramAnimator)
  {
    this.owner.panelState = this.targetState;
    if (this.targetState == 1)
    {
      FloatingVideoWrapper.access$7300(this.owner, false);
      this.owner.setViewsVisible(false, new View[] { this.owner.playButton });
    }
    this.owner.updateContentDescription();
  }
  
  /**
   * Snaps the alpha to the target's final value. Android follows onAnimationCancel with
   * onAnimationEnd, which then applies the visibility changes.
   */
  public void onAnimationCancel(Animator paramAnimator)
  {
    if (this.owner.panelView == null) {
      return;
    }
    if (this.targetState == 0) {
      this.owner.panelView.setAlpha(1.0F);
    } else if (this.targetState == 1) {
      this.owner.panelView.setAlpha(0.0F);
    }
    this.owner.panelState = this.targetState;
  }
  
  public void onAnimationRepeat(Animator paramAnimator) {}
}
