/*
 * A ViewGroup that stacks its children as full-height vertical pages and moves between them with a
 * Scroller. onTouchEvent drives the Scroller with zero-duration steps so the content follows the
 * finger. On release, it picks a page from the drag distance and the last step speed, then
 * animates there. computeScroll applies the Scroller offset and, once scrolling ends outside a
 * drag, reports a newly reached page once through onPageSelected and the listener. Drags that
 * begin over a child are taken over only when canGoNext or canGoPrevious, which subclasses
 * override, allows it.
 */
package com.tencent.biz.qqstory.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tencent.mobileqq.util.DisplayUtil;

public class VerticalPagerView
  extends ViewGroup
{
  /**
   * Index of the page being shown or animated to; clamped to the child range on release.
   */
  public int currentPage;
  protected float downY;
  protected boolean isDragging;
  /**
   * Holds the last finger Y, but during a move it briefly holds the step since the previous event.
   */
  protected int lastY;
  protected VerticalPagerView$OnPagerChangedListener pagerChangedListener;
  protected boolean pagingEnabled = true;
  protected Scroller scroller;
  protected float touchY;
  /**
   * Last page reported by computeScroll; it is compared with currentPage so each settle is
   * reported once.
   */
  protected int notifiedPage;
  protected float lastMoveY;
  /**
   * Finger step between the last two events; its size decides whether a short drag counts as a
   * flick.
   */
  protected float moveDelta;
  
  public VerticalPagerView(Context paramContext)
  {
    super(paramContext);
    this.scroller = new Scroller(super.getContext());
  }
  
  public VerticalPagerView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.scroller = new Scroller(super.getContext());
  }
  
  /**
   * Child k is laid out from k*height to (k+1)*height, e.g. with height 1000, child 2 spans 2000
   * to 3000. The view then scrolls back to the current page, since a size change moves page
   * positions.
   */
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int j = super.getChildCount();
    int i = 0;
    // children are stacked vertically, each one as tall as this view
    for (int k = 0; k < j; k++)
    {
      View localView = super.getChildAt(k);
      int m = paramInt4 - paramInt2;
      localView.layout(0, i, paramInt3 - paramInt1, i + m);
      i += m;
    }
    setCurrentPage(this.currentPage);
  }
  
  /**
   * Each child gets this view's own specs, so a page is measured at the full size of the pager.
   */
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    int i = super.getChildCount();
    int j = 0;
    while (j < i)
    {
      super.measureChild(super.getChildAt(j), paramInt1, paramInt2);
      j += 1;
    }
  }
  
  /**
   * Never intercepts with fewer than two pages or with paging off. It waits for 10dp of travel
   * from the down point, then lets a downward drag through only if canGoPrevious allows it and an
   * upward one only if canGoNext does.
   */
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    if ((super.getChildCount() < 2) || (!this.pagingEnabled)) {
      return false;
    }
    int i = paramMotionEvent.getAction();
    this.touchY = paramMotionEvent.getY();
    if (i == 0)
    {
      this.lastY = ((int)paramMotionEvent.getY());
      this.downY = this.touchY;
      this.lastMoveY = this.touchY;
      return false;
    }
    if (i == 2)
    {
      if (Math.abs(this.touchY - this.downY) < DisplayUtil.dpToPx(super.getContext(), 10.0F))
      {
        this.lastY = ((int)paramMotionEvent.getY());
        return false;
      }
      i = (int)(paramMotionEvent.getY() - this.lastY);
      if (i > 0) {
        return canGoPrevious(this.currentPage);
      }
      if (i < 0) {
        return canGoNext(this.currentPage);
      }
      return false;
    }
    return false;
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    int i = paramMotionEvent.getAction();
    this.touchY = paramMotionEvent.getY();
    if (i == 0)
    {
      this.lastY = ((int)paramMotionEvent.getY());
      this.downY = this.touchY;
      this.isDragging = true;
      this.lastMoveY = this.touchY;
      return true;
    }
    if (i == 2)
    {
      // lastY temporarily holds the move distance since the last event
      this.lastY = ((int)(paramMotionEvent.getY() - this.lastY));
      // Scroll position in pixels; 0 is the first page, (childCount - 1) * height the last.
      int j = this.scroller.getCurrY();
      if (Math.abs(this.touchY - this.downY) < DisplayUtil.dpToPx(super.getContext(), 10.0F))
      {
        this.lastY = ((int)paramMotionEvent.getY());
        this.moveDelta = (this.touchY - this.lastMoveY);
        this.lastMoveY = this.touchY;
        return false;
      }
      // Past the first or last page, the step is not applied, and the listener hears that no drag
      // scroll is under way.
      if (j < 0)
      {
        this.lastY = ((int)paramMotionEvent.getY());
        if (this.pagerChangedListener != null) {
          this.pagerChangedListener.onScrollStateChanged(false, this.currentPage);
        }
        this.moveDelta = (this.touchY - this.lastMoveY);
        this.lastMoveY = this.touchY;
        return false;
      }
      if (j > (super.getChildCount() - 1) * super.getHeight())
      {
        this.lastY = ((int)paramMotionEvent.getY());
        if (this.pagerChangedListener != null) {
          this.pagerChangedListener.onScrollStateChanged(false, this.currentPage);
        }
        this.moveDelta = (this.touchY - this.lastMoveY);
        this.lastMoveY = this.touchY;
        return false;
      }
      // Duration 0 jumps from the final Y by the negated step, so moving the finger down 30px
      // scrolls up 30px.
      this.scroller.startScroll(0, this.scroller.getFinalY(), 0, -this.lastY, 0);
      this.lastY = ((int)paramMotionEvent.getY());
      super.invalidate();
      if (this.pagerChangedListener != null) {
        this.pagerChangedListener.onScrollStateChanged(true, this.currentPage);
      }
    }
    else if ((i == 1) || (i == 3))
    {
      float f2 = Math.abs(this.moveDelta);
      this.lastMoveY = this.touchY;
      // Offset from the current page's top; positive means dragged toward the next page.
      int k = this.scroller.getCurrY() - this.currentPage * super.getHeight();
      // Stays or goes back unless the drag passed a quarter page down (e.g. more than 400 of 1600)
      // or went forward with a last step over 7dp. Going back needs more than a quarter page up,
      // or a backward drag with a last step over 5dp.
      if ((k <= super.getHeight() / 4) && ((k <= 0) || (!(f2 > DisplayUtil.dpToPx(super.getContext(), 7.0F)))))
      {
        if ((k < -super.getHeight() / 4) || ((k < 0) && (f2 > DisplayUtil.dpToPx(super.getContext(), 5.0F))))
        {
          this.currentPage -= 1;
          if (this.currentPage < 0) {
            this.currentPage = 0;
          }
        }
      }
      else
      {
        this.currentPage += 1;
        if (this.currentPage >= super.getChildCount()) {
          this.currentPage = (super.getChildCount() - 1);
        }
      }
      smoothScrollTo(0, this.currentPage * super.getHeight());
      this.lastY = ((int)paramMotionEvent.getY());
      this.isDragging = false;
      if (this.pagerChangedListener != null) {
        this.pagerChangedListener.onScrollStateChanged(false, this.currentPage);
      }
    }
    // Reached after a scrolling move, a release and any other action, keeping the flick measure
    // current.
    this.moveDelta = (this.touchY - this.lastMoveY);
    this.lastMoveY = this.touchY;
    return super.onTouchEvent(paramMotionEvent);
  }
  
  /**
   * Default page animation of 250 ms.
   */
  public void smoothScrollTo(int paramInt1, int paramInt2)
  {
    smoothScrollToWithDuration(paramInt1, paramInt2, 250);
  }
  
  public void smoothScrollToWithDuration(int paramInt1, int paramInt2, int paramInt3)
  {
    // Distances are taken from the Scroller's final position, so a new animation starts where the
    // previous one was headed.
    startScrollBy(paramInt1 - this.scroller.getFinalX(), paramInt2 - this.scroller.getFinalY(), paramInt3);
  }
  
  public void startScrollBy(int paramInt1, int paramInt2, int paramInt3)
  {
    this.scroller.startScroll(this.scroller.getFinalX(), this.scroller.getFinalY(), paramInt1, paramInt2, paramInt3);
    super.invalidate();
  }
  
  /**
   * Each call moves to the Scroller's current point and asks for another frame until it finishes.
   */
  public void computeScroll()
  {
    if (this.scroller.computeScrollOffset())
    {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      super.postInvalidate();
    }
    else if ((!this.isDragging) && (this.notifiedPage != this.currentPage))
    {
      onPageSelected(this.currentPage);
      if (this.pagerChangedListener != null) {
        this.pagerChangedListener.onPageSettled(this, super.getChildAt(this.currentPage), this.currentPage);
      }
      this.notifiedPage = this.currentPage;
    }
    super.computeScroll();
  }
  
  /**
   * Animates over 250 ms; page-change callbacks follow from computeScroll when it settles.
   */
  public void setCurrentPage(int paramInt)
  {
    this.currentPage = paramInt;
    smoothScrollTo(0, this.currentPage * super.getHeight());
  }
  
  public void setCurrentPage(int paramInt1, int paramInt2)
  {
    this.currentPage = paramInt1;
    smoothScrollToWithDuration(0, this.currentPage * super.getHeight(), paramInt2);
  }
  
  public void onPageSelected(int paramInt) {}
  
  /**
   * Returns false, so by default a drag that starts over a child is never intercepted.
   */
  public boolean canGoNext(int paramInt)
  {
    return false;
  }
  
  public boolean canGoPrevious(int paramInt)
  {
    return false;
  }
  
  public void setOnPagerChangedListener(VerticalPagerView$OnPagerChangedListener paramOnPagerChangedListener)
  {
    this.pagerChangedListener = paramOnPagerChangedListener;
  }
  
  /**
   * When false, drags are left to the children, as onInterceptTouchEvent returns false.
   */
  public void setEnableChangePage(boolean paramBoolean)
  {
    this.pagingEnabled = paramBoolean;
  }
}
