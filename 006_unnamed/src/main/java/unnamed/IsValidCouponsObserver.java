/*
 * Parses the reply to a coupon validity check when the transport succeeded and "data" is present.
 * Parse errors are swallowed, and no outcome is reported back to a caller or page.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.biz.coupon.CouponInterface;
import com.tencent.protofile.coupon.CouponProto;

import mqq.observer.BusinessObserver;

public class IsValidCouponsObserver implements BusinessObserver {

    final CouponInterface couponInterface;

    public IsValidCouponsObserver(CouponInterface ci) {
        this.couponInterface = ci;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle data) {
        // A failed transport or a missing payload ends silently.
        if (isSuccess) {

            try {
                byte[] pbdata = data.getByteArray("data");
                if (pbdata != null) {
                    CouponProto.IsValidCouponsResp res = CouponProto.IsValidCouponsResp.parseFrom(pbdata);
                    if (res.getRetCode() == 0) {
                        res.getInvalidCoupons();
                    }
                }
            } catch (Exception ex) {

            }
        }
    }
}
