/*
 * A LinearLayout that wraps one content view and lets the user pull that content past its start or
 * end edge, then snaps it back on release. onInterceptTouchEvent claims a gesture only when the
 * subclass reports the content is at its start or end and the finger moves along the scroll axis
 * beyond the touch slop. onTouchEvent then shifts this layout's own scroll by half the drag
 * through applyPullOffset, and handleRelease animates the scroll back to 0 through
 * startSmoothScroll. The two handlers share isDragging, scrollState, startPoint and lastPoint.
 * Subclasses supply the content view and the isAtStart/isAtEnd tests, and init must run after
 * scrollDirection and scrollMode are set because it picks the orientation from them.
 */
package com.tencent.huanji.component.txscrollview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.huanji.qplugin.R$styleable;

import unnamed.TXScrollViewSmoothRunnable;

@SuppressLint({"NewApi"})
public abstract class TXScrollViewBase extends LinearLayout
{
  protected View contentView;
  protected FrameLayout frameContainer;
  protected TXLoadingLayoutBase headerLayout;
  // Set only by onInterceptTouchEvent when a pull begins; cleared on up, cancel or release.
  protected boolean isDragging = false;
  protected TXLoadingLayoutBase footerLayout;
  // Latest finger position; reset on down, and updated when a pull starts and on each move while
  // dragging.
  protected PointF lastPoint = new PointF(0.0F, 0.0F);
  // Where the gesture went down; applyPullOffset measures the pull from here, so the slop distance
  // already travelled counts toward the offset.
  protected PointF startPoint = new PointF(0.0F, 0.0F);
  public Interpolator scrollInterpolator = new DecelerateInterpolator();
  protected TXScrollViewBase$ScrollDirection scrollDirection = TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_VERTICAL;
  // Records which edge the current pull started from; applyPullOffset uses it to allow movement in
  // one direction only.
  public TXScrollViewBase$ScrollState scrollState = TXScrollViewBase$ScrollState.ScrollState_Initial;
  protected boolean scrollEnabled = true;
  protected TXScrollViewBase$ScrollMode scrollMode = TXScrollViewBase$ScrollMode.BOTH;
  public int touchSlop;
  public TXScrollViewBase$SmoothScrollRunnable smoothScrollRunnable;

  public TXScrollViewBase(Context context)
  {
    super(context);
    init(context);
  }

  public TXScrollViewBase(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The attribute at index 1 gives the direction and index 0 gives the mode; missing values fall
    // back to 0 and 3 before going through mapIntToValue.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.attrsFifth);
    if (typedArray != null)
    {
      this.scrollDirection = TXScrollViewBase$ScrollDirection.mapIntToValue(typedArray.getInt(1, 0));
      this.scrollMode = TXScrollViewBase$ScrollMode.mapIntToValue(typedArray.getInt(0, 3));
      // The TypedArray is recycled before init runs, and both fields are already set by then.
      typedArray.recycle();
    }
    init(context);
  }

  public TXScrollViewBase(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.attrsFifth);
    if (typedArray != null)
    {
      this.scrollDirection = TXScrollViewBase$ScrollDirection.mapIntToValue(typedArray.getInt(1, 0));
      this.scrollMode = TXScrollViewBase$ScrollMode.mapIntToValue(typedArray.getInt(0, 3));
      typedArray.recycle();
    }
    init(context);
  }

  public TXScrollViewBase(Context context, TXScrollViewBase$ScrollDirection scrollDirection, TXScrollViewBase$ScrollMode scrollMode)
  {
    super(context);
    this.scrollDirection = scrollDirection;
    this.scrollMode = scrollMode;
    init(context);
  }

  // Orients the layout along the scroll axis, centres children, caches the platform touch slop and
  // installs the subclass's content view.
  protected void init(Context context)
  {
    if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
      setOrientation(0);
    else
      setOrientation(1);
    // 17 is Gravity.CENTER.
    setGravity(17);
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    this.contentView = createContentView(context);
    // The content view is created and added here, so subclass fields it depends on are not yet
    // initialised when createContentView runs.
    addContentView(context, this.contentView);
  }

  // Replaces every child with the tips view filling the layout; super.addView bypasses the
  // redirect into the content view, and a null argument changes nothing.
  public void setTipsView(View tipsView)
  {
    if (tipsView != null)
    {
      removeAllViews();
      super.addView(tipsView, -1, new LinearLayout.LayoutParams(-1, -1));
    }
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event)
  {
    boolean intercept = false;
    int action = event.getAction();
    // Actions 0, 1, 2 and 3 are down, up, move and cancel; up or cancel ends any pull and is never
    // intercepted.
    if ((action != 3) && (action != 1))
    {
      // Once a pull is claimed, every later event except a new down goes to onTouchEvent.
      if ((this.isDragging) && (action != 0))
      {
        intercept = true;
      }
      else
      {
        switch (action)
        {
        case 0:
          // Points are recorded only when the content sits at an edge; otherwise the zeroed or
          // stale points stay unused because no pull can start.
          if (canScroll())
          {
            float x = event.getX();
            this.lastPoint.x = x;
            this.startPoint.x = x;
            float y = event.getY();
            this.lastPoint.y = y;
            this.startPoint.y = y;
            this.isDragging = false;
          }
          break;
        case 2:
          if (canScroll())
          {
            float x = event.getX();
            float y = event.getY();
            float alongAxis;
            float acrossAxis;
            if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
            {
              // alongAxis is the movement along the scroll axis and acrossAxis the movement across it, measured
              // from the last recorded point.
              alongAxis = x - this.lastPoint.x;
              acrossAxis = y - this.lastPoint.y;
            }
            else
            {
              alongAxis = y - this.lastPoint.y;
              acrossAxis = x - this.lastPoint.x;
            }
            float alongDistance = Math.abs(alongAxis);
            // Only a drag along the scroll axis beyond the touch slop starts a pull.
            if ((alongDistance > this.touchSlop) && (alongDistance > Math.abs(acrossAxis)))
            {
              // Example: vertical, slop 8, finger moves from y 100 to 112 with x changing by 3;
              // along is 12, which exceeds both 8 and 3, and it is positive, so the pull starts
              // from the start edge if isAtStart holds.
              if ((alongAxis >= 1.0F) && (isAtStart()))
              {
                this.lastPoint.x = x;
                this.lastPoint.y = y;
                this.isDragging = true;
                this.scrollState = TXScrollViewBase$ScrollState.ScrollState_FromStart;
              }
              if ((alongAxis <= -1.0F) && (isAtEnd()))
              {
                this.lastPoint.x = x;
                this.lastPoint.y = y;
                this.isDragging = true;
                this.scrollState = TXScrollViewBase$ScrollState.ScrollState_FromEnd;
              }
            }
          }
          break;
        default:
          break;
        }
        // Returning true steals the gesture from the content view from this point on.
        intercept = this.isDragging;
      }
    }
    else
    {
      this.isDragging = false;
    }
    return intercept;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = false;
    // A down event with nonzero edge flags is ignored; all other events are handled.
    if ((event.getAction() != 0) || (event.getEdgeFlags() == 0))
    {
      switch (event.getAction())
      {
      case 0:
        if (canScroll())
        {
          float x = event.getX();
          this.lastPoint.x = x;
          this.startPoint.x = x;
          float y = event.getY();
          this.lastPoint.y = y;
          this.startPoint.y = y;
          // Returning true for the down makes the following moves of the gesture come here.
          handled = true;
        }
        break;
      case 1:
      case 3:
        handled = handleRelease();
        break;
      case 2:
        if (this.isDragging)
        {
          float x = event.getX();
          this.lastPoint.x = x;
          float y = event.getY();
          this.lastPoint.y = y;
          // In NOSCROLL mode the finger is still tracked and the event consumed, but the view does
          // not move.
          if (this.scrollMode != TXScrollViewBase$ScrollMode.NOSCROLL)
            applyPullOffset();
          handled = true;
        }
        break;
      default:
        break;
      }
    }
    return handled;
  }

  // Returns whether a pull was in progress; if so, it animates the scroll back to offset 0.
  protected boolean handleRelease()
  {
    boolean wasDragging = this.isDragging;
    if (this.isDragging)
    {
      this.isDragging = false;
      smoothScrollTo(0);
    }
    return wasDragging;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // The new size is handed to the posted runnable, so the work runs after the current layout
    // pass rather than inside onSizeChanged.
    post(new TXScrollViewSmoothRunnable(this, w, h));
  }

  public void setContainerSize(int width, int height)
  {
    updateContainerSize(width, height);
  }

  // Half of the size along the scroll axis, rounded; a height of 401 gives round(200.5), which is
  // 201. It bounds how far a pull can move the view.
  protected int getHalfLength()
  {
    if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
      return Math.round(getWidth() / 2.0F);
    return Math.round(getHeight() / 2.0F);
  }

  // Only the dimension along the scroll axis is applied, and a relayout is requested only when it
  // actually changes; with no frame container nothing happens.
  protected final void updateContainerSize(int width, int height)
  {
    if (this.frameContainer != null)
    {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.frameContainer.getLayoutParams();
      if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
      {
        if (layoutParams.width != width)
        {
          layoutParams.width = width;
          this.frameContainer.requestLayout();
        }
      }
      else if (layoutParams.height != height)
      {
        layoutParams.height = height;
        this.frameContainer.requestLayout();
      }
    }
  }

  protected abstract View createContentView(Context context);

  // Children are added to the content view instead of this layout.
  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params)
  {
    // A child is dropped if there is no content view or the content view is not a ViewGroup.
    if ((child != null) && (this.contentView != null) && ((this.contentView instanceof ViewGroup)))
      ((ViewGroup)this.contentView).addView(child, index, params);
  }

  // Adds a child directly to this layout, skipping the redirect above.
  protected void addViewSuper(View child, int index, ViewGroup.LayoutParams params)
  {
    super.addView(child, index, params);
  }

  public void addContentView(Context context, View content)
  {
    if (content != null)
    {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
      // super.addView is required here, because the overridden addView would try to put the
      // content view inside itself.
      super.addView(content, -1, layoutParams);
    }
  }

  // A pull is possible only when the content is at one of its edges.
  protected boolean canScroll()
  {
    return (isAtStart()) || (isAtEnd());
  }

  // The view follows half of the drag distance, only in the direction of the pull.
  protected int applyPullOffset()
  {
    float start;
    float last;
    if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
    {
      start = this.startPoint.x;
      last = this.lastPoint.x;
    }
    else
    {
      start = this.startPoint.y;
      last = this.lastPoint.y;
    }
    int offset;
    // Example: pulling from the start with start y 100 and last y 160 gives min(-60, 0) / 2, which
    // is -30, so scrollTo(0, -30) moves the content down by 30. If the finger returns above 100,
    // min clamps the offset to 0 instead of reversing the pull.
    if (this.scrollState == TXScrollViewBase$ScrollState.ScrollState_FromStart)
      offset = Math.round(Math.min(start - last, 0.0F) / 2.0F);
    else
      offset = Math.round(Math.max(start - last, 0.0F) / 2.0F);
    scrollToClamped(offset);
    return offset;
  }

  protected void scrollToClamped(int offset)
  {
    int limit = getHalfLength();
    // Keeps the offset within plus or minus getHalfLength; with a height of 400, an offset of -250
    // becomes -200.
    int clamped = Math.min(limit, Math.max(-limit, offset));
    if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
      scrollTo(clamped, 0);
    else
      scrollTo(0, clamped);
  }

  public final void smoothScrollTo(int target)
  {
    long duration = getSmoothScrollDuration();
    long delay = 0L;
    startSmoothScroll(target, duration, delay, null);
  }

  public final void smoothScrollToWithListener(int target, TXScrollViewBase$ISmoothScrollRunnableListener listener)
  {
    long duration = getSmoothScrollDuration();
    long delay = 0L;
    startSmoothScroll(target, duration, delay, listener);
  }

  public final void startSmoothScroll(int target, long duration, long delay, TXScrollViewBase$ISmoothScrollRunnableListener listener)
  {
    // Any running animation is stopped first, so two runnables never drive the scroll at once.
    if (this.smoothScrollRunnable != null)
      this.smoothScrollRunnable.stop();
    int current;
    if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
      current = getScrollX();
    else
      current = getScrollY();
    // No runnable is created when the scroll is already at the target, so smoothScrollRunnable
    // keeps referring to the previous, stopped runnable.
    if (current != target)
    {
      this.smoothScrollRunnable = new TXScrollViewBase$SmoothScrollRunnable(this, current, target, duration, listener);
      if (delay > 0L)
        postDelayed(this.smoothScrollRunnable, delay);
      else
        post(this.smoothScrollRunnable);
    }
  }

  // Default duration handed to every smooth scroll; subclasses can override it.
  protected int getSmoothScrollDuration()
  {
    return 200;
  }

  protected abstract boolean isAtStart();

  protected abstract boolean isAtEnd();
}
