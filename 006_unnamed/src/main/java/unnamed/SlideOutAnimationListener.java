/*
 * Listener for the bars' slide-out animation: at its end it clears the animation from topBar and
 * bottomBar and hides both; start and repeat do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.biz.coupon.MyCoupon;

// 滑动消失动画监听器
public class SlideOutAnimationListener implements Animation.AnimationListener {
    final MyCoupon coupon;

    public SlideOutAnimationListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 动画开始，不执行任何操作
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 清除动画并隐藏视图
        this.coupon.topBar.setAnimation(null);
        this.coupon.bottomBar.setAnimation(null);
        // GONE rather than INVISIBLE, so the bars no longer take layout space once slid out.
        this.coupon.topBar.setVisibility(View.GONE);
        this.coupon.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 动画重复，不执行任何操作
    }
}
