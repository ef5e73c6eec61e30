/*
 * Animation listener for the content view. When the animation ends, it detaches the animation and
 * shifts the view vertically by the offset given at construction.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileAnimationListener implements Animation.AnimationListener
{
   final ForwardFileSelectionActivity activity;
   final int offset;

   public ForwardFileAnimationListener(ForwardFileSelectionActivity arg1, int arg2)
   {
      this.activity = arg1;
      this.offset = arg2;
   }
   
   @Override
   public void onAnimationEnd(Animation arg2)
   {
      activity.contentView.setAnimation(null);
      // A positive offset moves the view down; for example, 120 moves it 120 pixels down.
      // requestLayout then asks for a new layout pass.
      activity.contentView.offsetTopAndBottom(this.offset);
      activity.contentView.requestLayout();
   }
   
   @Override
   public void onAnimationRepeat(Animation paramAnimation) {}
   
   @Override
   public void onAnimationStart(Animation paramAnimation) {}
}
