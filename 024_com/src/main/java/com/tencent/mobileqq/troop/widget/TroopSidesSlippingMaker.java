/*
 * Lets rows of a list slide sideways to show a strip on their right, driven by touch events the
 * host list passes in. interceptTouchEvent and handleTouchEvent share the down and last
 * coordinates, the slide mode, the row under the finger and the row already open, and each DOWN
 * resets them. Once a move passes the touch slop, decideDirection fixes the gesture as horizontal
 * or vertical. Horizontal moves drag the row with scrollTo, and on UP settleScroll opens or closes
 * it from fling speed and position. Open and close animations run through a Scroller stepped by
 * messages on a main-looper Handler, and events not consumed go to the super listener.
 */
package com.tencent.mobileqq.troop.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.tencent.common.config.AppSetting;
import com.tencent.widget.ListView;

/**
 * Serves as its own Handler callback, so animation steps run on the main thread.
 */
public class TroopSidesSlippingMaker implements Handler.Callback {
    private static final int MSG_AUTO_CLOSE = 1;
    private static final int MSG_AUTO_OPEN = 0;
    private static final byte MODE_HORIZONTAL = 1;
    private static final byte MODE_VERTICAL = 2;
    /**
     * Fraction of the scroll range used by settleScroll: with a range of 200 px, a slow gesture
     * opens the row above 60 px and closes it below 140 px.
     */
    private static final float POSITION_LIMIT = 0.3f;
    private final int TOUCH_TAP_SCALED_TOUCH_SLOP;
    /**
     * Set to MODE_TAP on every DOWN, then to horizontal or vertical once decideDirection sees the
     * finger pass the slop.
     */
    private byte slideMode;
    /**
     * Row found on DOWN whose scrollX is already at least the slop, that is, the row currently
     * open.
     */
    private View touchedView;
    /**
     * Row under the finger at DOWN; it is kept until the next DOWN, where it is the first
     * candidate for the open row.
     */
    private View tappedView;
    private boolean enabled = true;
    /**
     * True when an open row was found at DOWN; it shapes every later branch of the gesture.
     */
    private boolean hasSlideTarget;
    private boolean slideStarted;
    private Handler handler;
    /**
     * A value of -1 marks that no gesture is in progress.
     */
    private int downX;
    private int lastX;
    private int downY;
    private int lastY;
    /**
     * Four times the platform minimum fling speed, in pixels per second, to match
     * computeCurrentVelocity(1000).
     */
    private int flingThreshold;
    /**
     * How far the tapped row can slide, read from its Integer tag under key -3; 0 means the row
     * under the finger does not slide.
     */
    private int scrollRange;
    private Scroller scroller;
    /**
     * The only view being animated, since one Scroller is shared; a new animation snaps the
     * previous view to 0 before taking over.
     */
    private View scrollingView;
    private TroopSidesSlippingMaker$SlidingListener slidingListener;
    private TroopSidesSlippingMaker$SuperTouchListener superTouchListener;
    private ListView listView;
    private VelocityTracker velocityTracker;

    public TroopSidesSlippingMaker(Context context, ListView listView, TroopSidesSlippingMaker$SuperTouchListener superTouchListener) {
        this.listView = listView;
        this.superTouchListener = superTouchListener;
        scroller = new Scroller(context, new TroopSidesSlippingMaker$SmoothInterpolator());
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        TOUCH_TAP_SCALED_TOUCH_SLOP = viewConfig.getScaledTouchSlop();
        flingThreshold = viewConfig.getScaledMinimumFlingVelocity() * 4;
        downX = -1;
        lastX = -1;
        downY = -1;
        lastY = -1;
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void setSlidingListener(TroopSidesSlippingMaker$SlidingListener slidingListener) {
        this.slidingListener = slidingListener;
    }

    public boolean interceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        if (!enabled) {
            return superTouchListener.onSuperIntercept(event);
        }
        // Adding 0.5 before the cast rounds the coordinates to the nearest pixel.
        int x = (int) (event.getX() + 0.5f);
        int y = (int) (event.getY() + 0.5f);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                slideMode = MODE_TAP;
                downX = x;
                lastX = x;
                downY = y;
                lastY = y;
                // The row tapped in the previous gesture is checked first; if it is not open, the
                // visible children are scanned from last to first for one that is.
                touchedView = tappedView;
                hasSlideTarget = isScrolledBeyondSlop(touchedView);
                if (!hasSlideTarget) {
                    int firstPosition = listView.getFirstVisiblePosition()
                            - listView.getHeaderViewsCount();
                    int lastPosition = listView.getLastVisiblePosition();
                    for (int i = lastPosition; i >= firstPosition; i--) {
                        // Children are indexed relative to the first visible position, which is
                        // how the list numbers its child views.
                        View child = listView.getChildAt(i - listView.getFirstVisiblePosition());
                        hasSlideTarget = isScrolledBeyondSlop(child);
                        if (hasSlideTarget) {
                            touchedView = child;
                            break;
                        }
                    }
                }
                scrollRange = 0;
                tappedView = null;
                int downYTemp = downY;
                // While the overscroll head shows, the list's scrollY is added so pointToPosition
                // looks up the row in content coordinates.
                if (listView.isOverscrollHeadVisiable()) {
                    downYTemp += listView.getScrollY();
                }
                int pos = listView.pointToPosition(downX, downYTemp);
                if (pos >= 0) {
                    tappedView = listView.getChildAt(pos - listView
                            .getFirstVisiblePosition());
                    if (tappedView != null && tappedView.getTag(-3) instanceof Integer) {
                        scrollRange = (Integer)tappedView.getTag(-3);
                    }
                }

                // Takes the gesture when a row is open and the touch is on another row, or on the
                // open row left of its strip; with width 720 and range 200 that means x < 520.
                if (hasSlideTarget
                        && (tappedView != touchedView || isWithinWidth(x))) {
                    intercept = true;
                }
            }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (hasSlideTarget) {
                    smoothCloseView(touchedView);
                }
                downX = -1;
                lastX = -1;
                downY = -1;
                lastY = -1;
            }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Direction is only decided for rows that can slide; a horizontal gesture is taken
                // only while the finger is left of its down point.
                if (scrollRange > 0 && slideMode == MODE_TAP) {
                    float dX = Math.abs(x - downX);
                    float dY = Math.abs(y - downY);
                    decideDirection(dX, dY);
                }
                if (slideMode == MODE_HORIZONTAL) {
                    intercept = x < downX;
                }
            }
                break;
        }
        // An open row at DOWN reports sliding to the listener and stops any animation still
        // stepping.
        if (action == MotionEvent.ACTION_DOWN && hasSlideTarget) {
            if (slidingListener != null) {
                slidingListener.onSlidingChanged(true);
            }
            cancelPendingScroll();
        } else if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            if (slidingListener != null) {
                slidingListener.onSlidingChanged(false);
            }
        }

        if (!intercept) {
            return superTouchListener.onSuperIntercept(event);
        }
        return intercept;
    }

    /**
     * Called for events that reach this list, after or instead of interception; each event is
     * added to the velocity tracker, which is released on UP or CANCEL.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!enabled) {
            return superTouchListener.onSuperTouch(event);
        }
        boolean ret = false;
        addVelocitySample(event);

        int x = (int) (event.getX() + 0.5f);
        int y = (int) (event.getY() + 0.5f);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Same rule as on intercept, so a DOWN that was taken is also consumed.
                ret = hasSlideTarget
                        && (tappedView != touchedView || isWithinWidth(x));

                // Touching a row other than the open one starts closing the open row.
                if (hasSlideTarget && touchedView != tappedView) {
                    smoothCloseView(touchedView);
                }
            }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (hasSlideTarget) {
                    // Consumed unless the finger lifts on the open row inside its strip, in which
                    // case the event goes on to the super listener.
                    ret = !(tappedView == touchedView && !isWithinWidth(x));
                    if (tappedView == touchedView) {
                        if (slideMode == MODE_HORIZONTAL) {
                            ret = true;
                            settleScroll();
                        } else {
                            smoothCloseView(tappedView);
                        }
                    }
                } else if (scrollRange == 0) {
                    ret = false;
                } else {
                    if (slideMode == MODE_HORIZONTAL) {
                        settleScroll();
                        ret = true;
                    } else {
                        ret = false;
                    }
                }
                recycleVelocityTracker();
                downX = -1;
                lastX = -1;
                downY = -1;
                lastY = -1;
            }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (hasSlideTarget) {
                    // Same strip rule as on UP: moves inside the open row's strip are left to the
                    // super listener.
                    ret = !(tappedView == touchedView && !isWithinWidth(x));
                    if (tappedView == touchedView) {
                        if (slideMode == MODE_TAP) {
                            float dX = Math.abs(x - downX);
                            float dY = Math.abs(y - downY);
                            if (!decideDirection(dX, dY)) {
                                // Direction still undecided: keep the last position unchanged
                                break;
                            }
                        }
                        if (slideMode == MODE_HORIZONTAL) {
                            // dragView measures from lastX, so each move adds only the distance
                            // since the previous event.
                            dragView(x, y, tappedView, scrollRange);
                            ret = true;
                        }
                    }
                } else if (scrollRange == 0) {
                    ret = false;
                } else {
                    if (slideMode == MODE_TAP) {
                        float dX = Math.abs(x - downX);
                        float dY = Math.abs(y - downY);
                        if (!decideDirection(dX, dY)) {
                            ret = false;
                            break;
                        }
                    }
                    if (slideMode == MODE_HORIZONTAL) {
                        dragView(x, y, tappedView, scrollRange);
                        ret = true;
                    } else {
                        ret = false;
                    }
                }

                // Updated after dragging, so the next dragView delta starts here.
                lastX = x;
                lastY = y;
            }
                break;
        }
        if (action == MotionEvent.ACTION_DOWN && hasSlideTarget) {
            if (slidingListener != null) {
                slidingListener.onSlidingChanged(true);
            }
        } else if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            if (slidingListener != null) {
                slidingListener.onSlidingChanged(false);
                // Cleared with the notification so the next drag reports its start again.
                slideStarted = false;
            }
        }
        if (!ret) {
            ret = superTouchListener.onSuperTouch(event);
        }
        return ret;
    }

    /**
     * True when x lies left of the strip revealed at the right edge.
     */
    private boolean isWithinWidth(float x) {
        return x < listView.getWidth() - scrollRange;
    }

    /**
     * A positive velocity means the finger moved right, toward closing. Example with range 200 and
     * velocity +100 under the threshold, scrollX 150: 150 is not below 140, so the checks fall
     * through to 150 > 60 and the row opens.
     */
    private void settleScroll() {
        int velocityX = computeVelocityX();
        int scrollX = tappedView.getScrollX();
        if (velocityX > flingThreshold) {
            smoothCloseView(tappedView);
        } else if (velocityX < -flingThreshold) {
            smoothOpenView(tappedView);
        } else if (velocityX > 0
                && scrollX < scrollRange * (1 - POSITION_LIMIT)) {
            smoothCloseView(tappedView);
        } else if (velocityX < 0 && scrollX > scrollRange * POSITION_LIMIT) {
            smoothOpenView(tappedView);
        } else if (hasSlideTarget && scrollX < scrollRange * (1 - POSITION_LIMIT)) {
            smoothCloseView(tappedView);
        } else if (scrollX > scrollRange * POSITION_LIMIT) {
            smoothOpenView(tappedView);
        } else {
            smoothCloseView(tappedView);
        }
    }

    /**
     * Moving the finger left by d raises scrollX by d, clamped to 0..range; scrollX 50, lastX 300
     * and x 280 give 70.
     */
    private void dragView(int x, int y, View dragView, int scrollRange) {
        int dX = x - lastX;
        dX = dragView.getScrollX() - dX;
        /* Make sure the scroll is within range */
        if (dX > scrollRange) {
            dX = scrollRange;
        } else if (dX < 0) {
            dX = 0;
        }
        if (!slideStarted) {
            if (slidingListener != null) {
                slidingListener.onSlidingChanged(true);
            }
            slideStarted = true;
        }
        dragView.scrollTo(dX, 0);
    }

    /**
     * Returns false while both distances stay within the slop. With slop 16, dX 30 and dY 15 give
     * 0.5 < 0.6, so horizontal; dX 20 and dY 20 give vertical.
     */
    private boolean decideDirection(float dX, float dY) {
        if (dX > TOUCH_TAP_SCALED_TOUCH_SLOP
                || dY > TOUCH_TAP_SCALED_TOUCH_SLOP) {
            if (dX > TOUCH_TAP_SCALED_TOUCH_SLOP
                    && (dY / dX) < 0.6f) {
                slideMode = MODE_HORIZONTAL;
            } else {
                /* Vertical scroll. */
                slideMode = MODE_VERTICAL;
            }
            return true;
        }
        return false;
    }

    /**
     * Stops the step messages so the old animation no longer moves its view; the next startScroll
     * replaces the Scroller's target.
     */
    private void cancelPendingScroll() {
        handler.removeMessages(MSG_AUTO_CLOSE);
        handler.removeMessages(MSG_AUTO_OPEN);
        scrollingView = null;
    }

    /**
     * The slop is the threshold, so rows moved only a few pixels do not count as open.
     */
    private boolean isScrolledBeyondSlop(View view) {
        if (view == null) { return false; }
        return view.getScrollX() >= TOUCH_TAP_SCALED_TOUCH_SLOP;
    }

    /**
     * Animates the view back to scrollX 0; a view already at 0 or null is left alone. The range
     * from the tag only sets the duration.
     */
    private void smoothCloseView(View view) {
        int scrollX = view != null ? view.getScrollX() : 0;
        if (scrollX == 0) { return; }
        int duration;
        int range = 0;
        if (view.getTag(-3) instanceof Integer) {
            range = (Integer) view.getTag(-3);
        }
        if (scrollingView != view && scrollingView != null) {
            scrollingView.scrollTo(0, 0);
        }
        cancelPendingScroll();
        scrollingView = view;
        int dX = -scrollX;
        duration = computeScrollDuration(range, dX);
        scroller.startScroll(scrollX, 0, dX, 0, duration);
        handler.sendEmptyMessage(MSG_AUTO_CLOSE);
    }

    /**
     * Prefers the range of the current gesture and falls back to the view's tag. The listener is
     * told the view opened even when it is already fully open.
     */
    private void smoothOpenView(View view) {
        if (view != null) {
            int scrollX = view.getScrollX();
            int range = scrollRange;
            if (range == 0 && view.getTag(-3) instanceof Integer) {
                range = (Integer) view.getTag(-3);
            }
            if (scrollX != range) {
                if (scrollingView != view && scrollingView != null) {
                    scrollingView.scrollTo(0, 0);
                }
                cancelPendingScroll();
                scrollingView = view;
                int dX = range - scrollX;
                int duration = computeScrollDuration(range, dX);
                scroller.startScroll(scrollX, 0, dX, 0, duration);
                handler.sendEmptyMessage(MSG_AUTO_OPEN);
            }
            if (slidingListener != null) {
                slidingListener.onViewOpened(view);
            }

            // With accessibility on, the last child, at the right end of the row, gets a focus
            // event after opening.
            if (AppSetting.accessibilityEnabled && view instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) view;
                int childCount = linearLayout.getChildCount();
                View lastChild = linearLayout.getChildAt(childCount - 1);
                if (lastChild != null) {
                    lastChild.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }

        }
    }

    /**
     * Duration is proportional to the share of the range covered plus 50 ms: range 200 and delta
     * 100 give 150 + 50 = 200 ms, a full slide 350 ms; with no range it is 300 ms.
     */
    private int computeScrollDuration(int range, int deltaX) {
        int duration = 300;
        if (range > 0) {
            duration = (int) ((Math.abs(deltaX) / (float) range) * 300f);
            duration += 50;
            return duration;
        }
        return 300;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTO_OPEN: {
                boolean more = scroller.computeScrollOffset();
                float pos = scroller.getCurrX();

                if (scrollingView != null) {
                    // The list is invalidated so the moved row is redrawn.
                    scrollingView.scrollTo((int) pos, 0);

                    if (listView != null) {
                        listView.invalidate();
                    }
                }
                if (more) {
                    handler.sendEmptyMessage(MSG_AUTO_OPEN);
                } else {
                    scrollingView = null;
                }
            }
                return true;
            case MSG_AUTO_CLOSE: {
                boolean more = scroller.computeScrollOffset();
                float pos = scroller.getCurrX();
                if (scrollingView != null) {
                    scrollingView.scrollTo((int) pos, 0);

                    if (listView != null) {
                        listView.invalidate();
                    }
                }
                if (more) {
                    handler.sendEmptyMessage(MSG_AUTO_CLOSE);
                } else {
                    scrollingView = null;
                }
            }
                return true;
            case 2:
                // Consumed without any action
                return true;
        }
        return false;
    }

    /**
     * The tracker is created lazily on the first event after a release.
     */
    private void addVelocitySample(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * computeVelocityX reads the current tracker, which handleTouchEvent fills before settleScroll
     * calls this on UP; the result is in pixels per second.
     */
    private int computeVelocityX() {
        int xVelocity;
        int defaultMaxSpeed = 1000;
        velocityTracker.computeCurrentVelocity(defaultMaxSpeed);
        xVelocity = (int) velocityTracker.getXVelocity();
        return xVelocity;
    }

    /**
     * The state after DOWN in which no direction has been decided yet.
     */
    private static final int MODE_TAP = 0;
    /**
     * Drops the references to the list view and the sliding listener.
     */
    public void release() {
        // Queued animation messages may still run; handleMessage checks listView for null before
        // invalidating it.
        listView = null;
        slidingListener = null;
    }
}
