/*
 * A list view that asks for more rows when scrolling stops at its last row, and reports when a
 * fling has come to rest. An idle scroll at the bottom calls loadMore, which shows a progress
 * footer, sets loadState to 1 and calls the RefreshCallback. The loader must then call
 * onLoadMoreComplete or onLoadMoreFailed; both set loadState back to 0 so another load can start.
 * Separately, onTouchEvent records the finger's last small movement, and on release it starts run,
 * which polls the scroll position until it stops and then notifies the EndScrollListener.
 */
package com.tencent.biz.pubaccount.AccountDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AbsListView$OnScrollListener;
import com.tencent.widget.XListView;

import unnamed.EndScrollListener;
import unnamed.RefreshCallback;

public class AccountDetailXListView extends XListView implements Runnable, AbsListView$OnScrollListener
{
  /** 刷新回调 */
  public RefreshCallback refreshCallback;
  /** 底部view状态 */
  protected int loadState = 0;
  /** 是否存在更多数据 */
  public boolean hasMoreData = true;
  /**
   * Milliseconds between the scroll-position checks made by run.
   */
  private int loadDelay = 100;
  /**
   * Magnitude of the last recorded per-event vertical movement at release; passed to the
   * EndScrollListener truncated to int.
   */
  float flingDistance = 0.0F;
  /** 拖动距离 */
  protected float deltaY;
  protected float startY;
  protected float lastY;
  protected float currentY;
  protected int intDeltaY;
  protected boolean dragging;
  protected int footerHeight;
  protected ProgressBar footerProgressBar;
  protected TextView footerTextView;
  protected RelativeLayout footerView;
  protected int screenHeight;
  /**
   * Scroll position at the previous check in run; two equal consecutive readings mean scrolling
   * has stopped.
   */
  private int lastScrollY;
  private EndScrollListener endScrollListener;

  public AccountDetailXListView(Context context) {
    this(context, null);
  }

  public AccountDetailXListView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    initView(paramContext, paramAttributeSet);
  }

  public AccountDetailXListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    initView(paramContext, paramAttributeSet);
  }

  public void setRefreshCallback(RefreshCallback paramFRefreshCallback)
  {
    this.refreshCallback = paramFRefreshCallback;
  }

  public void clearRefreshCallback() {
    this.refreshCallback = null;
  }

  public void onFinishInflate() {
    super.onFinishInflate();
  }

  /**
   * The view registers itself as its own scroll listener so onScrollStateChanged can trigger
   * paging.
   */
  private void initView(Context paramContext, AttributeSet paramAttributeSet) {
    initFooter();

    this.screenHeight = paramContext.getResources().getDisplayMetrics().heightPixels;
    setOnScrollListener(this);
  }

  private void initFooter() {
    this.footerView = ((RelativeLayout)LayoutInflater.from(getContext()).inflate(2131559987, this, false));
    this.footerProgressBar = ((ProgressBar)this.footerView.findViewById(2131373177));
    this.footerTextView = ((TextView)this.footerView.findViewById(2131373178));

    addFooterView(this.footerView, null, false);
    setFooterDividersEnabled(false);
  }

  /**
   * Adds the footer only when no footer is attached and removes it only when one is, so repeating
   * a call with the same value does nothing; the footer is built first if it does not exist.
   */
  public void setFooterVisible(boolean visible) {
    if (visible) {
      if (this.footerView == null) {
        initFooter();
      }
      if (getFooterViewsCount() <= 0)
        addFooterView(this.footerView);
    }
    else if ((this.footerView != null) && (getFooterViewsCount() > 0))
      removeFooterView(this.footerView);
  }

  /**
   * True only when an adapter is set, a footer is attached and the last visible position equals
   * the adapter's last index; with 20 adapter entries, the last visible position must be 19.
   */
  private boolean isAtBottom()
  {
    boolean bool = false;

    if ((getAdapter() != null) && (getFooterViewsCount() > 0)) {
      bool = getLastVisiblePosition() == getAdapter().getCount() - 1;
    }
    return bool;
  }

  /**
   * Checked again here, so an idle event with no footer attached or no callback starts nothing and
   * leaves loadState at 0.
   */
  private void loadMore() {
    if ((isAtBottom()) && (null != this.refreshCallback)) {
      if (QLog.isColorLevel()) {
        QLog.d("AccountDetailXListView", 2, "loadingMore");
      }

      this.footerView.setVisibility(View.VISIBLE);
      this.footerProgressBar.setVisibility(View.VISIBLE);
      this.footerTextView.setText(2131689504);
      setFooterPadding(0);

      // Set before the callback runs, so a callback that finishes synchronously and calls
      // onLoadMoreComplete leaves the state at 0 and not stuck at 1.
      this.loadState = 1;
      this.refreshCallback.onLoadMore(this);
    }
  }

  /**
   * With more data the footer is hidden until the next load; without it, the footer stays visible
   * with the end text and no spinner, and paging stops.
   */
  public void onLoadMoreComplete(boolean hasMoreData)
  {
    if (this.footerView == null) {
      return;
    }

    if (QLog.isColorLevel()) {
      QLog.d("AccountDetailXListView", 2, "loadMoreComplete hasMoreData = " + hasMoreData);
    }
    this.loadState = 0;

    if (!hasMoreData) {
      this.footerTextView.setText(2131689505);
      this.footerProgressBar.setVisibility(View.GONE);
      this.footerView.setVisibility(View.VISIBLE);
      this.hasMoreData = false;
    } else {
      this.footerView.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the failure text without a spinner and returns loadState to 0, so the next idle scroll
   * at the bottom retries the load.
   */
  public void onLoadMoreFailed() {
    if (this.footerView == null) {
      return;
    }

    if (QLog.isColorLevel()) {
      QLog.d("AccountDetailXListView", 2, "loadMoreFail");
    }

    this.footerView.setVisibility(View.VISIBLE);
    this.footerTextView.setText(2131689503);
    this.footerProgressBar.setVisibility(View.GONE);
    setFooterPadding(0);
    this.loadState = 0;
  }

  private void setFooterPadding(int padding) {
    if (this.footerView != null) {
      this.footerView.setPadding(this.footerView.getPaddingLeft(), 0, this.footerView.getPaddingRight(), padding);
    }
  }

  /**
   * When a layout pass changes the bounds and footerHeight is negative, the footer's height is
   * recorded and its bottom padding is set to minus that height.
   */
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if ((changed) && (this.footerHeight < 0) && (this.footerView != null)) {
      this.footerHeight = this.footerView.getHeight();
      setFooterPadding(-this.footerHeight);
    }
  }

  public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    // Scroll state 0 is idle. Paging starts only after the list stops moving, with no load in
    // flight, the last row visible and more data expected.
    if ((scrollState == 0) && (this.loadState == 0) && (absListView.getLastVisiblePosition() == absListView.getCount() - 1) && (this.hasMoreData))
      loadMore();
  }

  public void onScroll(AbsListView view, int firstVisibileItem, int visibleItemCount, int totalItemCount)
  {
  }

  /**
   * Started on touch release. For example, if scrollY is 0 at release, 40 at the first check and
   * 40 at the second, the first check saves 40 and reposts, and the second check fires the
   * listener.
   */
  public void run()
  {
    int scrollY = getScrollY();
    if (this.lastScrollY - scrollY == 0)
    {
      if (this.endScrollListener != null)
        this.endScrollListener.onEndScroll((int)this.flingDistance);
    }
    else
    {
      this.lastScrollY = getScrollY();
      postDelayed(this, this.loadDelay);
    }
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Raw action values are compared: 0 is down, 2 is move and 1 is up. Any other action only
    // updates currentY.
    int action = paramMotionEvent.getAction();
    this.currentY = paramMotionEvent.getY();

    if (action == 0) {
      this.intDeltaY = ((int)paramMotionEvent.getY());
      this.startY = this.currentY;
      this.dragging = true;
      this.lastY = this.currentY;
    }
    else if (action == 2) {
      this.intDeltaY = (int)(paramMotionEvent.getY() - this.intDeltaY);
      // deltaY is updated only while the finger stays within 10 dp of where it went down; further
      // out it keeps its last in-range value. With 10 dp equal to 10 px, a finger that goes down
      // at 100, moves to 104 and then to 130 leaves deltaY at 4.
      if (Math.abs(this.currentY - this.startY) < DisplayUtil.dip2px(super.getContext(), 10.0F)) {
        this.intDeltaY = ((int)paramMotionEvent.getY());
        this.deltaY = (this.currentY - this.lastY);
        this.lastY = this.currentY;
      }
    }
    else if (paramMotionEvent.getAction() == 1) {
      // Read before deltaY is recomputed below, because that recomputation always yields 0 once
      // lastY has been set to currentY.
      this.flingDistance = Math.abs(this.deltaY);
      this.lastY = this.currentY;
      this.intDeltaY = ((int)paramMotionEvent.getY());
      this.dragging = false;
      this.deltaY = (this.currentY - this.lastY);
      this.lastY = this.currentY;

      this.lastScrollY = getScrollY();
      // Cancels any poll still pending from an earlier release, so only one chain of run checks is
      // active.
      removeCallbacks(this);
      postDelayed(this, this.loadDelay);
    }

    return super.onTouchEvent(paramMotionEvent);
  }

  public void setOnEndScrollListener(EndScrollListener paramEndScrollListener)
  {
    this.endScrollListener = paramEndScrollListener;
  }
}
