package unnamed;

import android.view.View;

import com.tencent.biz.coupon.MyCoupon;

/**
 * The more card's add button: opens the page of coupons nearby, where new ones are collected.
 */
public class AddClickListener implements View.OnClickListener {
    final MyCoupon coupon;

    public AddClickListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        this.coupon.pendingUrl = MyCoupon.nearByUrl;
        this.coupon.openLbs();
    }
}
