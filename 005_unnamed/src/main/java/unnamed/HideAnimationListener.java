/*
 * Finishes the change back to text input. At start the overlay view is hidden. At end the
 * animations are cleared from the content and panel layouts, the preview text is hidden, and the
 * input edit is shown and focused. The input mode is then set to 1 and the mode button's image and
 * description are reset.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

public class HideAnimationListener
  implements Animation.AnimationListener
{
  final SecMsgSessionAIOActivity activity;

  public HideAnimationListener(SecMsgSessionAIOActivity paramSecMsgSessionAIOActivity)
  {
    this.activity = paramSecMsgSessionAIOActivity;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    this.activity.contentLayout.setAnimation(null);
    this.activity.panelLayout.setAnimation(null);
    SecMsgSessionAIOActivity.getPreviewText(this.activity).setVisibility(8);
    this.activity.inputEdit.setVisibility(0);
    this.activity.inputEdit.requestFocus();
    // Mode 1 uses the same button image and description that SlideAnimationListener sets when it
    // leaves mode 2.
    this.activity.inputModeHelper.switchMode(1);
    SecMsgSessionAIOActivity.getModeButton(this.activity).setImageResource(2130840502);
    SecMsgSessionAIOActivity.getModeButton(this.activity).setContentDescription(this.activity.getString(2131363633));
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
    SecMsgSessionAIOActivity.getOverlayView(this.activity).setVisibility(8);
  }
}
