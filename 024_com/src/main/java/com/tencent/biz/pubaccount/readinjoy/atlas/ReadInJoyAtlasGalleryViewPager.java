/*
 * Tracks touches itself to decide when the parent may intercept them. On down, up and cancel the
 * parent is blocked unless the pager is on its first item. A move past 5 dp that is mostly
 * horizontal sets dragging, blocks the parent and stores scrollDirection: 1 for a rightward finger
 * move, 2 otherwise.
 */
package com.tencent.biz.pubaccount.readinjoy.atlas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.DisplayUtils;

public class ReadInJoyAtlasGalleryViewPager extends BounceBackViewPager {
  private boolean dragging;
  private float downX;
  private float downY;
  protected int scrollDirection;

  /**
   * True when the last horizontal drag had an int-truncated deltaX of 0 or less; the value is not
   * cleared when the gesture ends.
   */
  public boolean isScrolledBackward() {
    return this.scrollDirection == 2;
  }

  public ReadInJoyAtlasGalleryViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    int action = event.getAction();
    float currentX = event.getX();
    float currentY = event.getY();
    if (action == MotionEvent.ACTION_DOWN) {
      this.downX = currentX;
      this.downY = currentY;
      if (this.getCurrentItem() > 0) {
        this.getParent().requestDisallowInterceptTouchEvent(true);
      } else {
        this.getParent().requestDisallowInterceptTouchEvent(false);
      }
    } else if (action == MotionEvent.ACTION_MOVE) {
      final int deltaX = (int) (currentX - this.downX);
      float dragDistance = (Math.abs(deltaX) + Math.abs(currentY - this.downY));
      // a horizontal drag stays with the pager; a vertical drag before any horizontal one goes to the parent
      if ((dragDistance > DisplayUtils.dpToPx(getContext(), 5)) && (Math.abs(currentX - this.downX) > Math.abs(currentY - this.downY))) {
        this.dragging = true;
        this.getParent().requestDisallowInterceptTouchEvent(true);
        if (deltaX > 0) {
          this.scrollDirection = 1;
        } else {
          this.scrollDirection = 2;
        }
      } else {
        if ((dragDistance > DisplayUtils.dpToPx(getContext(), 5)) && (Math.abs(currentX - this.downX) < Math.abs(currentY - this.downY)) && (!this.dragging)) {
          this.getParent().requestDisallowInterceptTouchEvent(false);
        } else {
          this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Until a horizontal drag starts, moves are not passed to the pager and false is returned;
        // after that they are dispatched normally.
        return (dragging) && (super.dispatchTouchEvent(event));
      }
    }else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
      // Applies the same rule as on down, so the next gesture starts with the parent blocked
      // except on the first item.
      if (this.getCurrentItem() > 0) {
        this.getParent().requestDisallowInterceptTouchEvent(true);
      } else {
        this.getParent().requestDisallowInterceptTouchEvent(false);
      }
      this.dragging = false;
    }

    return super.dispatchTouchEvent(event);
  }
}
