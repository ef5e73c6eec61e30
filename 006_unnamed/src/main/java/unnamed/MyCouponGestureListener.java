/*
 * Gesture callbacks for CardTouchListener's detector, reading and changing the shared MyCoupon
 * state through owner. Horizontal scrolls shift the cards of the current group and build the
 * distance the up handler uses to page. Long presses open the action sheet. Taps either spread the
 * stacked cards or act on the expanded view.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.mobileqq.data.CouponBusiness;

class MyCouponGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final CardTouchListener owner;
  
  MyCouponGestureListener(CardTouchListener touchListener)
  {
    this.owner = touchListener;
  }
  
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    // Cards move only while expanded and not collapsed, when the touch began on the card layer and
    // the current card is not the more card. A group with a single card has nothing to page.
    if ((this.owner.coupon.expanded) && (this.owner.currentView == this.owner.coupon.cardLayer) && (this.owner.coupon.currentCard != this.owner.coupon.moreCard) && (!this.owner.coupon.collapsed))
    {
      CouponBusiness business = (CouponBusiness)this.owner.coupon.businesses.get(this.owner.coupon.businessIndex);
      int i = this.owner.coupon.getBusinessInfo(business).list.size();
      if (i > 1)
      {
        this.owner.coupon.shiftCards(i, (int)distanceX);
        // shiftCards gets the distance truncated to int, while the accumulator keeps the
        // float that the up handler compares.
        this.owner.scrollDistance += distanceX;
        return true;
      }
    }
    return false;
  }
  
  public void onLongPress(MotionEvent e)
  {
    if (this.owner.coupon.expanded) {
      this.owner.coupon.showActionSheet();
    }
  }
  
  public boolean onSingleTapUp(MotionEvent e)
  {
    if (this.owner.coupon.expanded)
    {
      if (this.owner.coupon.currentCard == this.owner.coupon.moreCard) {
        this.owner.coupon.restoreLayout();
      } else if (!this.owner.coupon.collapsed) {
        this.owner.coupon.spreadFanOut();
      }
    }
    else if ((this.owner.coupon.cardCount > 0) && (this.owner.coupon.currentCard != null))
    {
      // Spreading always starts from the first coupon of the pressed group.
      this.owner.coupon.entityIndex = 0;
      this.owner.coupon.spreadCards();
    }
    return false;
  }
}
