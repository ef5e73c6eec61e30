/*
 * Wraps a translate animation: spread is true from its start to its end, which makes
 * VerifyClickListener and CardDetailClickListener ignore taps meanwhile. At the end the view is
 * made visible and the optional callback runs.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.biz.coupon.MyCoupon;

// 平移动画监听器
public class TranslateAnimationListener implements Animation.AnimationListener {
    final MyCoupon coupon;
    final MyCoupon.AnimationCallback callback;
    final View view;

    public TranslateAnimationListener(MyCoupon coupon, View view, MyCoupon.AnimationCallback callback) {
        this.coupon = coupon;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        coupon.spread = true; // 标记动画进行中
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared and the view shown before spread is reset and the callback
        // runs, so the callback sees the settled view.
        this.view.clearAnimation();
        this.view.setVisibility(View.VISIBLE);
        coupon.spread = false; // 清除动画标记

        if (this.callback != null) {
            this.callback.onAnimationEnd(); // 触发结束回调
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 动画重复，不执行任何操作
    }
}
