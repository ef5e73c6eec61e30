/*
 * Restores the forward screen's layout when the forward dialog is dismissed. It moves the tab
 * container back by the given offset, shows the panel again, and plays the supplied slide
 * animation on the container.
 */
package unnamed;

import android.view.View;
import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileDismissListener
    implements DialogInterface.OnDismissListener
{
  final ForwardFileSelectionActivity activity;
  final int offset;
  final TranslateAnimation slideAnimation;

  public ForwardFileDismissListener(ForwardFileSelectionActivity activity, int offset, TranslateAnimation slideAnimation)
  {
    this.activity = activity;
    this.offset = offset;
    this.slideAnimation = slideAnimation;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    // The offset is applied negated, so an offset of 100 moves the container's top and bottom up
    // by 100 pixels.
    activity.tabContainer.offsetTopAndBottom(-offset);
    activity.panel.setVisibility(View.VISIBLE);
    activity.tabContainer.startAnimation(slideAnimation);
  }
}
