/*
 * A memories list with a pull-to-refresh header, a load-more footer and its own adapter, all wired
 * up by init from each constructor. Overscroll callbacks move the header through pulling, ready
 * and released states, and releasing the fully shown header asks the refresh listener to refresh.
 * Scroll callbacks ask the same listener to load more once the list end comes within the
 * threshold. The footer is set to state 1 before each request, which blocks repeat requests until
 * setLoadMoreState changes it. Refresh and load-more requests only reach a listener after
 * setListener has stored one.
 */
package com.tencent.biz.qqstory.storyHome.memories.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.biz.qqstory.network.handler.VidToSimpleInfoHandler$GetSimpleInfoListEvent;
import com.tencent.biz.qqstory.storyHome.memories.QQStoryMemoriesActivity;
import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.PullRefreshHeader;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.QQStoryFPSListview;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.StoryListLoadMoreView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;
import com.tencent.widget.OverScrollViewListener;


public class MyMemoriesListView
  extends QQStoryFPSListview
  implements AbsListView.OnScrollListener, OverScrollViewListener
{
  public MyMemoriesListAdapter adapter;
  public MyMemoriesListView$OnRefreshListener refreshListener;
  public PullRefreshHeader refreshHeader;
  public StoryListLoadMoreView loadMoreView;
  /**
   * Rows from the end within which more data is requested. For example, getCount 30 with last
   * visible position 25 gives 30 - 25 = 5, which meets the threshold and triggers a load.
   */
  private int loadMoreThreshold = 5;
  
  public MyMemoriesListView(Context context)
  {
    super(context);
    init();
  }
  
  public MyMemoriesListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
  
  public MyMemoriesListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }
  
  private void init()
  {
    super.setActTAG("list_qqstory_memories");
    // The header is inflated without attaching it to the list, because it is installed through
    // setOverScrollHeader rather than as a normal child.
    this.refreshHeader = ((PullRefreshHeader)LayoutInflater.from(getContext()).inflate(R.layout.qqstory_pull_refresh_header, this, false));
    this.refreshHeader.setTextColor(-1, -1, -1, -1, -1);
    this.refreshHeader.setHeaderBgDrawable(getResources().getDrawable(R.drawable.qqstory_refresh_header_bg));
    super.setOverScrollHeader(this.refreshHeader);
    super.setOverScrollHeight(getResources().getDimensionPixelSize(R.dimen.refresh_header_height));
    this.loadMoreView = new StoryListLoadMoreView(getContext());
    // The footer starts in state 3, the same state setLoadMoreState(true, false) sets.
    this.loadMoreView.setState(3);
    this.loadMoreView.setOnClickListener(new LoadMoreClickListener2(this));
    super.addFooterView(this.loadMoreView);
    super.setDivider(null);
    super.setVerticalScrollBarEnabled(false);
    super.setHorizontalScrollBarEnabled(false);
    super.setBackgroundColor(-1);
    // This view registers itself for both its overscroll and its scroll events, so the callbacks
    // below drive refresh and load-more.
    super.setOverScrollListener(this);
    super.setOnScrollListener(this);
    this.adapter = new MyMemoriesListAdapter(getContext());
    super.setAdapter(this.adapter);
  }
  
  /**
   * The refresh listener is kept here for the refresh and load-more triggers, and both listeners
   * also go to the adapter, which exists from construction.
   */
  public void setListener(MyMemoriesListView$OnRefreshListener onRefreshListener, MyMemoriesListView$OnUIClickListener onUIClickListener)
  {
    this.refreshListener = onRefreshListener;
    this.adapter.setListeners(onRefreshListener, onUIClickListener);
  }
  
  @Override
  public void onNotCompleteVisable(int index, View view, ListView listView)
  {
    // Index 0 is the overscroll header. Other indexes are ignored by all four overscroll
    // callbacks.
    if (index == 0) {
      this.refreshHeader.onPulling(0L);
    }
  }
  
  @Override
  public void onViewCompleteVisable(int index, View view, ListView listView)
  {
    if (index == 0) {
      this.refreshHeader.onReadyToRelease(0L);
    }
  }
  
  @Override
  public boolean onViewCompleteVisableAndReleased(int index, View view, ListView listView)
  {
    // The header shows the released state before the listener's onRefresh runs. The method returns
    // true for every index.
    if (index == 0)
    {
      this.refreshHeader.onReleased(0L);
      if (this.refreshListener != null) {
        this.refreshListener.onRefresh();
      }
    }
    return true;
  }
  
  @Override
  public void onViewNotCompleteVisableAndReleased(int index, View view, ListView listView)
  {
    if (index == 0) {
      this.refreshHeader.onReleased(0L);
    }
  }
  
  /**
   * The header shows result 0 on success and 1 on failure. A DelayedRefreshRunnable is then posted
   * on this view to run after 800 ms.
   */
  public void onRefreshFinished(boolean success, boolean paramBoolean2)
  {
    if (success) {
      this.refreshHeader.onRefreshResult(0);
    } else {
      this.refreshHeader.onRefreshResult(1);
    }
    super.postDelayed(new DelayedRefreshRunnable(this), 800L);
  }
  
  /**
   * Maps the flags to footer states: (true, true) gives 4, (true, false) gives 3, and false gives
   * 5. State 4 stops onScroll from loading, and state 5 allows retries from both scroll callbacks.
   */
  public void setLoadMoreState(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramBoolean1)
    {
      if (paramBoolean2) {
        this.loadMoreView.setState(4);
      } else {
        this.loadMoreView.setState(3);
      }
    }
    else {
      this.loadMoreView.setState(5);
    }
  }
  
  public void onGetSimpleInfoList(VidToSimpleInfoHandler$GetSimpleInfoListEvent event)
  {
    // Only a successful event with a non-empty list updates the adapter, so failures and empty
    // results leave the shown data as it was.
    if ((event.errorInfo.isSuccess()) && (event.simpleInfoList != null) && (event.simpleInfoList.size() > 0)) {
      this.adapter.updateCollectionData(event.collectionId, event.simpleInfoList);
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Work happens only when scrolling settles (state 0).
    if (scrollState == 0)
    {
      // The scroll report is sent only when the context is the memories activity. The flag is "1"
      // for the user's own memories and "2" otherwise.
      if (getContext() instanceof QQStoryMemoriesActivity)
      {
        QQStoryMemoriesActivity memoriesActivity = (QQStoryMemoriesActivity)getContext();
        ReportController.reportEvent(memoriesActivity.app, "dc00899", "grp_story", "", "memory", "up_down", memoriesActivity.getReportSource(), 0, memoriesActivity.isSelfMemories() ? "1" : "2", "", "", "");
      }
      // The retry path runs only from state 5, and unlike onScroll it does not check the network.
      if ((getCount() - getLastVisiblePosition() <= this.loadMoreThreshold) && (this.loadMoreView.getState() == 5))
      {
        // The footer is set to state 1 before notifying the listener, so later scroll events skip
        // the request while it is pending.
        this.loadMoreView.setState(1);
        if (this.refreshListener != null) {
          this.refreshListener.onLoadMore();
        }
      }
    }
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // A load is requested only when the list is not empty, holds more than placeholder items, is
    // near its end and the footer is not in state 4 or 1. State 5 qualifies only when the network
    // is available.
    if (((visibleItemCount != 0) || (totalItemCount != 0)) && (this.adapter.getCount() != 0) && (!isOnlyFakeItems()) && (getCount() - getLastVisiblePosition() <= this.loadMoreThreshold)
        && ((this.loadMoreView.getState() != 5) || (NetworkUtil.isNetworkAvailable(getContext()))) && (this.loadMoreView.getState() != 4) && (this.loadMoreView.getState() != 1))
    {
      this.loadMoreView.setState(1);
      if (this.refreshListener != null) {
        this.refreshListener.onLoadMore();
      }
    }
  }
  
  // True when the list holds exactly three items and all of them are placeholders.
  private boolean isOnlyFakeItems()
  {
    boolean bool = false;
    if (this.adapter.getCount() == 3)
    {
      for (int i = 0; i < this.adapter.getCount(); i++)
      {
        VideoCollectionItem collectionItem = (VideoCollectionItem)this.adapter.getItem(i);
        // An item counts as real unless it is flagged as an empty fake item or has collectionId
        // -1, and the first real item found makes the result false.
        if ((!collectionItem.isEmptyFakeItem) && (collectionItem.collectionId != -1L)) {
          return bool;
        }
      }
      return true;
    }
    return bool;
  }
}
