package unnamed;

import android.view.View;

import com.tencent.biz.coupon.MyCoupon;

/**
 * End of one card's move when an open business folds back into its fan (spreadFanOut): when the
 * last of those moves ends, the whole stack is laid out again.
 */
public class FanOutPreviewListener implements MyCoupon.AnimationCallback {
    final MyCoupon coupon;
    final View card;
    final int index;

    public FanOutPreviewListener(MyCoupon coupon, View card, int index) {
        this.coupon = coupon;
        this.card = card;
        this.index = index;
    }

    @Override
    public void onAnimationEnd() {
        this.coupon.animCount -= 1;
        if (this.coupon.animCount <= 0) {
            this.coupon.animCount = 0;
            this.coupon.restoreLayout();
        }
    }
}
