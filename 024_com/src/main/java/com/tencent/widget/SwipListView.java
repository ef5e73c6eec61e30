/*
 * Lets each list row be dragged left to reveal a menu on its right, whose width the row supplies
 * as an Integer under view tag -3. onInterceptTouchEvent records the down point, finds any row
 * left open and decides whether to claim the gesture. onTouchEvent then makes the row follow the
 * finger through moveContent, and on release settleSwipe chooses openItem or closeItem. Those two
 * start the Scroller and post handler messages, which handleMessage turns into one animation step
 * each until the menu is reported shown or hidden. Fields such as pressedView, touchedView,
 * menuWidth and swipeMode carry state from the down event to the later events of a gesture.
 */
package com.tencent.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.Scroller;

import unnamed.SwipInterpolator;

public class SwipListView extends XListView
		implements Handler.Callback {
	/** Hears a row's menu slide in (shown) and out (hidden). */
	public interface RightIconMenuListener {
		void onRightIconMenuShown(View view);

		void onRightIconMenuHidden(View view);
	}

	/** Hears the rows' swiping: the row opened (null when none is), a finger on a row, a swipe begun. */
	public interface SwipListListener {
		void setOpenedItem(View view);

		void setSwipeTouching(boolean touching);

		void onSwipeStarted();
	}

	/**
	 * Runs open and close animations; one row animates at a time, the one held in scrollingView.
	 */
	private Scroller scroller;
	/**
	 * The down and last coordinates are -1 when no gesture is under way; up and cancel reset them.
	 */
	private int downX;
	private int downY;
	private int lastX;
	private int lastY;
	/**
	 * Created by trackVelocity on the first event and recycled on up or cancel, so getVelocityX
	 * only works in between.
	 */
	private VelocityTracker velocityTracker;
	/**
	 * Menu width of the row pressed at down, read from its tag -3; 0 means the row has no menu and
	 * horizontal moves are ignored.
	 */
	private int menuWidth;
	private final int touchSlop;
	/**
	 * Row found open, scrolled at least touchSlop, at down; it can differ from pressedView.
	 */
	private View touchedView;
	private View scrollingView;
	/**
	 * True when some row was open at the last down.
	 */
	private boolean canSwipe;
	/**
	 * Row under the finger at down; it is kept after the gesture, so the next down checks it
	 * first.
	 */
	private View pressedView;
	private boolean dragEnable;
	private RightIconMenuListener rightIconMenuListener;
	private static final byte MODE_UN=0;
	private static final byte MODE_H_SWIPE=1;
	private static final byte MODE_V_SCROLL=2;
	/**
	 * Reset to MODE_UN at each down and fixed once movement passes touchSlop.
	 */
	private byte swipeMode;
	private static final int DEFAULT_DURATION=300;
	/**
	 * Four times the system minimum, in pixels per second, so that in settleSwipe only a fast
	 * flick overrides the row's position.
	 */
	private int minFlingVelocity;
	private Handler handler;
	/**
	 * Codes for the main-looper handler; the two scroll codes repost themselves for each animation
	 * step.
	 */
	private static final int SCROLL_OPENED=0;
	private static final int SCROLL_CLOSED=1;
	private static final int SWIP_LISTENER=2;
	private SwipListListener swipListListener;
	public SwipListView(Context context) {
		this(context, null);
	}

	public SwipListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context, new SwipInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
		downX = -1;
		lastX = -1;
		downY = -1;
		lastY = -1;
		handler = new Handler(Looper.getMainLooper(), this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that also implements SwipListListener becomes the listener; a later
		// setSwipListListener call replaces it.
		if (adapter instanceof SwipListListener) {
			this.swipListListener = (SwipListListener) adapter;
		}
	}

	public void setSwipListListener(SwipListListener swipListListener) {
		this.swipListListener =swipListListener;
	}

	public void setRightIconMenuListener(
			RightIconMenuListener rightIconMenuListener) {
		this.rightIconMenuListener = rightIconMenuListener;
	}

	public void setDragEnable(boolean dragEnable) {
		this.dragEnable = dragEnable;
		// While dragging is off, both touch methods defer to the plain list, so any open row is
		// closed here.
		if (!this.dragEnable)
			closeScrolledItem();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (!this.dragEnable) {
			return super.onInterceptTouchEvent(ev);
		}

		boolean res = false;
		// Rounds to the nearest pixel.
		int x = (int) (ev.getX() + 0.5f);
		int y = (int) (ev.getY() + 0.5f);
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			swipeMode = MODE_UN;
			if (swipListListener != null)
				swipListListener.setOpenedItem(null);
			downX = x;
			lastX = x;
			downY = y;
			lastY = y;
			// Takes the row pressed in the previous gesture before pressedView is recomputed
			// below.
			touchedView = pressedView;
			canSwipe = isScrolledPastSlop(touchedView);
			if (!canSwipe) {
				int firstVisible = getFirstVisiblePosition()
						- getHeaderViewsCount();
				int lastVisible = getLastVisiblePosition();
				// Searches visible rows for one left open at least touchSlop wide when the last
				// pressed row is not open.
				for (int i = lastVisible; i >= firstVisible; i--) {
					View v = getChildAt(i - getFirstVisiblePosition());
					canSwipe = isScrolledPastSlop(v);
					if (canSwipe) {
						touchedView = v;
						break;
					}
				}
			}
			menuWidth = 0;
			pressedView = null;
			// When the overscroll header is showing, scrollY is added to the touch y before it is
			// mapped to a position.
			int toucePoint = downY;
			if (isOverscrollHeadVisiable()) {
				toucePoint += getScrollY();
			}
			int pos = pointToPosition(downX, toucePoint);
			if (pos >= 0) {
				pressedView = getChildAt(pos - getFirstVisiblePosition());
				if (pressedView != null) {

					if (pressedView.getTag(-3) instanceof Integer)
						menuWidth = (Integer) pressedView.getTag(-3);
				}

			}

			// Claims the down when a row is open and the finger lands either on another row or
			// left of the open row's menu strip. Example: width 720 and menuWidth 200 claim any x
			// below 520, while a touch on the menu itself goes to the children.
			res = (canSwipe && (pressedView != touchedView || isWithinMenu(x))) ? true
					: false;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// If the gesture stayed with a child, lifting the finger still closes the row that was
			// open at down.
			if (canSwipe) {
				closeItem(touchedView);
			}
			downX = -1;
			lastX = -1;
			downY = -1;
			lastY = -1;
			break;

		case MotionEvent.ACTION_MOVE:
			// Only a row with a menu can start a swipe. A leftward horizontal move is taken from
			// the children, and onSwipeStarted is posted rather than called directly.
			if (menuWidth > 0) {
				if (swipeMode == MODE_UN) {
					determineSwipeMode(Math.abs(x - downX),
							Math.abs(y - downY));
				}
				if (swipeMode == MODE_H_SWIPE) {
					res= x<downX;
					if(res){
						handler.sendEmptyMessage(SWIP_LISTENER);
					}
				}
			}
			break;
		}
		
		// A down with an open row drops pending animation steps, so the finger takes over a row
		// that is mid-animation.
		if(action==MotionEvent.ACTION_DOWN&&canSwipe){
			if(swipListListener!=null)swipListListener.setSwipeTouching(true);
			clearPendingMessages();
		}else if(action==MotionEvent.ACTION_UP||action==MotionEvent.ACTION_CANCEL){
			if(swipListListener!=null)swipListListener.setSwipeTouching(false);
		}
		if (!res)
			res = super.onInterceptTouchEvent(ev);
		return res;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (!this.dragEnable) {
			return super.onTouchEvent(ev);
		}

		boolean res = false;
		// Every event, down included, feeds the tracker, so settleSwipe sees the whole gesture.
		trackVelocity(ev);
		int x = (int) (ev.getX() + 0.5f);
		int y = (int) (ev.getY() + 0.5f);
		int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			res = (canSwipe && (pressedView != touchedView || isWithinMenu(x))) ? true
					: false;
			// Touching a different row from the open one closes the open row at once.
			if (canSwipe && touchedView != pressedView) {
				closeItem(touchedView);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (canSwipe) {
				res = true;
				boolean mayOpenHeader = pressedView == touchedView
						&& !isWithinMenu(x);
				res = !mayOpenHeader ? true : false;
				// On the open row, a horizontal drag is settled by velocity and position, and
				// anything else, such as a tap, closes it.
				if (pressedView == touchedView) {
					if (swipeMode == MODE_H_SWIPE) {
						settleSwipe();
						res = true;
					} else {
						closeItem(pressedView);
					}
				}
			} else {
				// No row was open, so the swipe settles only if the pressed row has a menu and the
				// gesture became horizontal.
				if (menuWidth != 0 && swipeMode == MODE_H_SWIPE) {
					settleSwipe();
					res = true;
				}
			}
			recycleVelocityTracker();
			downX = -1;
			lastX = -1;
			downY = -1;
			lastY = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (canSwipe) {
				res = true;
				boolean mayOpenHeader = pressedView == touchedView
						&& !isWithinMenu(x);
				res = !mayOpenHeader ? true : false;
				if (pressedView == touchedView) {
					// Until movement passes touchSlop the mode stays undecided and the event is
					// not consumed here.
					if ((swipeMode == MODE_UN)
							&& !determineSwipeMode(Math.abs(x - downX),
									Math.abs(y - downY)))
						break;

					if (swipeMode == MODE_H_SWIPE) {
						moveContent(x, y,
								pressedView, menuWidth);
						res = true;
					}
				}
			} else {
				if (menuWidth != 0) {
					if (swipeMode == MODE_UN
							&& !determineSwipeMode(Math.abs(x - downX),
									Math.abs(y - downY)))
						break;

					if (swipeMode == MODE_H_SWIPE) {
						moveContent(x, y,
								pressedView, menuWidth);
						res = true;
					}
				}
			}
			// Updated after moveContent, so each move applies only the distance since the previous
			// event.
			lastX = x;
			lastY = y;
			break;
		}
		if(action==MotionEvent.ACTION_DOWN&&canSwipe){
			if(swipListListener!=null)swipListListener.setSwipeTouching(true);
		}else if(action==MotionEvent.ACTION_UP||action==MotionEvent.ACTION_CANCEL){
			if(swipListListener!=null)swipListListener.setSwipeTouching(false);
		}
		if (!res)
			res = super.onTouchEvent(ev);
		return res;
	}

	/**
	 * True when x lies left of the menu strip, over the row's content.
	 */
	private boolean isWithinMenu(float x) {
		return x < (getWidth() - menuWidth);
	}

	/**
	 * Positive velocity means the finger moves right, toward closing. Flings decide first, then
	 * direction with thresholds at 70% and 30% of menuWidth, then position alone. Example:
	 * menuWidth 200 and a slow rightward release at scrollX 150 fail the 140 test, reach the last
	 * branch, exceed 60 and open.
	 */
	private void settleSwipe() {
		int velocityX = getVelocityX();
		int deltaX = pressedView.getScrollX();
		if (velocityX > minFlingVelocity) {
			closeItem(pressedView);
		} else if (velocityX < -minFlingVelocity) {
			openItem(pressedView);
		} else if (velocityX > 0 && deltaX < menuWidth * 0.7f) {
			closeItem(pressedView);
		} else if (velocityX < 0 && deltaX > menuWidth * 0.3f) {
			openItem(pressedView);
		} else if (canSwipe && deltaX < menuWidth * 0.7f) {
			closeItem(pressedView);
		} else {
			if (deltaX > menuWidth * 0.3f) {
				openItem(pressedView);
			} else {
				closeItem(pressedView);
			}
		}
	}

	/**
	 * Moves the row opposite to the finger and clamps it to 0..width. Example: scrollX 50, lastX
	 * 300 and x 280 give 50 + 20 = 70.
	 */
	private void moveContent(int x, int y, View view, int width) {
		int deltaX = x - lastX;
		deltaX = view.getScrollX() - deltaX;
		if (deltaX > width) {
			deltaX = width;
		} else if (deltaX < 0) {
			deltaX = 0;
		}
		view.scrollTo(deltaX, 0);
	}

	/**
	 * Example with touchSlop 16: dx 30 and dy 10 give a ratio of 0.33, which is horizontal; dx 20
	 * and dy 15 give 0.75, which is vertical. Below the slop on both axes, nothing is decided and
	 * false is returned.
	 */
	private boolean determineSwipeMode(float dx, float dy) {
		boolean determined = false;
		if (dx > touchSlop || dy > touchSlop) {
			determined = true;
			if (dx > touchSlop && (dy / dx) < 0.6f) {
				this.swipeMode = MODE_H_SWIPE;
			} else {
				this.swipeMode = MODE_V_SCROLL;
			}
		}
		return determined;
	}

	private void clearPendingMessages() {
		handler.removeMessages(SCROLL_CLOSED);
		handler.removeMessages(SCROLL_OPENED);
		this.scrollingView = null;
	}

	/**
	 * A row counts as open only once it has scrolled at least touchSlop.
	 */
	private boolean isScrolledPastSlop(View view) {
		return (view != null && view.getScrollX() >= touchSlop) ? true : false;
	}

	/**
	 * A null or fully closed view is reported hidden at once. Otherwise any other animating row
	 * snaps shut, this row takes scrollingView, and the close runs over a duration scaled by the
	 * row's tag width.
	 */
	private void closeItem(View view) {
		int scrollX = 0;
		if (view != null)
			scrollX = view.getScrollX();
		if(swipListListener!=null)swipListListener.setOpenedItem(null);
		if (scrollX != 0) {
			int width = 0;
			if (view != null
					&& view.getTag(-3) instanceof Integer) {
				width = (Integer) view.getTag(-3);
			}

			if ((this.scrollingView != view) && (this.scrollingView != null)) {
				this.scrollingView.scrollTo(0, 0);
			}

			clearPendingMessages();
			this.scrollingView = view;
			int deltaX = -scrollX;
			scroller.startScroll(scrollX, 0, deltaX, 0,
					computeScrollDuration(width, deltaX));
			handler.sendEmptyMessage(SCROLL_CLOSED);
		} else {
			if (rightIconMenuListener != null) {
				rightIconMenuListener.onRightIconMenuHidden(view);
			}
		}
	}

	/**
	 * Uses the current gesture's menuWidth and falls back to the view's tag when that is 0, as it
	 * can be when showMenu is called outside a gesture.
	 */
	private void openItem(View view) {
		int scrollX = 0;
		if (view != null) {
			scrollX = view.getScrollX();
			if(swipListListener!=null)swipListListener.setOpenedItem(view);
		}
		int width = this.menuWidth;
		if (width == 0 && view != null) {
			if (view.getTag(-3) instanceof Integer)
				width = (Integer) view.getTag(-3);
		}
		if (scrollX != width) {
			if ((this.scrollingView != view) && this.scrollingView != null) {
				scrollingView.scrollTo(0, 0);
			}
			clearPendingMessages();
			this.scrollingView = view;
			// Holds the remaining distance to the open position, not a velocity.
			int velocityX = width - scrollX;
			this.scroller.startScroll(scrollX, 0, velocityX, 0,
					computeScrollDuration(width, velocityX));
			handler.sendEmptyMessage(SCROLL_OPENED);
		} else {
			if (this.rightIconMenuListener != null) {
				rightIconMenuListener.onRightIconMenuShown(view);
			}
		}
	}

	/**
	 * Example: width 200 and deltaX -100 give 50 + 300 × 0.5 = 200 ms; a width of 0 gives the flat
	 * 300 ms.
	 */
	private int computeScrollDuration(int width, int deltaX) {
		int skip_duration = 50;// 50毫秒

		return (width > 0) ? skip_duration
				+ ((int) (DEFAULT_DURATION
						* (Math.abs(deltaX) / (float) width))) : DEFAULT_DURATION;
	}

	/**
	 * Each scroll message advances the scroller one step and reposts itself until the scroller is
	 * finished. Opening only increases the row's scrollX and closing only decreases it, so a row
	 * the finger already moved further is not pulled back. When done, the listener hears of it and
	 * scrollingView is cleared.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		boolean res = true;
		switch (msg.what) {
		case SCROLL_OPENED:
			boolean b = scroller.computeScrollOffset();
			int scrollX = scroller.getCurrX();
			if (scrollingView != null
					&& scrollingView.getScrollX() < scrollX) {
				scrollingView.scrollTo(scrollX, 0);
				invalidate();
			}
			if (b) {
				handler.sendEmptyMessage(SCROLL_OPENED);
			} else {
				if (rightIconMenuListener != null) {
					rightIconMenuListener.onRightIconMenuShown(scrollingView);
				}
				scrollingView = null;
			}
			break;
		case SCROLL_CLOSED:
			b = scroller.computeScrollOffset();
			scrollX = scroller.getCurrX();
			if (scrollingView != null
					&& scrollingView.getScrollX() > scrollX) {
				scrollingView.scrollTo(scrollX, 0);
				invalidate();
			}
			if (b) {
				handler.sendEmptyMessage(SCROLL_CLOSED);
			} else {
				if (rightIconMenuListener != null) {
					rightIconMenuListener.onRightIconMenuHidden(scrollingView);
				}
				scrollingView=null;
			}
			break;
		case SWIP_LISTENER:
			if(swipListListener!=null)swipListListener.onSwipeStarted();
			break;
		default:
			// Unknown codes return false to the Handler.
			res = false;
			break;
		}
		return res;
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private int getVelocityX() {
		// Units are pixels per second.
		velocityTracker.computeCurrentVelocity(1000);
		return (int) velocityTracker.getXVelocity();
	}

	/**
	 * Prefers the last pressed row; if it is not open, takes the first open visible row, top to
	 * bottom, before passing the row to closeItem.
	 */
	public void closeScrolledItem() {
		if (!isScrolledPastSlop(pressedView)) {
			int firstVisible = getFirstVisiblePosition()
					- getHeaderViewsCount();
			int lastVisible = getLastVisiblePosition();
			for (int i = firstVisible; i <= lastVisible; i++) {
				View v = getChildAt(i - getFirstVisiblePosition());
				if (isScrolledPastSlop(v)) {
					pressedView = v;
					break;
				}
			}
		}
		closeItem(pressedView);
	}

	public void showMenu(View view) {

		// Closing first means that when openItem takes over the animation, the closing row is
		// snapped shut if it is a different row.
		this.closeScrolledItem();
		this.openItem(view);
	}

}
