/*
 * Tracks raw touches on the coupon card screen. A press picks the card group it lands on. A
 * release uses the summed horizontal scroll to page to the next or previous coupon, or to snap
 * back. Every event is then forwarded to a GestureDetector whose MyCouponGestureListener adds to
 * scrollDistance and reacts to taps and long presses. onTouch returns false on every path. Most
 * state lives in shared fields of the MyCoupon screen, which this listener and its gesture
 * listener both read and write.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.tencent.biz.coupon.MyCoupon;
import com.tencent.mobileqq.data.CouponBusiness;
import com.tencent.mobileqq.data.CouponEntity;

import java.util.List;

public class CardTouchListener
  implements View.OnTouchListener
{
  final MyCoupon coupon;
  View currentView;
  GestureDetector gestureDetector;
  GestureDetector.SimpleOnGestureListener gestureListener;
  /**
   * Sum of onScroll's distanceX since the last press; it is reset on down and after a release that
   * had moved.
   */
  float scrollDistance;
  View touchTarget;
  
  public CardTouchListener(MyCoupon paramMyCoupon)
  {
    this.coupon = paramMyCoupon;
    this.scrollDistance = 0.0F;
    this.gestureListener = new MyCouponGestureListener(this);
    this.gestureDetector = new GestureDetector(this.gestureListener);
  }
  
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // With spread set, touches are ignored and the gesture detector sees nothing.
    if (this.coupon.spread) {
      return false;
    }
    int i = paramMotionEvent.getAction();
    // MotionEvent action 0 is ACTION_DOWN and action 1 is ACTION_UP; other actions only reach the
    // gesture detector.
    if (i == 0)
    {
      this.scrollDistance = 0.0F;
      if (this.coupon.moved) {
        this.coupon.moved = false;
      }
      this.coupon.baseScroll = paramMotionEvent.getY();
      this.currentView = paramView;
      if (!this.coupon.expanded)
      {
        this.coupon.currentCard = null;
        // find the lowest non-empty group whose card starts above the touch point
        for (int j = this.coupon.businesses.size() - 1; j >= 0; j--)
        {
          CouponBusiness business = (CouponBusiness)this.coupon.businesses.get(j);
          if (this.coupon.getBusinessInfo(business).list.size() != 0)
          {
            // Group views are looked up by id j * 1000, so group 2 has id 2000.
            View groupView = this.coupon.cardLayer.findViewById(j * 1000);
            if ((groupView != null) && (((AbsoluteLayout.LayoutParams)groupView.getLayoutParams()).y < this.coupon.baseScroll))
            {
              this.coupon.businessIndex = j;
              this.coupon.currentCard = groupView;
              break;
            }
          }
        }
      }
    }
    else if (i == 1)
    {
      if (this.coupon.moved)
      {
        CouponBusiness business = (CouponBusiness)this.coupon.businesses.get(this.coupon.businessIndex);
        List list = this.coupon.getBusinessInfo(business).list;
        // For example, with fanOffset 50, a summed scroll of 80 pages forward if another coupon
        // follows entityIndex, and -80 pages back if entityIndex is above 0. A sum of 30 falls
        // through to slideToNext, as does a swipe past either end of the list.
        if (this.scrollDistance > this.coupon.fanOffset)
        {
          if (list.size() > this.coupon.entityIndex + 1)
          {
            this.coupon.showNext(list.size(), false);
            CouponEntity tag = (CouponEntity)this.coupon.currentCard.getTag();
            this.coupon.reportStat("qlife_card_2", "detail", tag.source_id + "_" + tag.bid + "_" + tag.cid);
          }
          else
          {
            this.coupon.slideToNext(list.size());
          }
        }
        else if (this.scrollDistance < -this.coupon.fanOffset)
        {
          if (this.coupon.entityIndex > 0)
          {
            this.coupon.showPrevious(list.size(), false);
            CouponEntity tag = (CouponEntity)this.coupon.currentCard.getTag();
            this.coupon.reportStat("qlife_card_2", "detail", tag.source_id + "_" + tag.bid + "_" + tag.cid);
          }
          else
          {
            this.coupon.slideToNext(list.size());
          }
        }
        else
        {
          this.coupon.slideToNext(list.size());
        }
        this.coupon.moved = false;
        this.scrollDistance = 0.0F;
      }
      // The reset is posted to the page indicator's queue, so it runs after this touch event has
      // been handled.
      if (this.coupon.scrollOffset > this.coupon.savedOffset) {
        this.coupon.pageIndicator.post(new MyCouponResetScrollRunnable(this));
      }
    }
    this.gestureDetector.onTouchEvent(paramMotionEvent);
    return false;
  }
}
