package unnamed;

import android.view.View;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.CouponEntity;

/**
 * End of the move that opens a business holding one coupon (spreadCards): the card is bound again
 * now that the screen is spread, so its buttons take clicks.
 */
public class SingleCardAnimationListener implements MyCoupon.AnimationCallback {
    final MyCoupon coupon;
    final View card;

    public SingleCardAnimationListener(MyCoupon coupon, View card) {
        this.coupon = coupon;
        this.card = card;
    }

    @Override
    public void onAnimationEnd() {
        this.coupon.bindCardView(this.card, (CouponEntity) this.card.getTag(), this.coupon.businesses.get(this.coupon.businessIndex));
    }
}
