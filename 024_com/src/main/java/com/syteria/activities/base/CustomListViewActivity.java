/*
 * Provides the base for pull-to-refresh list screens whose subclasses assign listView and adapter.
 * initFooter adds a footer holding a FeedDetailCommentTips that shows load-more states.
 * checkRefreshOrGetMoreState sets the footer and loading indicators before a refresh or a
 * load-more. Each network check passes through switchRightView, which resets the list when
 * offline. pageState remembers the footer state so it can be restored afterwards. A handler
 * message with what -10000 triggers checkAndGetMore.
 */
package com.syteria.activities.base;

import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.syteria.view.DoubleClickAbleView;
import com.syteria.view.feeddetail.component.FeedDetailCommentTips;
import com.syteria.view.util.DateUtil;
import com.syteria.widget.QZonePullToRefreshListView;
import com.syteria.component.util.QZLog;

import unnamed.DelayedRefreshRunnable;
import unnamed.ListPullStartListener;
import unnamed.TitleDoubleClickListener;

public class CustomListViewActivity extends QZoneTitleBarActivity
{
  protected static final int TYPE_GET_MORE = 2;
  protected static final int TYPE_REFRESH = 1;
  public BaseAdapter adapter;
  protected FeedDetailCommentTips commentTips;
  protected FrameLayout footerContainer;
  public QZonePullToRefreshListView listView;
  /**
   * Starts at 5, the footer state hasMoreData treats as "more available". It is saved before a
   * load-more and restored on refresh or when going offline.
   */
  protected int pageState = 5;

  private void resetListState()
  {
    this.listView.onRefreshComplete();
    hideLoading();
  }

  public long getLastUpdateTime()
  {
    return 0L;
  }

  public boolean hasMoreData()
  {
    // Returns false whenever no footer exists.
    return (this.commentTips != null) && (this.commentTips.state == 5);
  }

  protected boolean initFooter()
  {
    boolean bool = false;
    // The footer is built only once, and only when the list has a refreshable view. Otherwise the
    // method returns false and changes nothing.
    if ((this.commentTips == null) && (this.listView != null) && (this.listView.getRefreshableView() != null))
    {
      this.footerContainer = new FrameLayout(this);
      ((ListView)this.listView.getRefreshableView()).addFooterView(this.footerContainer);
      this.commentTips = new FeedDetailCommentTips(this, getHandler());
      this.commentTips.setLoadingDataText(getString(2131427524));
      this.commentTips.setLoadingMoreDataText(getString(2131427525));
      // Both fields are assigned by this point, so setFooterState's guard passes.
      setFooterState(5);
      this.footerContainer.addView(this.commentTips);
      bool = true;
    }
    return bool;
  }

  public void onListDataChanged()
  {
  }

  public boolean canRefresh()
  {
    return !isLoading();
  }

  public final void checkAndGetMore()
  {
    boolean bool = super.isNetworkConnected();
    switchRightView(bool);
    if (bool)
    {
      if (!hasMoreData())
        return;
      // Switches the footer to its loading state before doGetMore starts the subclass request.
      checkRefreshOrGetMoreState(2);
      doGetMore();
    }
  }

  public final void checkRefreshOrGetMoreState(int paramInt)
  {
    String str = "";
    switch (paramInt)
    {
    case 1:
      // A refresh restores the state saved by the last load-more.
      setFooterState(this.pageState);
      showLoading();
      str = "TYPE_REFRESH";
      break;
    case 2:
      this.listView.onRefreshComplete();
      hideLoading();
      // Saves the current footer state before overwriting it with 1. This requires initFooter to
      // have created commentTips.
      this.pageState = this.commentTips.state;
      setFooterState(1);
      str = "TYPE_GET_MORE";
      break;
    default:
      break;
    }
    // Runs after both branches, so an empty adapter hides the footer even during a load-more.
    hideFooterIfEmpty();
    QZLog.i("QZLog", this.activityName + "\t checkRefreshOrGetMoreState(), reqType: " + str);
  }

  @Override
  public final boolean isNetworkConnected()
  {
    boolean bool = super.isNetworkConnected();
    // When offline, this also resets the list UI through switchRightView.
    switchRightView(bool);
    return bool;
  }

  public boolean isRefreshEnabled()
  {
    return false;
  }

  @Override
  public void onNetStateChanged(boolean paramBoolean)
  {
    super.onNetStateChanged(paramBoolean);
    switchRightView(paramBoolean);
  }

  public final void refreshIfOnline()
  {
    boolean bool = super.isNetworkConnected();
    switchRightView(bool);
    // The refresh runs 500 ms later through the base handler, whose callbacks are dropped in
    // onDestroy.
    if (bool)
      getHandler().postDelayed(new DelayedRefreshRunnable(this), 500L);
  }

  public void scrollToTopOnClick(View paramView)
  {
    // Does nothing when the list is already at its first row.
    if ((this.listView != null) && (((ListView)this.listView.getRefreshableView()).getFirstVisiblePosition() != 0))
      this.listView.scrollToTop();
  }

  protected void switchRightView(boolean paramBoolean)
  {
    // Online does nothing. Offline ends the pull animation, hides loading, restores the saved
    // footer state and hides the footer when empty. listView must be non-null.
    if (paramBoolean)
      return;
    this.listView.onRefreshComplete();
    hideLoading();
    setFooterState(this.pageState);
    hideFooterIfEmpty();
  }

  protected final void hideFooterIfEmpty()
  {
    if ((this.adapter != null) && (this.adapter.isEmpty()))
    {
      QZLog.i("QZLog", this.activityName + "\t checkHideFooter");
      setFooterState(3);
    }
  }

  @Override
  protected final View initTitleView()
  {
    super.initTitleView();
    new DoubleClickAbleView(this.contentContainer).onDoubleClickListener = new TitleDoubleClickListener(this);
    return this.titleView;
  }

  public void doGetMore()
  {
    QZLog.i("QZLog", this.activityName + "\t doGetMore()");
  }

  public void doRefresh()
  {
    QZLog.i("QZLog", this.activityName + "\t doRefresh()");
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    // Only what -10000 is handled. Every other message is ignored, and the base handleMessage is
    // not called.
    if ((paramMessage != null) && (paramMessage.what == -10000))
      checkAndGetMore();
  }

  protected final void setFooterState(int paramInt)
  {
    // Does nothing until initFooter has run.
    if ((this.footerContainer == null) || (this.commentTips == null))
      return;
    this.commentTips.setState(paramInt);
    // State 3 sets the footer to GONE (8) and every other state sets it to VISIBLE (0). Visibility
    // is written only when it changes.
    if (paramInt == 3)
    {
      if (this.footerContainer.getVisibility() == 8)
        return;
      this.footerContainer.setVisibility(8);
      return;
    }
    if (this.footerContainer.getVisibility() == 0)
      return;
    this.footerContainer.setVisibility(0);
  }

  protected final void setupPullListener()
  {
    if (this.listView != null)
      this.listView.setOnPullStartListener(new ListPullStartListener(this));
  }

  public final void updateRefreshTime(long... paramArrayOfLong)
  {
    if (this.listView == null)
      return;
    long l;
    // Only the first argument is used. A missing value or 0 falls back to getLastUpdateTime, and
    // if that is also 0, as it is by default, the label stays unchanged.
    if ((paramArrayOfLong != null) && (paramArrayOfLong.length > 0))
      l = paramArrayOfLong[0];
    else
      l = 0L;
    if (l == 0L)
      l = getLastUpdateTime();
    if (l != 0L)
      this.listView.setLastUpdatedLabel(String.format(getString(2131427505), new Object[] { DateUtil.getDate(l) }));
  }
}
