/*
 * Lays its children side by side, each measured to the full size of this view, and shows one at a
 * time by scrolling horizontally. onInterceptTouchEvent takes a gesture once the finger moves past
 * the touch slop, unless the shown child can scroll that way itself. onTouchEvent then drags the
 * content and, on release, picks a screen from the fling speed or from the view's centre and calls
 * snapToScreen. snapToScreen starts the Scroller and calls onScreenChanging; computeScroll steps
 * the Scroller each frame and, once it ends, commits nextScreen to currentScreen and calls
 * onScreenChanged. setCurrentScreen jumps to a screen without animation.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Screens side by side, one filling the view at a time; a horizontal drag or fling moves to the
 * next or previous screen, and the OnScreenChangeListener hears of the change.
 */
public class Workspace extends ViewGroup
{
	public interface OnScreenChangeListener
	{
		void onScreenChanged(int screen);

		void onScreenChanging(int screen);
	}

	/**
	 * Fling speed in pixels per second (velocity is computed per 1000 ms). Above it, a release
	 * moves exactly one screen, however far the drag went.
	 */
	private static final int SNAP_VELOCITY = 600;
	/** touchMode: no drag going on. */
	protected static final int TOUCH_STATE_REST = 0;
	/** touchMode: the screens are being dragged or slide on their own. */
	protected static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * Runs the slides started by snapToScreen. Whether it has finished also tells a new touch
	 * whether the workspace is still moving.
	 */
	protected final Scroller scroller;
	/**
	 * The settled screen. It changes only in setCurrentScreen, when a slide ends in computeScroll,
	 * or on restore, and a fling steps one screen from it.
	 */
	protected int currentScreen;
	/** The screen shown, or being slid to. */
	protected int screenIndex;
	/**
	 * Target of a running slide, or -1 when there is none. computeScroll commits it to
	 * currentScreen and resets it.
	 */
	protected int nextScreen = -1;
	private OnScreenChangeListener listener;
	private VelocityTracker velocityTracker;
	/**
	 * X of the last event handled, the base for each drag delta in onTouchEvent.
	 */
	private float lastX;
	/** Where the touch went down. */
	protected float touchX;
	protected float touchY;
	/** A finger is down. */
	protected boolean isTouching;
	protected int touchMode = TOUCH_STATE_REST;
	/**
	 * Horizontal pixels the finger must travel from the down point before the drag is taken from
	 * the children.
	 */
	private final int touchSlop;

	public Workspace(Context context)
	{
		this(context, null);
	}

	public Workspace(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public Workspace(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener)
	{
		this.listener = listener;
	}

	public OnScreenChangeListener getOnScreenChangeListener()
	{
		return listener;
	}

	public int getCurrentScreen()
	{
		return currentScreen;
	}

	/** Forgets the touch going on: no finger down, no drag. */
	public void clearScrollState()
	{
		isTouching = false;
		touchMode = TOUCH_STATE_REST;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Whether the child can itself use a horizontal drag: towards the next screen (content moving
	 * left) when toNext, else towards the previous one.
	 */
	protected boolean handleTouch(View child, boolean toNext, MotionEvent ev)
	{
		// Direction 1 asks whether the child can still scroll to show content further right, which
		// a leftward finger move (dx < 0) would need. A null child, as when screenIndex is past
		// the last child, never keeps the drag.
		return child != null && child.canScrollHorizontally(toNext ? 1 : -1);
	}

	/** Shows a screen at once. */
	public void setCurrentScreen(int screen)
	{
		// Stopping a running slide first keeps computeScroll from moving the view away again after
		// the jump.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		// Clamps into 0..childCount-1, and gives 0 when there are no children. With 3 children, 5
		// becomes 2 and -1 becomes 0.
		currentScreen = Math.max(0, Math.min(screen, Math.max(0, getChildCount() - 1)));
		screenIndex = currentScreen;
		// Clearing the pending target keeps a later computeScroll from replacing this jump with an
		// older slide's screen.
		nextScreen = -1;
		scrollTo(currentScreen * getWidth(), 0);
		invalidate();
		if (listener != null) {
			listener.onScreenChanged(currentScreen);
		}
	}

	/** Slides to a screen. */
	public void snapToScreen(int screen)
	{
		// With no children, min gives -1 and max lifts it back to 0.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		nextScreen = screen;
		screenIndex = screen;
		if (listener != null) {
			listener.onScreenChanging(screen);
		}
		// The slide lasts two ms per pixel, capped at 500 ms. A 100 px move takes 200 ms, and a
		// 720 px screen takes 500 ms.
		int dx = screen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 500));
		invalidate();
	}

	@Override
	public void computeScroll()
	{
		// While the Scroller runs, each frame moves the view and posts another redraw, which calls
		// this method again. The first call after the Scroller finishes commits the target.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen >= 0) {
			currentScreen = nextScreen;
			nextScreen = -1;
			if (listener != null) {
				listener.onScreenChanged(currentScreen);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child gets exactly this view's size, so a screen is one view width.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children are placed left to right, and a GONE child takes no space.
			if (child.getVisibility() != GONE) {
				child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
				x += child.getMeasuredWidth();
			}
		}
		// After a size change, the view is scrolled to the current screen at the new width. This
		// is skipped while a slide is running, which carries on to its own target.
		if (changed && scroller.isFinished()) {
			scrollTo(currentScreen * (r - l), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Returning true hands the rest of the gesture to onTouchEvent. A DOWN is taken at once
		// only while a slide is still running, so a finger can catch a moving workspace.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchX = lastX = ev.getX();
			touchY = ev.getY();
			isTouching = true;
			touchMode = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point rather than the last move, so slow drags still add up
			// past the slop.
			float dx = ev.getX() - touchX;
			// A drag the shown child can still use (a zoomed picture panning) stays with the child.
			if (touchMode == TOUCH_STATE_REST && Math.abs(dx) > touchSlop
					&& !handleTouch(getChildAt(screenIndex), dx < 0, ev)) {
				touchMode = TOUCH_STATE_SCROLLING;
				// Restarting the delta base here keeps the slop distance from showing as a jump
				// when onTouchEvent takes over.
				lastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			clearScrollState();
			break;
		}
		return touchMode == TOUCH_STATE_SCROLLING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Created at the first event of a gesture and recycled by clearScrollState when the
		// gesture ends.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = ev.getX();
			isTouching = true;
			touchMode = TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE: {
			// A finger moving left gives a positive dx, which scrolls toward the next screen.
			int dx = (int) (lastX - ev.getX());
			lastX = ev.getX();
			// Clamped between the first and last screen, so dragging never shows space past either
			// end. For example, three 720 px screens give a maximum of 1440.
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Pixels per second. A positive value means the finger moved right, toward the
			// previous screen.
			velocityTracker.computeCurrentVelocity(1000);
			float v = velocityTracker.getXVelocity();
			int width = Math.max(1, getWidth());
			if (v > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (v < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				// Otherwise it takes the screen holding the view's centre. With width 720, scrollX
				// 1000 gives (1000+360)/720 = 1, and scrollX 1100 gives 2. Math.max(1, …) keeps a
				// zero width from dividing by zero.
				snapToScreen((getScrollX() + width / 2) / width);
			}
			clearScrollState();
			break;
		}
		// Always true, so the rest of the gesture keeps coming here.
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		// Only currentScreen is stored; the target of a slide still running is not.
		Workspace$SavedState state = new Workspace$SavedState(super.onSaveInstanceState());
		state.currentScreen = currentScreen;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		if (!(state instanceof Workspace$SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		Workspace$SavedState s = (Workspace$SavedState) state;
		super.onRestoreInstanceState(s.getSuperState());
		// A negative value is ignored. The view is not scrolled here; onLayout moves it to
		// currentScreen when a layout runs with changed set.
		if (s.currentScreen >= 0) {
			currentScreen = s.currentScreen;
		}
	}
}
