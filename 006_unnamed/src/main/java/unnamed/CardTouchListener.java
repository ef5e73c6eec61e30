/*
 * Tracks touches on the coupon card views and turns a finished horizontal drag into a card swipe.
 * On press it stores the touch Y in coupon.rightCard and, when no group is expanded, picks the
 * group under the finger. Each event then goes to MyCouponGestureListener, whose onScroll adds
 * drag distance to scrollDistance. On release, that total chooses between swipeForward,
 * swipeBackward and swipeToNext. The other shared state lives in fields of MyCoupon.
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
   * Running total of onScroll distanceX values, reset on each press and after a handled release.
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
    // While lastCardView is set, touches are ignored and never reach the gesture detector.
    if (this.coupon.lastCardView) {
      return false;
    }
    int i = paramMotionEvent.getAction();
    // Action 0 is MotionEvent.ACTION_DOWN and 1 below is ACTION_UP. Other actions only reach the
    // gesture detector.
    if (i == 0)
    {
      this.scrollDistance = 0.0F;
      if (this.coupon.pendingGroup) {
        this.coupon.pendingGroup = false;
      }
      this.coupon.rightCard = paramMotionEvent.getY();
      this.currentView = paramView;
      if (!this.coupon.isExpanded)
      {
        this.coupon.previousTouchY = null;
        // find the lowest non-empty group whose card starts above the touch point
        for (int j = this.coupon.touchStartX.size() - 1; j >= 0; j--)
        {
          CouponBusiness business = (CouponBusiness)this.coupon.touchStartX.get(j);
          if (this.coupon.getBusinessInfo(business).list.size() != 0)
          {
            // Group views have id j * 1000, so group 2 is id 2000. Scanning from the last group
            // down, the first non-empty group starting above the touch wins. If none qualifies,
            // previousTouchY stays null.
            View groupView = this.coupon.contentContainer.findViewById(j * 1000);
            if ((groupView != null) && (((AbsoluteLayout.LayoutParams)groupView.getLayoutParams()).y < this.coupon.rightCard))
            {
              this.coupon.selectedGroup = j;
              this.coupon.previousTouchY = groupView;
              break;
            }
          }
        }
      }
    }
    else if (i == 1)
    {
      // With cardOffsetY 40, a total of 55 calls swipeForward if a card follows currentCard, and
      // -55 calls swipeBackward if currentCard > 0. Anything in between, or a swipe past either
      // end, calls swipeToNext.
      if (this.coupon.pendingGroup)
      {
        CouponBusiness business = (CouponBusiness)this.coupon.touchStartX.get(this.coupon.selectedGroup);
        List list = this.coupon.getBusinessInfo(business).list;
        if (this.scrollDistance > this.coupon.cardOffsetY)
        {
          if (list.size() > this.coupon.currentCard + 1)
          {
            this.coupon.swipeForward(list.size(), false);
            CouponEntity tag = (CouponEntity)this.coupon.previousTouchY.getTag();
            this.coupon.reportCardStat("qlife_card_2", "detail", tag.source_id + "_" + tag.bid + "_" + tag.cid);
          }
          else
          {
            this.coupon.swipeToNext(list.size());
          }
        }
        else if (this.scrollDistance < -this.coupon.cardOffsetY)
        {
          if (this.coupon.currentCard > 0)
          {
            this.coupon.swipeBackward(list.size(), false);
            CouponEntity tag = (CouponEntity)this.coupon.previousTouchY.getTag();
            this.coupon.reportCardStat("qlife_card_2", "detail", tag.source_id + "_" + tag.bid + "_" + tag.cid);
          }
          else
          {
            this.coupon.swipeToNext(list.size());
          }
        }
        else
        {
          this.coupon.swipeToNext(list.size());
        }
        this.coupon.pendingGroup = false;
        this.scrollDistance = 0.0F;
      }
      // When bottomBar exceeds stepThreshold, the pageIndicator scroll reset is posted to run on a
      // later UI pass.
      if (this.coupon.bottomBar > this.coupon.stepThreshold) {
        this.coupon.pageIndicator.post(new MyCouponResetScrollRunnable(this));
      }
    }
    // Returning false leaves the event unconsumed by this listener.
    this.gestureDetector.onTouchEvent(paramMotionEvent);
    return false;
  }
}
