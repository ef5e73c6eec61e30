/*
 * Runnable that plays the show animation for the navigation popup. It slides the popup's content
 * view down from above and turns the arrow view by half a turn, then reports event type 0. It
 * shares the controller's animation-ready flag with the hide runnable, so a show requested while
 * another animation runs does nothing. The flag is cleared here and set back to true by the `$4`
 * runnable.
 */
package com.tencent.biz.pubaccount.readinjoy;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.tencent.biz.pubaccount.readinjoy.struct.ChannelCoverInfo;

import unnamed.NaviShowListener;
import unnamed.ReadInJoyNaviController;

public class ReadInJoyNaviController$1
  implements Runnable
{
  public final ReadInJoyNaviController this$0;

  public ReadInJoyNaviController$1(ReadInJoyNaviController paramReadInJoyNaviController)
  {
    this.this$0 = paramReadInJoyNaviController;
  }

  @Override
  public void run()
  {
    View localView = ReadInJoyNaviController.getNaviPopup(this.this$0).getContentView();
    // The delay is reset to 1000 ms before the guard, so it changes even when no animation starts.
    ReadInJoyNaviController.setDelayTime(this.this$0, 1000L);
    // only one show/hide animation may run at a time
    if ((localView != null) && (ReadInJoyNaviController.isAnimationReady(this.this$0)))
    {
      ReadInJoyNaviController.setAnimationReady(this.this$0, false);
      // The view starts one view-height above its place and ends at the controller's starty. For a
      // 120 px view with starty 0, it moves 120 px down.
      TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, -localView.getHeight(), this.this$0.starty);
      localTranslateAnimation.setDuration(300L);
      localTranslateAnimation.setAnimationListener(new NaviShowListener(this, localView));
      localView.startAnimation(localTranslateAnimation);
      if (ReadInJoyNaviController.getArrowView(this.this$0) != null)
      {
        // Type 1 is `Animation.RELATIVE_TO_SELF`, so the arrow turns about its own center, and
        // fill-after leaves it at 180 degrees.
        Animation localRotateAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
        localRotateAnimation.setDuration(200L);
        localRotateAnimation.setFillEnabled(true);
        localRotateAnimation.setFillAfter(true);
        ReadInJoyNaviController.getArrowView(this.this$0).startAnimation(localRotateAnimation);
      }
      ReadInJoyNaviController.reportNaviEvent(0, ReadInJoyNaviController.buildReportParams(0, (ChannelCoverInfo) null));
    }
  }
}
