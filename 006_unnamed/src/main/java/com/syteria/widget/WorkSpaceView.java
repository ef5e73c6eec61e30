/*
 * Horizontal pager that lays each visible child out at the view's full width, side by side, and
 * shows one by scrolling. onInterceptTouchEvent takes over a drag once it is mostly horizontal,
 * and onTouchEvent then moves the content with the finger. On release it snaps to a neighbour by
 * fling speed or to the nearest screen. A Scroller animates the snap; computeScroll applies it
 * each frame and commits nextScreen to currentScreen when it ends. Arrow-key focus moves switch
 * screens too.
 */
package com.syteria.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class WorkSpaceView extends FrameLayout {
	/**
	 * A drag counts as horizontal when yDiff/xDiff is below tan 30°, about 0.577, i.e. within 30°
	 * of the x axis.
	 */
	private static final double TAN30 = Math.tan(Math.toRadians(30));
	/**
	 * Compared with velocity in pixels per second, since computeCurrentVelocity is given 1000.
	 */
	private static final int SNAP_VELOCITY = 500;
	/**
	 * Updated only in computeScroll once the Scroller has finished, so during a snap it still
	 * holds the old screen.
	 */
	private int currentScreen;
	private int touchSlop;
	private boolean allowLongPress;
	private boolean hasPendingTouch;
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	/**
	 * Target set by scrollToScreen or setScreen; INVALID_SCREEN means no change is waiting to be
	 * committed.
	 */
	private int nextScreen = -1;
	private static final int INVALID_SCREEN = -1;
	private float lastX, lastY;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private int touchState = TOUCH_STATE_REST;
	private int initialScreen = 0;
	private WorkSpaceView$OnScreenChangeListener screenChangeListener;

	public WorkSpaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WorkSpaceView(Context context) {
		this(context, null);
	}

	public WorkSpaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(getContext());
		currentScreen = initialScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Every child gets the parent's width; at width 480, three children sit at x = 0,
				// 480 and 960.
				int childWidth = getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth,
						getMeasuredHeight());
				childLeft += childWidth;
			}
		}

		// Re-applies the scroll offset after layout, so a screen other than 0 stays in view when
		// the width changes.
		if (currentScreen != 0) {
			setScreen(currentScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child is measured with the parent's own specs, matching the full-page width set
			// in onLayout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		float currentX = ev.getX();
		float currentY = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = currentX;
			lastY = currentY;
			allowLongPress = true;
			// If a snap is still animating, the touch is intercepted at once so that it catches
			// the moving page.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;

		case MotionEvent.ACTION_MOVE:
			int xDiff = (int) Math.abs(currentX - lastX);
			int yDiff = (int) Math.abs(currentY - lastY);

			boolean xMoved = xDiff > touchSlop;
			boolean yMoved = yDiff > touchSlop;

			if (xMoved || yMoved) {
				// Example: xDiff 20, yDiff 10 gives 0.5 and counts as horizontal; xDiff 0 gives
				// Infinity in double maths, which never passes.
				if ((double)yDiff/xDiff<TAN30) {
					// A flat move still under the slop on x cancels long-press but does not
					// intercept yet.
					if (xMoved) {
						touchState = TOUCH_STATE_SCROLLING;
					}
					if (allowLongPress) {
						allowLongPress = false;
						getChildAt(currentScreen).cancelLongPress();
					}
				}
				
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;
			allowLongPress = false;
			break;
		}

		// Returning true steals the rest of the gesture from the child and sends it to
		// onTouchEvent.
		return touchState != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Created lazily and released only after a scrolling release, so it is reused until then.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			
			if (!scroller.isFinished()) {
				// Stops a running snap so the finger takes over at the current offset.
				scroller.abortAnimation();
			}
			lastX = x;
			touchState = TOUCH_STATE_SCROLLING;
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchState == TOUCH_STATE_SCROLLING) {
				// Scroll to follow the motion event
				int deltaX = (int) (lastX - x);
				lastX = x;

				if (deltaX < 0) {
					if (getScrollX() > 0) {
						// Clamped at the left edge: with scrollX 30 and deltaX -50 it scrolls by
						// -30 and stops at 0.
						scrollBy(Math.max(-getScrollX(), deltaX), 0);
					}
				} else if (deltaX > 0) {
					// Space left before the last child's right edge; with three 480-wide pages at
					// scrollX 960 it is 1440-960-480 = 0.
					final int availableToScroll = getChildAt(getChildCount() - 1)
							.getRight()
							- getScrollX() - getWidth();
					if (availableToScroll > 0) {
						scrollBy(Math.min(availableToScroll, deltaX), 0);
					}
				}

			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touchState == TOUCH_STATE_SCROLLING) {
				final VelocityTracker velocity = velocityTracker;
				velocity.computeCurrentVelocity(1000);
				int velocityX = (int) velocity.getXVelocity();

				// A positive velocity means the finger moved right, so a fast fling goes back one
				// screen if there is one.
				if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
					snapToScreen(currentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY
						&& currentScreen < getChildCount() - 1) {
					snapToScreen(currentScreen + 1);
				} else {
					// A slow release snaps to whichever screen covers most of the view.
					snapToDestination();
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
			}
			touchState = TOUCH_STATE_REST;
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Requests another frame so the animation keeps going until computeScrollOffset
			// returns false.
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// Clamped again in case children were removed while the snap was running.
			currentScreen = Math.max(0,
					Math.min(nextScreen, getChildCount() - 1));
			nextScreen = INVALID_SCREEN;
		}
	}

	public void snapToScreen(int whichScreen) {
		// Requests made while an animation runs are dropped instead of retargeting it.
		if (!scroller.isFinished())
			return;
		scrollToScreen(whichScreen);
	}

	public void scrollToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		boolean changingScreens = whichScreen != currentScreen;
		nextScreen = whichScreen;

		View focusedChild = getFocusedChild();
		if (focusedChild != null && changingScreens
				&& focusedChild == getChildAt(currentScreen)) {
			focusedChild.clearFocus();
		}

		// Duration is 2 ms per pixel, so a full 480-pixel page takes 960 ms.
		int newX = whichScreen * getWidth();
		final int delta = newX - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		if (screenChangeListener != null) {
			// Listeners hear of the target screen when the animation starts, before currentScreen
			// changes.
			screenChangeListener.onScreenChanged(whichScreen);
		}

		invalidate();
	}

	public void setScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		boolean changingScreens = whichScreen != currentScreen;
		nextScreen = whichScreen;
		View focusedChild = getFocusedChild();
		if (focusedChild != null && changingScreens
				&& focusedChild == getChildAt(currentScreen)) {
			focusedChild.clearFocus();
		}
		int newX = whichScreen * getWidth();
		// Jumps with no animation; currentScreen is still committed later, in computeScroll after
		// the invalidate.
		scrollBy(newX - getScrollX(), 0);
		if (screenChangeListener != null) {
			screenChangeListener.onScreenChanged(whichScreen);
		}
		invalidate();
	}

	private void snapToDestination() {
		final int screenWidth = getWidth();
		// Adding half a width rounds to the nearest screen: at width 480, scrollX 700 gives 1 and
		// scrollX 730 gives 2.
		final int whichScreen = (getScrollX() + (screenWidth / 2))
				/ screenWidth;
		snapToScreen(whichScreen);
	}

	public void setOnScreenChangeListener(WorkSpaceView$OnScreenChangeListener screenChangeListener) {
		this.screenChangeListener = screenChangeListener;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}
	

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		// Left or right focus moves that no child handles switch screens, unless already at the
		// first or last.
		if (direction == View.FOCUS_LEFT) {
			if (getCurrentScreen() > 0) {
				snapToScreen(getCurrentScreen() - 1);
				return true;
			}
		} else if (direction == View.FOCUS_RIGHT) {
			if (getCurrentScreen() < getChildCount() - 1) {
				snapToScreen(getCurrentScreen() + 1);
				return true;
			}
		}
		return super.dispatchUnhandledMove(focused, direction);
	}

	@Override
	public boolean requestChildRectangleOnScreen(View child, Rect rectangle,
			boolean immediate) {
		int screen = indexOfChild(child);
		// Returning true tells the child the request is handled, so nothing scrolls for a child on
		// another screen or mid-snap.
		if (screen != getCurrentScreen() || !scroller.isFinished()) {
			return true;
		}
		return false;
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);

		Rect frame = new Rect();
		focused.getDrawingRect(frame);
		// After focus changes, asks for the focused view's own area to be shown, which passes
		// through requestChildRectangleOnScreen above.
		focused.requestRectangleOnScreen(frame);

	}

	public void setAllowLongPress(boolean allowLongPress) {
		// A false value keeps the next horizontal drag from cancelling the current child's
		// long-press.
		this.allowLongPress = allowLongPress;
	}
}
