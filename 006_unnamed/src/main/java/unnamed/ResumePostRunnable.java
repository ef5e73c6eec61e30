package unnamed;

import com.tencent.biz.coupon.MyCoupon;

// 恢复后发布可运行任务
public class ResumePostRunnable implements Runnable {
    final MyCoupon coupon;

    public ResumePostRunnable(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public void run() {
        this.coupon.initLayout();
        // firstResume is cleared after initLayout and before the list request.
        this.coupon.firstResume = false;
        this.coupon.loadCoupons();
    }
}
