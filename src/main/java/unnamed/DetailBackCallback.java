package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.biz.coupon.MyCoupon;

/**
 * Second half of a card's turn (see CardDetailClickListener): while the card stands edge-on, it
 * shows its back (details and shops) or its front again, then turns the rest of the way.
 */
public class DetailBackCallback implements MyCoupon.AnimationCallback {
    final MyCoupon coupon;
    final View card;

    public DetailBackCallback(MyCoupon coupon, View card) {
        this.coupon = coupon;
        this.card = card;
    }

    @Override
    public void onAnimationEnd() {
        View back = this.card.findViewById(R.id.coupon_card_back);
        if (this.coupon.collapsed) {
            back.setVisibility(View.VISIBLE);
            this.coupon.fillBackSide(this.card);
            this.coupon.rotateCard(this.card, -45.0F, 0.0F, 0.0F, 1.0F, this.coupon.animDuration - 100, 1, this.coupon.unusedHeight, 0, null);
        } else {
            back.setVisibility(View.GONE);
            this.coupon.expandCards();
            this.coupon.rotateCard(this.card, 45.0F, 0.0F, 0.0F, 1.0F, this.coupon.animDuration - 100, 1, this.coupon.unusedHeight, 0, null);
        }
    }
}
