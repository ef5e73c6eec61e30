/*
 * Runnable that plays the hide animation for the navigation popup, mirroring the show runnable. It
 * slides the content view up out of sight, turns the arrow back and reports event type 1 with the
 * cover info given at construction. It is guarded by the same animation-ready flag, so it does
 * nothing while another show or hide animation holds that flag.
 */
package com.tencent.biz.pubaccount.readinjoy;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.tencent.biz.pubaccount.readinjoy.struct.ChannelCoverInfo;

import unnamed.NaviHideListener;
import unnamed.ReadInJoyNaviController;

public class ReadInJoyNaviController$2
  implements Runnable
{
  public final ReadInJoyNaviController this$0;
  /**
   * Cover info passed to the report as event type 1's parameters; it is stored as given.
   */
  final ChannelCoverInfo coverInfo;

  public ReadInJoyNaviController$2(ReadInJoyNaviController paramReadInJoyNaviController, ChannelCoverInfo paramChannelCoverInfo)
  {
    this.this$0 = paramReadInJoyNaviController;
    this.coverInfo = paramChannelCoverInfo;
  }

  @Override
  public void run()
  {
    View localView = ReadInJoyNaviController.getNaviPopup(this.this$0).getContentView();
    // The delay is set to 1000 ms even when the guard below skips the animation.
    ReadInJoyNaviController.setDelayTime(this.this$0, 1000L);
    // only one show/hide animation may run at a time
    if ((localView != null) && (ReadInJoyNaviController.isAnimationReady(this.this$0)))
    {
      ReadInJoyNaviController.setAnimationReady(this.this$0, false);
      // This moves from the view's place up by its own height, so the bottom edge ends at the top.
      // For a 120 px view, y goes from 0 to -120.
      TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -localView.getHeight());
      localTranslateAnimation.setDuration(300L);
      localTranslateAnimation.setAnimationListener(new NaviHideListener(this));
      localView.startAnimation(localTranslateAnimation);
      if (ReadInJoyNaviController.getArrowView(this.this$0) != null)
      {
        // This goes from 180 back to 0 degrees about the arrow's center, undoing the show
        // rotation, and fill-after keeps the final angle.
        Animation localRotateAnimation = new RotateAnimation(180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        localRotateAnimation.setDuration(200L);
        localRotateAnimation.setFillEnabled(true);
        localRotateAnimation.setFillAfter(true);
        ReadInJoyNaviController.getArrowView(this.this$0).startAnimation(localRotateAnimation);
      }
      ReadInJoyNaviController.reportNaviEvent(1, ReadInJoyNaviController.buildReportParams(1, this.coverInfo));
    }
  }
}
