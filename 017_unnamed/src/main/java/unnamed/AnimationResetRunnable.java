/*
 * Resets the holder's target view once its animation is done, choosing the final image from
 * animationState; targetView must be an ImageView for the cast.
 */
package unnamed;

import android.widget.ImageView;

class AnimationResetRunnable
  implements Runnable
{
  final AnimationHolder holder;

  AnimationResetRunnable(AnimationHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void run()
  {
    if (this.holder.targetView != null)
    {
      // Only states 2 and 3 set an image and clear the animation; any other state returns and
      // leaves the view untouched.
      switch (this.holder.animationState)
      {
      default:
        return;
      case 2:
        ((ImageView)this.holder.targetView).setImageResource(2130840124);
        break;
      case 3:
        ((ImageView)this.holder.targetView).setImageResource(2130840123);
      }
      this.holder.targetView.clearAnimation();
    }
  }
}
