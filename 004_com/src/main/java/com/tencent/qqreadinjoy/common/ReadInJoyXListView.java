/*
 * A list that adds an optional pull-to-refresh header and a load-more footer, both chosen through
 * layout attributes or setters. Pulling the header past full view and releasing calls
 * RefreshCallback.onRefresh. stopHeaderRefresh then shows the result and posts a delayed message
 * that hides the header. Touch events record how far the finger has moved. When the finger has
 * moved upward and the footer's row is the last one visible, onScroll shows the footer and calls
 * onLoadMore. finishLoadMore resets that state and attaches the footer only if more pages remain.
 */
package com.tencent.qqreadinjoy.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.qqreadinjoy.R;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;
import com.tencent.widget.XListView;

public class ReadInJoyXListView extends XListView implements AbsListView.OnScrollListener, OverScrollViewListener {

  public static final int MODE_REFRESH = 0;
  public static final int MODE_LOAD_MORE = 1;

  private static final int MSG_DELAYED_HIDE = 1;

  protected int downY;
  protected int deltaY;
  protected int footerHeight;
  protected int screenHeight;
  /**
   * 1 while a load-more request is in flight, 0 otherwise. onScroll will not start another load
   * while it is 1.
   */
  protected int footerState = 0;

  private Handler handler;
  private PullRefreshHeader refreshHeader;
  public ReadInJoyXListView$RefreshCallback refreshCallback;

  private boolean headerEnabled;
  private boolean footerEnabled;
  private boolean refreshing;

  private int scrollState = 0;
  protected RelativeLayout footerView;
  protected TextView footerTextView;
  protected ProgressBar footerProgressBar;
  /**
   * The only message handled is the delayed hide, which ends the refresh. Returning false lets the
   * Handler's own handleMessage run afterwards.
   */
  private Handler.Callback handlerCallback = new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_DELAYED_HIDE:
          ReadInJoyXListView.this.stopRefreshing();
          break;
        default:
          break;
      }
      return false;
    }
  };


  public ReadInJoyXListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public void setRefreshCallback(ReadInJoyXListView$RefreshCallback callback) {
    refreshCallback = callback;
  }

  public ReadInJoyXListView(Context context) {
    this(context, null);
  }

  @Override
  protected void onFinishInflate() {
    // The handler is also created in init, so a view built in code has one as well.
    handler = new Handler(handlerCallback);
  }

  public ReadInJoyXListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {

    // The two flags default to false, so a list without these attributes, or one built with null
    // attrs, starts with neither header nor footer.
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ReadInJoyXListView);

    headerEnabled = ta.getBoolean(R.styleable.ReadInJoyXListView_headerEnabled, false);
    footerEnabled = ta.getBoolean(R.styleable.ReadInJoyXListView_footerEnabled, false);

    ta.recycle();
    if (headerEnabled) {
      initHeader();
    }

    if (footerEnabled) {
      initFooter();
    }

    screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    handler = new Handler(handlerCallback);
    // The list listens to its own scrolling, because onScroll is where load-more is triggered.
    setOnScrollListener(this);
  }

  private void initHeader() {
    refreshHeader =
        (PullRefreshHeader) LayoutInflater.from(getContext()).inflate(R.layout.contacts_pull_refresh_header, ReadInJoyXListView.this, false);
    // The header goes in as an over-scroll header, and the list receives the visibility callbacks
    // below for it.
    setOverScrollHeader(refreshHeader);
    setOverScrollListener(this);
  }

  private void initFooter() {
    footerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.readinjoy_xlist_footer, this, false);
    footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_loading_progress);
    footerTextView = (TextView) footerView.findViewById(R.id.pull_to_loading_text);
    // Right after inflation the list has no footer, so this toggle adds it.
    toggleFooterView(footerView);
  }

  /** Adds the footer view below the rows when the list has no footer, and takes it away when it has. */
  public void toggleFooterView(View footer) {
    // The count covers any footer, not just this one, so with another footer attached this call
    // removes rather than adds.
    if (getFooterViewsCount() > 0) {
      removeFooterView(footer);
    } else {
      addFooterView(footer);
    }
  }

  private boolean headerViewShown;

  /** Whether the header view toggled in by toggleHeaderView is shown. */
  public boolean isHeaderVisible() {
    return headerViewShown;
  }

  /** Shows the header view above the rows when it is hidden, and takes it away when it is shown. */
  public void toggleHeaderView(View headerView) {
    if (headerViewShown) {
      removeHeaderView(headerView);
    } else {
      addHeaderView(headerView);
    }
    headerViewShown = !headerViewShown;
  }

  /** Whether the list shows its pull-to-refresh header. */
  public void setNeedShowHeaderView(boolean enabled) {
    headerEnabled = enabled;
    // The header is inflated only once. Turning it off drops the reference, so turning it on again
    // inflates a new one.
    if (enabled && refreshHeader == null) {
      initHeader();
    } else if (!enabled && refreshHeader != null) {
      removeOverScrollHeader();
    }
  }

  public void setFooterView(boolean enabled) {
    footerEnabled = enabled;

    if (enabled) {
      if (footerView == null) {
        initFooter();
      }

      if (getFooterViewsCount() <= 0) {
        toggleFooterView(footerView);
      }
    } else {
      // Even when disabling, a missing footer is inflated first. initFooter attaches it, and the
      // count check below detaches it again, so the footer ends up built but not shown.
      if (footerView == null) {
        initFooter();
      }

      if (getFooterViewsCount() > 0) {
        toggleFooterView(footerView);
      }
    }
  }

  public void removeOverScrollHeader() {
    refreshHeader = null;
    setOverScrollHeader(refreshHeader);
  }

  public void beginRefresh() {
    // The flag must be set here, because stopHeaderRefresh and scheduleHide do nothing unless
    // refreshing is true.
    refreshing = true;
    showOverScrollHeader();
  }

  public void finishRefreshHeader() {
    showOverScrollHeader();

    // Needs the header to exist, either from headerEnabled or from setNeedShowHeaderView(true).
    refreshHeader.showLoading(0L);
    refreshHeader.restartProgress();
  }

  public void stopHeaderRefresh(boolean isSuccess) {
    if (refreshHeader != null && refreshing) {
      // The header shows its result state and is hidden 800 ms later, when the delayed message
      // calls stopRefreshing.
      scheduleHide(800);

      // 0: success, 2: fail
      refreshHeader.showState(isSuccess ? 0 : 2);
    }
  }

  public void stopHeaderRefreshWithText(boolean isSuccess, String text) {
    if (refreshHeader != null && refreshing) {
      scheduleHide(1500);
      if (isSuccess) {
        refreshHeader.showStateWithText(0, text);
      } else {
        refreshHeader.showState(2);
      }
    }
  }

  private void scheduleHide(long delay) {
    if (refreshing) {
      // Any pending hide is dropped first, so repeated calls restart the delay and only the last
      // one fires.
      handler.removeMessages(MSG_DELAYED_HIDE);
      handler.sendEmptyMessageDelayed(MSG_DELAYED_HIDE, delay);
    }
  }

  public void stopRefreshing() {
    refreshing = false;
    hideOverScrollHeader();
  }

  @Override
  public void onNotCompleteVisable(int scene, View overScrollView, ListView listview) {

    if (listview == this && refreshHeader != null && overScrollView == refreshHeader) {
      // A header that is only partly visible keeps animating during a refresh and returns to idle
      // otherwise.
      if (refreshing) {
        refreshHeader.restartProgress();
      } else {
        refreshHeader.resetToIdle(0L);
      }
    }
  }

  @Override
  public void onViewCompleteVisable(int scene, View overScrollView, ListView listview) {
    if (listview == this && refreshHeader != null && overScrollView == refreshHeader && !refreshing) {
      refreshHeader.showReleaseHint(0L);
    }
  }

  @Override
  public boolean onViewCompleteVisableAndReleased(int scene, View overScrollView, ListView listview) {
    // A release is ignored while a refresh is already running. refreshing is set only when a
    // callback exists, so with no callback the header shows loading and no refresh starts.
    if (listview == this && !refreshing && refreshHeader != null && overScrollView == refreshHeader) {
      refreshHeader.showLoading(0L);
      if (refreshCallback != null) {
        refreshing = true;
        refreshCallback.onRefresh(this);
      }
    }

    return true;
  }

  @Override
  public void onViewNotCompleteVisableAndReleased(int scene, View overScrollView, ListView listview) {

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    this.scrollState = scrollState;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // deltaY below zero means the finger moved up since touch-down. For example, down at y 800 and
    // now at 650 gives -150, which asks for the next page.
    if (footerView != null && deltaY < 0 && footerState != 1) {
      loadMore();
    }
  }



  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downY = (int) event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        // Raw screen coordinates are used, so the value does not shift as the list scrolls under
        // the finger.
        deltaY = (int) event.getRawY() - downY;
        break;
      default:
        break;
    }

    return super.onTouchEvent(event);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // footerHeight starts at 0, so the footer height is measured on a changed layout until it is
    // known.
    if (changed && footerHeight == 0 && footerView != null) {
      footerHeight = footerView.getHeight();
      // A negative bottom padding equal to the footer height tucks it out of view. A 120 px footer
      // gets a padding of -120 until a load shows it.
      setFooterPadding(-footerHeight);
    }
  }

  private boolean isFooterAtBottom() {
    // True when the last visible position is the adapter's last position and a footer is attached.
    return getAdapter() != null && getFooterViewsCount() > 0 && getLastVisiblePosition() == getAdapter().getCount() - 1;
  }

  private void loadMore() {
    if (isFooterAtBottom() && refreshCallback != null) {
      footerView.setVisibility(View.VISIBLE);
      footerTextView.setText(R.string.readinjoy_pull_to_refreshing);
      footerProgressBar.setVisibility(View.VISIBLE);
      // Zero padding reveals the footer in full while the load runs.
      setFooterPadding(0);
      footerState = 1;
      refreshCallback.onLoadMore(this);
    }
  }

  /** A page came back (or failed): a pull-to-refresh in progress shows the result and closes. */
  public void setLoadSuccess(boolean isSuccess) {
    stopHeaderRefresh(isSuccess);
  }

  /** A page came back: the load-more footer stops, and stays only while more pages remain. */
  public void setLoadState(boolean hasMore) {
    finishLoadMore(hasMore);
  }

  public void finishLoadMore(boolean hasMore) {
    if (footerView != null) {
      // Clearing deltaY means the next load needs a fresh upward drag rather than firing again on
      // the next scroll.
      deltaY = 0;
      footerState = 0;
      footerTextView.setText(R.string.readinjoy_pull_to_refresh_load);
      footerProgressBar.setVisibility(View.GONE);
      footerView.setVisibility(View.GONE);
      setFooterPadding(-footerHeight);
    }

    // The footer stays attached when hasMore is true and is detached when it is false, which stops
    // further load-more attempts.
    setFooterView(hasMore);
  }

  private void setFooterPadding(int padding) {
    if (footerView != null) {
      // Top padding is forced to 0 and only the bottom changes, which is what hides or reveals the
      // footer.
      footerView.setPadding(footerView.getPaddingLeft(), 0, footerView.getPaddingRight(), padding);
    }
  }
}
