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
    // Shows a 1-based position. For example, entityIndex 2 in a list of 5 shows "3/5".
    this.coupon.pageIndicator.setText(this.coupon.entityIndex + 1 + "/" + this.list.size());
  }
}
