/*
 * A horizontal pager that lays its children side by side, one full width each, and moves between
 * them with a GestureDetector and a Scroller. Drag events pan the content. Releasing the touch
 * snaps to the nearest page, and a fast fling moves one page. scrollState goes from 0 (idle) to 1
 * (dragging) to 2 (settling). computeScroll drives the settling animation and reports progress to
 * the ViewGroupScrollListener. When a user-started move settles, it fires onPageChanged.
 */
package com.tencent.qqreadinjoy.kandian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ReadInjoyViewPager
  extends ViewGroup
  implements GestureDetector.OnGestureListener
{
  private static final String TAG = "ReadInjoyViewPager";
  // values of scrollState
  private static final int SCROLL_STATE_IDLE = 0;
  private static final int SCROLL_STATE_DRAGGING = 1;
  private static final int SCROLL_STATE_SETTLING = 2;
  private Context context;
  private int currentPage;
  private GestureDetector gestureDetector;
  private int lastTouchX;
  private int lastTouchY;
  /**
   * Set when a user gesture changes the page, and cleared once computeScroll reports the change
   * after the animation ends.
   */
  private boolean pendingPageChange;
  private Scroller scroller;
  private int scrollState = 0;
  private boolean sizeInitialized;
  /**
   * Set by a fling, so the following up event does not start a second snap.
   */
  private boolean skipSnap;
  private ReadInjoyViewPager$ViewGroupScrollListener viewGroupScrollListener;
  
  public ReadInjoyViewPager(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    initGestureAndScroller();
  }
  
  private void initGestureAndScroller()
  {
    this.scroller = new Scroller(this.context);
    this.gestureDetector = new GestureDetector(this.context, this);
  }
  
  private void scrollToPage(int paramInt)
  {
    scrollToPageInternal(paramInt, true);
  }
  
  /**
   * The target is clamped to the range of children. Only a user-driven scroll, with the flag true,
   * sets pendingPageChange, so setPage does not fire onPageChanged. The listener is called only
   * when one is set.
   */
  private void scrollToPageInternal(int paramInt, boolean paramBoolean)
  {
    if (paramInt < 0) {
      paramInt = 0;
    }
    if (paramInt >= getChildCount()) {
      paramInt = getChildCount() - 1;
    }
    if (this.currentPage != paramInt)
    {
      if (paramBoolean) {
        this.pendingPageChange = true;
      }
      this.currentPage = paramInt;
    }
    // Distance left to travel. Example: page 2 with width 1080 and scrollX 1500 gives dx 660,
    // animated over 600 ms.
    int i = this.currentPage * getWidth() - getScrollX();
    this.scrollState = 2;
    if (this.viewGroupScrollListener != null) {
      this.viewGroupScrollListener.onScrollToPage(this.currentPage);
    }
    this.scroller.startScroll(getScrollX(), 0, i, 0, 600);
    invalidate();
  }
  
  @Override
  public void computeScroll()
  {
    // Only the settling state animates. Each frame scrolls to the scroller's x and reports it as a
    // fractional page, for example 1620 / 1080 = 1.5.
    if (this.scrollState == 2) {
      if (this.scroller.computeScrollOffset())
      {
        int i = this.scroller.getCurrX();
        scrollTo(i, 0);
        invalidate();
        if (this.viewGroupScrollListener != null) {
          this.viewGroupScrollListener.onIndicatorScroll((float)i / getWidth());
        }
      }
      else
      {
        // When the scroller has finished, the state goes back to idle and onPageChanged fires at
        // most once per user move.
        this.scrollState = 0;
        if ((this.pendingPageChange) && (this.viewGroupScrollListener != null))
        {
          this.viewGroupScrollListener.onPageChanged(this.currentPage);
          this.pendingPageChange = false;
        }
      }
    }
    super.computeScroll();
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // Asks the parent not to steal touches on every event; a down near the left edge reverses this
    // in onInterceptTouchEvent.
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.dispatchTouchEvent(paramMotionEvent);
  }
  
  @Override
  public boolean onDown(MotionEvent paramMotionEvent)
  {
    return false;
  }
  
  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // Speeds under 1000 px/s fall back to the snap in onTouchEvent. A positive velocity, with the
    // finger moving right, goes one page back; scrollToPageInternal clamps the target to the
    // children.
    if (!(Math.abs(paramFloat1) < 1000.0F))
    {
      this.skipSnap = true;
      if ((paramFloat1 > 0.0F) && (this.currentPage >= 0)) {
        scrollToPage(this.currentPage - 1);
      } else if ((paramFloat1 < 0.0F) && (this.currentPage <= getChildCount() - 1)) {
        scrollToPage(this.currentPage + 1);
      }
    }
    return false;
  }
  
  @Override
  public void onLongPress(MotionEvent paramMotionEvent) {}
  
  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Child i takes the horizontal slot from i times the width to i + 1 times the width, so page n
    // starts at scrollX n times the width.
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).layout(getWidth() * i, 0, (i + 1) * getWidth(), getHeight());
    }
  }
  
  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    int i = 0;
    while (i < getChildCount())
    {
      // Each child gets the pager's own measure specs, so every page is as large as the pager.
      getChildAt(i).measure(paramInt1, paramInt2);
      i += 1;
    }
  }
  
  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // Fires onSizeInitialized only once, the first time the width changes.
    if ((paramInt1 != paramInt3) && (!this.sizeInitialized))
    {
      this.sizeInitialized = true;
      if (this.viewGroupScrollListener != null) {
        this.viewGroupScrollListener.onSizeInitialized();
      }
    }
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = false;
    switch (paramMotionEvent.getAction())
    {
    // A down event is also fed to the detector here, because once the move is intercepted,
    // onTouchEvent never sees the down.
    case 0: 
    {
      this.gestureDetector.onTouchEvent(paramMotionEvent);
      this.lastTouchX = ((int)paramMotionEvent.getX());
      this.lastTouchY = ((int)paramMotionEvent.getY());
      // The left eighth of the width, for example x up to 135 at width 1080, is left to the
      // parent. scrollState is then not set to dragging, so onScroll will not pan.
      if (this.lastTouchX <= getWidth() / 8)
      {
        getParent().requestDisallowInterceptTouchEvent(false);
        break;
      }
      getParent().requestDisallowInterceptTouchEvent(true);
      if (!this.scroller.isFinished()) {
        this.scroller.abortAnimation();
      }
      this.scrollState = 1;
      break;
    }
    // A move is intercepted once horizontal travel exceeds 10 px and is larger than vertical
    // travel.
    case 2: 
    {
      int i = (int)Math.abs(paramMotionEvent.getX() - this.lastTouchX);
      if ((i > (int)Math.abs(paramMotionEvent.getY() - this.lastTouchY)) && (i > 10)) {
        bool = true;
      }
      break;
    }
    default: 
      break;
    }
    return bool;
  }
  
  @Override
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    if (this.scrollState == 1)
    {
      if (this.viewGroupScrollListener != null)
      {
        // The position is reported before this step's scroll is applied.
        float f = (float)getScrollX() / getWidth();
        this.viewGroupScrollListener.onIndicatorScroll(f);
      }
      int i = getScrollX();
      int j = getChildCount();
      // distanceX is positive when the finger moves left. The new scroll position is clamped to
      // the range from 0 to (children - 1) times the width.
      if (i + paramFloat1 < 0.0F) {
        scrollTo(0, 0);
      } else if (i + paramFloat1 > (j - 1) * getWidth()) {
        scrollTo((j - 1) * getWidth(), 0);
      } else {
        scrollBy((int)paramFloat1, 0);
      }
    }
    return false;
  }
  
  @Override
  public void onShowPress(MotionEvent paramMotionEvent) {}
  
  @Override
  public boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    return false;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Every event goes to the detector, which calls onScroll and onFling.
    this.gestureDetector.onTouchEvent(paramMotionEvent);
    switch (paramMotionEvent.getAction())
    {
    case 1: 
    case 3: 
      // On up or cancel without a fling, it snaps to the nearest page. Example: scrollX 1700 and
      // width 1080 give 1.57, which rounds to page 2.
      if (!this.skipSnap) {
        scrollToPage(Math.round((float)getScrollX() / getWidth()));
      }
      this.skipSnap = false;
      break;
    default: 
      break;
    }
    return true;
  }
  
  public void setCurrentPage(int paramInt)
  {
    // Jumps with no animation and no listener calls, and does not clamp the page.
    this.currentPage = paramInt;
    scrollTo(paramInt * getWidth(), 0);
    invalidate();
  }
  
  public void setPage(int paramInt)
  {
    scrollToPageInternal(paramInt, false);
  }
  
  public void setViewGroupScrollListener(ReadInjoyViewPager$ViewGroupScrollListener paramViewGroupScrollListener)
  {
    this.viewGroupScrollListener = paramViewGroupScrollListener;
  }
}
