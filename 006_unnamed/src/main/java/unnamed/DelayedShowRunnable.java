/*
 * Deferred task that redraws the card list, unless the initial load is still in progress at the
 * moment it runs.
 */
package unnamed;

import com.tencent.biz.coupon.MyCoupon;

// 延迟显示可运行任务
public class DelayedShowRunnable implements Runnable {
    final MyCoupon coupon;

    public DelayedShowRunnable(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void run() {
        if (!this.coupon.isLoadingInitial) {
            this.coupon.refreshCardList();
        }
    }
}
