/*
 * Animation listener whose end callback calls ActionSheet.access$3900 on the sheet held by the
 * enclosing ActionSheet$4, so Dialog.dismiss() runs only after the animation stops; start and
 * repeat do nothing.
 */
package com.gardatec.android.qqplugin.control;

import android.view.animation.Animation;

// Really dismisses the sheet once its exit animation has finished.
class ActionSheet$4$1
  implements Animation.AnimationListener
{
  final ActionSheet$4 parent;

  ActionSheet$4$1(ActionSheet$4 parent)
  {
      this.parent = parent;
  }

  public void onAnimationEnd(Animation animation)
  {
    ActionSheet.access$3900(parent.sheet);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
