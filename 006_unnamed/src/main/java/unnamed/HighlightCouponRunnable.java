/*
 * Deferred task that passes three integers to focusCoupon when it runs. The values are captured at
 * construction, so they are fixed when the task is created rather than when it runs.
 */
package unnamed;

import com.tencent.biz.coupon.MyCoupon;

// 优惠券高亮可运行任务
public class HighlightCouponRunnable implements Runnable {
    final MyCoupon coupon;
    final int first;
    final int second;
    final int third;

    public HighlightCouponRunnable(MyCoupon coupon, int first, int second, int third) {
        this.coupon = coupon;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        this.coupon.focusCoupon(this.first, this.second, this.third);
    }
}
