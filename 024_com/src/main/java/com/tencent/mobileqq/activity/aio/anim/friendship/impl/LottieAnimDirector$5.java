/*
 * Performs the same steps as FriendShipAnimDirector$4, reading state through LottieAnimHost: it
 * sets the close icon and, only when the Lottie drawable exists and is idle, rebuilds the layout
 * and plays the animation. The rebuild clears the layout, resets the display state to 0, and adds
 * a background view and a fresh centre-cropped ImageView on top, both filling the parent. It then
 * attaches the close button helper.
 */
package com.tencent.mobileqq.activity.aio.anim.friendship.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.aio.anim.friendship.impl.base.FriendShipLayout;

import unnamed.LottieAnimHost;

public class LottieAnimDirector$5
  implements Runnable
{
  final LottieAnimHost host;
  
  public LottieAnimDirector$5(LottieAnimHost paramLottieAnimHost)
  {
    this.host = paramLottieAnimHost;
  }
  
  @Override
  public void run()
  {
    if (LottieAnimHost.getCloseButtonHelper(this.host) != null) {
      LottieAnimHost.getCloseButtonHelper(this.host).setCloseIcon(LottieAnimHost.getResourceDir(this.host) + "icon_close.png");
    }
    if ((LottieAnimHost.getLottieDrawable(this.host) != null) && (!LottieAnimHost.getLottieDrawable(this.host).isAnimating()))
    {
      FriendShipLayout localFriendShipLayout = this.host.getFriendShipLayout();
      if (localFriendShipLayout != null)
      {
        if (localFriendShipLayout.getChildCount() > 0) {
          // The layout is emptied so that repeated runs never stack duplicate background and image
          // views.
          localFriendShipLayout.removeAllViews();
        }
        this.host.setDisplayState(0);
        LottieAnimHost.setAnimImageView(this.host, new ImageView(this.host.getContext()));
        LottieAnimHost.getAnimImageView(this.host).setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, and both children share these
        // match-parent params.
        localLayoutParams.gravity = 81;
        View localView = new View(this.host.getContext());
        localView.setBackgroundColor(-16777216);
        localFriendShipLayout.addView(localView, localLayoutParams);
        localFriendShipLayout.addView(LottieAnimHost.getAnimImageView(this.host), localLayoutParams);
        LottieAnimHost.getAnimImageView(this.host).setImageDrawable(LottieAnimHost.getLottieDrawable(this.host));
        // The close button helper is used here without a null check, so it must be set whenever
        // the layout and drawable are present.
        LottieAnimHost.getCloseButtonHelper(this.host).setBackgroundView(localView);
        LottieAnimHost.getCloseButtonHelper(this.host).attachTo(localFriendShipLayout);
      }
      if (LottieAnimHost.getLottieDrawable(this.host).isAnimating()) {
        LottieAnimHost.getLottieDrawable(this.host).cancelAnimation();
      }
      // Hiding before playAnimation means the later show call always starts from the hidden state.
      if (LottieAnimHost.getCloseButtonHelper(this.host).isShowing()) {
        LottieAnimHost.getCloseButtonHelper(this.host).hide();
      }
      LottieAnimHost.getLottieDrawable(this.host).playAnimation();
      LottieAnimHost.getCloseButtonHelper(this.host).show();
    }
  }
}
