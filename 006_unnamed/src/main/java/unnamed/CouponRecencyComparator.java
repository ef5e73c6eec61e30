/*
 * Sorts coupons so that usable ones come first and, within each group, the most recently received
 * come first.
 */
package unnamed;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.CouponEntity;

import java.util.Comparator;

// 优惠券时效性比较器，按有效期和接收时间排序
public class CouponRecencyComparator implements Comparator<CouponEntity> {
    final MyCoupon coupon;

    public CouponRecencyComparator(MyCoupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public int compare(CouponEntity ce1, CouponEntity ce2) {
        int result = 0;
        // 无效、未开始或已过期的优惠券排序靠后
        int is_valid1 = ce1.is_valid;
        int is_valid2 = ce2.is_valid;
        // A coupon counts as flagged when is_valid is 0, when its start (stime, in seconds, scaled
        // to milliseconds) lies in the future, or when its end (etime, in seconds) has passed.
        // Flagged coupons compare as greater and go last.
        boolean proper1 = is_valid1 == 0 ||
                ce1.stime * 1000L > System.currentTimeMillis() ||
                ce1.etime < System.currentTimeMillis() / 1000L;
        boolean proper2 = is_valid2 == 0 ||
                ce2.stime * 1000L > System.currentTimeMillis() ||
                ce2.etime < System.currentTimeMillis() / 1000L;

        if (proper1 && !proper2) {
            result = 1;
        } else if (!proper1 && proper2) {
            result = -1;
        } else {
            // 同类优惠券按接收时间降序排序
            long comp = ce1.rcv_time - ce2.rcv_time;
            if (comp == 0L) {
                result = 0;
            } else if (comp > 0L) {
                result = -1;
            } else {
                result = 1;
            }
        }

        return result;
    }
}
