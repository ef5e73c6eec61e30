/*
 * Turns the touch events of a MultiTransformImageView into taps, double taps, long presses, image
 * drags, pinch zooms and flings, and hands horizontal drags to the view pager when the image is
 * not zoomed in or has hit a side edge. onTouchEvent is the single entry point: ACTION_DOWN queues
 * delayed TAP and LONG_PRESS messages on touchHandler, ACTION_MOVE picks a mode once the finger
 * passes the touch slop, and ACTION_UP reports the finished gesture or starts a fling. The mode,
 * the lastX/lastY anchor, copies of the last down and up events and the velocity tracker carry
 * state from one event to the next. fling drives a Scroller from the origin and posts a
 * FlingRunnable built with this controller and the view.
 */
package com.syteria.preview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.syteria.component.util.PlatformUtil;

import unnamed.TouchHandler;

public class MultiTransformImgPositionController
{
  public static final String TAG = "PositionController";
  private static final boolean DEBUG = false;
  /**
   * Gesture modes; MODE_FAKEDRAG means finger movement is passed to the view pager as a page drag
   * instead of moving the image.
   */
  private static final int MODE_NONE = 0;
  private static final int MODE_DRAG = 1;
  private static final int MODE_ZOOM = 2;
  private static final int MODE_FAKEDRAG = 3;
  /**
   * Message codes queued on touchHandler; resetState and onLongPress remove them by their raw
   * values 1 to 3.
   */
  private static final int LONG_PRESS = 2;
  private static final int TAP = 3;
  private static final int SHOW_PRESS = 1;
  private static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
  private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
  private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
  /**
   * A copy of the latest ACTION_DOWN, replaced on each new down; it is the first tap in the
   * double-tap test and the event handed to onLongPress.
   */
  public MotionEvent downEvent;
  private MotionEvent previousUpEvent;
  /**
   * Set on down and cleared once the finger passes the touch slop or a second pointer lands; while
   * set, ACTION_UP reports a single tap.
   */
  private boolean singleTapPending;
  private boolean doubleTapPending;
  /**
   * Cleared when a move goes more than 20 pixels past the anchor (moveSlopSquared is 20 squared);
   * the next down only counts as a double tap while it is still set.
   */
  private boolean tapCandidate;
  private boolean longPressed;
  int mode = 0;
  /**
   * The anchor holds view-local coordinates in drag mode, raw screen X in fake-drag mode, and is
   * zeroed when a fling starts at the scroller origin.
   */
  public float lastX;
  public float lastY;
  /**
   * A pinch sets zoom to current distance / pinchStartDistance * pinchStartZoom; with a start of
   * 200 px at zoom 1.5, spreading to 300 px gives 2.25.
   */
  private float pinchStartDistance;
  private float pinchStartZoom;
  private PointF midPoint = new PointF();
  private int moveSlopSquared = 400;
  public OnDoubleTapListener doubleTapListener;
  private OnGestureListener gestureListener;
  public OnImageFlingListener flingListener;
  public boolean touchActive;
  private int touchSlop;
  private int minimumFlingVelocity;
  private int maximumFlingVelocity;
  private VelocityTracker velocityTracker;
  public Scroller scroller;
  /**
   * Created on the first fling and reused by later flings.
   */
  Runnable flingRunnable;
  TouchHandler touchHandler;
  boolean longPressEnabled;
  boolean autoZoomEnabled = true;
  /**
   * Squared slops, so they can be compared with squared distances without taking a square root.
   */
  private int doubleTapSlopSquare;
  private int touchSlopSquare;

  /**
   * Slop and fling velocities come from ViewConfiguration scaled to the display; the delayed TAP,
   * LONG_PRESS and SHOW_PRESS messages go through touchHandler, which is given this controller.
   */
  public MultiTransformImgPositionController(Context context)
  {
    ViewConfiguration configuration = ViewConfiguration.get(context);
    this.touchSlop = configuration.getScaledTouchSlop();
    this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    this.maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    this.scroller = new Scroller(context);
    this.touchHandler = new TouchHandler(this);
    int doubleTapSlop = configuration.getScaledDoubleTapSlop();
    this.touchSlopSquare = (this.touchSlop * this.touchSlop);
    this.doubleTapSlopSquare = (doubleTapSlop * doubleTapSlop);
  }

  public void setOnGestureListener(OnGestureListener listener)
  {
    this.gestureListener = listener;
  }

  public void setOnDoubleTapListener(OnDoubleTapListener listener)
  {
    this.doubleTapListener = listener;
  }

  public void setOnImageFlingListener(OnImageFlingListener listener)
  {
    this.flingListener = listener;
  }

  public void setLongPressEnabled(boolean enabled)
  {
    this.longPressEnabled = enabled;
  }

  public boolean isLongPressEnabled()
  {
    return this.longPressEnabled;
  }

  public void setAutoZoomEnabled(boolean enabled)
  {
    this.autoZoomEnabled = enabled;
  }

  /**
   * Needs at least two pointers and measures only pointers 0 and 1; points (0,0) and (30,40) give
   * 50.
   */
  private float getPointerDistance(MotionEvent event)
  {
    float dx = event.getX(0) - event.getX(1);
    float dy = event.getY(0) - event.getY(1);
    return FloatMath.sqrt(dx * dx + dy * dy);
  }

  /**
   * With one pointer the midpoint is that pointer's own position.
   */
  private void setMidPoint(PointF point, MotionEvent event)
  {
    if (event.getPointerCount() == 1)
      point.set(event.getX(), event.getY());
    else
      point.set((event.getX(1) + event.getX(0)) / 2.0F, (event.getY(1) + event.getY(0)) / 2.0F);
  }

  public void fling(MultiTransformImageView imageView, int velocityX, int velocityY)
  {
    // skip flings that are fast horizontally but slow vertically
    if ((Math.abs(velocityY) >= this.minimumFlingVelocity) || (Math.abs(velocityX) <= this.minimumFlingVelocity))
    {
      // With null bounds nothing is flung and the listener is not notified.
      RectF bounds = imageView.getDrawableBounds();
      if (bounds != null)
      {
        // The scroll range is the part of the drawable that extends past the view, limited to the
        // direction of the velocity: a 1500 px wide drawable in a 1000 px view flung left
        // (negative X) gives minX -500 and maxX 0.
        int maxX = (int)Math.max(0.0F, bounds.width() - imageView.getWidth());
        int maxY = (int)Math.max(0.0F, bounds.height() - imageView.getHeight());
        int minX;
        if (velocityX <= 0)
        {
          minX = -maxX;
          maxX = 0;
        }
        else
        {
          minX = 0;
        }
        int minY;
        if (velocityY <= 0)
        {
          minY = -maxY;
          maxY = 0;
        }
        else
        {
          minY = 0;
        }
        if (this.flingRunnable == null)
          this.flingRunnable = new FlingRunnable(this, imageView);
        // The scroller starts at (0,0), so its positions are offsets from where the fling began.
        this.lastX = 0.0F;
        this.lastY = 0.0F;
        this.scroller.fling(0, 0, velocityX, velocityY, minX, maxX, minY, maxY);
        imageView.post(this.flingRunnable);
        if (this.flingListener != null)
          this.flingListener.onFlingStart();
      }
    }
  }

  /**
   * Called on every accepted ACTION_DOWN, so a new touch halts a running fling and drops its
   * pending runnable.
   */
  public void stopFling(MultiTransformImageView imageView)
  {
    this.scroller.forceFinished(true);
    if (this.flingRunnable != null)
      imageView.removeCallbacks(this.flingRunnable);
  }

  /**
   * The tracker is obtained lazily, fed every event including pointer events, and recycled on up
   * and cancel.
   */
  private void trackVelocity(MotionEvent event)
  {
    if (this.velocityTracker == null)
      this.velocityTracker = VelocityTracker.obtain();
    this.velocityTracker.addMovement(event);
  }

  private void releaseVelocityTracker()
  {
    if (this.velocityTracker != null)
    {
      this.velocityTracker.recycle();
      this.velocityTracker = null;
    }
  }

  /**
   * Returns false for a down or pointer-down while the pager is dragging, for moves after a long
   * press, and for cancel.
   */
  @SuppressLint({"InlinedApi"})
  public boolean onTouchEvent(MultiTransformImageView imageView, MotionEvent event)
  {
    boolean handled = false;
    trackVelocity(event);
    // masked actions are only available from API level 5 on
    int action = PlatformUtil.version() >= 5 ? event.getAction() & 0xff : event.getAction();
    switch (action)
    {
    case MotionEvent.ACTION_DOWN:
      // While the pager is already dragging, the down is left alone and nothing is reset.
      if (!imageView.getViewPager().isDragging())
      {
        imageView.getViewPager().abortScroll();
        if (this.doubleTapListener != null)
        {
          // A second down arriving while the TAP message from the previous down is still queued,
          // close in time and place, becomes a double tap; any other down queues a fresh TAP
          // message for DOUBLE_TAP_TIMEOUT.
          boolean hadTapMessage = this.touchHandler.hasMessages(TAP);
          if (hadTapMessage)
            this.touchHandler.removeMessages(TAP);
          if ((this.downEvent != null) && (this.previousUpEvent != null) && (hadTapMessage) && (isConsideredDoubleTap(this.downEvent, this.previousUpEvent, event)))
          {
            this.doubleTapPending = true;
            this.doubleTapListener.onDoubleTapEvent(event);
          }
          else
          {
            this.touchHandler.sendEmptyMessageDelayed(TAP, DOUBLE_TAP_TIMEOUT);
          }
        }
        // MotionEvent.obtain allocates a pooled copy, so the old copy is recycled before it is
        // replaced.
        if (this.downEvent != null)
          this.downEvent.recycle();
        this.downEvent = MotionEvent.obtain(event);
        this.singleTapPending = true;
        this.tapCandidate = true;
        this.touchActive = true;
        this.longPressed = false;
        if (this.longPressEnabled)
        {
          this.touchHandler.removeMessages(LONG_PRESS);
          // The long press fires at an absolute uptime: the down time plus the tap and long-press
          // timeouts.
          this.touchHandler.sendEmptyMessageAtTime(LONG_PRESS, this.downEvent.getDownTime() + TAP_TIMEOUT + LONGPRESS_TIMEOUT);
        }
        if (this.gestureListener != null)
          this.gestureListener.onDown(event);
        this.lastX = event.getX();
        this.lastY = event.getY();
        stopFling(imageView);
        handled = true;
      }
      break;
    case MotionEvent.ACTION_UP:
    {
      // If the gesture was forwarded to the pager, the pager drag ends with the raw-X distance
      // moved since the last move event.
      if (imageView.getViewPager().isDragging())
      {
        float remainingDx = event.getRawX() - this.lastX;
        imageView.getViewPager().endDrag(remainingDx);
      }
      if (this.gestureListener != null)
        this.gestureListener.onUp(event);
      this.touchActive = false;
      // Copied before dispatch and stored as previousUpEvent for the next double-tap test.
      MotionEvent upEvent = MotionEvent.obtain(event);
      // Only one outcome runs, in priority order: double tap, long press, single tap, then a fling
      // for an image drag.
      if (this.doubleTapPending)
      {
        this.doubleTapListener.onDoubleTapEvent(event);
        // Scale exactly 1 animates to 2; any other scale, such as 1.3 or 0.8, animates back to 1,
        // both around the view centre.
        if ((this.autoZoomEnabled) && (imageView.getDrawable() != null))
        {
          // toggle between the original size and double size
          if ((!(imageView.getZoomScale() > 1.0F)) && (!(imageView.getZoomScale() < 1.0F)))
            imageView.animateZoom(2.0F, imageView.getWidth() / 2, imageView.getHeight() / 2, 200.0F);
          else
            imageView.animateZoom(1.0F, imageView.getWidth() / 2, imageView.getHeight() / 2, 200.0F);
        }
      }
      else if (this.longPressed)
      {
        // The long press used up the gesture, so no tap is reported.
        this.touchHandler.removeMessages(TAP);
        this.longPressed = false;
      }
      else if (this.singleTapPending)
      {
        if (this.gestureListener != null)
          this.gestureListener.onSingleTapUp(event);
      }
      else if (this.mode == MODE_DRAG)
      {
        // Units of 1000 give pixels per second, capped at the platform maximum fling velocity.
        this.velocityTracker.computeCurrentVelocity(1000, this.maximumFlingVelocity);
        fling(imageView, (int)this.velocityTracker.getXVelocity(), (int)this.velocityTracker.getYVelocity());
      }
      if (this.previousUpEvent != null)
        this.previousUpEvent.recycle();
      this.previousUpEvent = upEvent;
      this.doubleTapPending = false;
      this.touchHandler.removeMessages(SHOW_PRESS);
      this.touchHandler.removeMessages(LONG_PRESS);
      this.mode = MODE_NONE;
      releaseVelocityTracker();
      handled = true;
      break;
    }
    // After a long press, moves are dropped until the finger lifts.
    case MotionEvent.ACTION_MOVE:
      if (!this.longPressed)
      {
        float x = event.getX();
        float y = event.getY();
        float dx = x - this.lastX;
        float dy = y - this.lastY;
        float absDx = Math.abs(dx);
        float absDy = Math.abs(dy);
        // The squared distance is measured from the anchor, which stays at the down point until
        // the slop is passed.
        int distanceSquare = (int)(absDx * absDx + absDy * absDy);
        if (this.singleTapPending)
        {
          // Moving the anchor here keeps the first drag step from including the slop distance; the
          // tap and long-press messages are cancelled.
          if (distanceSquare > this.touchSlopSquare)
          {
            this.lastX = x;
            this.lastY = y;
            this.singleTapPending = false;
            this.touchHandler.removeMessages(TAP);
            this.touchHandler.removeMessages(LONG_PRESS);
          }
          if (distanceSquare > this.moveSlopSquared)
            this.tapCandidate = false;
        }
        // The mode is chosen once per gesture: a mostly horizontal move at zoom 1 or below goes to
        // the pager, otherwise the image is dragged if it has a drawable.
        if ((this.mode == MODE_NONE) && (distanceSquare > this.touchSlopSquare))
        {
          if ((imageView.getZoomScale() <= 1.0F) && (absDx > absDy))
          {
            this.mode = MODE_FAKEDRAG;
            // Pager drags and endDrag work in raw screen X, so the anchor switches to raw
            // coordinates.
            this.lastX = event.getRawX();
            imageView.getViewPager().startDrag();
          }
          else if (imageView.getDrawable() != null)
          {
            this.mode = MODE_DRAG;
          }
        }
        if (this.mode == MODE_DRAG)
        {
          this.lastX = x;
          this.lastY = y;
          // translateAndConstrain moves the image and returns flags for the edges it hit.
          int edgeFlags = imageView.translateAndConstrain(dx, dy);
          // hand the gesture over to the pager once the image edge is reached
          if ((absDx > this.touchSlop) && (absDx > absDy) && (((dx > 0.0F)
              && ((MultiTransformImageView.LEFT_EDGE_REACHED & edgeFlags) != 0))
              || ((dx < 0.0F) && ((edgeFlags & MultiTransformImageView.RIGHT_EDGE_REACHED) != 0))))
          {
            this.mode = MODE_FAKEDRAG;
            this.lastX = event.getRawX();
            imageView.getViewPager().startDrag();
          }
        }
        else if (this.mode == MODE_FAKEDRAG)
        {
          float dragDx = event.getRawX() - this.lastX;
          this.lastX = event.getRawX();
          // The pager drag is restarted if the pager stopped dragging mid-gesture.
          if (!imageView.getViewPager().isDragging())
            imageView.getViewPager().startDrag();
          imageView.getViewPager().dragBy(dragDx);
        }
        else if ((this.mode == MODE_ZOOM) && (event.getPointerCount() == 2))
        {
          // The pinch stays anchored at the midpoint recorded when the second finger landed.
          imageView.zoomAtWithFloor(getPointerDistance(event) / this.pinchStartDistance * this.pinchStartZoom, this.midPoint.x, this.midPoint.y);
        }
        handled = true;
      }
      break;
    case MotionEvent.ACTION_CANCEL:
      if (imageView.getViewPager().isDragging())
      {
        float remainingDx = event.getRawX() - this.lastX;
        // Cancel ends a pager drag the same way ACTION_UP does, then clears all gesture state.
        imageView.getViewPager().endDrag(remainingDx);
      }
      resetState();
      break;
    case MotionEvent.ACTION_POINTER_DOWN:
      if (!imageView.getViewPager().isDragging())
      {
        // Only the second pointer starts a pinch, and only over a drawable; it cancels the pending
        // tap and long press.
        if ((event.getPointerCount() == 2) && (imageView.getDrawable() != null))
        {
          this.mode = MODE_ZOOM;
          this.singleTapPending = false;
          this.touchHandler.removeMessages(TAP);
          this.touchHandler.removeMessages(LONG_PRESS);
          this.pinchStartDistance = getPointerDistance(event);
          this.pinchStartZoom = imageView.getZoomScale();
          setMidPoint(this.midPoint, event);
          handled = true;
          break;
        }
        handled = true;
      }
      break;
    case MotionEvent.ACTION_POINTER_UP:
      // bring the scale back into the allowed range after pinching
      if ((event.getPointerCount() == 2) && (this.mode == MODE_ZOOM))
      {
        if (imageView.getZoomScale() < imageView.getZoomMin())
          imageView.animateZoom(imageView.getZoomMin(), imageView.getWidth() / 2, imageView.getHeight() / 2, 200.0F);
        else if (imageView.getZoomScale() > imageView.getZoomMax())
          imageView.animateZoom(imageView.getZoomMax(), imageView.getWidth() / 2, imageView.getHeight() / 2, 200.0F);
      }
      handled = true;
      break;
    default:
      break;
    }
    return handled;
  }

  /**
   * Drops all three queued messages and the per-gesture flags.
   */
  private void resetState()
  {
    this.touchHandler.removeMessages(1);
    this.touchHandler.removeMessages(2);
    this.touchHandler.removeMessages(3);
    this.doubleTapPending = false;
    this.touchActive = false;
    this.singleTapPending = false;
    this.tapCandidate = false;
    this.mode = MODE_NONE;
    if (this.longPressed)
      this.longPressed = false;
    releaseVelocityTracker();
  }

  /**
   * tapCandidate still holds the first tap's value here, because ACTION_DOWN sets it only after
   * this test; with a slop of 100 (square 10000), downs at (100,100) and (160,170) give 3600 +
   * 4900 = 8500, a double tap.
   */
  private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown)
  {
    boolean isDoubleTap = false;
    if ((this.tapCandidate) && (secondDown.getEventTime() - firstUp.getEventTime() <= DOUBLE_TAP_TIMEOUT))
    {
      int deltaX = (int)firstDown.getX() - (int)secondDown.getX();
      int deltaY = (int)firstDown.getY() - (int)secondDown.getY();
      if (deltaX * deltaX + deltaY * deltaY < this.doubleTapSlopSquare)
        isDoubleTap = true;
    }
    return isDoubleTap;
  }

  /**
   * Removes the pending TAP and sets longPressed, so later moves are ignored and ACTION_UP reports
   * neither a tap nor a fling; the listener gets the stored down event.
   */
  public final void onLongPress()
  {
    this.touchHandler.removeMessages(3);
    this.longPressed = true;
    if (this.gestureListener != null)
      this.gestureListener.onLongPress(this.downEvent);
  }

  /**
   * The controller calls onDown, onUp, onSingleTapUp and onLongPress, and ignores their return
   * values.
   */
  public interface OnGestureListener
  {
    boolean onDown(MotionEvent e);

    boolean onUp(MotionEvent e);

    boolean onShowPress(MotionEvent e);

    boolean onSingleTapUp(MotionEvent e);

    boolean onLongPress(MotionEvent e);

    boolean onScroll(MotionEvent e);

    boolean onFling(MotionEvent e);
  }

  /**
   * onDoubleTapEvent receives both the second down and the up that follows it.
   */
  public interface OnDoubleTapListener
  {
    boolean onSingleTapConfirmed(MotionEvent e);

    boolean onDoubleTapEvent(MotionEvent e);
  }

  public interface OnImageFlingListener
  {
    void onFlingStart();

    void onFlingEnd();
  }
}
