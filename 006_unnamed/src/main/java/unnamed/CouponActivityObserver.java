/*
 * Business observer bound to a CouponActivity whose onReceive ignores the type, success flag and
 * data, so responses routed to it change nothing.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.biz.coupon.CouponActivity;

import mqq.observer.BusinessObserver;

public class CouponActivityObserver implements BusinessObserver {

    final CouponActivity activity;

    public CouponActivityObserver(CouponActivity activity) {
        this.activity = activity;
    }

    public void onReceive(int type, boolean isSuccess, Bundle data) {
    }
}
