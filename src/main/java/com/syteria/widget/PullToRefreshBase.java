package com.syteria.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syteria.widget.internal.LoadingLayout;

/**
 * A view (list, grid, frame) with a header above it and a footer below it that are pulled into
 * sight: pulling down at the top past the header's height and letting go refreshes, pulling up
 * at the bottom past the footer's loads more. The header and footer sit outside the padding; a
 * pull scrolls this layout by half the finger's travel.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	static final float FRICTION = 2.0f;
	static final int SMOOTH_SCROLL_DURATION_MS = 200;
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;
	static final int MANUAL_REFRESHING = 3;

	protected T refreshableView;
	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;
	private int headerHeight;
	private int footerHeight;
	private PullToRefreshBase$Mode mode = PullToRefreshBase$Mode.PULL_DOWN_TO_REFRESH;
	private PullToRefreshBase$Mode currentMode = PullToRefreshBase$Mode.PULL_DOWN_TO_REFRESH;
	private int state = PULL_TO_REFRESH;
	private boolean disableScrollingWhileRefreshing = true;
	private boolean isBeingDragged;
	private boolean pullStarted;
	private float initialY;
	private float lastX;
	private float lastY;
	private int touchSlop;
	private ValueAnimator scrollAnimator;
	private PullToRefreshBase$OnRefreshListener onRefreshListener;
	private PullToRefreshBase$OnPullStartListener onPullStartListener;
	private PullToRefreshBase$OnScrollChangedListener onScrollChangedListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, PullToRefreshBase$Mode mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context, false);
		footerLayout = new LoadingLayout(context, true);
		addViewInternal(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		initContentView(context, refreshableView);
		addViewInternal(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		headerHeight = measureHeight(headerLayout);
		footerHeight = measureHeight(footerLayout);
		updateUIForMode();
	}

	private static int measureHeight(View v) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		v.measure(unspecified, unspecified);
		return v.getMeasuredHeight();
	}

	/** Hides the header and footer above and below the padding, and shows only those the mode can pull. */
	private void updateUIForMode() {
		headerLayout.setVisibility(mode.canPullDown() ? VISIBLE : INVISIBLE);
		footerLayout.setVisibility(mode.canPullUp() ? VISIBLE : INVISIBLE);
		setPadding(0, -headerHeight, 0, -footerHeight);
		if (mode != PullToRefreshBase$Mode.BOTH) {
			currentMode = mode;
		}
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Puts the refreshable view between the header and the footer, taking the space left. */
	protected void initContentView(Context context, T refreshableView) {
		addViewInternal(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
		super.addView(child, -1, params);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayout getHeaderLayout() {
		return headerLayout;
	}

	public final LoadingLayout getFooterLayout() {
		return footerLayout;
	}

	public final int getHeaderHeight() {
		return headerHeight;
	}

	public final PullToRefreshBase$Mode getMode() {
		return mode;
	}

	public final PullToRefreshBase$Mode getCurrentMode() {
		return currentMode;
	}

	public final void setMode(PullToRefreshBase$Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			updateUIForMode();
		}
	}

	public final boolean isPullToRefreshEnabled() {
		return mode != PullToRefreshBase$Mode.DISABLED;
	}

	public final boolean isRefreshing() {
		return state == REFRESHING || state == MANUAL_REFRESHING;
	}

	public final void setDisableScrollingWhileRefreshing(boolean disable) {
		disableScrollingWhileRefreshing = disable;
	}

	public final void setOnRefreshListener(PullToRefreshBase$OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final void setOnPullStartListener(PullToRefreshBase$OnPullStartListener listener) {
		onPullStartListener = listener;
	}

	public final void setOnScrollChangedListener(PullToRefreshBase$OnScrollChangedListener listener) {
		onScrollChangedListener = listener;
	}

	public void setPullAnimationEnabled(boolean enabled) {
		headerLayout.setPullAnimationEnabled(enabled);
		footerLayout.setPullAnimationEnabled(enabled);
	}

	public void setPullDividerVisible(boolean visible, PullToRefreshBase$Mode mode) {
		if (mode.canPullDown()) {
			headerLayout.setDividerVisible(visible);
		}
		if (mode.canPullUp()) {
			footerLayout.setDividerVisible(visible);
		}
	}

	public void setPullDrawable(Drawable drawable, PullToRefreshBase$Mode mode) {
		if (mode.canPullDown()) {
			headerLayout.setPullDrawable(drawable);
		}
		if (mode.canPullUp()) {
			footerLayout.setPullDrawable(drawable);
		}
	}

	public void setLoadingDrawable(Drawable drawable, PullToRefreshBase$Mode mode) {
		if (mode.canPullDown()) {
			headerLayout.setLoadingDrawable(drawable);
		}
		if (mode.canPullUp()) {
			footerLayout.setLoadingDrawable(drawable);
		}
	}

	/** Shows the refreshing header as if pulled and tells the listener, which starts the refresh. */
	public final void setRefreshing(boolean doScroll) {
		if (!isRefreshing()) {
			if (mode != PullToRefreshBase$Mode.BOTH) {
				currentMode = mode;
			}
			setRefreshingInternal(doScroll);
			state = MANUAL_REFRESHING;
			if (onRefreshListener != null) {
				onRefreshListener.onRefresh(this);
			}
		}
	}

	public final void setRefreshing() {
		setRefreshing(true);
	}

	protected void setRefreshingInternal(boolean doScroll) {
		state = REFRESHING;
		layoutFor(currentMode).refreshing();
		if (doScroll) {
			smoothScrollTo(getRefreshingScrollY());
		} else {
			setHeaderScroll(getRefreshingScrollY());
		}
	}

	/** The scroll at which the header (or, for a pull up, the footer) shows in full. */
	protected final int getRefreshingScrollY() {
		return currentMode == PullToRefreshBase$Mode.PULL_UP_TO_REFRESH ? footerHeight : -headerHeight;
	}

	/** Ends a refresh: the header turns back and slides away, and the listener is told. */
	public void onRefreshComplete() {
		if (state != PULL_TO_REFRESH) {
			resetHeader();
			if (onRefreshListener != null) {
				onRefreshListener.onRefreshComplete(this);
			}
		}
	}

	protected void resetHeader() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;
		pullStarted = false;
		headerLayout.reset();
		footerLayout.reset();
		smoothScrollTo(0);
	}

	protected final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	protected final void smoothScrollTo(int y) {
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
		}
		if (getScrollY() == y) {
			return;
		}
		scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
		scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
		scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderScroll(((Integer) animation.getAnimatedValue()).intValue());
			}
		});
		scrollAnimator.start();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	private LoadingLayout layoutFor(PullToRefreshBase$Mode m) {
		return m == PullToRefreshBase$Mode.PULL_UP_TO_REFRESH ? footerLayout : headerLayout;
	}

	private boolean isReadyForPull() {
		return (mode.canPullDown() && isReadyForPullStart()) || (mode.canPullUp() && isReadyForPullEnd());
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		if (isRefreshing() && disableScrollingWhileRefreshing) {
			return true;
		}
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			if (isReadyForPull()) {
				lastY = initialY = event.getY();
				lastX = event.getX();
				isBeingDragged = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE && !isRefreshing() && isReadyForPull()) {
			float y = event.getY();
			float dy = y - lastY;
			float dx = Math.abs(event.getX() - lastX);
			if (Math.abs(dy) > touchSlop && Math.abs(dy) > dx) {
				if (mode.canPullDown() && dy >= 1f && isReadyForPullStart()) {
					lastY = y;
					isBeingDragged = true;
					currentMode = PullToRefreshBase$Mode.PULL_DOWN_TO_REFRESH;
				} else if (mode.canPullUp() && dy <= -1f && isReadyForPullEnd()) {
					lastY = y;
					isBeingDragged = true;
					currentMode = PullToRefreshBase$Mode.PULL_UP_TO_REFRESH;
				}
			}
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		if (isRefreshing() && disableScrollingWhileRefreshing) {
			return true;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				lastY = initialY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (isBeingDragged) {
				lastY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				isBeingDragged = false;
				pullStarted = false;
				if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
					setRefreshingInternal(true);
					if (currentMode == PullToRefreshBase$Mode.PULL_UP_TO_REFRESH) {
						onRefreshListener.onLoadMore(this);
					} else {
						onRefreshListener.onRefresh(this);
					}
				} else {
					resetHeader();
				}
				return true;
			}
			break;
		}
		return false;
	}

	/** Follows the finger: scrolls by half its travel and flips the label at the header's height. */
	private void pullEvent() {
		int scroll;
		int size;
		if (currentMode == PullToRefreshBase$Mode.PULL_UP_TO_REFRESH) {
			scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
			size = footerHeight;
		} else {
			scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
			size = headerHeight;
		}
		setHeaderScroll(scroll);
		if (scroll == 0) {
			return;
		}
		if (!pullStarted) {
			pullStarted = true;
			if (onPullStartListener != null) {
				onPullStartListener.onPullStart();
			}
		}
		LoadingLayout layout = layoutFor(currentMode);
		if (state == PULL_TO_REFRESH && size < Math.abs(scroll)) {
			state = RELEASE_TO_REFRESH;
			layout.releaseToRefresh();
		} else if (state == RELEASE_TO_REFRESH && size >= Math.abs(scroll)) {
			state = PULL_TO_REFRESH;
			layout.pullToRefresh();
		}
	}
}
