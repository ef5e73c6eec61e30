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
  
  public MyCouponLayoutRunnable(MyCoupon myCoupon, int topPosition, View anchor, int anchorViewHeight)
  {
    this.coupon = myCoupon;
    this.top = topPosition;
    this.anchorView = anchor;
    this.anchorHeight = anchorViewHeight;
  }
  
  /**
   * Reads cardLayer's height, so that view must already be measured. Both views start at
   * its bottom and slide to lastIndex.
   */
  public void run()
  {
    int i1 = (int)(this.coupon.contentHeight - 30.0F * this.coupon.density);
    AbsoluteLayout.LayoutParams leftParams = (AbsoluteLayout.LayoutParams)this.coupon.spacerLeft.getLayoutParams();
    AbsoluteLayout.LayoutParams rightParams = (AbsoluteLayout.LayoutParams)this.coupon.spacerRight.getLayoutParams();
    int j = this.coupon.cardLayer.getHeight();
    leftParams.y = j;
    rightParams.y = j;
    // lastIndex is top minus 6.5dp plus anchorView's height, never below 0. For example, top 100,
    // density 2 and height 40 give 100 - 13 + 40 = 127.
    this.coupon.lastIndex = Math.max((int)(this.top - 6.5D * this.coupon.density + this.anchorView.getHeight()), 0);
    // Height is anchorHeight minus lastIndex plus 7dp, clamped to 0. For example, 300 - 127 + 14 =
    // 187.
    j = Math.max((int)(this.anchorHeight - this.coupon.lastIndex + 7.0F * this.coupon.density), 0);
    leftParams.height = j;
    rightParams.height = j;
    this.coupon.spacerLeft.setLayoutParams(leftParams);
    this.coupon.spacerRight.setLayoutParams(rightParams);
    // Moving by lastIndex minus y takes each view from the container's bottom to lastIndex.
    this.coupon.slideCard(this.coupon.spacerLeft, 0, this.coupon.lastIndex - leftParams.y, null, this.coupon.animDuration);
    this.coupon.slideCard(this.coupon.spacerRight, 0, this.coupon.lastIndex - rightParams.y, null, this.coupon.animDuration);
  }
}
