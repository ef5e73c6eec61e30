package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.biz.coupon.MyCoupon;

/**
 * End of the move that puts the open business's cards back on the stack (layoutCards): a front
 * card below the first group takes the stacked background the other groups have.
 */
public class FocusAnimationListener implements MyCoupon.AnimationCallback {
    final MyCoupon coupon;
    final View card;
    final int group;
    final int index;

    public FocusAnimationListener(MyCoupon coupon, View card, int group, int index) {
        this.coupon = coupon;
        this.card = card;
        this.group = group;
        this.index = index;
    }

    @Override
    public void onAnimationEnd() {
        if (this.group != 0 && this.index == 0) {
            this.card.setBackgroundResource(R.drawable.coupon_card_bg_stacked);
        }
    }
}
