/*
 * Shows one channel's video article list, fetching pages through ReadInJoyLogicEngine and steering
 * inline video playback through VideoListAdapter. Requests go out from onChannelShown,
 * pull-to-refresh and load-more. The engine's answers come back through appendArticles,
 * onFirstPageLoaded, onPageLoaded and onLoadMoreFinished, which drop results for other channels.
 * lastRequestTime and lastLoadTime decide whether showing the channel again triggers a fetch.
 * Lifecycle callbacks pause, resume, reattach or release the adapter's video, and a
 * connection-change handler built around the adapter stays registered until onDestroy.
 */
package com.tencent.qqreadinjoy.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView$RefreshCallback;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.kandian.KandianListViewGroup;
import com.tencent.qqreadinjoy.kandian.KandianViewController;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;

import java.util.List;

public class VideoListViewGroup extends KandianListViewGroup implements ReadInJoyXListView$RefreshCallback, AdapterView.OnItemClickListener
{
  private VideoListAdapter adapter;
  private ReadInJoyXListView listView;
  /**
   * Time of the last loadData or loadRefreshData call. Its initial 0 makes the 30-second check in
   * onChannelShown fail unless the clock reads under 30 seconds.
   */
  private long lastLoadTime = 0L;
  /**
   * Holds one of three states: -1 before any request, the time of loadInitialData while the first
   * page is outstanding, and 0 once onFirstPageLoaded has run.
   */
  private long lastRequestTime = -1L;
  private VideoListViewGroup$MyNetInfoHandler netInfoHandler;

  public VideoListViewGroup(KandianViewController controller, int channelId)
  {
    super(controller, channelId);
    getActivity().getLayoutInflater().inflate(R.layout.readinjoy_video_list, this);
    // Must run before setupListView, which uses listView straight away.
    initListView();
    setupListView();
    // Runs after setupListView because the handler is built with the adapter, which would still be
    // null before it.
    registerNetInfoHandler();
  }

  private void attachVideoToVisibleItem()
  {
    if (this.listView != null && this.adapter != null)
    {
      int position = this.adapter.getPlayingPosition();
      if (position != -1)
      {
        // Turns the adapter position into an index among the attached child rows. For example,
        // playing position 7 with first visible position 5 gives child 2. A row that is off screen
        // yields null and nothing is attached.
        View itemView = this.listView.getChildAt(position - this.listView.getFirstVisiblePosition());
        if (itemView != null)
        {
          ViewGroup videoLayout = (ViewGroup)itemView.findViewById(R.id.video_play_layout);
          if (videoLayout != null)
            this.adapter.attachVideoView(videoLayout);
        }
      }
    }
  }

  private void initListView()
  {
    this.listView = ((ReadInJoyXListView)findViewById(R.id.readinjoy_video_list));
    this.listView.setContentBackground(2130837703);
  }

  private void loadData(boolean showLoading)
  {
    setLoadingIndicatorStatus(showLoading);
    // The timestamp is taken when the request is issued, not when it completes, so the 30-second
    // window in onChannelShown counts from the request.
    this.lastLoadTime = System.currentTimeMillis();
    boolean refreshFlag = ReadInJoyUtils.getRefreshFlag(this.channelId);
    ReadInJoyLogicEngine.getInstance().requestChannelArticles(this.channelId, refreshFlag, null);
  }

  private void loadInitialData(int channel)
  {
    this.lastRequestTime = System.currentTimeMillis();
    setLoadingIndicatorStatus(true);
    // Asks for up to 20 articles with Long.MAX_VALUE as the bound. The answer is expected through
    // onFirstPageLoaded, which moves lastRequestTime to 0.
    ReadInJoyLogicEngine.getInstance().requestArticleList(channel, 20, Long.MAX_VALUE, true);
  }

  private void loadRefreshData()
  {
    // Same request as loadData(true). It is kept separate as the pull-to-refresh path.
    setLoadingIndicatorStatus(true);
    this.lastLoadTime = System.currentTimeMillis();
    ReadInJoyLogicEngine.getInstance().requestChannelArticles(this.channelId, ReadInJoyUtils.getRefreshFlag(this.channelId), null);
  }

  private void registerNetInfoHandler()
  {
    // The handler receives the adapter reference as it is now. A later releaseResources does not
    // update it.
    this.netInfoHandler = new VideoListViewGroup$MyNetInfoHandler(this.adapter);
    AppNetConnInfo.registerConnectionChangeReceiver(getActivity().getApplication(), this.netInfoHandler);
  }

  private void setupListView()
  {
    this.listView.setOnItemClickListener(this);
    this.listView.setRefreshCallback(this);
    this.adapter = new VideoListAdapter((ReadInJoyStartActivity)getActivity(), getActivity().getLayoutInflater(), this.channelId);
    this.listView.setAdapter(this.adapter);
  }

  private void unregisterNetInfoHandler()
  {
    AppNetConnInfo.unregisterNetInfoHandler(this.netInfoHandler);
  }

  public void appendArticles(int channel, List articles)
  {
    if (channel != this.channelId)
      return;
    if (articles != null)
    {
      // A null list leaves the adapter untouched. A non-null one is appended and the list redrawn.
      this.adapter.appendArticles(articles);
      this.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onChannelHidden()
  {
    super.onChannelHidden();
    if (this.adapter != null)
    {
      // The video is reset first and then marked inactive, so a hidden channel keeps no playing or
      // pending video.
      this.adapter.resetVideo();
      this.adapter.setVideoActive(false);
    }
  }

  @Override
  public void onChannelShown()
  {
    super.onChannelShown();
    long now = System.currentTimeMillis();
    // Trace: the first show sees -1 and calls loadInitialData at, say, t=1000. If the channel is
    // shown again at t=12000 before the first page arrives, 12000-1000 exceeds 10000, so
    // loadData(true) is re-issued. Once the first page has arrived, only the 0 branch applies.
    boolean firstPageLoaded = this.lastRequestTime == 0L;
    boolean neverRequested = this.lastRequestTime == -1L;
    boolean requestedBefore = now > this.lastRequestTime;
    boolean requestExpired = now - this.lastRequestTime > 10000L;
    if (firstPageLoaded)
    {
      // Skip reloading when the last load happened less than 30 seconds ago.
      boolean loadedBefore = now > this.lastLoadTime;
      boolean loadedRecently = now - this.lastLoadTime < 30000L;
      // A clock that has gone back past lastLoadTime also forces a reload.
      if (!(loadedBefore && loadedRecently))
        loadData(true);
    }
    else if (neverRequested)
    {
      loadInitialData(this.channelId);
    }
    else if (requestedBefore && requestExpired)
    {
      loadData(true);
    }
  }

  @Override
  public void onDestroy()
  {
    if (this.adapter != null)
    {
      // Playback is stopped and released before the handler is unregistered and the base class is
      // destroyed.
      this.adapter.stopVideo();
      this.adapter.releaseVideo();
      this.adapter.setVideoActive(false);
    }
    unregisterNetInfoHandler();
    super.onDestroy();
  }

  public void onFirstPageLoaded(int channel, List articles)
  {
    if (channel != this.channelId)
      return;
    // An empty or null first page keeps whatever the adapter already shows, yet the channel is
    // still marked as loaded below.
    if (articles != null && !articles.isEmpty())
    {
      this.adapter.updateArticles(articles);
      this.adapter.notifyDataSetChanged();
    }
    // Setting 0 moves onChannelShown onto its 30-second branch for every later show.
    this.lastRequestTime = 0L;
    // Follows the first page with a quiet channel fetch that shows no loading indicator.
    loadData(false);
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The row id, cast to int, picks the adapter item. Items are expected to be Long sequence
    // numbers that key the engine's per-channel article lookup. Any other item, or an unknown
    // sequence, opens nothing.
    Object item = this.adapter.getItem((int)id);
    int channel = this.adapter.getChannelId();
    ArticleInfo articleInfo = null;
    if (item instanceof Long)
      articleInfo = ReadInJoyLogicEngine.getInstance().getArticleInfo(Integer.valueOf(channel), (Long)item);
    if (articleInfo != null)
    {
      Bundle bundle = new Bundle();
      bundle.putString("url", articleInfo.mArticleContentUrl);
      bundle.putBoolean("hide_operation_bar", true);
      bundle.putString("from", String.valueOf(53));
      bundle.putString("subscribename", articleInfo.mSubscribeName);
      bundle.putLong("articleid", articleInfo.mArticleID);
      // The same sequence number used for the lookup is passed on to the detail page.
      bundle.putLong("recommendSeq", (Long)item);
      bundle.putInt("channelid", channel);
      bundle.putParcelable("articleinfo", articleInfo);
      Intent intent = new Intent(view.getContext(), ReadInJoyArticleDetailActivity.class);
      intent.putExtra("previousPageType", 2);
      intent.putExtras(bundle);
      // Started for result with request code 9991, so the hosting activity receives the detail
      // page's result.
      getActivity().startActivityForResult(intent, 9991);
    }
  }

  @Override
  public void onLoadMore(ListView view)
  {
    ReadInJoyLogicEngine.getInstance().requestMoreArticles(this.channelId);
  }

  public void onLoadMoreFinished(boolean success, int channel, List articles, boolean noMoreData)
  {
    if (channel != this.channelId)
      return;
    if (success)
    {
      // On failure the list keeps its rows, but the footer and indicator below are still reset.
      this.adapter.updateArticles(articles);
      this.adapter.notifyDataSetChanged();
    }
    // Passes whether more pages may follow, so the footer stops offering load-more once the engine
    // reports no more data.
    this.listView.loadMoreFinished(!noMoreData);
    setLoadingIndicatorStatus(false);
  }

  public void onPageLoaded(boolean success, int channel, List articles)
  {
    if (channel != this.channelId)
      return;
    if (success)
    {
      if (articles != null)
      {
        this.adapter.updateArticles(articles);
        this.adapter.notifyDataSetChanged();
      }
      // The channel index is reported only after a successful refresh. A failed one still ends the
      // refresh animation below.
      this.controller.reportChannelIndex(channel);
    }
    this.listView.refreshFinished(success);
    setLoadingIndicatorStatus(false);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // In full screen the video is left running. Otherwise the inline video is paused.
    if ((this.adapter != null) && (!this.adapter.isFullScreen()))
      this.adapter.pauseVideo();
  }

  @Override
  public void onRefresh(ListView view)
  {
    loadRefreshData();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.adapter != null)
    {
      // Coming back from full screen, the video view is reattached to the playing row's layout.
      // Otherwise the inline video is resumed.
      if (this.adapter.isFullScreen())
        attachVideoToVisibleItem();
      else
        this.adapter.resumeVideo();
    }
  }

  @Override
  public void onScrollIdle()
  {
    super.onScrollIdle();
    if (this.listView != null)
    {
      // Toggling stack-from-bottom forces the list to lay out from the top again.
      if (!this.listView.isStackFromBottom())
        this.listView.setStackFromBottom(true);
      // Always runs. When the list was already stacking from the bottom, only this reset happens.
      this.listView.setStackFromBottom(false);
    }
  }

  @Override
  public void releaseResources()
  {
    super.releaseResources();
    this.adapter.release();
    // Leaves adapter null. The null checks in onChannelHidden, onPause, onResume and onDestroy
    // skip their video steps after this.
    this.adapter = null;
  }
}
