/*
 * Orders businesses newest first, by the rcv_time of the business info that getBusinessInfo
 * returns for each.
 */
package unnamed;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.CouponBusiness;

import java.util.Comparator;

// 商户顺序比较器，按商户信息接收时间排序
public class BusinessOrderComparator implements Comparator<CouponBusiness> {
    final MyCoupon coupon;

    public BusinessOrderComparator(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public int compare(CouponBusiness cb1, CouponBusiness cb2) {
        int result = 0;
        // 按商户信息接收时间降序排序
        long comp = this.coupon.getBusinessInfo(cb1).rcv_time - this.coupon.getBusinessInfo(cb2).rcv_time;
        if (comp == 0L) {
            result = 0;
        } else if (comp > 0L) {
            result = -1;
        } else {
            result = 1;
        }
        return result;
    }
}
