/*
 * A ListView that puts an inflated header above its rows and runs a pull-to-refresh gesture by
 * changing that header's top padding. onTouchEvent records where the press started and sets the
 * padding from the drag distance on each move. On release it either enters REFRESHING and calls
 * the refresh listener, or collapses the header. onScroll, which the list registers for itself,
 * switches between the pull and release states from the header's bottom edge and then forwards to
 * the listener given to setOnScrollListener. setResult, setErrorRst and hideHeader show the
 * outcome and fold the header away.
 */
package com.tencent.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import com.tencent.sc.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PullDownRefreshListView extends ListView implements AbsListView.OnScrollListener{
   
	// 头部初始上内边距
	private int headerPaddingTop;
	private TextView timeText;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	
	// 下述数值用于判断当前listview状态 下拉可刷新/松开将执行刷新
	private static final int INIT_STATE = 1;
	private static final int REFRESHING = 2;
	private static final int PULL_REFRESH = 3;
	private static final int RELEASE_REFRESH = 4;
	// 下拉时头部底边达到此距离后松开即刷新
	private final int releaseThreshold = 80;
	private int state;
	/**
	 * Last value from onScrollStateChanged; onScroll uses it to tell finger scrolling from a
	 * fling.
	 */
	private int scrollState;
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView statusText;
	/**
	 * Y of the last ACTION_DOWN; every move padding is computed relative to it.
	 */
	private int touchStartY;
	private OnRefreshListener refreshListener;
	private AbsListView.OnScrollListener scrollListener;
	private boolean lastItemVisible;

	/**
	 * Set once a move goes below the start point, so onScroll keeps updating the header even when
	 * the scroll state is not touch scrolling.
	 */
	private boolean pulling = false;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("M月dd日HH:mm",
			Locale.CHINA);
	/**
	 * Full measured header height; a top padding of -headerHeight pushes the whole header above
	 * the list.
	 */
	private int headerHeight;


	// 构造函数(通过代码实例化)
	public PullDownRefreshListView(Context context) {
		super(context);
		// Each constructor ends in initView, so the header and animations exist whichever way the
		// view is built.
		initView(context);
	}

	// 构造函数(通过布局文件加载)
	public PullDownRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullDownRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	// 初始化listview header view
	private void initView(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.ptr_list_header, null);
		statusText = (TextView) headerView.findViewById(R.id.ptr_text);
		arrowImage = (ImageView) headerView.findViewById(R.id.ptr_image);
		progressBar = (ProgressBar) headerView.findViewById(R.id.ptr_progress);
		timeText = (TextView) headerView.findViewById(R.id.ptr_last_updated_time);
		arrowImage.setMinimumHeight(50);
		arrowImage.setImageResource(R.drawable.pulldown_icon);
		state = INIT_STATE;
		// Added during construction, so the header is adapter position 0 and data rows start at 1,
		// which is what setSelection(1) relies on.
		addHeaderView(headerView);
		
	
        // The header has not been laid out yet, so it is measured by hand to get a usable height.
        measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerPaddingTop =  headerView.getPaddingTop() ;

		// Rotates the arrow from 0 to -180 degrees about its own centre in 100 ms; setFillAfter
		// keeps the final angle until the animation is cleared.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setDuration(100);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setDuration(100);
		flipDownAnimation.setFillAfter(true);
		// Registers with super directly because this class overrides setOnScrollListener to store
		// the caller's listener instead.
		super.setOnScrollListener(this);
	
	}

	/**
	 * A positive layout height is measured exactly; MATCH_PARENT or WRAP_CONTENT is measured
	 * UNSPECIFIED, so the content decides the height.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 对listview 设置监听
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// The listener is not registered with ListView; onScroll and onScrollStateChanged pass
		// events on to it.
		scrollListener = l;
	}

	/**
	 * 下拉刷新监听
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 处理下拉手势：按下时记录起点，拖动时调整头部，松开时决定是否刷新
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		// While refreshing, gestures go straight to ListView and the header is left as it is.
		if (state == REFRESHING) {
			result = super.onTouchEvent(event);
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = (int) event.getY();
				break;
			// A cancelled gesture restores the scrollbar and collapses the header.
			case MotionEvent.ACTION_CANCEL:
				pulling = false;
				this.setVerticalScrollBarEnabled(true);
				hideHeader();
				break;
			case MotionEvent.ACTION_UP:
				if (pulling) {
					pulling = false;
				}

				if (!this.isVerticalScrollBarEnabled()) {
					this.setVerticalScrollBarEnabled(true);
				}
				// Only acts when the header row is the first visible item.
				if (getFirstVisiblePosition() == 0 && state != REFRESHING) {
					// Needs RELEASE_REFRESH, which only onScroll sets. The new padding is padding
					// - bottom + headerHeight: with padding 30, bottom 110 and headerHeight 60 it
					// becomes -20, which moves the bottom edge to about headerHeight so the header
					// shows at its natural size.
					if ((headerView.getBottom() >= releaseThreshold || headerView
							.getTop() >= 0) && state == RELEASE_REFRESH) {
						state = REFRESHING;
						headerView.setPadding(headerView.getPaddingLeft(),
								headerView.getPaddingTop()
										- headerView.getBottom() + headerHeight, 
								headerView.getPaddingRight(),
								0);
						arrowImage.setVisibility(View.GONE);
						arrowImage.clearAnimation();
						progressBar.setVisibility(View.VISIBLE);
						timeText.setVisibility(View.GONE);
						statusText.setText(R.string.ptr_refreshing_hint);
						state = REFRESHING;
						notifyRefresh();
					} else if (headerView.getBottom() < releaseThreshold
							|| headerView.getTop() < 0) {
						headerView.setPadding(headerView.getPaddingLeft(),
								headerView.getPaddingTop()
										- headerView.getBottom(),
								headerView.getPaddingRight(), 0);
						setSelection(1);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (getFirstVisiblePosition() == 0) {

					// Padding is driven from the batched history samples, then from the current
					// sample.
					handleHistoricalMoves(event);
					// The padding is a third of the drag less the header height. Start 100, y 400,
					// height 60 gives (400-100-60)/3 = 80. Drags shorter than the header height
					// give negative padding, so the header is only partly visible.
					headerView.setPadding(headerView.getPaddingLeft(),
							((int) event.getY() - touchStartY - headerHeight) / 3,
							headerView.getPaddingRight(),
							headerView.getPaddingBottom());

					if (state != REFRESHING) {
						// Only a downward drag counts as pulling; the scrollbar is hidden while it
						// lasts.
						if ((int) event.getY() > touchStartY) {
							pulling = true;
							if (this.isVerticalScrollBarEnabled()) {
								this.setVerticalScrollBarEnabled(false);
							}
						}
					}
				}
				break;
			}
			// ListView still receives every event after the header changes, so normal scrolling
			// keeps working.
			result = super.onTouchEvent(event);
		}
		return result;
	}

	  /**
	   * Shows the header at its initial padding with the spinner without calling the refresh
	   * listener.
	   */
	  public final void startRefreshing() {
	        state = REFRESHING;
	        headerView.setPadding(headerView.getPaddingLeft(),
	                headerPaddingTop,
	                headerView.getPaddingRight(),0);
	        arrowImage.setVisibility(View.GONE);
	        progressBar.setVisibility(View.VISIBLE);
	        timeText.setVisibility(View.GONE);
	        statusText.setText(R.string.ptr_refreshing_hint);
	        state = REFRESHING;
	    }
	/** Handles historical (batched) move events. */
	private void handleHistoricalMoves(MotionEvent event) {
		// Get number of pointers by reflection.
		int pointerCount = 1;
		try {
			pointerCount = (Integer) MotionEvent.class.getMethod(
					"getPointerCount").invoke(event);
		} catch (NoSuchMethodException e) {
			// Method not available: keep a single pointer.
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IllegalAccessException e) {
			System.err.println("unexpected " + e);
		} catch (InvocationTargetException e) {
			System.err.println("unexpected " + e);
		}

		int historySize = event.getHistorySize();
		for (int h = 0; h < historySize; h++) {
			for (int i = 0; i < pointerCount; i++) {
				// Only pointer 0 moves the header, and only outside REFRESHING.
				if (state != REFRESHING && i == 0) {
					int touchMoveY;
					try {
						touchMoveY = ((Float) MotionEvent.class
								.getMethod("getHistoricalY", int.class, int.class)
								.invoke(event, i, h)).intValue();
					} catch (NoSuchMethodException e) {
						touchMoveY = (int) event.getHistoricalY(h);
					} catch (IllegalArgumentException e) {
						throw e;
					} catch (IllegalAccessException e) {
						System.err.println("unexpected " + e);
						touchMoveY = 0;
					} catch (InvocationTargetException e) {
						System.err.println("unexpected " + e);
						touchMoveY = 0;
					}
					int newValue = (touchMoveY - touchStartY - headerHeight) / 3;
					headerView.setPadding(headerView.getPaddingLeft(), newValue,
							headerView.getPaddingRight(),
							headerView.getPaddingBottom());
				}
			}
		}
	}

	/**
	 * A no-op in INIT_STATE. Otherwise it restores the initial padding and pull text, hides the
	 * arrow and spinner, and shows the time again.
	 */
	private void resetHeader() {
		if (state != INIT_STATE) {
			state = INIT_STATE;
			headerView.setPadding(headerView.getPaddingLeft(),
	                headerPaddingTop,
					headerView.getPaddingRight(), headerView.getPaddingBottom());
			statusText.setText(R.string.ptr_pull_to_refresh);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			arrowImage.setImageResource(R.drawable.pulldown_icon);
			progressBar.setVisibility(View.GONE);
			timeText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when every item fits on screen.
		lastItemVisible = (visibleItemCount == totalItemCount);
		// Header feedback runs during a finger scroll outside REFRESHING, or while a pull is under
		// way.
		if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && state != REFRESHING)
				|| pulling) {
			if (firstVisibleItem == 0) {
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.setImageResource(R.drawable.pulldown_icon);
				timeText.setVisibility(View.GONE);
				// The state only changes on a transition, so each flip animation plays once per
				// crossing. At a bottom of exactly 80 with a negative top, neither branch runs and
				// the state stays as it was.
				if ((headerView.getBottom() > releaseThreshold || headerView
						.getTop() >= 0) && state != REFRESHING) {
					// 拉动到此位置时，手指松开，触发刷新事件
					if (state != RELEASE_REFRESH) {
						statusText.setText(R.string.ptr_release_to_refresh);
						arrowImage.clearAnimation();
						arrowImage.startAnimation(flipUpAnimation);
						state = RELEASE_REFRESH;

					}
				} else if (headerView.getBottom() < releaseThreshold) {
					if (state != PULL_REFRESH) {
						statusText.setText(R.string.ptr_pull_to_refresh);
						arrowImage.clearAnimation();
						arrowImage.startAnimation(flipDownAnimation);
						state = PULL_REFRESH;

					}
				}
			} else {
				arrowImage.setVisibility(View.GONE);
				resetHeader();
			}
		} else if (scrollState == SCROLL_STATE_FLING && firstVisibleItem == 0
				&& state != REFRESHING) {
			headerView.setPadding(headerView.getPaddingLeft(), 0-headerHeight,
					headerView.getPaddingRight(), 0);
		}
		// Forwarded after the header handling, so the outside listener sees the header state
		// already updated.
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Same header change as the refresh branch of ACTION_UP, without notifying the listener.
	 */
	private void scrollToRefreshing() {
		headerView.setPadding(headerView.getPaddingLeft(),
				headerView.getPaddingTop() - headerView.getBottom()+headerHeight,
				headerView.getPaddingRight(), 0);
		arrowImage.setVisibility(View.GONE);
		arrowImage.clearAnimation();
		progressBar.setVisibility(View.VISIBLE);
		timeText.setVisibility(View.GONE);
		statusText.setText(R.string.ptr_refreshing_hint);
		state = REFRESHING;
	}

	/**
	 * Like startRefreshing, but the arrow's running animation is not cleared.
	 */
	private void resetToRefreshing() {
	
		headerView.setPadding(headerView.getPaddingLeft(), headerPaddingTop,
				headerView.getPaddingRight(), 0);
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		timeText.setVisibility(View.GONE);
		statusText.setText(R.string.ptr_refreshing_hint);
		state = REFRESHING;
	}

	/**
	 * Acts only outside INIT_STATE. It returns to INIT_STATE and shows the success or failure icon
	 * and text. Padding is unchanged, so the header stays visible until hideHeader or scrolling
	 * moves it.
	 */
	public void setResult(boolean lastTimeSuccess) {

		if (state != INIT_STATE) {
			state = INIT_STATE;
			progressBar.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			if (lastTimeSuccess) {
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setImageResource(R.drawable.refresh_success);
				timeText.setVisibility(View.GONE);
				statusText.setText(R.string.ptr_refresh_succeeded);
			} else {
				arrowImage.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setImageResource(R.drawable.refresh_failed);
				timeText.setVisibility(View.GONE);
				statusText.setText(R.string.ptr_refresh_failed);
			}
		}
	}

	/**
	 * Shows the failed icon with the given string resource. It changes neither state nor padding.
	 */
	public void setErrorRst(int errorRes) {
		progressBar.setVisibility(View.GONE);
		arrowImage.setVisibility(View.VISIBLE);
		arrowImage.clearAnimation();
		arrowImage.setImageResource(R.drawable.refresh_failed);
		timeText.setVisibility(View.GONE);
		statusText.setText(errorRes);
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public final void hideHeader() {
		/**
		 * 下拉header恢复成初始状态 时间显示不变，图片恢复为下拉状态
		 */
		arrowImage.setVisibility(View.GONE);
		arrowImage.setImageResource(R.drawable.pulldown_icon);
		if (state != INIT_STATE) {
			state = INIT_STATE;
			progressBar.setVisibility(View.GONE);
		}
		// Only adjusts when part of the header is on screen. Subtracting the bottom from the
		// padding moves the bottom edge to about 0.
		if (headerView.getBottom() > 0 && getFirstVisiblePosition() == 0) {
			invalidateViews();
			headerView.setPadding(headerView.getPaddingLeft(),
					headerView.getPaddingTop() - headerView.getBottom(),
					headerView.getPaddingRight(), 0);
		}
	}
	@Override
	public void setAdapter(ListAdapter adapter) {
	    // After a new adapter the header is hidden with -headerHeight padding and row 1, the first
	    // adapter item, is selected.
	    super.setAdapter(adapter);
	    headerView.setPadding(headerView.getPaddingLeft(),
	            0-headerHeight,
	            headerView.getPaddingRight(), 0);
	    setSelection(1);
	   
	}

	/**
	 * Adds functionality for refresh events.
	 */
	public interface OnRefreshListener {
		/**
		 * Called when a refresh is requested.
		 */
		void onRefresh();
	}
}
