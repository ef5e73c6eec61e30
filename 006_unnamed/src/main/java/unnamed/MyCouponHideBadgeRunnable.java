/*
 * Posted task that makes the coupon_card_body child of the given view invisible, while it still
 * takes its space in the layout.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.biz.coupon.MyCoupon;

public class MyCouponHideBadgeRunnable
  implements Runnable
{
  final MyCoupon coupon;
  final View view;
  
  public MyCouponHideBadgeRunnable(MyCoupon paramMyCoupon, View paramView)
  {
    this.coupon = paramMyCoupon;
    this.view = paramView;
  }
  
  public void run()
  {
    this.view.findViewById(R.id.coupon_card_body).setVisibility(View.INVISIBLE);
  }
}
