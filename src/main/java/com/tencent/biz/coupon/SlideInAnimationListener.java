package com.tencent.biz.coupon;

import android.view.animation.Animation;

/**
 * End of the bars' slide back in (MyCoupon.slideInBars): the bars keep their place without the
 * animation.
 */
public class SlideInAnimationListener implements Animation.AnimationListener {
    final MyCoupon coupon;

    public SlideInAnimationListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.coupon.topBar.setAnimation(null);
        this.coupon.bottomBar.setAnimation(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
