/*
 * Smooth-scrolls a list toward an adapter position in two phases. While the target view is not
 * laid out, updateActionForInterimTarget asks the subclass for a direction through
 * computeScrollVectorForPosition and queues a long linear scroll that way. onSeekTargetStep
 * subtracts the scrolled pixels from pendingDx and pendingDy, and when both reach zero it queues
 * the next interim scroll. Once the target view is found, onTargetFound computes the offset that
 * brings it into view, picks the snap side from the last direction and finishes with a
 * decelerating scroll. Every duration scales with screen density through mMillisPerPixel.
 */
package com.tencent.qqreadinjoy.support.v7.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class LinearSmoothScroller
  extends RecyclerView$SmoothScroller
{
  private static final boolean DEBUG = false;
  private static final float MILLISECONDS_PER_INCH = 25.0F;
  public static final int SNAP_TO_ANY = 0;
  public static final int SNAP_TO_END = 1;
  public static final int SNAP_TO_START = -1;
  private static final String TAG = "LinearSmoothScroller";
  private static final float TARGET_SEEK_EXTRA_SCROLL_RATIO = 1.2F;
  private static final int TARGET_SEEK_SCROLL_DISTANCE_PX = 10000;
  protected final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
  protected final LinearInterpolator linearInterpolator = new LinearInterpolator();
  /**
   * Milliseconds per pixel, fixed at construction; at densityDpi 160 it is 25 / 160 = 0.15625.
   */
  private final float mMillisPerPixel;
  /**
   * Pixels still to travel toward the current interim target on each axis; zero on both axes
   * starts a new interim scroll.
   */
  protected int pendingDx = 0;
  protected int pendingDy = 0;
  /**
   * Last direction from computeScrollVectorForPosition, or null after onReset; onTargetFound uses
   * it to choose the snap side.
   */
  protected PointF targetVector;
  
  public LinearSmoothScroller(Context paramContext)
  {
    this.mMillisPerPixel = calculateSpeedPerPixel(paramContext.getResources().getDisplayMetrics());
  }
  
  /**
   * Subtracts the scrolled amount from the remaining one. Example: 10000 left and 3000 scrolled
   * gives 7000; 12000 scrolled gives -2000, whose sign differs, so the result is 0.
   */
  private int clampDelta(int paramInt1, int paramInt2)
  {
    int i = paramInt1 - paramInt2;
    // a sign change means the target distance has been passed
    if (paramInt1 * i <= 0) {
      return 0;
    }
    return i;
  }
  
  /**
   * Returns the horizontal shift that puts the child, margins included, inside the padded width,
   * or 0 when the layout cannot scroll horizontally.
   */
  public int calculateDxToMakeVisible(View paramView, int paramInt)
  {
    RecyclerView$LayoutManager localLayoutManager = getLayoutManager();
    if (!localLayoutManager.canScrollHorizontally()) {
      return 0;
    }
    RecyclerView$LayoutParams localLayoutParams = (RecyclerView$LayoutParams)paramView.getLayoutParams();
    int i = localLayoutManager.getDecoratedLeft(paramView) - localLayoutParams.leftMargin;
    int j = localLayoutManager.getDecoratedRight(paramView);
    return computeSnapOffset(i, localLayoutParams.rightMargin + j, localLayoutManager.getPaddingLeft(), localLayoutManager.getWidth() - localLayoutManager.getPaddingRight(), paramInt);
  }
  
  /**
   * Vertical counterpart of calculateDxToMakeVisible, using top and bottom margins and padding.
   */
  public int calculateDyToMakeVisible(View paramView, int paramInt)
  {
    RecyclerView$LayoutManager localLayoutManager = getLayoutManager();
    if (!localLayoutManager.canScrollVertically()) {
      return 0;
    }
    RecyclerView$LayoutParams localLayoutParams = (RecyclerView$LayoutParams)paramView.getLayoutParams();
    int i = localLayoutManager.getDecoratedTop(paramView) - localLayoutParams.topMargin;
    int j = localLayoutManager.getDecoratedBottom(paramView);
    return computeSnapOffset(i, localLayoutParams.bottomMargin + j, localLayoutManager.getPaddingTop(), localLayoutManager.getHeight() - localLayoutManager.getPaddingBottom(), paramInt);
  }
  
  protected float calculateSpeedPerPixel(DisplayMetrics paramDisplayMetrics)
  {
    // 25 ms per inch divided by dots per inch gives ms per pixel, so a scroll over the same
    // physical distance takes the same time on any density.
    return 25.0F / paramDisplayMetrics.densityDpi;
  }
  
  protected int calculateTimeForDeceleration(int paramInt)
  {
    // Dividing by a factor below 1 lengthens the linear time, so the decelerating finish gets more
    // time for the same distance.
    return (int)Math.ceil(calculateTimeForScrolling(paramInt) / 0.3356);
  }
  
  protected int calculateTimeForScrolling(int paramInt)
  {
    // The sign of the distance is ignored. Example: 10000 px at 0.15625 ms/px gives ceil(1562.5) =
    // 1563 ms.
    return (int)Math.ceil(Math.abs(paramInt) * this.mMillisPerPixel);
  }
  
  public int computeSnapOffset(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    // The arguments are child start and end, parent start and end, then the snap preference.
    // SNAP_TO_START aligns the starts, SNAP_TO_END aligns the ends, and SNAP_TO_ANY moves as
    // little as possible: a child at -50..150 in a parent of 0..1000 gives 50, and a child at
    // 100..300 gives 0 because it already fits.
    switch (paramInt5)
    {
    default: 
      throw new IllegalArgumentException("snap preference should be one of the constants defined in SmoothScroller, starting with SNAP_");
    case -1: 
      return paramInt3 - paramInt1;
    case 0: 
      int i = paramInt3 - paramInt1;
      if (i > 0) {
        return i;
      }
      int j = paramInt4 - paramInt2;
      if (j < 0) {
        return j;
      }
      return 0;
    case 1: 
      return paramInt4 - paramInt2;
    }
  }
  
  public abstract PointF computeScrollVectorForPosition(int paramInt);
  
  protected int getHorizontalSnapPreference()
  {
    // A positive x means the target lies past the end, so the view snaps to the end (1); a
    // negative x snaps to the start (-1); no direction allows any side (0).
    if ((this.targetVector == null) || (this.targetVector.x == 0.0F)) {
      return 0;
    }
    if (this.targetVector.x > 0.0F) {
      return 1;
    }
    return -1;
  }
  
  protected int getVerticalSnapPreference()
  {
    if ((this.targetVector == null) || (this.targetVector.y == 0.0F)) {
      return 0;
    }
    if (this.targetVector.y > 0.0F) {
      return 1;
    }
    return -1;
  }
  
  @Override
  protected void onReset()
  {
    this.pendingDx = 0;
    this.pendingDy = 0;
    this.targetVector = null;
  }
  
  @Override
  protected void onSeekTargetStep(int paramInt1, int paramInt2, RecyclerView$State paramState, RecyclerView$SmoothScroller$Action paramAction)
  {
    // With no children there is nothing to scroll, so the scroller stops.
    if (getChildCount() == 0)
    {
      stop();
      return;
    }
    this.pendingDx = clampDelta(this.pendingDx, paramInt1);
    this.pendingDy = clampDelta(this.pendingDy, paramInt2);
    if ((this.pendingDx == 0) && (this.pendingDy == 0)) {
      updateActionForInterimTarget(paramAction);
    }
  }
  
  @Override
  protected void onStop() {}
  
  @Override
  protected void onTargetFound(View paramView, RecyclerView$State paramState, RecyclerView$SmoothScroller$Action paramAction)
  {
    int i = calculateDxToMakeVisible(paramView, getHorizontalSnapPreference());
    int j = calculateDyToMakeVisible(paramView, getVerticalSnapPreference());
    // k is the straight-line distance. For dx 30 and dy 40 it is 50, and at 160 dpi the time
    // becomes ceil(ceil(50 * 0.15625) / 0.3356) = ceil(8 / 0.3356) = 24 ms.
    int k = (int)Math.sqrt(i * i + j * j);
    k = calculateTimeForDeceleration(k);
    // The offsets are negated because the view offset and the scroll run in opposite directions; a
    // zero time means no distance, so no update is made.
    if (k > 0) {
      paramAction.update(-i, -j, k, this.decelerateInterpolator);
    }
  }
  
  protected void updateActionForInterimTarget(RecyclerView$SmoothScroller$Action paramAction)
  {
    PointF localPointF = computeScrollVectorForPosition(getTargetPosition());
    // Without a usable direction the scroller cannot seek, so it stops and jumps to the target
    // position, which is read before stop().
    if ((localPointF == null) || ((localPointF.x == 0.0F) && (localPointF.y == 0.0F)))
    {
      Log.e("LinearSmoothScroller", "To support smooth scrolling, you should override \nLayoutManager#computeScrollVectorForPosition.\nFalling back to instant scroll");
      int i = getTargetPosition();
      stop();
      instantScrollToPosition(i);
      return;
    }
    // The direction is scaled to 10000 px and the queued scroll is 1.2 times that. For direction
    // (0, 1), pendingDy is 10000, the action covers 12000 px, and it lasts (int)(1563 * 1.2) =
    // 1875 ms at 160 dpi, so pendingDy reaches zero and the next interim scroll is queued before
    // this one would end.
    normalizeVector(localPointF);
    this.targetVector = localPointF;
    this.pendingDx = ((int)(localPointF.x * 10000.0F));
    this.pendingDy = ((int)(localPointF.y * 10000.0F));
    paramAction.update((int)(this.pendingDx * 1.2F), (int)(this.pendingDy * 1.2F), (int)(calculateTimeForScrolling(10000) * 1.2F), this.linearInterpolator);
  }
}
