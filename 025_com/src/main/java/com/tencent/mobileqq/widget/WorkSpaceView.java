/*
 * Pages horizontally between full-width child screens laid side by side, following a finger drag
 * and snapping to a screen when the touch ends. The scroll position decides which screen is
 * visible. A Scroller animates each snap, and pendingScreen holds the target until computeScroll
 * sees the animation end and commits currentScreen. In circular mode the target may be -1 or
 * childCount, one step past either end, and computeScroll then jumps to the screen at the other
 * end; dispatchDraw draws that wrapped neighbour shifted by the full content width. Touch down and
 * up also flip Conversation's workspace-idle flag.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tencent.mobileqq.activity.Conversation;

import java.util.Timer;

import unnamed.WorkSpaceHandler;

public class WorkSpaceView extends FrameLayout
{
	/**
	 * Marks that no snap is in progress. In circular mode -1 and childCount are real targets, so
	 * -2 is used instead.
	 */
	private static final int NO_PENDING_SCREEN = -2;
	/**
	 * Fling speed in pixels per second, the unit set by computeCurrentVelocity(1000).
	 */
	private static final int FLING_VELOCITY_THRESHOLD = 500;
	
	private static final int STATE_IDLE = 0;
	private static final int STATE_DRAGGING = 1;
	
	public int currentScreen;
	
	boolean isCircular;
	private int initialScreen = 0;
	private int pendingScreen = NO_PENDING_SCREEN;
	private WorkSpaceView$OnScreenChangeListener screenChangeListener;
	private int touchState = STATE_IDLE;
	private boolean touchActive;
	private float lastTouchX;
	private float lastTouchY;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private Timer autoScrollTimer;
	/**
	 * Exposed through getScrollHandler. startAutoScroll sends it message 0 and stopAutoScroll
	 * sends message 1.
	 */
	private Handler handler = new WorkSpaceHandler(WorkSpaceView.this);

	public static Handler getScrollHandler(WorkSpaceView view) {
		return view.handler;
	}

	public WorkSpaceView(Context context) {
		this(context, (AttributeSet)null);
	}

	public WorkSpaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WorkSpaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Circular wrapping stays on unless setCircle(false) is called.
		this.isCircular = true;
		this.scroller = new Scroller(this.getContext(), new AccelerateDecelerateInterpolator());
		this.currentScreen = this.initialScreen;
		this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childCount = this.getChildCount();
		int childLeft = 0;

		for(int index = 0; index < childCount; ++index) {
			View child = this.getChildAt(index);
			// Children that are GONE (8) take no slot, so the i-th visible child sits at i *
			// width.
			if(child.getVisibility() != 8) {
				int width = this.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + width, this.getMeasuredHeight());
				childLeft += width;
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount = this.getChildCount();

		for(int index = 0; index < childCount; ++index) {
			// Each child gets the parent's own specs, so every screen fills the whole view.
			this.getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			this.lastTouchX = x;
			this.lastTouchY = y;
			this.touchActive = true;
			// A touch that lands while a snap is still animating counts as a drag at once, so the
			// gesture is taken from the children immediately.
			this.touchState = this.scroller.isFinished() ? STATE_IDLE : STATE_DRAGGING;
			break;
		case MotionEvent.ACTION_UP:
			this.touchState = STATE_IDLE;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int)Math.abs(event.getX() - this.lastTouchX);
			int deltaY = (int)Math.abs(event.getY() - this.lastTouchY);
			int slop = this.touchSlop;
			// Movement past the slop on either axis starts a drag, vertical movement included.
			boolean movedX = deltaX > slop;
			boolean movedY = deltaY > slop;
			double ratio = (double)deltaY / (double)deltaX;
			if(movedX || movedY) {
				this.touchState = STATE_DRAGGING;
			} else {
				this.touchState = STATE_IDLE;
			}
		}
		if(action == MotionEvent.ACTION_DOWN) {
	        Conversation.setWorkspaceIdle(false);
	        
	    }
	    else
	    if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
	    {
	        Conversation.setWorkspaceIdle(true);
	        
	    }
		// Returning true takes the gesture away from the children and sends later events to
		// onTouchEvent.
		return this.touchState != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(this.velocityTracker == null) {
			// The tracker is obtained lazily for each gesture and recycled on release after a
			// drag.
			this.velocityTracker = VelocityTracker.obtain();
		}

		this.velocityTracker.addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		int velocityX;
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			// Aborting leaves the view where the animation had reached, so the drag continues from
			// that point.
			if(!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}

			this.lastTouchX = x;
			this.touchState = STATE_DRAGGING;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if(this.touchState == STATE_DRAGGING) {
				VelocityTracker tracker = this.velocityTracker;
				tracker.computeCurrentVelocity(1000);
				velocityX = (int)tracker.getXVelocity();
				int nextScreen;
				// Positive velocity means the finger moved right, which goes to the previous
				// screen. From screen 0 this asks for -1, which snapToScreen keeps as the wrap
				// target in circular mode and otherwise clamps to 0.
				if(velocityX > FLING_VELOCITY_THRESHOLD && this.currentScreen > -1) {
					nextScreen = this.currentScreen - 1;
					this.snapToScreen(nextScreen);
				} else if(velocityX < -FLING_VELOCITY_THRESHOLD && this.currentScreen < this.getChildCount()) {
					nextScreen = this.currentScreen + 1;
					this.snapToScreen(nextScreen);
				} else {
					// Slower releases settle on whichever screen covers the view's centre.
					this.snapToNearestScreen();
				}

				if(this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
			}

			this.touchState = STATE_IDLE;
			break;
		case MotionEvent.ACTION_MOVE:
			if(this.touchState == STATE_DRAGGING) {
				// Positive when the finger moves left, which scrolls the content toward later
				// screens.
				int deltaX = (int)(this.lastTouchX - x);
				this.lastTouchX = x;
				int scrollX = this.getScrollX();
				int available;
				int childCount;
				if(deltaX < 0) {
					// Above 0 the step is cut off at 0: scrollX 30 with a delta of -50 scrolls
					// only -30.
					if(scrollX > 0) {
						available = Math.max(-scrollX, deltaX);
						this.scrollBy(available, 0);
					} else if(scrollX > -this.getWidth()) {
						this.scrollBy(deltaX, 0);
					}
				} else if(deltaX > 0) {
					childCount = this.getChildCount();
					View lastChild = childCount > 0 ? this.getChildAt(childCount - 1) : null;
					// Rightward drag is limited to the last child's right edge. Three 400-wide
					// screens end at 1200, so at scrollX 800 up to 400 more is allowed, one screen
					// past the last.
					available = lastChild != null ? lastChild.getRight() - scrollX : 0;
					if(available > 0) {
						// childCount is reused here to hold the clamped step.
						childCount = Math.min(available, deltaX);
						this.scrollBy(childCount, 0);
					}
				}
			}
		}
		if(action == MotionEvent.ACTION_DOWN)
	    {
	        Conversation.setWorkspaceIdle(false);
	        
	    } else
	    if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
	    {
	        Conversation.setWorkspaceIdle(true);
	        
	    }
		// Every touch event is consumed.
		return true;
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame applies its position and posts another redraw.
		if(this.scroller.computeScrollOffset()) {
			this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			this.postInvalidate();
		} else if(this.pendingScreen != NO_PENDING_SCREEN) {
			// Wrap from before the first screen: with 3 screens of 400, currentScreen becomes 2
			// and the view jumps to 800.
			if(this.pendingScreen == -1) {
				this.currentScreen = this.getChildCount() - 1;
				this.scrollTo(this.currentScreen * this.getWidth(), this.getScrollY());
			} else if(this.pendingScreen == this.getChildCount()) {
				this.currentScreen = 0;
				this.scrollTo(0, this.getScrollY());
			} else {
				this.currentScreen = Math.max(0, Math.min(this.pendingScreen, this.getChildCount() - 1));
			}

			this.pendingScreen = -2;
		}
	}

	public void snapToScreen(int screen) {
		if(!isCircular) {
			this.scrollToScreen(screen, true);
		} else if(this.scroller.isFinished()) {
			// Circular targets range from -1 to childCount. A call made while a snap is still
			// running is dropped.
			int target = Math.max(-1, Math.min(screen, this.getChildCount()));
			int changed = target != this.currentScreen?1:0;
			this.pendingScreen = target;
			View focusedChild = this.getFocusedChild();
			// Focus is cleared only when it sits on the screen being left.
			if(focusedChild != null && changed != 0 && focusedChild == this.getChildAt(this.currentScreen)) {
				focusedChild.clearFocus();
			}

			int delta = this.getWidth() * target - this.getScrollX();
			// Animates from the current scroll position to target * width over 400 ms.
			this.scroller.startScroll(this.getScrollX(), 0, delta, 0, 400);
			if(this.screenChangeListener != null) {
				// The listener is told before the animation runs, and in circular mode it may
				// receive -1 or childCount rather than the final screen index.
				this.screenChangeListener.onScreenChanged(target);
			}

			this.invalidate();
		}
	}

	public void scrollToScreen(int screen, boolean animate) {
		if(this.scroller.isFinished()) {
			// The target is clamped to a real screen, and the call is ignored while a snap is
			// still animating.
			screen = Math.max(0, Math.min(screen, this.getChildCount() - 1));
			boolean changed = screen != this.currentScreen;
			this.pendingScreen = screen;
			View focusedChild = this.getFocusedChild();
			if(focusedChild != null && changed && focusedChild == this.getChildAt(this.currentScreen)) {
				focusedChild.clearFocus();
			}

			int delta = this.getWidth() * screen - this.getScrollX();
			this.scroller.startScroll(this.getScrollX(), 0, delta, 0, 400);
			if(this.screenChangeListener != null) {
				this.screenChangeListener.onScreenChanged(screen);
			}

			this.invalidate();
		}
	}

	private void snapToNearestScreen() {
		int width = this.getWidth();
		int scrollX = this.getScrollX();
		// Adding half a width rounds to the nearest screen, and floor keeps a negative scroll
		// negative. Width 400 and scrollX -250 give floor(-0.125) = -1, the wrap target, where
		// integer division would give 0.
		this.snapToScreen((int)Math.floor((double)(scrollX + width / 2) / (double)width));
	}

	public void setOnScreenChangeListener(WorkSpaceView$OnScreenChangeListener listener) {
		this.screenChangeListener = listener;
	}

	public int getCurrentScreen() {
		return this.currentScreen;
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		boolean handled = true;
		// 17 and 66 are View.FOCUS_LEFT and View.FOCUS_RIGHT. At either end the move falls through
		// to the default handling.
		if(direction == 17) {
			if(this.getCurrentScreen() > 0) {
				this.snapToScreen(this.getCurrentScreen() - 1);
				return handled;
			}
		} else if(direction == 66 && this.getCurrentScreen() < this.getChildCount() - 1) {
			this.snapToScreen(this.getCurrentScreen() + 1);
			return handled;
		}

		handled = super.dispatchUnhandledMove(focused, direction);
		return handled;
	}

	@Override
	public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
		int index = this.indexOfChild(child);
		boolean result;
		// Starts a snap and returns true whenever the child is not the settled current screen.
		if(index != this.currentScreen || !this.scroller.isFinished()) {
			this.snapToScreen(index);
			result = true;
			return result;
		}

		result = false;
		return result;
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		Rect rect = new Rect();
		focused.getDrawingRect(rect);
		// requestRectangleOnScreen reaches requestChildRectangleOnScreen above, which snaps to the
		// screen that holds the focused view.
		focused.requestRectangleOnScreen(rect);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		boolean dragging = this.touchState == STATE_DRAGGING;
		boolean noPending = this.pendingScreen == NO_PENDING_SCREEN;
		// At rest, only the current screen is drawn.
		if(!dragging && noPending) {
			if(canvas != null && this.getChildAt(this.currentScreen) != null) {
				this.drawChild(canvas, this.getChildAt(this.currentScreen), this.getDrawingTime());
			}
		} else {
			long drawingTime = this.getDrawingTime();
			int width = this.getWidth();
			float scrollPosition = (float)this.getScrollX() / (float)width;
			boolean circular = this.isCircular;
			int childCount = this.getChildCount();
			int leftScreen;
			int rightScreen;
			boolean wrapped;
			// Left of screen 0 in circular mode, the last screen becomes the left neighbour and is
			// drawn shifted by -childCount * width. With 3 screens of 400 and scrollX -100, it
			// lands at -400..0, beside screen 0.
			if(scrollPosition < 0.0F && circular) {
				leftScreen = childCount - 1;
				rightScreen = 0;
				wrapped = false;
			} else {
				// Otherwise the left neighbour is the screen whose slot holds scrollX. For
				// example, scrollX 900 at width 400 gives 2.25, so screen 2, with screen 0
				// wrapping in on the right.
				leftScreen = Math.min((int)scrollPosition, childCount - 1);
				rightScreen = leftScreen + 1;
				if(circular) {
					rightScreen %= childCount;
					wrapped = true;
				} else {
					wrapped = false;
				}
			}

			// when wrapping around, the neighbouring screen is drawn shifted by the full content width
			if(this.isValidScreen(leftScreen)) {
				if(rightScreen == 0 && !wrapped) {
					int offset = childCount * width;
					canvas.translate((float)(-offset), 0.0F);
					this.drawChild(canvas, this.getChildAt(leftScreen), drawingTime);
					canvas.translate((float)offset, 0.0F);
				} else {
					this.drawChild(canvas, this.getChildAt(leftScreen), drawingTime);
				}
			}

			// No right neighbour is drawn when the scroll sits exactly on a screen boundary. In
			// non-circular mode leftScreen + 1 can equal childCount, which fails isValidScreen.
			if(scrollPosition != (float)leftScreen && this.isValidScreen(rightScreen)) {
				// Screen 0 as a wrapped right neighbour is shifted to childCount * width, 1200 in
				// the example above, just after the last screen.
				if(circular && rightScreen == 0 && wrapped) {
					int offset = childCount * width;
					canvas.translate((float)offset, 0.0F);
					this.drawChild(canvas, this.getChildAt(rightScreen), drawingTime);
					canvas.translate((float)(-offset), 0.0F);
				} else {
					this.drawChild(canvas, this.getChildAt(rightScreen), drawingTime);
				}
			}
		}

	}

	private boolean isValidScreen(int screen) {
		return screen >= 0 && screen < this.getChildCount();
	}

	public void startAutoScroll() {
		this.handler.sendEmptyMessage(0);
	}

	public void stopAutoScroll() {
		this.handler.sendEmptyMessage(1);
	}

	public void setCircle(boolean circle) {
		this.isCircular = circle;
	}
}
