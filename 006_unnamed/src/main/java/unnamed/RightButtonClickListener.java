/*
 * Right title-button handler on the coupon screen. It calls openMyShop, hides the new-content
 * badge, and stores the current time in seconds as the favourites read timestamp.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;
import android.widget.ImageView;

import com.tencent.biz.coupon.FavourBusinessActivity;
import com.tencent.biz.coupon.MyCoupon;

public class RightButtonClickListener
  implements View.OnClickListener
{
  final MyCoupon coupon;
  
  public RightButtonClickListener(MyCoupon paramMyCoupon)
  {
    this.coupon = paramMyCoupon;
  }
  
  public void onClick(View paramView)
  {
    this.coupon.openMyShop();
    ((ImageView)this.coupon.findViewById(R.id.coupon_new_badge)).setVisibility(View.GONE);
    FavourBusinessActivity.setFavourReadTs(this.coupon, this.coupon.app, System.currentTimeMillis() / 1000L);
  }
}
