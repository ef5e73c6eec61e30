/*
 * When a slide animation ends, hides the overlay, clears both layouts' animations and moves the
 * content layout back by the stored offset. It then shows and focuses the input edit, hides the
 * preview text, and toggles the input mode between 2 and 1, setting the matching mode-button image
 * and description.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

public class SlideAnimationListener
  implements Animation.AnimationListener
{
  final SecMsgSessionAIOActivity activity;
  /**
   * Distance in pixels that the content layout was moved; it is undone when the animation ends.
   */
  final int offset;

  public SlideAnimationListener(SecMsgSessionAIOActivity paramSecMsgSessionAIOActivity, int paramInt)
  {
    this.activity = paramSecMsgSessionAIOActivity; this.offset = paramInt;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    SecMsgSessionAIOActivity.getOverlayView(this.activity).setVisibility(8);
    this.activity.contentLayout.setAnimation(null);
    this.activity.panelLayout.setAnimation(null);
    // offsetTopAndBottom moves the view by a relative amount, so passing -offset undoes a move of
    // +offset. Example: an offset of 120 moves the layout up by 120 pixels.
    this.activity.contentLayout.offsetTopAndBottom(-this.offset);
    this.activity.inputEdit.setVisibility(0);
    SecMsgSessionAIOActivity.getPreviewText(this.activity).setVisibility(8);
    this.activity.inputEdit.requestFocus();
    // toggle between mode 1 and mode 2
    if (this.activity.inputModeHelper.getMode() == 2)
    {
      this.activity.inputModeHelper.switchMode(1);
      SecMsgSessionAIOActivity.getModeButton(this.activity).setImageResource(2130840502);
      SecMsgSessionAIOActivity.getModeButton(this.activity).setContentDescription(this.activity.getString(2131363633));
    }
    else
    {
      this.activity.inputModeHelper.switchMode(2);
      SecMsgSessionAIOActivity.getModeButton(this.activity).setImageResource(2130840503);
      SecMsgSessionAIOActivity.getModeButton(this.activity).setContentDescription(this.activity.getString(2131363634));
    }
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
