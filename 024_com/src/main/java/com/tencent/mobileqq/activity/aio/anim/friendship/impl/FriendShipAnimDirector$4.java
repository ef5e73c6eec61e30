/*
 * A Runnable that sets the close icon path and, when a Lottie drawable exists and is not already
 * animating, rebuilds the friendship layout and plays the animation. The rebuild clears the layout
 * and resets the display state to 0. It then stacks a background view and a fresh centre-cropped
 * ImageView holding the drawable, both filling the parent, and attaches the close button helper.
 * Once the drawable is playing, a second run does nothing beyond setting the icon.
 */
package com.tencent.mobileqq.activity.aio.anim.friendship.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.aio.anim.friendship.impl.base.FriendShipLayout;

import com.tencent.mobileqq.activity.aio.anim.friendship.impl.FriendShipAnimDirector;

public class FriendShipAnimDirector$4
  implements Runnable
{
  final FriendShipAnimDirector director;
  
  public FriendShipAnimDirector$4(FriendShipAnimDirector paramFriendShipAnimDirector)
  {
    this.director = paramFriendShipAnimDirector;
  }
  
  @Override
  public void run()
  {
    if (FriendShipAnimDirector.getCloseButtonHelper(this.director) != null) {
      FriendShipAnimDirector.getCloseButtonHelper(this.director).setCloseIcon(FriendShipAnimDirector.getResourceDir(this.director) + "icon_close.png");
    }
    if ((FriendShipAnimDirector.getLottieDrawable(this.director) != null) && (!FriendShipAnimDirector.getLottieDrawable(this.director).isAnimating()))
    {
      FriendShipLayout localFriendShipLayout = this.director.getFriendShipLayout();
      // If the layout is null, no views are rebuilt, but the animation still plays and the close
      // button is still shown.
      if (localFriendShipLayout != null)
      {
        if (localFriendShipLayout.getChildCount() > 0) {
          localFriendShipLayout.removeAllViews();
        }
        this.director.setDisplayState(0);
        FriendShipAnimDirector.setAnimImageView(this.director, new ImageView(this.director.getContext()));
        FriendShipAnimDirector.getAnimImageView(this.director).setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL. The same params object is reused for
        // both child views.
        localLayoutParams.gravity = 81;
        View localView = new View(this.director.getContext());
        localView.setBackgroundColor(-16777216);
        // The background view is added first, so the image view draws on top of it.
        localFriendShipLayout.addView(localView, localLayoutParams);
        localFriendShipLayout.addView(FriendShipAnimDirector.getAnimImageView(this.director), localLayoutParams);
        FriendShipAnimDirector.getAnimImageView(this.director).setImageDrawable(FriendShipAnimDirector.getLottieDrawable(this.director));
        // From here on the close button helper is used without the null check done above, so it
        // must be set whenever the drawable is.
        FriendShipAnimDirector.getCloseButtonHelper(this.director).setBackgroundView(localView);
        FriendShipAnimDirector.getCloseButtonHelper(this.director).attachTo(localFriendShipLayout);
      }
      if (FriendShipAnimDirector.getLottieDrawable(this.director).isAnimating()) {
        FriendShipAnimDirector.getLottieDrawable(this.director).cancelAnimation();
      }
      // The button is hidden before the animation starts so that the show call below always begins
      // from the hidden state.
      if (FriendShipAnimDirector.getCloseButtonHelper(this.director).isShowing()) {
        FriendShipAnimDirector.getCloseButtonHelper(this.director).hide();
      }
      FriendShipAnimDirector.getLottieDrawable(this.director).playAnimation();
      FriendShipAnimDirector.getCloseButtonHelper(this.director).show();
    }
  }
}
