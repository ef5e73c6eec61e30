package unnamed;

import android.view.View;
import android.widget.AbsoluteLayout;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.CouponEntity;

/**
 * End of the fan-out when a business with several coupons opens at its first one (spreadCards):
 * the front card (index 0) takes the clicks of an open card, the next one (index 1) peeks in from
 * the right, and the third waits off screen.
 */
public class FanOutAnimationListener implements MyCoupon.AnimationCallback {
    final MyCoupon coupon;
    final View card;
    final int index;

    public FanOutAnimationListener(MyCoupon coupon, View card, int index) {
        this.coupon = coupon;
        this.card = card;
        this.index = index;
    }

    @Override
    public void onAnimationEnd() {
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.card.getLayoutParams();
        if (this.index == 0) {
            this.coupon.bindCardView(this.card, (CouponEntity) this.card.getTag(), this.coupon.businesses.get(this.coupon.businessIndex));
            this.coupon.slideCard(this.card, this.coupon.margin - params.x, this.coupon.margin - params.y, null, this.coupon.animDuration / 2);
        } else if (this.index == 1) {
            params.width = this.coupon.screenWidth - this.coupon.margin * 2;
            this.coupon.slideCard(this.card, this.coupon.screenWidth - this.coupon.margin / 2 - params.x, this.coupon.margin - params.y, null, this.coupon.animDuration / 2);
        } else {
            params.x = this.coupon.screenWidth;
            params.y = this.coupon.margin;
            params.width = this.coupon.screenWidth - this.coupon.margin * 2;
            this.card.setLayoutParams(params);
        }
    }
}
