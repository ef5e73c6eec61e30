/*
 * Drives a horizontal swipe that slides a target view between shown, at translationX 0, and
 * hidden, at translationX equal to its width, using touch events the host passes to
 * dispatchTouchEvent. A touch down arms a swipe unless it falls in an excluded rect or below the
 * footer limit. Moves past the touch slop that are more horizontal than vertical start a drag and
 * shift the view by each event's delta. On release, cancel or lift of the active pointer,
 * touchEventsEnded either flings in the gesture's direction or snaps to the nearer edge with a 100
 * ms animation, and visibility changes go through setVisibility, which notifies the
 * onSwipeChangeListener.
 */
package com.syteria.commoncode.module.livevideo.animation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class LiveSwipeHelper
{
  private static final boolean DEBUG = false;
  private static final int MIN_DISTANCE_FOR_FLING = 25;
  public static final int SLIDE_DIRECTION_LEFT = 1;
  public static final int SLIDE_DIRECTION_RIGHT = 2;
  public static final int SLIDE_DIRECTION_UNKNOWN = 0;
  /**
   * Id of the pointer from the last ACTION_DOWN; an ACTION_POINTER_UP for this id ends the
   * gesture.
   */
  int mActivePointerId = -1;
  Activity mAttachedActivity;
  /**
   * mDownX and mDownY are overwritten with each handled event's coordinates, so they hold the
   * current position; the initial-motion fields keep the down position.
   */
  float mDownX = 0.0F;
  float mDownY = 0.0F;
  /**
   * Minimum travel for a fling, 25 dp in pixels; at density 3 that is 75 px.
   */
  int mFlingDistance;
  float mInitialMotionX = 0.0F;
  float mInitialMotionY = 0.0F;
  private volatile boolean mIsBeingDragged;
  private boolean mIsSwipeLeftEnableWhenInNotResponseTouchDownRect;
  private volatile boolean mIsTouchedDown;
  float mLastMotionX = 0.0F;
  float mLastMotionY = 0.0F;
  /**
   * Touch downs at or below this y are ignored; -1 means no limit, and 0 rejects every touch down.
   */
  int mMaxTouchDownResponseYPosition = -1;
  int mMaximumVelocity;
  int mMinimumVelocity;
  private ArrayList<Rect> mNotResponseTouchDownRectList;
  private onSwipeChangeListener mOnSwipeChangeListener;
  int mScreenHeight;
  View mTargetView;
  private Rect mTmpTouchDownRect;
  private Iterator<Rect> mTmpTouchDownRectIterator;
  /**
   * True for a gesture that bypasses the rect and footer checks; recomputed on each touch down.
   */
  private boolean mTouchEventResponseAnyway = false;
  int mTouchSlop;
  VelocityTracker mVelocityTracker;

  public LiveSwipeHelper(LiveVideoViewController attachedActivity, View targetView)
  {
    this.mAttachedActivity = attachedActivity.getShellActivity();
    this.mTargetView = targetView;
    ViewConfiguration configuration = ViewConfiguration.get(this.mAttachedActivity);
    this.mTouchSlop = configuration.getScaledTouchSlop();
    this.mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    this.mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
    float density = this.mAttachedActivity.getResources().getDisplayMetrics().density;
    this.mFlingDistance = ((int)(25.0F * density));
    this.mScreenHeight = ViewUtils.getScreenHeight();
    this.mNotResponseTouchDownRectList = new ArrayList<>();
  }

  public static int getRelativeLeft(View myView)
  {
    // Sums getLeft up the parent chain until the parent is the root view, giving the left edge in
    // the root view's coordinates.
    if (myView.getParent() == myView.getRootView())
      return myView.getLeft();
    return myView.getLeft() + getRelativeLeft((View)myView.getParent());
  }

  public static int getRelativeTop(View myView)
  {
    // Same walk as getRelativeLeft, using getTop.
    if (myView.getParent() == myView.getRootView())
      return myView.getTop();
    return myView.getTop() + getRelativeTop((View)myView.getParent());
  }

  public static void log(String msg)
  {
    FLog.i("LiveSwipeHelper", msg);
  }

  public static void logR(String msg)
  {
    FLog.i("LiveSwipeHelper", msg);
  }

  private int getPointerId(MotionEvent ev)
  {
    // Bits 8 to 15 of the action hold the pointer index for pointer down and up events; action
    // 0x0106 gives index 1.
    int pointerIndex = (0xFF00 & ev.getAction()) >> 8;
    return ev.getPointerId(pointerIndex);
  }

  // Translation is kept within [0, target width]; values outside are ignored.
  private void setTranslationX(float translationX)
  {
    // With width 1000 and translation 990, an offset of +20 leaves the view at 990, and the
    // release logic then moves it to 1000.
    if (!(translationX < 0.0F) && !(translationX > this.mTargetView.getWidth()))
      ViewHelper.setTranslationX(this.mTargetView, translationX);
  }

  private void setTranslationXByOffset(float offsetX)
  {
    // Adds the offset to the current translation, so callers pass per-event deltas.
    setTranslationX(offsetX + ViewHelper.getTranslationX(this.mTargetView));
  }

  public void fling(int direction)
  {
    // Direction 2 hides, 1 shows and 0 settles by position; any other value only resets touch
    // state.
    touchEventsEnded(direction);
  }

  private void touchEventsEnded()
  {
    touchEventsEnded(0);
  }

  private void touchEventsEnded(int direction)
  {
    // Ends the touch: later moves are ignored until another accepted touch down, and the velocity
    // history is dropped.
    this.mIsTouchedDown = false;
    if (this.mVelocityTracker != null)
      this.mVelocityTracker.clear();
    int d = 0;
    int targetWidth = this.mTargetView.getWidth();
    // Before layout the width is 0 and no settling happens.
    if (targetWidth > 0)
    {
      float currentTranslationX = ViewHelper.getTranslationX(this.mTargetView);
      if (direction == 0)
      {
        // At either edge nothing animates and visibility is left as it is.
        if ((currentTranslationX == 0.0F) || (currentTranslationX == targetWidth))
          return;
        // A value below 0 snaps to 0 and shows the view; one above the width snaps to the width,
        // hides the view and sends the report, all without animation.
        if (currentTranslationX < 0.0F)
        {
          ViewHelper.setTranslationX(this.mTargetView, 0.0F);
          setVisibility(this.mTargetView, 0);
        }
        else if (currentTranslationX > targetWidth)
        {
          ViewHelper.setTranslationX(this.mTargetView, targetWidth);
          setVisibility(this.mTargetView, 8);
          LiveReporter.getInstance().reportToDC00321(2, "8", "24", "", null, false, false);
        }
        else if (currentTranslationX >= 0.5F * targetWidth)
        {
          // Halfway or more goes to the hidden side: with width 1000, 500 hides and 499 shows.
          d = 2;
        }
        else
        {
          d = 1;
        }
      }
      else
      {
        // An explicit direction animates even when the view is already at that edge.
        d = direction;
      }
      if (d == 2)
      {
        // Slides to the right edge, then sets the view GONE and sends the report; the view keeps
        // its translation while gone.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.mTargetView, "translationX", new float[] { currentTranslationX, targetWidth });
        objectAnimator.setDuration(100L);
        objectAnimator.addListener(new Animator.AnimatorListener()
        {
          @Override
          public void onAnimationCancel(Animator animation)
          {
          }

          @Override
          public void onAnimationEnd(Animator animation)
          {
            LiveSwipeHelper.this.setVisibility(LiveSwipeHelper.this.mTargetView, 8);
            LiveReporter.getInstance().reportToDC00321(2, "8", "24", "", null, false, false);
          }

          @Override
          public void onAnimationRepeat(Animator animation)
          {
          }

          @Override
          public void onAnimationStart(Animator animation)
          {
          }
        });
        objectAnimator.start();
      }
      else if (d == 1)
      {
        // Slides back to 0 and makes the view visible when done; it was already made visible when
        // the drag began.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.mTargetView, "translationX", new float[] { currentTranslationX, 0.0F });
        objectAnimator.setDuration(100L);
        objectAnimator.addListener(new Animator.AnimatorListener()
        {
          @Override
          public void onAnimationCancel(Animator animation)
          {
          }

          @Override
          public void onAnimationEnd(Animator animation)
          {
            LiveSwipeHelper.this.setVisibility(LiveSwipeHelper.this.mTargetView, 0);
          }

          @Override
          public void onAnimationRepeat(Animator animation)
          {
          }

          @Override
          public void onAnimationStart(Animator animation)
          {
          }
        });
        objectAnimator.start();
      }
    }
  }

  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // Every event is handled except an ACTION_DOWN with edge flags set; the method always returns
    // false.
    if ((ev.getAction() != MotionEvent.ACTION_DOWN) || (ev.getEdgeFlags() == 0))
    {
      if (this.mVelocityTracker == null)
        this.mVelocityTracker = VelocityTracker.obtain();
      this.mVelocityTracker.addMovement(ev);
      this.mDownX = ev.getX();
      this.mDownY = ev.getY();
      switch (ev.getActionMasked())
      {
      case MotionEvent.ACTION_DOWN:
        this.mLastMotionX = (this.mInitialMotionX = this.mDownX);
        this.mLastMotionY = (this.mInitialMotionY = this.mDownY);
        this.mActivePointerId = ev.getPointerId(0);
        this.mIsTouchedDown = true;
        // When enabled, a touch down while the target is not VISIBLE skips the rect and footer
        // checks, so a leftward drag from any point can bring it back.
        if (this.mIsSwipeLeftEnableWhenInNotResponseTouchDownRect)
          this.mTouchEventResponseAnyway = (this.mTargetView.getVisibility() != 0);
        else
          this.mTouchEventResponseAnyway = false;
        if ((this.mTouchEventResponseAnyway) && (this.mIsSwipeLeftEnableWhenInNotResponseTouchDownRect))
        {
          this.mIsTouchedDown = true;
        }
        else if ((this.mNotResponseTouchDownRectList != null) && (this.mNotResponseTouchDownRectList.size() > 0))
        {
          // A touch down inside any excluded rect does not start a swipe.
          this.mTmpTouchDownRectIterator = this.mNotResponseTouchDownRectList.iterator();
          while (this.mTmpTouchDownRectIterator.hasNext())
          {
            this.mTmpTouchDownRect = this.mTmpTouchDownRectIterator.next();
            // Null entries are removed from the list as they are found.
            if (this.mTmpTouchDownRect == null)
            {
              this.mTmpTouchDownRectIterator.remove();
              continue;
            }
            // Bounds are inclusive and compared with the event's own coordinates, so rects must be
            // in the same coordinate space as getX and getY.
            if ((this.mDownX >= this.mTmpTouchDownRect.left) && (this.mDownX <= this.mTmpTouchDownRect.right)
                && (this.mDownY >= this.mTmpTouchDownRect.top) && (this.mDownY <= this.mTmpTouchDownRect.bottom))
            {
              this.mIsTouchedDown = false;
              break;
            }
          }
        }
        if ((this.mIsTouchedDown) && (!this.mTouchEventResponseAnyway))
        {
          // With a limit of 1720, a touch down at y 1800 is rejected; with a limit of 0, every
          // touch down is.
          if ((this.mMaxTouchDownResponseYPosition >= 0)
              && ((this.mMaxTouchDownResponseYPosition <= 0) || !(this.mDownY < this.mMaxTouchDownResponseYPosition)))
          {
            this.mIsTouchedDown = false;
            // Leaves the switch; the last-motion fields below are still updated.
            break;
          }
          this.mIsTouchedDown = true;
        }
        break;
      case MotionEvent.ACTION_UP:
        logR(this.mIsBeingDragged + "====-==");
        if (this.mIsBeingDragged)
        {
          this.mIsBeingDragged = false;
          VelocityTracker velocityTracker = this.mVelocityTracker;
          // Velocity is in pixels per second, capped at the system maximum, and read for pointer
          // id 0.
          velocityTracker.computeCurrentVelocity(1000, this.mMaximumVelocity);
          int initialVelocity = (int)this.mVelocityTracker.getXVelocity(0);
          // A fling needs both travel beyond mFlingDistance and speed above the system minimum; a
          // rightward fling hides, a leftward one shows, and anything less settles by position.
          if ((Math.abs(this.mDownX - this.mInitialMotionX) > this.mFlingDistance) && (Math.abs(initialVelocity) > this.mMinimumVelocity))
          {
            touchEventsEnded(this.mDownX - this.mInitialMotionX > 0.0F ? 2 : 1);
            break;
          }
          touchEventsEnded();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (this.mIsTouchedDown)
        {
          if (!this.mIsBeingDragged)
          {
            // A drag starts when horizontal travel from the down point passes the touch slop and
            // exceeds vertical travel; once started, it lasts until the gesture ends.
            float xDiff = Math.abs(this.mDownX - this.mInitialMotionX);
            float yDiff = Math.abs(this.mDownY - this.mInitialMotionY);
            if ((xDiff > this.mTouchSlop) && (xDiff > yDiff))
            {
              this.mIsBeingDragged = true;
              setVisibility(this.mTargetView, 0);
            }
          }
          if (this.mIsBeingDragged)
            setTranslationXByOffset(1.0F * (this.mDownX - this.mLastMotionX));
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        if (this.mIsBeingDragged)
        {
          this.mIsBeingDragged = false;
          touchEventsEnded();
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // Only lifting the tracked pointer ends the swipe; other pointers going up are ignored.
        if ((getPointerId(ev) == this.mActivePointerId) && (this.mActivePointerId >= 0))
        {
          this.mIsBeingDragged = false;
          touchEventsEnded();
        }
        break;
      default:
        break;
      }
      // Updated for every handled event, including downs, so the next move's delta is measured
      // from here.
      this.mLastMotionY = this.mDownY;
      this.mLastMotionX = this.mDownX;
    }
    return false;
  }

  public void setExtarFooterSpace(int height)
  {
    // A negative height removes the limit; otherwise the limit is screen height minus height, e.g.
    // 1920 - 200 = 1720. A height above the screen height gives a negative limit, which also means
    // no limit.
    if (height < 0)
      this.mMaxTouchDownResponseYPosition = -1;
    else
      this.mMaxTouchDownResponseYPosition = this.mScreenHeight - height;
  }

  public void addNotResponseTouchDownEventRect(Rect rect)
  {
    // Duplicates are detected with Rect.equals, so two rects with the same coordinates are stored
    // once.
    if ((rect != null) && (!this.mNotResponseTouchDownRectList.contains(rect)))
      this.mNotResponseTouchDownRectList.add(rect);
  }

  public void removeNotResponseTouchDownEventRect(Rect rect)
  {
    // Removes the first rect with equal coordinates, not only the same instance.
    if (rect != null)
      this.mNotResponseTouchDownRectList.remove(rect);
  }

  public void setSwipeLeftEnableWhenInNotResponseTouchDownRect(boolean enableSwipeLeftWhenInNotResponseTouchDownRect)
  {
    this.mIsSwipeLeftEnableWhenInNotResponseTouchDownRect = enableSwipeLeftWhenInNotResponseTouchDownRect;
  }

  public void setTranslationXByPercentage(float percentage)
  {
    // Scales the current translation, not the width: 400 with 0.5 gives 200; a result below 0 or
    // above the width is ignored.
    setTranslationX(percentage * ViewHelper.getTranslationX(this.mTargetView));
  }

  public void setVisibility(View view, int visibility)
  {
    // Only real changes go through; the listener is told before the view changes, with onShow for
    // VISIBLE and onHide for GONE or INVISIBLE.
    if (view.getVisibility() != visibility)
    {
      if (this.mOnSwipeChangeListener != null)
      {
        if (visibility == 0)
          this.mOnSwipeChangeListener.onShow();
        else if ((visibility == 8) || (visibility == 4))
          this.mOnSwipeChangeListener.onHide();
      }
      view.setVisibility(visibility);
    }
  }

  public static String actionToString(int action)
  {
    String s;
    switch (action)
    {
    case 0:
      s = "ACTION_DOWN";
      break;
    case 1:
      s = "ACTION_UP";
      break;
    case 2:
      s = "ACTION_MOVE";
      break;
    case 3:
      s = "ACTION_CANCEL";
      break;
    case 4:
      s = "ACTION_OUTSIDE";
      break;
    case 7:
      s = "ACTION_HOVER_MOVE";
      break;
    case 8:
      s = "ACTION_SCROLL";
      break;
    case 9:
      s = "ACTION_HOVER_ENTER";
      break;
    case 10:
      s = "ACTION_HOVER_EXIT";
      break;
    default:
    {
      // Cases 0 to 10 compare the whole action, so pointer down and up always fall through to
      // here: 0x0105 gives ACTION_POINTER_DOWN(1), and 5 gives ACTION_POINTER_DOWN(0).
      int index = (0xFF00 & action) >> 8;
      switch (action & 0xFF)
      {
      case 5:
        s = "ACTION_POINTER_DOWN(" + index + ")";
        return s;
      case 6:
        s = "ACTION_POINTER_UP(" + index + ")";
        return s;
      default:
        s = Integer.toString(action);
        return s;
      }
    }
    }
    return s;
  }

  public void setOnSwipeChangeListener(onSwipeChangeListener onSwipeChangeListener)
  {
    this.mOnSwipeChangeListener = onSwipeChangeListener;
  }

  /**
   * Notified from setVisibility when the target view is shown or hidden.
   */
  public static abstract interface onSwipeChangeListener
  {
    public abstract void onHide();

    public abstract void onShow();
  }
}
