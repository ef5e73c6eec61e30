/*
 * Chooses the back action by fromType. A value of 2 returns RESULT_OK (-1) with isNeedFinish set
 * and then finishes, and 1 just finishes. Any other value opens CouponActivity with from set to 3,
 * and this screen is not finished.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.biz.coupon.CouponActivity;
import com.tencent.biz.coupon.MyCoupon;

// 返回点击监听器，按页面来源决定返回方式
public class ShopClickListener implements View.OnClickListener {
    final MyCoupon coupon;

    public ShopClickListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        if (coupon.fromType == 2) {
            // 根据不同来源返回到不同页面
            Intent i = new Intent();
            i.putExtra("isNeedFinish", true);
            coupon.setResult(-1, i);
            coupon.finish();
        } else if (coupon.fromType == 1) {
            coupon.finish();
        } else {
            // 跳转到优惠券主页面
            Intent i = new Intent(coupon, CouponActivity.class);
            i.putExtra("from", 3);
            coupon.startActivity(i);
        }
    }
}
