/*
 * Lays out coupon.cardWidth and coupon.margin as a pair. Both are first placed at the bottom of
 * contentContainer and sized to reach anchorHeight from a computed top, then animated up to that
 * top with translateCard.
 */
package unnamed;

import android.view.View;
import android.widget.AbsoluteLayout;

import com.tencent.biz.coupon.MyCoupon;

public class MyCouponLayoutRunnable
  implements Runnable
{
  final MyCoupon coupon;
  final View anchorView;
  final int anchorHeight;
  final int top;
  
  public MyCouponLayoutRunnable(MyCoupon paramMyCoupon, int paramInt1, View paramView, int paramInt2)
  {
    this.coupon = paramMyCoupon;
    this.top = paramInt1;
    this.anchorView = paramView;
    this.anchorHeight = paramInt2;
  }
  
  public void run()
  {
    int i1 = (int)(this.coupon.screenHeight - 30.0F * this.coupon.density);
    AbsoluteLayout.LayoutParams localLayoutParams2 = (AbsoluteLayout.LayoutParams)this.coupon.cardWidth.getLayoutParams();
    AbsoluteLayout.LayoutParams localLayoutParams1 = (AbsoluteLayout.LayoutParams)this.coupon.margin.getLayoutParams();
    int j = this.coupon.contentContainer.getHeight();
    localLayoutParams2.y = j;
    localLayoutParams1.y = j;
    // Example with density 2, top 100 and an anchor view 40 high: pageCount = 100 - 13 + 40 = 127.
    // With anchorHeight 300, the height is 300 - 127 + 14 = 187. Both results are clamped at 0.
    this.coupon.pageCount = Math.max((int)(this.top - 6.5D * this.coupon.density + this.anchorView.getHeight()), 0);
    j = Math.max((int)(this.anchorHeight - this.coupon.pageCount + 7.0F * this.coupon.density), 0);
    localLayoutParams2.height = j;
    localLayoutParams1.height = j;
    this.coupon.cardWidth.setLayoutParams(localLayoutParams2);
    this.coupon.margin.setLayoutParams(localLayoutParams1);
    // An offset of pageCount - y moves each view from the container bottom up to pageCount over
    // animationDuration.
    this.coupon.translateCard(this.coupon.cardWidth, 0, this.coupon.pageCount - localLayoutParams2.y, null, this.coupon.animationDuration);
    this.coupon.translateCard(this.coupon.margin, 0, this.coupon.pageCount - localLayoutParams1.y, null, this.coupon.animationDuration);
  }
}
