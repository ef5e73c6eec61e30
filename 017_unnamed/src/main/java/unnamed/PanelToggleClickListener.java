/*
 * Builds the contact search dialog and slides the content up by the title bar's height, and
 * dismissing the dialog later runs the reverse slide. Both animations use that same height and
 * last 300 ms.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.OnlineFriendsActivity;

public class PanelToggleClickListener
  implements View.OnClickListener
{
  final OnlineFriendsActivity activity;
  
  public PanelToggleClickListener(OnlineFriendsActivity paramOnlineFriendsActivity)
  {
    activity = paramOnlineFriendsActivity;
  }
  
  public void onClick(View paramView)
  {
    // Each click builds a new dialog that replaces any earlier one.
    activity.searchDialog = new ContactSearchDialog(activity, activity);
    activity.searchDialog.setCanceledOnTouchOutside(true);
    // Example: with a 96 px title bar the content slides from 0 to -96.
    int i = activity.titleBar.getHeight();
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -i);
    localTranslateAnimation.setDuration(300L);
    // Fill-after keeps the content at the raised position once the slide-up ends.
    localTranslateAnimation.setFillAfter(true);
    TranslateAnimation localTranslateAnimation2 = new TranslateAnimation(0.0F, 0.0F, -i, 0.0F);
    localTranslateAnimation2.setDuration(300L);
    localTranslateAnimation.setAnimationListener(new PanelHideAnimationListener(this));
    localTranslateAnimation2.setAnimationListener(new PanelAnimationListener(this, i));
    activity.searchDialog.setOnDismissListener(new PanelDismissListener(this, i, localTranslateAnimation2));
    activity.contentView.startAnimation(localTranslateAnimation);
  }
}
