/*
 * Lays a single content view, built by the subclass, inside a linear layout and lets the user pull
 * it past its start or end edge along one axis, then animates it back on release.
 * onInterceptTouchEvent decides when a drag becomes a pull, using the subclass's isAtStart and
 * isAtEnd. From then on onTouchEvent moves the view by half the finger distance through
 * applyPullOffset and scrollToClamped, and handleRelease hands the return trip to a posted
 * smooth-scroll runnable. The touch methods share lastPoint, startPoint, isDragging and
 * scrollState. scrollDirection must be set before init runs, because init reads it to pick the
 * orientation.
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
  // True from the move that starts a pull until the next up or cancel; while true, every non-down
  // event is intercepted.
  protected boolean isDragging = false;
  protected TXLoadingLayoutBase footerLayout;
  // Most recent finger position. It is only updated once a pull has begun, so before that the slop
  // test measures from the down position.
  protected PointF lastPoint = new PointF(0.0F, 0.0F);
  // Position of the last down event; the pull offset is measured from here.
  protected PointF startPoint = new PointF(0.0F, 0.0F);
  public Interpolator scrollInterpolator = new DecelerateInterpolator();
  protected TXScrollViewBase$ScrollDirection scrollDirection = TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_VERTICAL;
  // Which edge the current pull started at. It is set only when a pull begins, and applyPullOffset
  // reads it to pick the sign of the offset.
  public TXScrollViewBase$ScrollState scrollState = TXScrollViewBase$ScrollState.ScrollState_Initial;
  protected boolean scrollEnabled = true;
  protected TXScrollViewBase$ScrollMode scrollMode = TXScrollViewBase$ScrollMode.BOTH;
  // Pixel distance a move must exceed along the scroll axis before it can count as a pull, scaled
  // to the screen density.
  public int touchSlop;
  // The running return animation, if any; startSmoothScroll stops it before starting another.
  public TXScrollViewBase$SmoothScrollRunnable smoothScrollRunnable;

  public TXScrollViewBase(Context paramContext)
  {
    super(paramContext);
    init(paramContext);
  }

  public TXScrollViewBase(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // Attribute index 1 holds the direction (default 0) and index 0 holds the mode (default 3);
    // both are mapped through the enums' mapIntToValue.
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R$styleable.attrsFifth);
    if (localTypedArray != null)
    {
      this.scrollDirection = TXScrollViewBase$ScrollDirection.mapIntToValue(localTypedArray.getInt(1, 0));
      this.scrollMode = TXScrollViewBase$ScrollMode.mapIntToValue(localTypedArray.getInt(0, 3));
      localTypedArray.recycle();
    }
    // init runs after the attributes are read, so the orientation follows the configured
    // direction.
    init(paramContext);
  }

  public TXScrollViewBase(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R$styleable.attrsFifth);
    if (localTypedArray != null)
    {
      this.scrollDirection = TXScrollViewBase$ScrollDirection.mapIntToValue(localTypedArray.getInt(1, 0));
      this.scrollMode = TXScrollViewBase$ScrollMode.mapIntToValue(localTypedArray.getInt(0, 3));
      localTypedArray.recycle();
    }
    init(paramContext);
  }

  public TXScrollViewBase(Context paramContext, TXScrollViewBase$ScrollDirection paramScrollDirection, TXScrollViewBase$ScrollMode paramScrollMode)
  {
    super(paramContext);
    // Direction and mode are assigned before init so that init sees them rather than the field
    // defaults.
    this.scrollDirection = paramScrollDirection;
    this.scrollMode = paramScrollMode;
    init(paramContext);
  }

  protected void init(Context paramContext)
  {
    // Horizontal direction gives a horizontal linear layout (0); anything else gives a vertical
    // one (1). Gravity 17 centers the child.
    if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
      setOrientation(0);
    else
      setOrientation(1);
    setGravity(17);
    this.touchSlop = ViewConfiguration.get(paramContext).getScaledTouchSlop();
    // The subclass builds the content view during construction, before its own field initializers
    // have run, so createContentView cannot rely on them.
    this.contentView = createContentView(paramContext);
    // Added through super.addView, so it becomes a direct child, unlike views passed to this
    // class's addView.
    addContentView(paramContext, this.contentView);
  }

  // Replaces every child, including the content view, with the given view filling the layout; a
  // null view leaves the layout untouched. super.addView is used because the override would route
  // the view into the content view.
  public void setTipsView(View paramView)
  {
    if (paramView != null)
    {
      removeAllViews();
      super.addView(paramView, -1, new LinearLayout.LayoutParams(-1, -1));
    }
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = false;
    int j = paramMotionEvent.getAction();
    // Actions 1 (up) and 3 (cancel) end any drag and are never intercepted.
    if ((j != 3) && (j != 1))
    {
      // Once a pull is under way, this layout takes every move, so the content view no longer
      // receives it.
      if ((this.isDragging) && (j != 0))
      {
        bool = true;
      }
      else
      {
        switch (j)
        {
        case 0:
          // On down (0), both points are reset to the touch position, but only when the content
          // sits at an edge.
          if (canScroll())
          {
            float f2 = paramMotionEvent.getX();
            this.lastPoint.x = f2;
            this.startPoint.x = f2;
            float f1 = paramMotionEvent.getY();
            this.lastPoint.y = f1;
            this.startPoint.y = f1;
            this.isDragging = false;
          }
          break;
        case 2:
          if (canScroll())
          {
            float f3 = paramMotionEvent.getX();
            float f4 = paramMotionEvent.getY();
            float f5;
            float f6;
            // The delta along the scroll axis goes to f5 and the delta across it to f6; both are
            // measured from lastPoint.
            if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
            {
              f5 = f3 - this.lastPoint.x;
              f6 = f4 - this.lastPoint.y;
            }
            else
            {
              f5 = f4 - this.lastPoint.y;
              f6 = f3 - this.lastPoint.x;
            }
            // Example, vertical: down at y=100, then a move to y=130 with x shifted by 5 and a
            // slop of 8. That gives f5=30, which beats both 8 and 5, so with the content at its
            // start a FromStart pull begins. When the content is at both edges, a downward move
            // matches the start and an upward one matches the end.
            float f7 = Math.abs(f5);
            // Only a drag along the scroll axis beyond the touch slop starts a pull.
            if ((f7 > this.touchSlop) && (f7 > Math.abs(f6)))
            {
              if ((f5 >= 1.0F) && (isAtStart()))
              {
                this.lastPoint.x = f3;
                this.lastPoint.y = f4;
                this.isDragging = true;
                this.scrollState = TXScrollViewBase$ScrollState.ScrollState_FromStart;
              }
              if ((f5 <= -1.0F) && (isAtEnd()))
              {
                this.lastPoint.x = f3;
                this.lastPoint.y = f4;
                this.isDragging = true;
                this.scrollState = TXScrollViewBase$ScrollState.ScrollState_FromEnd;
              }
            }
          }
          break;
        default:
          break;
        }
        // Intercept exactly when this event began a pull.
        bool = this.isDragging;
      }
    }
    else
    {
      this.isDragging = false;
    }
    return bool;
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = false;
    // A down event with any edge flag set is ignored and reported as unhandled.
    if ((paramMotionEvent.getAction() != 0) || (paramMotionEvent.getEdgeFlags() == 0))
    {
      switch (paramMotionEvent.getAction())
      {
      case 0:
        // Returning true on down keeps the following moves coming to this view.
        if (canScroll())
        {
          float f2 = paramMotionEvent.getX();
          this.lastPoint.x = f2;
          this.startPoint.x = f2;
          float f1 = paramMotionEvent.getY();
          this.lastPoint.y = f1;
          this.startPoint.y = f1;
          bool = true;
        }
        break;
      case 1:
      case 3:
        bool = handleRelease();
        break;
      case 2:
        // Moves only act once a pull is under way. NOSCROLL mode still consumes them but does not
        // move the content.
        if (this.isDragging)
        {
          float f3 = paramMotionEvent.getX();
          this.lastPoint.x = f3;
          float f4 = paramMotionEvent.getY();
          this.lastPoint.y = f4;
          if (this.scrollMode != TXScrollViewBase$ScrollMode.NOSCROLL)
            applyPullOffset();
          bool = true;
        }
        break;
      default:
        break;
      }
    }
    return bool;
  }

  // Ends a pull by animating the offset back to 0 and reports whether a pull was active, which
  // onTouchEvent returns as its handled flag.
  protected boolean handleRelease()
  {
    boolean bool = this.isDragging;
    if (this.isDragging)
    {
      this.isDragging = false;
      smoothScrollTo(0);
    }
    return bool;
  }

  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // Posts a runnable carrying the new width and height, so it runs after the current layout pass
    // rather than inside it.
    post(new TXScrollViewSmoothRunnable(this, paramInt1, paramInt2));
  }

  public void setContainerSize(int paramInt1, int paramInt2)
  {
    updateContainerSize(paramInt1, paramInt2);
  }

  // Half of the view's size along the scroll axis, rounded, used as the pull limit. Example: a
  // height of 501 gives Math.round(250.5) = 251.
  protected int getHalfLength()
  {
    if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
      return Math.round(getWidth() / 2.0F);
    return Math.round(getHeight() / 2.0F);
  }

  // Sets only the container's size along the scroll axis (width when horizontal, height otherwise)
  // and requests layout only when that size changes. A null frameContainer makes this a no-op.
  protected final void updateContainerSize(int paramInt1, int paramInt2)
  {
    if (this.frameContainer != null)
    {
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.frameContainer.getLayoutParams();
      if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
      {
        if (localLayoutParams.width != paramInt1)
        {
          localLayoutParams.width = paramInt1;
          this.frameContainer.requestLayout();
        }
      }
      else if (localLayoutParams.height != paramInt2)
      {
        localLayoutParams.height = paramInt2;
        this.frameContainer.requestLayout();
      }
    }
  }

  protected abstract View createContentView(Context paramContext);

  // Children are added to the content view instead of this layout.
  @Override
  public void addView(View paramView, int paramInt, ViewGroup.LayoutParams paramLayoutParams)
  {
    // A child is added only when both it and the content view are non-null and the content view is
    // a ViewGroup; otherwise it is dropped.
    if ((paramView != null) && (this.contentView != null) && ((this.contentView instanceof ViewGroup)))
      ((ViewGroup)this.contentView).addView(paramView, paramInt, paramLayoutParams);
  }

  // Lets subclasses bypass the redirect and add a direct child.
  protected void addViewSuper(View paramView, int paramInt, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.addView(paramView, paramInt, paramLayoutParams);
  }

  public void addContentView(Context paramContext, View paramView)
  {
    if (paramView != null)
    {
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
      super.addView(paramView, -1, localLayoutParams);
    }
  }

  protected boolean canScroll()
  {
    // A pull can only start while the content sits at one of its edges.
    return (isAtStart()) || (isAtEnd());
  }

  // The view follows half of the drag distance, only in the direction of the pull.
  protected int applyPullOffset()
  {
    float f1;
    float f2;
    if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
    {
      f1 = this.startPoint.x;
      f2 = this.lastPoint.x;
    }
    else
    {
      f1 = this.startPoint.y;
      f2 = this.lastPoint.y;
    }
    int i;
    // Example, vertical pull from start: start y=100 and last y=160 give min(-60, 0) = -60, halved
    // to -30, so scrollTo(0, -30) reveals 30 pixels before the content. If the finger goes back
    // above the start, min pins the offset at 0. A pull from the end uses max, so only positive
    // offsets occur.
    if (this.scrollState == TXScrollViewBase$ScrollState.ScrollState_FromStart)
      i = Math.round(Math.min(f1 - f2, 0.0F) / 2.0F);
    else
      i = Math.round(Math.max(f1 - f2, 0.0F) / 2.0F);
    scrollToClamped(i);
    return i;
  }

  protected void scrollToClamped(int paramInt)
  {
    int i = getHalfLength();
    // Clamps to the range from -half to +half; with a height of 500, a raw offset of -300 becomes
    // -250.
    int j = Math.min(i, Math.max(-i, paramInt));
    if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
      scrollTo(j, 0);
    else
      scrollTo(0, j);
  }

  public final void smoothScrollTo(int paramInt)
  {
    // Animates the current offset to the target over getSmoothScrollDuration, with no delay and no
    // listener.
    long l1 = getSmoothScrollDuration();
    long l2 = 0L;
    startSmoothScroll(paramInt, l1, l2, null);
  }

  public final void smoothScrollToWithListener(int paramInt, TXScrollViewBase$ISmoothScrollRunnableListener paramISmoothScrollRunnableListener)
  {
    long l1 = getSmoothScrollDuration();
    long l2 = 0L;
    startSmoothScroll(paramInt, l1, l2, paramISmoothScrollRunnableListener);
  }

  public final void startSmoothScroll(int paramInt, long paramLong1, long paramLong2, TXScrollViewBase$ISmoothScrollRunnableListener paramISmoothScrollRunnableListener)
  {
    // Any running animation is stopped first. If the current offset already equals the target,
    // nothing new is posted. A positive delay posts the runnable with postDelayed; otherwise it
    // runs on the next message.
    if (this.smoothScrollRunnable != null)
      this.smoothScrollRunnable.stop();
    int i;
    if (this.scrollDirection == TXScrollViewBase$ScrollDirection.SCROLL_DIRECTION_HORIZONTAL)
      i = getScrollX();
    else
      i = getScrollY();
    if (i != paramInt)
    {
      this.smoothScrollRunnable = new TXScrollViewBase$SmoothScrollRunnable(this, i, paramInt, paramLong1, paramISmoothScrollRunnableListener);
      if (paramLong2 > 0L)
        postDelayed(this.smoothScrollRunnable, paramLong2);
      else
        post(this.smoothScrollRunnable);
    }
  }

  // Duration passed to each smooth scroll started by smoothScrollTo and
  // smoothScrollToWithListener; subclasses may override it.
  protected int getSmoothScrollDuration()
  {
    return 200;
  }

  // The subclass reports whether the content is at its first edge; together with isAtEnd, this
  // gates every pull.
  protected abstract boolean isAtStart();

  protected abstract boolean isAtEnd();
}
