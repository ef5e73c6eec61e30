/*
 * Pages horizontally between its children, each laid out as wide as the container and placed side
 * by side. onInterceptTouchEvent takes over a gesture once it becomes a mostly horizontal drag;
 * onTouchEvent then follows the finger and on release either flings to a neighbour or snaps to the
 * nearest screen. startScrollTo records a pending index, starts the Scroller and notifies the
 * listener at once. computeScroll advances the animation and commits the pending index as the
 * current one only after the animation ends. A handler must be set before any rightward drag,
 * because each such move sends it a message.
 */
package com.tencent.biz.subscribe.comment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import unnamed.OnScreenChangeListener;

public class WorkSpaceView
  extends FrameLayout
{
  // moves flatter than 30 degrees count as horizontal swipes
  private static final double SLOPE_LIMIT = Math.tan(Math.toRadians(30.0D));
  /**
   * Set on each down event and cleared once a horizontal drag is detected or the gesture ends, so
   * the current child's long press is cancelled at most once per gesture.
   */
  private boolean allowLongPress;
  private int currentIndex = 0;
  private float downX;
  private float downY;
  private Handler handler;
  /**
   * A value of -1 means no scroll is pending.
   */
  private int pendingIndex = -1;
  private OnScreenChangeListener screenChangeListener;
  private Scroller scroller = new Scroller(getContext());
  private int touchSlop;
  /**
   * 0 means idle and 1 means dragging or animating; any non-zero value makes the intercept claim
   * the gesture.
   */
  private int touchState = 0;
  private VelocityTracker velocityTracker;
  
  public WorkSpaceView(Context context)
  {
    this(context, null);
  }
  
  public WorkSpaceView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public WorkSpaceView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }
  
  /**
   * Called during drawing. While the Scroller runs, the view moves to its position and requests
   * another frame.
   */
  public void computeScroll()
  {
    if (this.scroller.computeScrollOffset())
    {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      postInvalidate();
    }
    else if (this.pendingIndex != -1)
    {
      // The index is clamped again in case the child count changed while the animation was
      // running.
      this.currentIndex = Math.max(0, Math.min(this.pendingIndex, getChildCount() - 1));
      this.pendingIndex = -1;
    }
  }
  
  public boolean dispatchUnhandledMove(View focused, int direction)
  {
    // 17 and 66 are View.FOCUS_LEFT and FOCUS_RIGHT; arrow-key moves past the edge of a screen
    // page to its neighbour when there is one.
    if (direction == 17)
    {
      if (getCurrentIndex() > 0)
      {
        scrollToScreen(getCurrentIndex() - 1);
        return true;
      }
    }
    else if ((direction == 66) && (getCurrentIndex() < getChildCount() - 1))
    {
      scrollToScreen(getCurrentIndex() + 1);
      return true;
    }
    return super.dispatchUnhandledMove(focused, direction);
  }
  
  public int getCurrentIndex()
  {
    return this.currentIndex;
  }
  
  /**
   * Visible children are placed left to right, each one container width wide; GONE children take
   * no slot. For example, with width 1080, three children start at 0, 1080 and 2160.
   */
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    int count = getChildCount();
    int childLeft = 0;
    for (int i = 0; i < count; i++)
    {
      View child = getChildAt(i);
      if (child.getVisibility() != 8)
      {
        int width = getMeasuredWidth();
        child.layout(childLeft, 0, childLeft + width, getMeasuredHeight());
        childLeft += width;
      }
    }
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int count = getChildCount();
    int i = 0;
    while (i < count)
    {
      // Each child gets the parent's own measure specs, so every page can match the container's
      // size.
      getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
      i += 1;
    }
  }
  
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    int action = event.getAction();
    float x = event.getX();
    float y = event.getY();
    switch (action)
    {
    case 0: 
      this.downX = x;
      this.downY = y;
      this.allowLongPress = true;
      // A down event while an animation is still running is intercepted immediately.
      if (this.scroller.isFinished()) {
        this.touchState = 0;
      } else {
        this.touchState = 1;
      }
      break;
    case 1: 
    case 3: 
      this.touchState = 0;
      this.allowLongPress = false;
      break;
    case 2: 
    {
      int dx = (int)Math.abs(x - this.downX);
      int dy = (int)Math.abs(y - this.downY);
      // The move must pass the touch slop and stay under the 30-degree slope. For example, dx 40
      // and dy 20 give 0.5, which is below about 0.577, so the move counts as horizontal. When dx
      // is 0, the ratio is infinite or NaN and the move never qualifies.
      if (((dx > this.touchSlop) || (dy > this.touchSlop)) && ((double)dy / dx < SLOPE_LIMIT))
      {
        if (dx > this.touchSlop) {
          this.touchState = 1;
        }
        if (this.allowLongPress)
        {
          this.allowLongPress = false;
          getChildAt(this.currentIndex).cancelLongPress();
        }
      }
      break;
    }
    default: 
      break;
    }
    return this.touchState != 0;
  }
  
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.velocityTracker == null) {
      this.velocityTracker = VelocityTracker.obtain();
    }
    this.velocityTracker.addMovement(event);
    int action = event.getAction();
    float x = event.getX();
    switch (action)
    {
    case 0: 
      if (!this.scroller.isFinished()) {
        this.scroller.abortAnimation();
      }
      this.downX = x;
      this.touchState = 1;
      break;
    case 1: 
    case 3: 
      if (this.touchState == 1)
      {
        VelocityTracker tracker = this.velocityTracker;
        // Velocity is measured in pixels per second, and the fling threshold is 500.
        tracker.computeCurrentVelocity(1000);
        int velocityX = (int)tracker.getXVelocity();
        // A positive velocity means the finger moved right, which goes to the previous screen.
        if ((velocityX > 500) && (this.currentIndex > 0)) {
          scrollToScreen(this.currentIndex - 1);
        } else if ((velocityX < -500) && (this.currentIndex < getChildCount() - 1)) {
          scrollToScreen(this.currentIndex + 1);
        } else {
          snapToScreen();
        }
        if (this.velocityTracker != null)
        {
          this.velocityTracker.recycle();
          this.velocityTracker = null;
        }
      }
      this.touchState = 0;
      break;
    case 2: 
      if (this.touchState == 1)
      {
        // A positive deltaX means the finger moved left, which scrolls content toward later
        // screens.
        int deltaX = (int)(this.downX - x);
        this.downX = x;
        int scrollX = getScrollX();
        if (deltaX < 0)
        {
          if (scrollX > 0) {
            // The scroll is clamped at the left edge; for example, scrollX 30 and deltaX -50
            // scroll by -30 only.
            scrollBy(Math.max(-scrollX, deltaX), 0);
          }
        }
        else if (deltaX > 0)
        {
          // This is the space left before the last child's right edge reaches the view's right
          // edge. For example, with width 1080 and three pages, scrollX 2000 leaves 3240 - 2000 -
          // 1080 = 160.
          int remaining = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
          if (remaining > 0) {
            scrollBy(Math.min(remaining, deltaX), 0);
          }
          // The message is sent on every rightward move, even when nothing is left to scroll.
          Message message = Message.obtain();
          message.what = 0;
          this.handler.sendMessage(message);
        }
      }
      break;
    default: 
      break;
    }
    return true;
  }
  
  public void requestChildFocus(View child, View focused)
  {
    super.requestChildFocus(child, focused);
    Rect rect = new Rect();
    focused.getDrawingRect(rect);
    // Asking for the focused view's own rectangle lets requestChildRectangleOnScreen decide
    // whether that child is showing.
    focused.requestRectangleOnScreen(rect);
  }
  
  public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate)
  {
    // Returns false only when the child is the current screen and no animation is running.
    return (indexOfChild(child) != this.currentIndex) || (!this.scroller.isFinished());
  }
  
  /**
   * Calls made while an animation is still running are ignored.
   */
  public void scrollToScreen(int index)
  {
    if (this.scroller.isFinished()) {
      startScrollTo(index);
    }
  }
  
  public void setAllowLongPress(boolean allowLongPress)
  {
    this.allowLongPress = allowLongPress;
  }
  
  public void setHandler(Handler handler)
  {
    this.handler = handler;
  }
  
  public void setOnScreenChangeListener(OnScreenChangeListener listener)
  {
    this.screenChangeListener = listener;
  }
  
  /**
   * The index is clamped to the valid child range. currentIndex is left unchanged until
   * computeScroll sees the animation finish.
   */
  public void startScrollTo(int index)
  {
    index = Math.max(0, Math.min(index, getChildCount() - 1));
    boolean changed = index != this.currentIndex;
    this.pendingIndex = index;
    View focusedChild = getFocusedChild();
    // Focus is cleared only when the page is changing and the current page holds it.
    if ((focusedChild != null) && (changed) && (focusedChild == getChildAt(this.currentIndex))) {
      focusedChild.clearFocus();
    }
    int delta = getWidth() * index - getScrollX();
    // The duration is twice the distance in milliseconds; for example, going from scrollX 0 to
    // page 1 at width 1080 gives delta 1080 and 2160 ms.
    this.scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
    if (this.screenChangeListener != null) {
      // The listener fires at the start of the scroll, before getCurrentIndex reflects the new
      // page.
      this.screenChangeListener.onScreenChanged(index);
    }
    invalidate();
  }
  
  // scrolls to the screen nearest to the current scroll position
  private void snapToScreen()
  {
    int width = getWidth();
    // Adding half a width rounds to the nearest page; for example, with width 1000, scrollX 1400
    // gives page 1 and scrollX 1600 gives page 2.
    scrollToScreen((getScrollX() + width / 2) / width);
  }
}
