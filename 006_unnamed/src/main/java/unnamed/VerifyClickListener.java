/*
 * Click listener for a card button: the button's tag is the card view, whose own tag is the
 * CouponEntity; both go to addCoupon, and taps are ignored while spread is true.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.CouponEntity;

// 卡片按钮点击监听器，将关联卡片的优惠券加入收藏
public class VerifyClickListener implements View.OnClickListener {
    final MyCoupon coupon;

    public VerifyClickListener(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        // 忽略动画过程中的点击
        if (!coupon.spread) {
            // 获取按钮关联的卡片和实体数据
            View view = (View) v.getTag();
            // AddCouponObserver later compares this same view's tag cid before rebinding.
            CouponEntity ce = (CouponEntity) view.getTag();
            // 执行添加操作
            coupon.addCoupon(ce, view);
        }
    }
}
