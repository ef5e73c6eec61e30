/*
 * Drives a list screen with pull-to-refresh and a footer that shows load-more progress. A refresh
 * goes through scheduleRefresh, which checks the network and posts message 87 after refreshDelay;
 * handleMessage then sets the request type and calls the doRefresh hook, while message -10000
 * leads to loadMoreIfNeeded and the doLoadMore hook. setRequestType, the footer methods and the
 * network callbacks share footerState, the footer state to restore after a load-more, and the
 * status tip remembered in tipTextId. The list views and adapter are assigned outside these
 * methods, so most methods check them for null first.
 */
package com.syteria.activities.base;

import com.tencent.mobileqq.R;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.component.util.QZLog;
import com.syteria.view.DoubleClickAbleView;
import com.syteria.view.feeddetail.component.FeedDetailCommentTips;
import com.syteria.view.util.DateUtil;
import com.syteria.widget.QZonePullToRefreshListView;

import unnamed.CustomListDoubleClickListener;
import unnamed.ListPullStartListener;

public class CustomListViewActivity extends QZoneTitleBarActivity
{
  /**
   * Same value as refreshDelay's starting delay, in milliseconds.
   */
  protected static final int DEFAULT_MSG_DELAY_REFRESH = 500;
  /**
   * Request type codes matching the cases in setRequestType; handleMessage and loadMoreIfNeeded
   * pass the literals 1 and 2.
   */
  protected static final int TYPE_GET_MORE = 2;
  protected static final int TYPE_REFRESH = 1;
  public BaseAdapter listAdapter;
  protected FrameLayout footerContainer;
  protected ProgressBar progressBar;
  public TextView statusTextView;
  protected TextView emptyView;
  protected FeedDetailCommentTips footerTips;
  public QZonePullToRefreshListView pullToRefreshListView;
  public int requestType;
  protected TextView hintTextView;
  public int tipTextId;
  /**
   * Footer state to return to after a load-more. setFooterState records every state it applies,
   * while updateFooterState with remember false does not; 5 is also the state initFooterView shows
   * on a visible footer.
   */
  protected int footerState = 5;
  /**
   * Tip that showTip uses when it is given an id of zero or less.
   */
  public int fallbackTipTextId = R.string.loading_contact;
  protected boolean refreshEnabled = true;
  /**
   * Wait in milliseconds before message 87 fires; setRefreshDelay accepts only values of zero or
   * more.
   */
  protected int refreshDelay = 500;

  @Override
  protected View initTitleView()
  {
    super.initTitleView();
    // Double taps anywhere on the content container go to a listener built with this screen.
    new DoubleClickAbleView(this.contentContainer).setOnDoubleClickListener(new CustomListDoubleClickListener(this));
    return this.titleView;
  }

  /** Makes the list's plain empty text; a subclass sets its text and what a tap on it does. */
  protected View createEmptyView()
  {
    this.emptyView = new TextView(this);
    return this.emptyView;
  }

  public boolean onInterceptClick(View view)
  {
    return false;
  }

  /** Runs when back leaves the screen; true keeps it open. Nothing to do at this level. */
  protected boolean onExit()
  {
    return false;
  }

  /** Runs first on back; true means a panel took the back press. Nothing to do at this level. */
  protected boolean onUserNavigateAway()
  {
    return false;
  }

  public void onScrollToTopClick(View view)
  {
    scrollToTop();
  }

  protected void scrollToTop()
  {
    // Skips the scroll when the first visible row is already position 0.
    if ((this.pullToRefreshListView != null) && (this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition() != 0))
      this.pullToRefreshListView.scrollListToTop();
  }

  /** Whether the list may be pulled to refresh; the screens that allow it say so. */
  protected boolean isPullEnabled()
  {
    return true;
  }

  /** Whether the list also loads more when pulled up at its end; the pages that do say so. */
  protected boolean supportsPullUp()
  {
    return false;
  }

  /** A refresh has just ended: the list's last-updated label shows now. */
  protected void saveRefreshTime()
  {
    updateLastUpdatedLabel(System.currentTimeMillis());
  }

  /** A refresh has ended; the pages that keep their refresh time save it after this. */
  protected void onRefreshFinished()
  {
    saveRefreshTime();
  }

  protected void setupPullListener()
  {
    if (this.pullToRefreshListView != null)
      this.pullToRefreshListView.setOnPullStartListener(new ListPullStartListener(this));
  }

  /**
   * Only the first given time is used. A missing or zero time falls back to getDefaultUpdateTime,
   * and if that is zero too the label keeps its old text; for example, updateLastUpdatedLabel()
   * with the default hook changes nothing.
   */
  public final void updateLastUpdatedLabel(long... updateTimes)
  {
    if (this.pullToRefreshListView != null)
    {
      long time = 0L;
      if ((updateTimes != null) && (updateTimes.length > 0))
        time = updateTimes[0];
      if (time == 0L)
        time = getDefaultUpdateTime();
      if (time != 0L)
        this.pullToRefreshListView.setLastUpdatedLabel(String.format(getString(R.string.system_msg_flag_refuse), new Object[] { DateUtil.getDate(time) }));
    }
  }

  public long getDefaultUpdateTime()
  {
    return 0L;
  }

  public void onRefreshBegin()
  {
  }

  public final void scheduleRefresh()
  {
    // Offline, checkNetwork has already stopped the pull and restored the footer; the toast shows
    // only when isAutoRefreshEnabled is true.
    if (!checkNetwork())
    {
      if (isAutoRefreshEnabled())
        showNoNetToast();
      return;
    }
    // message 87 triggers the refresh in handleMessage
    getHandler().removeMessages(87);
    // Removing the pending message first means several calls within refreshDelay lead to a single
    // refresh.
    getHandler().sendEmptyMessageDelayed(87, this.refreshDelay);
  }

  protected boolean canRefresh()
  {
    // While progress is showing, message 87 is dropped by handleMessage and not posted again.
    return !isProgressShowing();
  }

  public void doRefresh()
  {
    QZLog.i("QZLog", this.logTag + "\t doRefresh()");
  }

  /**
   * Loads the next page only online and only when the footer reports manual load-more;
   * setRequestType(2) switches the footer to state 1 before doLoadMore runs.
   */
  public final void loadMoreIfNeeded()
  {
    if (!checkNetwork())
    {
      if (isAutoRefreshEnabled())
        showNoNetToast();
    }
    else if (hasMoreData())
    {
      setRequestType(2);
      doLoadMore();
    }
  }

  protected boolean isAutoRefreshEnabled()
  {
    return false;
  }

  public boolean hasMoreData()
  {
    // False until initFooterView has made the footer.
    return this.footerTips == null ? false : this.footerTips.isLoadMoreManual();
  }

  public void doLoadMore()
  {
    QZLog.i("QZLog", this.logTag + "\t doGetMore()");
  }

  /**
   * Does nothing before the list exists, so progress stays as it is then.
   */
  protected void resetPullState()
  {
    if (this.pullToRefreshListView != null)
    {
      this.pullToRefreshListView.onRefreshComplete();
      hideProgress();
    }
  }

  /**
   * Acts only offline: the pull stops, the footer goes back to the remembered footerState, and an
   * empty adapter then hides it.
   */
  protected void onRefreshFinished(boolean networkAvailable)
  {
    if (!networkAvailable)
    {
      resetPullState();
      setFooterState(this.footerState);
      hideFooterIfEmpty();
    }
  }

  /**
   * Every call has a side effect: offline it also ends a running pull through onRefreshFinished.
   */
  public boolean checkNetwork()
  {
    boolean available = super.isNetworkConnected();
    onRefreshFinished(available);
    return available;
  }

  @Override
  public void onNetworkStateChanged(boolean networkAvailable)
  {
    // Offline shows the troop_file_expired tip; online with an empty adapter calls the list's
    // setRefreshing instead of showing a tip; otherwise the remembered tipTextId shows. A null
    // adapter takes the last branch.
    super.onNetworkStateChanged(networkAvailable);
    onRefreshFinished(networkAvailable);
    if (!networkAvailable)
      showTip(R.string.troop_file_expired);
    else if ((this.listAdapter != null) && (this.listAdapter.getCount() <= 0))
    {
      if (this.pullToRefreshListView != null)
        this.pullToRefreshListView.setRefreshing(false);
    }
    else
      showTip(this.tipTextId);
  }

  @Override
  public void handleMessage(Message message)
  {
    if (message != null)
    {
      if ((message.what == 87) && (canRefresh()))
      {
        setRequestType(1);
        doRefresh();
      }
      // -10000 requests loading the next page
      if (message.what == -10000)
        loadMoreIfNeeded();
    }
  }

  /**
   * Type 1 restores footerState if the footer is loading, then shows progress when refreshEnabled.
   * Type 2 stops a pull that shows progress, saves the footer's current state into footerState and
   * shows state 1 without remembering it, so a later setFooterState(footerState) brings back the
   * earlier look. Type 2 reads footerTips directly, so initFooterView must have run first; other
   * types only store the type.
   */
  protected final void setRequestType(int type)
  {
    this.requestType = type;
    String typeName = "";
    switch (type)
    {
    case 1:
      if ((this.footerTips != null) && (this.footerTips.isLoading()))
        setFooterState(this.footerState);
      if (this.refreshEnabled)
        showProgress();
      typeName = "TYPE_REFRESH";
      break;
    case 2:
      if (isProgressShowing())
        resetPullState();
      this.footerState = this.footerTips.getState();
      updateFooterState(1, false);
      typeName = "TYPE_GET_MORE";
      break;
    default:
      break;
    }
    // Runs for every type, so an empty adapter ends with the footer hidden.
    hideFooterIfEmpty();
    QZLog.i("QZLog", this.logTag + "\t checkRefreshOrGetMoreState(), reqType: " + typeName + "\t footerPreState:" + this.footerState);
  }

  protected boolean initFooter()
  {
    return initFooterView(false);
  }

  /**
   * Builds the footer once: true only on the call that creates it, false while footerTips exists
   * or the list view is missing. Hidden mode applies state 3, which also becomes footerState so
   * later restores keep the footer gone; otherwise state 5 is shown and remembered.
   */
  protected boolean initFooterView(boolean hidden)
  {
    boolean created = false;
    if ((this.footerTips == null) && (this.pullToRefreshListView != null) && (this.pullToRefreshListView.getRefreshableView() != null))
    {
      this.footerContainer = new FrameLayout(this);
      this.pullToRefreshListView.getRefreshableView().addFooterView(this.footerContainer);
      this.footerTips = new FeedDetailCommentTips(this, getHandler());
      this.footerTips.setLoadingDataText(getString(R.string.troop_file_no_file));
      this.footerTips.setLoadingMoreDataText(getString(R.string.troop_file_load_failed));
      if (!hidden)
      {
        setFooterState(5);
      }
      else
      {
        this.footerState = 3;
        setFooterState(3);
      }
      this.footerContainer.addView(this.footerTips);
      created = true;
    }
    return created;
  }

  public View getFooterView()
  {
    return this.footerTips != null ? this.footerTips.getTipsView() : null;
  }

  protected final void setFooterState(int state)
  {
    updateFooterState(state, true);
  }

  /**
   * Ignored before initFooterView. State 3 sets the container to GONE and any other state makes it
   * visible; the visibility checks only skip setting an unchanged value. For example, with
   * footerState 5, updateFooterState(1, false) shows state 1 while getFooterState() still returns
   * 5.
   */
  protected final void updateFooterState(int state, boolean remember)
  {
    if ((this.footerContainer == null) || (this.footerTips == null))
      return;
    this.footerTips.setState(state);
    if (remember)
      this.footerState = state;
    if (state == 3)
    {
      if (this.footerContainer.getVisibility() == View.GONE)
        return;
      this.footerContainer.setVisibility(View.GONE);
      return;
    }
    if (this.footerContainer.getVisibility() == View.VISIBLE)
      return;
    this.footerContainer.setVisibility(View.VISIBLE);
  }

  protected final void hideFooterIfEmpty()
  {
    // A null adapter does not count as empty, so the footer keeps its state.
    if ((this.listAdapter != null) && (this.listAdapter.isEmpty()))
    {
      QZLog.i("QZLog", this.logTag + "\t checkHideFooter");
      setFooterState(3);
    }
  }

  public void setRefreshEnabled(boolean enabled)
  {
    this.refreshEnabled = enabled;
  }

  public int getFooterState()
  {
    return this.footerState;
  }

  public void setRefreshDelay(int delay)
  {
    // Negative delays are ignored; zero posts message 87 with no wait.
    if (delay > -1)
      this.refreshDelay = delay;
  }

  protected void showStatusText()
  {
    if ((this.statusTextView != null) && (this.statusTextView.getVisibility() != View.VISIBLE))
      this.statusTextView.setVisibility(View.VISIBLE);
  }

  public void hideStatusText()
  {
    // Uses INVISIBLE, so the status text keeps its space, unlike the hint and progress bar, which
    // use GONE.
    if ((this.statusTextView != null) && (this.statusTextView.getVisibility() == View.VISIBLE))
      this.statusTextView.setVisibility(View.INVISIBLE);
  }

  public void showTip(int textId)
  {
    if (textId <= 0)
      textId = this.fallbackTipTextId;
    // Text changes only while the status view is visible; when it is hidden both its text and
    // tipTextId stay as before.
    if ((this.statusTextView != null) && (this.statusTextView.getVisibility() == View.VISIBLE))
    {
      this.statusTextView.setText(textId);
      // The offline tip from onNetworkStateChanged is never remembered, so the next successful load shows
      // the previous tip again.
      if (textId != R.string.troop_file_expired)
        this.tipTextId = textId;
    }
  }

  protected void setTipTextId(int textId)
  {
    // Ids of zero or less are ignored, keeping the previous tip.
    if (textId > 0)
      this.tipTextId = textId;
  }

  protected void showHintText()
  {
    if ((this.hintTextView != null) && (this.hintTextView.getVisibility() != View.VISIBLE))
      this.hintTextView.setVisibility(View.VISIBLE);
  }

  protected void hideHintText()
  {
    if ((this.hintTextView != null) && (this.hintTextView.getVisibility() != View.GONE))
      this.hintTextView.setVisibility(View.GONE);
  }

  protected void setHintText(int textId)
  {
    // Ignored for ids of zero or less and before the hint view exists.
    if ((textId > 0) && (this.hintTextView != null))
      this.hintTextView.setText(textId);
  }

  /** Shows the empty view's hint under its text while the hint holds text, else hides it. */
  protected void updateEmptyHint()
  {
    if ((this.hintTextView != null) && (this.hintTextView.getText().length() > 0))
      showHintText();
    else
      hideHintText();
  }

  public void showProgressBar()
  {
    // Does nothing before progressBar is assigned; hideProgressBar below uses GONE, so the bar
    // frees its space when hidden.
    if ((this.progressBar != null) && (this.progressBar.getVisibility() != View.VISIBLE))
      this.progressBar.setVisibility(View.VISIBLE);
  }

  protected void hideProgressBar()
  {
    if ((this.progressBar != null) && (this.progressBar.getVisibility() != View.GONE))
      this.progressBar.setVisibility(View.GONE);
  }
}
