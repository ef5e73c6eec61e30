/*
 * Completes the change to preview display. The overlay view is made visible at start and again at
 * end. At end the animations are also cleared from the content and panel layouts, the preview text
 * is shown, and the input edit is hidden. The preview then takes a copy of the edit's current
 * text.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.SecMsgSessionAIOActivity;

public class ShowAnimationListener
  implements Animation.AnimationListener
{
  final SecMsgSessionAIOActivity activity;

  public ShowAnimationListener(SecMsgSessionAIOActivity paramSecMsgSessionAIOActivity)
  {
    this.activity = paramSecMsgSessionAIOActivity;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    SecMsgSessionAIOActivity.getOverlayView(this.activity).setVisibility(0);
    this.activity.contentLayout.setAnimation(null);
    this.activity.panelLayout.setAnimation(null);
    SecMsgSessionAIOActivity.getPreviewText(this.activity).setVisibility(0);
    this.activity.inputEdit.setVisibility(8);
    // The edit is only hidden, not cleared, so the preview shows exactly what was typed.
    SecMsgSessionAIOActivity.getPreviewText(this.activity).setText(this.activity.inputEdit.getText());
    this.activity.inputModeHelper.getMode();
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
    SecMsgSessionAIOActivity.getOverlayView(this.activity).setVisibility(0);
  }
}
