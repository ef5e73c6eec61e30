/*
 * On dialog dismissal, moves the content view by the negative of the stored offset, makes the
 * overlay visible and starts the stored translate animation on the content view.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileDismissListener implements DialogInterface.OnDismissListener
{
   final ForwardFileSelectionActivity activity;
   final int offset;
   final TranslateAnimation animation;

   public ForwardFileDismissListener(ForwardFileSelectionActivity paramForwardFileSelectionActivity, int i, TranslateAnimation animation)
   {
      this.activity = paramForwardFileSelectionActivity;
      this.offset = i;
      this.animation = animation;
   }
   
   @Override
   public void onDismiss(DialogInterface dialog)
   {
      // With offset 120, the view moves 120 pixels up before the animation starts.
      activity.contentView.offsetTopAndBottom(-this.offset);
      activity.overlayView.setVisibility(View.VISIBLE);
      activity.contentView.startAnimation(this.animation);
   }
}
