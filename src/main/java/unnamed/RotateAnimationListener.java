package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.biz.coupon.MyCoupon;

/**
 * Ends one half of a card's 3D turn (MyCoupon.rotateCard): the view keeps its place and the
 * callback, when given, starts the next step.
 */
public class RotateAnimationListener implements Animation.AnimationListener {
    final MyCoupon coupon;
    final View view;
    final MyCoupon.AnimationCallback callback;

    public RotateAnimationListener(MyCoupon coupon, View view, MyCoupon.AnimationCallback callback) {
        this.coupon = coupon;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        coupon.spread = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        coupon.spread = false;
        if (this.callback != null) {
            this.callback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
