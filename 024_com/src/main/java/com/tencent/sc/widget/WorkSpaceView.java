/*
 * Lays children side by side at the container's full width to form horizontal pages, so the scroll
 * offset for page n is n times the width. Interception picks the axis on the first move after a
 * press, and onTouchEvent then drags the content. On release, fling speed or the nearest half-page
 * picks a target, and snapToScreen starts a Scroller animation. computeScroll advances that
 * animation on each frame and, once it finishes, copies nextScreen into currentScreen. Focus moves
 * and child rectangle requests also snap pages, and the listener hears the target page when a snap
 * begins.
 */
package com.tencent.sc.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class WorkSpaceView extends FrameLayout {
	/**
	 * Page taken as shown; updated by computeScroll after an animation, by setCurrentScreen and by
	 * snapToCurrentScreen.
	 */
	int currentScreen;
	/**
	 * True from a press until the first move decides whether the gesture is horizontal.
	 */
	private boolean checkingDirection;
	private int defaultScreen = 0;
	private float lastMotionX;
	private float lastMotionY;
	/**
	 * Target of a pending snap, or INVALID_SCREEN when there is none.
	 */
	private int nextScreen = INVALID_SCREEN;
	private OnScreenChangeListener onScreenChangeListener;
	private Scroller scroller;
	private int touchState = TOUCH_STATE_REST;
	/**
	 * Created lazily in onTouchEvent and recycled on release of a scrolling gesture.
	 */
	private VelocityTracker velocityTracker;

	private static final int INVALID_SCREEN = -1; // 无效的页号
	private static final int SNAP_VELOCITY = 500; // 达到计算允许拖动距离的速度
	private static final int TOUCH_STATE_REST = 0; // 未触摸
	private static final int TOUCH_STATE_SCROLLING = 1; // 滚动状态

	/**
	 * 页面改变监听器
	 */
	public interface OnScreenChangeListener {
		public void onScreenChanged(int whichScreen);
	}

	public WorkSpaceView(Context context) {
		this(context, null);
	}

	public WorkSpaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WorkSpaceView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		currentScreen = this.defaultScreen;
		scroller = new Scroller(getContext());
	}

	/**
	 * 滚动
	 */
	public void computeScroll() {
		// While the animation runs, postInvalidate causes another draw and so another
		// computeScroll call, giving one step per frame.
		if (scroller.computeScrollOffset()) {
			int curX = scroller.getCurrX();
			int curY = scroller.getCurrY();
		    
			scrollTo(curX, curY);
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// Clamped to the current child range, e.g. nextScreen 5 with 3 children commits 2.
			currentScreen = Math.max(0, Math.min(nextScreen,
			                              getChildCount() - 1));
			nextScreen = INVALID_SCREEN;
		}
	}

	public boolean dispatchUnhandledMove(View focused, int direction) {
		// An arrow key that would move focus past the page edge becomes a page change and is
		// consumed.
		if (direction == View.FOCUS_LEFT) {
			if (currentScreen > 0) {
				snapToScreen(currentScreen - 1);
				return true;
			}
		} else if (direction == View.FOCUS_RIGHT) {
			if (currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
				return true;
			}
		}
		return super.dispatchUnhandledMove(focused, direction);
	}

	/**
	 * 获取当前的页号
	 */
	public final int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * 加载布局
	 */
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		int childCount = getChildCount();
		int childLeft = 0;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				// Each visible child gets the container's width, not its own, while GONE children
				// take no slot and later children shift left.
				int childWidth = getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth,
						getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		// Re-aligns the scroll offset with currentScreen for the new size: width 480 and page 2
		// give offset 960.
		snapToCurrentScreen();
	}

	/**
	 * 计算长宽
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			// Children get the parent's own specs so each page can fill the container.
			childView.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 子控件引发焦点行为时调用
	 */
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		Rect rect = new Rect();
		// The drawing rect is in the focused view's coordinates, and requestRectangleOnScreen
		// travels up to requestChildRectangleOnScreen here.
		focused.getDrawingRect(rect);
		focused.requestRectangleOnScreen(rect);
	}

	/**
	 * 子控件请求显示某区域时调用，必要时滚动到该子控件所在的页
	 */
	public boolean requestChildRectangleOnScreen(View child,
			Rect rectangle, boolean immediate) {
		int i = indexOfChild(child);
		boolean j;
		// Returns false when the child's page is already settled, otherwise snaps there and
		// reports that scrolling happened.
		if (i == this.currentScreen && this.scroller.isFinished()) {
			j = false;
		} else {
			snapToScreen(i);
			j = true;
		}
		return j;
	}

	public final void snapToCurrentScreen() {
		currentScreen = Math.max(0, Math.min(currentScreen,
		                              getChildCount() - 1));
		// Set so the next computeScroll commits the same index again.
		nextScreen = currentScreen;
		View focus = getFocusedChild();
		if (focus != null && focus != this.getChildAt(currentScreen)) {
			focus.clearFocus();
		}
		int width = getWidth();
		int currentx = width * currentScreen - getScrollX();
		// Zero duration makes it a jump applied on the next computeScroll: width 480, page 1 and
		// scrollX 300 give dx 180.
		scroller.startScroll(getScrollX(), 0, currentx, 0, 0);
		if (this.onScreenChangeListener != null) {
			this.onScreenChangeListener.onScreenChanged(currentScreen);
		}
		invalidate();
	}

	// 拖动到目标位置
	private void snapToDestination() {
		int width = getWidth();
		// Rounds to the nearest page: with width 480, scrollX 250 gives (250+240)/480 = 1, and
		// scrollX 230 gives 0.
		int nextx = (getScrollX() + width / 2) / width;
		snapToScreen(nextx);
	}

	/**
	 * 滚动到指定页号的视图
	 * 
	 * @param whichScreen
	 */
	private void snapToScreen(int whichScreen) {
		// A request made while an animation is still running is dropped.
		if (this.scroller.isFinished()) {
			int i = Math.max(0, Math.min(whichScreen,
					getChildCount() - 1));
			int j = i != this.currentScreen ? 1 : 0;
			this.nextScreen = i;
			View focusedChild = getFocusedChild();
			// Focus is cleared only when it sits on the page being left.
			if ((focusedChild != null) && (j != 0)
					&& (focusedChild == getChildAt(this.currentScreen))) {
				focusedChild.clearFocus();
			}
			// Duration is 2 ms per pixel: scrollX 100 to page 1 at width 480 gives delta 380 and
			// 760 ms.
			int delta = i * getWidth() - getScrollX();
			this.scroller.startScroll(getScrollX(), 0, delta, 0,
					Math.abs(delta) * 2);
			if (this.onScreenChangeListener != null) {
				// The listener hears the target before currentScreen changes in computeScroll.
				this.onScreenChangeListener.onScreenChanged(i);
			}
			invalidate();
		}
	}

	/**
	 * 设定当前页号
	 * 
	 * @param whichScreen
	 */
	public void setCurrentScreen(int whichScreen) {
		currentScreen = Math.max(0, Math
                              .min(whichScreen, getChildCount() - 1));
		// Jumps with no animation and no listener call, and does not touch nextScreen.
		scrollTo(currentScreen * getWidth(), 0);
		invalidate();
	}

	/**
	 * 设定页面改变监听器
	 * 
	 * @param onScreenChangeListener
	 */
	public void setOnScreenChangeListener(
			OnScreenChangeListener onScreenChangeListener) {
		this.onScreenChangeListener = onScreenChangeListener;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean i = false;
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
		    int offsetX = (int) Math.abs(x - lastMotionX);
		    int offsetY = (int) Math.abs(y - lastMotionY);
		    // Only the first move decides: a mostly horizontal move intercepts, otherwise the
		    // state stays at rest and children keep the gesture.
		    if (this.checkingDirection) {
		        if (offsetX > offsetY) {
		        	this.touchState = TOUCH_STATE_SCROLLING;
		        } else {
		        	this.touchState = TOUCH_STATE_REST;
		        }
		        this.checkingDirection = false;
		    }
		    break;
		case MotionEvent.ACTION_DOWN:
		    this.lastMotionX = x;
		    this.lastMotionY = y;
		    this.checkingDirection = true;
		    // A press during a running animation is intercepted at once.
		    this.touchState = (this.scroller.isFinished() ? TOUCH_STATE_REST 
		                                : TOUCH_STATE_SCROLLING);
		    break;
		case MotionEvent.ACTION_UP:
		    this.touchState = TOUCH_STATE_REST;
		    break;
		}
		// A non-rest state returns true, which routes the rest of the gesture to onTouchEvent.
		if (this.touchState != 0) {
			i = true;
		}
		return i;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(ev);
		int i = ev.getAction();
		float x = ev.getX();
		switch (i) {
		case MotionEvent.ACTION_DOWN:
		    // Stopping the scroller marks it finished, so the snap on release is accepted.
		    if (!this.scroller.isFinished()) {
		    	this.scroller.abortAnimation();
		    }
		    this.lastMotionX = x;
		    this.touchState = TOUCH_STATE_SCROLLING;
		    return true;
		case MotionEvent.ACTION_MOVE:
		    if (this.touchState == TOUCH_STATE_SCROLLING) {
		        // A positive delta means the finger moved left, so the content scrolls right.
		        int deltaX = (int) (this.lastMotionX - x);
		        this.lastMotionX = x;
		        int scrollX = getScrollX();
		        if (deltaX < 0) {
		            if (scrollX > 0){
		                // Clamped so the offset never goes below 0: scrollX 30 and deltaX -50 give
		                // scrollBy(-30).
		                this.scrollBy(Math.max(-scrollX, deltaX), 0);
		            } 
		        }
		        else if (deltaX > 0) {
					// Distance left before the last child's right edge reaches the view's right
					// edge.
					int availableToScroll = getChildAt(getChildCount() - 1)
							.getRight()
							- scrollX - getWidth();
					if (availableToScroll > 0) {
					scrollBy(Math.min(availableToScroll, deltaX), 0);
					}
		        }
		      
		    }
		    return true;
		case MotionEvent.ACTION_UP:
            // 如果正在滚动，则根据抬起时的速度决定滚动到哪一页
		    if (this.touchState == TOUCH_STATE_SCROLLING) {
		        VelocityTracker velocityTracker = this.velocityTracker;
		        // Units of 1000 give pixels per second, the unit SNAP_VELOCITY is compared in.
		        velocityTracker.computeCurrentVelocity(1000);
		        int velocityX = (int) velocityTracker.getXVelocity();
		        // 如果允许拖动的速度大于规定达到拖动的速度，并且当前页号大于0，则拖动到上一页
		        if ((velocityX > SNAP_VELOCITY) && (currentScreen > 0)) {
		            snapToScreen(currentScreen - 1);
		        }
		        // 如果允许拖动的速度小于自己达到拖动的速度，并且当前页号小于最后一页，则拖动到下一页
		        else if ((velocityX < -SNAP_VELOCITY) 
		        		&& (currentScreen < getChildCount() - 1)) {
		            snapToScreen(currentScreen + 1);
		        } else {
		            // A slow release settles on whichever page covers more of the view.
		            snapToDestination();
		        }
		        if (this.velocityTracker != null) {
		            this.velocityTracker.recycle();
		            this.velocityTracker = null;
		        }
		    }
		    return true;
		case MotionEvent.ACTION_CANCEL:
		    // A cancelled drag still settles on the nearest page rather than stopping between
		    // pages.
		    if (this.touchState == TOUCH_STATE_SCROLLING) {
		        snapToDestination();
		    }
		    this.touchState = TOUCH_STATE_REST;
		    return true;
		}
		return true;
	}
}
