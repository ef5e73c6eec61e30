/*
 * Runnable that, when run, checks the loading flag and otherwise calls rebuildCards on the
 * activity.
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
        // Does nothing while loading is true.
        if (!this.coupon.loading) {
            this.coupon.rebuildCards();
        }
    }
}
