/*
 * Shows a one-based position such as "3/5" in rootLayout, here from currentCard 2 and a list of
 * five entries.
 */
package unnamed;

import com.tencent.biz.coupon.MyCoupon;

import java.util.List;

public class MyCouponPageIndicatorUpdater
  implements Runnable
{
  final MyCoupon coupon;
  final List list;
  
  public MyCouponPageIndicatorUpdater(MyCoupon paramMyCoupon, List paramList)
  {
    this.coupon = paramMyCoupon;
    this.list = paramList;
  }
  
  public void run()
  {
    this.coupon.rootLayout.setText(this.coupon.currentCard + 1 + "/" + this.list.size());
  }
}
