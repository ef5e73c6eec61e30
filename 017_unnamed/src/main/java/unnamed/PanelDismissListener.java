/*
 * When the search dialog is dismissed, moves the content view up by height, sets the title bar's
 * visibility to 0 and starts the slide-down animation.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;

class PanelDismissListener
  implements DialogInterface.OnDismissListener
{
  final PanelToggleClickListener owner;
  final int height;
  final TranslateAnimation animation;
  
  PanelDismissListener(PanelToggleClickListener paramPanelToggleClickListener, int paramInt, TranslateAnimation paramTranslateAnimation)
  {
    owner = paramPanelToggleClickListener;
    height = paramInt;
    animation = paramTranslateAnimation;
  }
  
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // The matching plus-height offset is applied by the slide-down animation's end listener.
    owner.activity.contentView.offsetTopAndBottom(-height);
    owner.activity.titleBar.setVisibility(0);
    owner.activity.contentView.startAnimation(animation);
  }
}
