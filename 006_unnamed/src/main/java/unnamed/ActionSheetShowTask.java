/*
 * Runnable that reveals an action sheet dialog. It makes the sheet and its backing panel visible,
 * slides the sheet up into place over 400 ms with a decelerating curve, and fades the panel in
 * from transparent to opaque over 200 ms. The slide animation is stored in the dialog's
 * slideAnimation field.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.syteria.view.ActionSheetDialog;

public class ActionSheetShowTask
  implements Runnable
{
  final ActionSheetDialog dialog;
  
  public ActionSheetShowTask(ActionSheetDialog paramActionSheetDialog)
  {
    this.dialog = paramActionSheetDialog;
  }
  
  @Override
  public void run()
  {
    this.dialog.sheetLayout.setVisibility(View.VISIBLE);
    this.dialog.panelLayout.setVisibility(View.VISIBLE);
    // The sheet starts shifted down by its own measured height. If the sheet has not been laid out
    // yet, getHeight() is 0 and the sheet appears without sliding.
    this.dialog.slideAnimation = new TranslateAnimation(0.0F, 0.0F, this.dialog.sheetLayout.getHeight(), 0.0F);
    this.dialog.slideAnimation.setFillEnabled(true);
    this.dialog.slideAnimation.setInterpolator(AnimationUtils.loadInterpolator(this.dialog.context, android.R.anim.decelerate_interpolator));
    this.dialog.slideAnimation.setDuration(400L);
    this.dialog.sheetLayout.startAnimation(this.dialog.slideAnimation);
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
    localAlphaAnimation.setFillEnabled(true);
    localAlphaAnimation.setDuration(200L);
    this.dialog.panelLayout.startAnimation(localAlphaAnimation);
  }
}
