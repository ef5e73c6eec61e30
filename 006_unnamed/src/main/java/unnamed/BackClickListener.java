package unnamed;

import android.view.View;

import com.tencent.biz.coupon.MyCoupon;

// 附近和精选入口点击监听器
public class BackClickListener implements View.OnClickListener {
    final MyCoupon coupon;

    public BackClickListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // pendingUrl must be set before openLbs, which is called the same way for both
        // entries. Other views do nothing.
        if (v == coupon.backButton) {
            // 查看附近优惠券
            coupon.pendingUrl = MyCoupon.nearByUrl;
            coupon.openLbs();
        } else if (v == coupon.actionButton) {
            // 查看精选优惠券
            coupon.pendingUrl = MyCoupon.chosenUrl;
            coupon.openLbs();
        }
    }
}
