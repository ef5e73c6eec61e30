/*
 * Vertical layout that hides a subclass-supplied header above a subclass-supplied content view, so
 * that a downward drag pulls the header into view and can start a refresh. Touch moves shift the
 * header's negative top margin, and where that margin sits relative to refreshThreshold picks the
 * pull state (4) or the release state (3). On lift, the fling velocity decides between starting a
 * refresh (1), collapsing (0) or passing the fling to the subclass. changeStateTo fires every
 * listener callback, and header animations are posted as messages 1 and 2 to this view's own
 * handleMessage on the main thread. Subclasses report through isScrollToTop whether the content
 * may give up the gesture.
 */
package com.tencent.biz.qqstory.view.pull2refresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.VelocityTrackerCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.biz.qqstory.utils.UIUtils;

public abstract class AbsPullToRefreshView extends LinearLayout implements Handler.Callback {
	private int maxFlingVelocity;
	private Handler handler;
	private PullToRefreshListener listener;
	private int minPullDistance = 30;
	private float lastY;
	/**
	 * Measured header height; a top margin of -headerHeight hides the header fully.
	 */
	private int headerHeight;
	/**
	 * Header travel in pixels (75dp) at which a release starts a refresh; the matching top margin
	 * is refreshThreshold - headerHeight.
	 */
	private int refreshThreshold;
	private int reboundDelay = 20;
	/**
	 * Current phase: 0 hidden, 1 refreshing, 2 finished, 3 pulled past the threshold, 4 pulled
	 * short of it.
	 */
	private int state = 0;
	private View contentView;
	private View headerView;
	private VelocityTracker velocityTracker;
	/**
	 * True from onStartRefresh until onRefreshComplete; it limits onStartRefresh to one call per
	 * refresh and mutes pull and release callbacks meanwhile.
	 */
	private boolean hasNotifiedListener;

	public AbsPullToRefreshView(Context paramContext) {
		super(paramContext);
		init();
	}

	public AbsPullToRefreshView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		init();
	}

	@TargetApi(11)
	public AbsPullToRefreshView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		init();
	}

	private void addHeaderView(View paramView) {
		if (paramView != null) {
			// The header is measured by hand because its height is needed now, before any layout
			// pass has run; with a null header nothing here runs and headerHeight and
			// refreshThreshold stay 0.
			measureHeader(paramView);
			this.refreshThreshold = UIUtils.dpToPx(getContext(), 75.0F);
			this.minPullDistance = UIUtils.dpToPx(getContext(), 15.0F);
			this.headerHeight = paramView.getMeasuredHeight();
			// the header starts hidden above the top edge through a negative top margin
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1,
					this.headerHeight);
			localLayoutParams.topMargin = (-this.headerHeight);
			super.addView(paramView, localLayoutParams);
		}
	}

	/**
	 * Moves the header by dy pixels, where a positive dy (finger moving up) raises it, then picks
	 * state 3 or 4 from the new margin; steps over 50 pixels are dropped. Example: with a 100px
	 * header and a 150px threshold the boundary margin is 50, so a margin of 60 gives state 3 and
	 * 40 gives state 4.
	 */
	private void changeHeaderPosition(int paramInt) {
		if (Math.abs(paramInt) > 50) {
			return;
		}
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.headerView
				.getLayoutParams();
		localLayoutParams.topMargin -= paramInt;
		this.headerView.setLayoutParams(localLayoutParams);
		invalidate();
		if (localLayoutParams.topMargin > this.refreshThreshold - this.headerHeight) {
			changeStateTo(3);
		} else {
			changeStateTo(4);
		}
		Log.d("zhiqiang", "changeHeaderPosition dy=" + paramInt);
	}

	private int getCurHeaderPosition2() {
		return ((LinearLayout.LayoutParams) this.headerView.getLayoutParams()).topMargin;
	}

	private void init() {
		super.setOrientation(VERTICAL);
		// Messages go to this view's handleMessage on the main thread.
		this.handler = new Handler(Looper.getMainLooper(), this);
		this.state = 0;
		// The factories run while the constructor chain is still executing, so subclass fields
		// assigned in their declarations or constructors are not yet set inside createHeaderView
		// and createContentView.
		this.headerView = createHeaderView();
		this.contentView = createContentView();
		// The maximum fling velocity is read scaled for the screen density.
		this.maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
		// Both header and content come from the subclass factories before this runs; both are
		// added here, header first.
		addHeaderView(this.headerView);
		if (this.contentView != null) {
			super.addView(this.contentView, new LinearLayout.LayoutParams(-1, -1));
		}
	}

	/**
	 * Height is measured EXACTLY when a positive fixed height is given and UNSPECIFIED otherwise,
	 * so a wrap_content header reports its natural height; width comes from a zero parent spec.
	 */
	private void measureHeader(View paramView) {
		ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
		if (localLayoutParams == null) {
			localLayoutParams = new ViewGroup.LayoutParams(-1, -2);
		}
		int i = ViewGroup.getChildMeasureSpec(0, 0, localLayoutParams.width);
		int j = localLayoutParams.height;
		if (j > 0) {
			j = View.MeasureSpec.makeMeasureSpec(j, 1073741824);
		} else {
			j = View.MeasureSpec.makeMeasureSpec(0, 0);
		}
		paramView.measure(i, j);
	}

	/**
	 * Cancels any queued move or rebound first so only one animation drives the margin, and posts
	 * nothing when the header already sits at the target.
	 */
	private void moveHeaderWithAnimTo(int paramInt) {
		this.handler.removeMessages(1);
		this.handler.removeMessages(2);
		int i = ((LinearLayout.LayoutParams) this.headerView.getLayoutParams()).topMargin;
		Log.d("zhiqiang", "moveHeaderWithAnimTo:pos=" + paramInt + ",topMargin = " + i);
		if (paramInt != i) {
			this.handler.sendMessage(this.handler.obtainMessage(1, Integer.valueOf(paramInt)));
		}
	}

	protected abstract View createContentView();

	protected abstract View createHeaderView();

	protected abstract boolean isScrollToTop()
;

	protected abstract void onFling(int paramInt);

	protected abstract void onOverScroll(int paramInt);

	/**
	 * Repeating the current state returns at once, so each callback fires once per transition
	 * rather than on every move event.
	 */
	protected void changeStateTo(int paramInt) {
		if (this.state == paramInt) {
			return;
		}
		Log.d("zhiqiang", "changeStateTo:" + paramInt);
		this.state = paramInt;
		switch (paramInt) {
		default:
			break;
		case 0:
			moveHeaderWithAnimTo(-this.headerHeight);
			break;
		case 1:
			if (this.listener != null) {
				if (!this.hasNotifiedListener) {
					this.listener.onStartRefresh(this.headerView);
					// message 3 fires if the refresh has not finished in time
					this.handler.sendEmptyMessageDelayed(3, 30000L);
					this.hasNotifiedListener = true;
				}
			}
			// Refreshing parks the header at the threshold margin, leaving refreshThreshold pixels
			// of it visible.
			moveHeaderWithAnimTo(this.refreshThreshold - this.headerHeight);
			break;
		case 2:
			// Completion is reported only for a refresh whose start was reported, and it cancels
			// the pending timeout message 3.
			if ((this.listener != null) && (this.hasNotifiedListener)) {
				this.listener.onRefreshComplete(this.headerView, true);
				this.handler.removeMessages(3);
				this.hasNotifiedListener = false;
			}
			// Message 0 is posted after one second even when no refresh start had been announced.
			this.handler.sendMessageDelayed(this.handler.obtainMessage(0), 1000L);
			break;
		case 3:
			if (this.listener != null) {
				if (!this.hasNotifiedListener) {
					this.listener.onReleaseToRefresh(this.headerView);
				}
			}
			break;
		case 4:
			if (this.listener != null) {
				if (!this.hasNotifiedListener) {
					this.listener.onPullToRefresh(this.headerView);
				}
			}
			break;
		}
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Passing null drops every pending message, including the refresh timeout and the delayed
		// message 0.
		this.handler.removeCallbacksAndMessages(null);
		if (this.velocityTracker != null) {
			// The next touch obtains a fresh tracker in onTouchEvent.
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}

	/**
	 * Takes the gesture from the content on a move of more than 3 pixels in two cases: while
	 * refreshing with the header still visible, in either direction, or when the content is at its
	 * top and the finger moves down.
	 */
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		boolean bool = false;
		int i = paramMotionEvent.getAction();
		switch (i) {
		case 0:
			Log.d("zhiqiang", "onInterceptTouchEvent-----bbbbb----down getY()=" + paramMotionEvent.getY());
			this.lastInterceptY = paramMotionEvent.getY();
			break;
		case 2:
			Log.d("zhiqiang", "onInterceptTouchEvent----bbbbb---isScroll2Top():" + isScrollToTop() + "--move:" + lastInterceptY + ",Y=" + paramMotionEvent.getY() + ",,is down:" + (lastInterceptY - paramMotionEvent.getY()));
			// A negative baseline means none has been recorded since the last up, so this move
			// only records one.
			if (lastInterceptY < 0f) {
				lastInterceptY = paramMotionEvent.getY();
				break;
			}
			if ((this.state == 1) && (getCurHeaderPosition2() > -this.headerHeight) && Math.abs(lastInterceptY - paramMotionEvent.getY()) > 3f) {
				lastInterceptY = paramMotionEvent.getY();
				return true;
			}
			if (isScrollToTop() && lastInterceptY - paramMotionEvent.getY() < 0f && Math.abs(lastInterceptY - paramMotionEvent.getY()) > 3f) {
				lastInterceptY = paramMotionEvent.getY();
				return true;
			}
			lastInterceptY = paramMotionEvent.getY();
			break;
		case 1:
			Log.d("zhiqiang", "onInterceptTouchEvent---bbbbb------up");
			lastInterceptY = -1f;
			break;
		default:
		}


		bool = super.onInterceptTouchEvent(paramMotionEvent);
		return bool;
	}

	/**
	 * Always consumes the event; every event feeds the velocity tracker so the lift can measure
	 * fling speed.
	 */
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(paramMotionEvent);
		int i = paramMotionEvent.getAction();
		switch (i) {
		case 0:
			this.lastY = -1f;
			Log.d("zhiqiang", "onTouchEvent----*************-----down");
			break;

		case 2:
			Log.d("zhiqiang", "onTouchEvent-----********************----move getCurHeaderPosition()=" + getCurHeaderPosition2() + ", mHeaderHeight=" + this.headerHeight + ",lastTouchY=" + this.lastY + ", ev.getY()=" + paramMotionEvent.getY() + ", poniter="
					+ paramMotionEvent.getPointerCount());
			// Any Y at or below zero counts as no baseline, so the first move after a down only
			// records its position.
			if (this.lastY <= 0f) {
				this.lastY = paramMotionEvent.getY();
				break;
			}
			this.handler.removeMessages(1);
			this.handler.removeMessages(2);
			// && binds before ||: the drag is handed back when the header is fully hidden and the
			// finger moves up, or whenever the content is not at its top; the delta then goes to
			// onOverScroll and the header snaps shut.
			if ((getCurHeaderPosition2() <= -this.headerHeight) && this.lastY - paramMotionEvent.getY() > 0f || (!isScrollToTop())) {
				Log.d("zhiqiang", "onTouchEvent-----********************---到头了 lastTouchY=" + this.lastY + ", ev.getY()=" + paramMotionEvent.getY());
				onOverScroll((int) (this.lastY - paramMotionEvent.getY()));
				this.lastY = paramMotionEvent.getY();
				setHeaderToDefaultPos();
				changeStateTo(0);
				break;
			}
			if (this.lastY - paramMotionEvent.getY() > 0f) {
				changeHeaderPosition((int) (this.lastY - paramMotionEvent.getY()));
			} else {
				changeHeaderPosition((int) ((this.lastY - paramMotionEvent.getY()) / 2f));
			}
			this.lastY = paramMotionEvent.getY();
			break;

		case 1:
			// Velocity is in pixels per second, capped at maxFlingVelocity; its sign is flipped so
			// an upward fling is positive.
			this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
			float f = -VelocityTrackerCompat.getYVelocity(this.velocityTracker, 0);
			Log.d("zhiqiang", "onTouchEvent----********" + this.maxFlingVelocity + "************-----up yvel=" + f + ",mState=" + this.state);
			this.lastY = -1f;

			if (this.state == 3) {
				// Past the threshold, an upward fling over half the cap collapses instantly and
				// hands the fling on; one over a third collapses with animation; anything slower
				// starts a refresh.
				if (f > this.maxFlingVelocity / 2) {
					changeStateTo(0);
					setHeaderToDefaultPos();
					onFling((int) f);
					break;
				}
				if (f > this.maxFlingVelocity / 3) {
					changeStateTo(0);
					moveHeaderWithAnimTo(-this.headerHeight);
					break;
				}
				changeStateTo(1);
				// reboundAnim cancels the move that changeStateTo(1) just queued and replaces it;
				// f = 2000 gives a target 50 pixels above the current margin.
				if (f > 100f) {
					reboundAnim((int) (f / 40f), 1);
				}
				break;
			}
			if (this.state == 4) {
				changeStateTo(0);
				if (f > this.maxFlingVelocity / 3) {
					onFling((int) f);
				}
				break;
			}
			if (this.state == 1) {
				// Here the distance keeps its sign, so a downward release (negative f) sets a
				// lower target.
				reboundAnim((int) (f / 40f), 1);
				break;
			}
			if (this.state == 0) {
				onFling((int) f);
			}
			break;

		case 3:
			this.lastY = -1f;
			// A cancel collapses only the pull states; an ongoing refresh keeps its header.
			if ((this.state == 3) || (this.state == 4)) {
				changeStateTo(0);
			}
			break;
		}
		return true;
	}

	/**
	 * Posts message 2 with the target margin (current margin minus distance) as arg1 and the state
	 * to enter afterwards as arg2, delayed by reboundDelay milliseconds.
	 */
	protected void reboundAnim(int paramInt1, int paramInt2) {
		Log.d("zhiqiang", "reboundAnim:" + paramInt1 + ",afterState:" + paramInt2);
		this.handler.removeMessages(1);
		this.handler.removeMessages(2);
		int i = ((LinearLayout.LayoutParams) this.headerView.getLayoutParams()).topMargin - paramInt1;
		this.handler.sendMessageDelayed(this.handler.obtainMessage(2, i, paramInt2), this.reboundDelay);
	}

	/**
	 * Snaps the header hidden without animation after cancelling queued moves; no layout request
	 * is made when it is already there.
	 */
	protected void setHeaderToDefaultPos() {
		Log.d("zhiqiang", "setHeaderToDefaultPos");
		this.handler.removeMessages(1);
		this.handler.removeMessages(2);
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.headerView.getLayoutParams();
		if (localLayoutParams.topMargin != -this.headerHeight) {
			localLayoutParams.topMargin = (-this.headerHeight);
			this.headerView.setLayoutParams(localLayoutParams);
			invalidate();
		}
	}

	public void setPullToRefreshListener(PullToRefreshListener paramPullToRefreshListener) {
		this.listener = paramPullToRefreshListener;
	}

	/**
	 * Baseline Y for onInterceptTouchEvent, kept apart from the lastY used by onTouchEvent; -1
	 * means no baseline.
	 */
	float lastInterceptY = -1;

}
