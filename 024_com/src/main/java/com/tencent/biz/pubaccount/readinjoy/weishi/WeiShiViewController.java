/*
 * Base controller for a WeiShi video channel page: it builds a two-column grid list around
 * WeiShiChannelAdapter and turns the list's pull-to-refresh and load-more callbacks into
 * ReadInJoyLogicEngine requests. Top refreshes are keyed by the first item in the adapter and
 * load-more requests by the last, and channel 41442 also sends article ids. An observer is
 * registered with the engine's event dispatcher in onCreate and removed in onDestroy, and static
 * accessors let it reach the page index, fragment and refresh helper. attachRootView creates the
 * recycler view and adapter that the refresh, pause and destroy paths use, then calls the
 * subclass's loadData.
 */
package com.tencent.biz.pubaccount.readinjoy.weishi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.biz.pubaccount.readinjoy.ReadInJoyBaseViewController;
import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyPageItemCache;
import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver;
import com.tencent.biz.pubaccount.readinjoy.protocol.ReadInJoyRequestParams$Request0xbedParams$InnerMsg;
import com.tencent.biz.pubaccount.readinjoy.struct.SimpleChannelInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.WeiShiVideoArticleInfo;
import com.tencent.biz.pubaccount.util.RefreshHelper;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.pull2refresh.AdapterItemDecoration;
import com.tencent.widget.pull2refresh.XRecyclerView;
import com.tencent.widget.pull2refresh.XRecyclerView$RefreshCallback;

import cooperation.readinjoy.ReadInJoyHelper;

import java.util.List;
import java.util.Map;

import unnamed.WeiShiRefreshObserver;
import unnamed.WeiShiSpanSizeLookup;

public abstract class WeiShiViewController
  extends ReadInJoyBaseViewController
  implements XRecyclerView$RefreshCallback
{
  private ViewGroup rootView;
  /**
   * Sent with top refreshes only for channels other than 41442.
   */
  public ReadInJoyRequestParams$Request0xbedParams$InnerMsg innerMsg;
  private WeiShiBaseFragment fragment;
  public WeiShiChannelAdapter adapter;
  public XRecyclerView recyclerView;
  /**
   * When set, checkNeedRefresh starts a top refresh whatever the article count or exit time.
   */
  protected boolean isPushRefresh;
  private boolean needRefresh;
  /**
   * Starts at 1 and is sent with every refresh and load-more request. Only
   * getAndIncrementPageIndex advances it.
   */
  private int pageIndex = 1;
  /**
   * Null until assigned. It is sent with top refreshes only for channels other than 41442.
   */
  List<Long> pushArticleIds = null;
  public PageState pageState = new PageState();
  /**
   * Receives engine events only between registration in onCreate and unregistration in onDestroy.
   */
  private ReadInJoyObserver observer = new WeiShiRefreshObserver(this);
  private RefreshHelper refreshHelper;
  protected SimpleChannelInfo channelInfo;
  /**
   * Int copy of channelInfo.channelId. It stays 0 when channelInfo is null.
   */
  public int channelId;
  protected ReadInJoyPageItemCache pageItemCache;
  protected int videoFromType;
  protected int source;
  
  // Accessors used by the observer and span lookup in the unnamed package
  public static int getAndIncrementPageIndex(WeiShiViewController controller)
  {
    // Post-increment: the first call returns 1 and leaves 2 for the next request.
    return controller.pageIndex++;
  }
  
  public static WeiShiBaseFragment getFragment(WeiShiViewController controller)
  {
    return controller.fragment;
  }
  
  public static RefreshHelper getRefreshHelper(WeiShiViewController controller)
  {
    return controller.refreshHelper;
  }
  
  public static boolean isActive(WeiShiViewController controller)
  {
    return controller.isActive;
  }
  
  public WeiShiViewController(Activity activity, SimpleChannelInfo channelInfo, int videoFromType, int source)
  {
    super(activity);
    this.refreshHelper = new RefreshHelper(activity);
    this.channelInfo = channelInfo;
    // With a null channelInfo, channelId stays 0 and the stored times below are read for channel
    // 0.
    if (this.channelInfo != null) {
      this.channelId = ((int)this.channelInfo.channelId);
    }
    this.pageItemCache = new ReadInJoyPageItemCache();
    // Both times are read once here from stored per-channel values. startTopRefresh later replaces
    // lastRefreshTime.
    this.pageItemCache.lastRefreshTime = ReadInJoyHelper.getChannelLastRefreshTime(this.channelId, (QQAppInterface)ReadInJoyUtils.getAppRuntime());
    this.pageItemCache.lastExitTime = ReadInJoyHelper.getChannelLastExitTime((QQAppInterface)ReadInJoyUtils.getAppRuntime(), this.channelId);
    this.videoFromType = videoFromType;
    this.source = source;
  }
  
  public void setFragment(WeiShiBaseFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ReadInJoyLogicEngineEventDispatcher.getInstance().registerObserver(this.observer);
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    // The helper is created once in the constructor but released on every stop.
    if (this.refreshHelper != null) {
      this.refreshHelper.release();
    }
  }
  
  @Override
  public void attachRootView(ViewGroup rootView)
  {
    super.attachRootView(rootView);
    this.rootView = rootView;
    initRecyclerView();
    loadData();
  }
  
  @Override
  public ViewGroup getRootView()
  {
    return this.rootView;
  }
  
  void initRecyclerView()
  {
    this.recyclerView = ((XRecyclerView)this.rootView.findViewById(R.id.weishi_recycler_view));
    this.recyclerView.setRefreshCallback(this);
    // An existing adapter is reused, so attaching again keeps its items.
    if (this.adapter == null) {
      this.adapter = new WeiShiChannelAdapter(this.context, this.channelInfo, this.videoFromType, this.source);
    }
    RecyclerView innerRecyclerView = this.recyclerView.getRecyclerView();
    innerRecyclerView.setAdapter(this.adapter);
    // Two spans per row. WeiShiSpanSizeLookup is given this controller to size each item.
    GridLayoutManager layoutManager = new GridLayoutManager(this.context, 2);
    layoutManager.setSpanSizeLookup(new WeiShiSpanSizeLookup(this));
    innerRecyclerView.setLayoutManager(layoutManager);
    innerRecyclerView.addItemDecoration(new AdapterItemDecoration());
  }
  
  public void checkNeedRefresh(int articleCount)
  {
    boolean refresh = true;
    boolean overTimeLimit = isLastExitChannelOverTimeLimit();
    boolean dbEmpty;
    if (articleCount == 0) {
      dbEmpty = true;
    } else {
      dbEmpty = false;
    }
    // The result is false only when all three hold: no push refresh, some articles present, and
    // the last exit within the limit. Example: 5 articles, no push, exited 3 minutes ago gives
    // false, while 0 articles gives true.
    this.needRefresh = ((!this.isPushRefresh) && (!dbEmpty) && (!overTimeLimit) ? false : refresh);
    if (QLog.isColorLevel()) {
      QLog.d("WeiShiViewController", 2, "checkNeedRefresh  channelID:" + this.channelId + "  mIsPushRefresh:" + this.isPushRefresh + "    dbEmpty:" + dbEmpty + " isLastExitChannelOverTimeLimit:" + overTimeLimit);
    }
    if (this.needRefresh)
    {
      startTopRefresh(this.recyclerView, this.needRefresh);
      // Reset straight after the refresh starts, so the flag never carries into a later check.
      this.needRefresh = false;
    }
  }
  
  protected boolean isLastExitChannelOverTimeLimit()
  {
    // 600000 ms is 10 minutes since lastExitTime.
    return System.currentTimeMillis() - this.pageItemCache.lastExitTime > 600000L;
  }
  
  /**
   * The first-item getters return -1, an empty row key or null when the adapter is empty or the
   * item is null. The engine receives these values as they are.
   */
  private long getFirstRecommendSeq()
  {
    if (this.adapter.getItemCount() > 0)
    {
      WeiShiVideoArticleInfo info = (WeiShiVideoArticleInfo)this.adapter.getItem(0);
      if (info != null) {
        return info.recommendSeq;
      }
    }
    return -1L;
  }
  
  private long getFirstArticleId()
  {
    if (this.adapter.getItemCount() > 0)
    {
      WeiShiVideoArticleInfo info = (WeiShiVideoArticleInfo)this.adapter.getItem(0);
      if (info != null) {
        return info.articleID;
      }
    }
    return -1L;
  }
  
  private String getFirstRowKey()
  {
    if (this.adapter.getItemCount() > 0)
    {
      WeiShiVideoArticleInfo info = (WeiShiVideoArticleInfo)this.adapter.getItem(0);
      if (info != null) {
        return info.rowkey;
      }
    }
    return "";
  }
  
  private byte[] getFirstBusinessInfo()
  {
    if (this.adapter.getItemCount() > 0)
    {
      WeiShiVideoArticleInfo info = (WeiShiVideoArticleInfo)this.adapter.getItem(0);
      if (info != null) {
        return info.businessInfo;
      }
    }
    return null;
  }
  
  /**
   * Same fallbacks as the first-item getters, read from the last position, itemCount - 1.
   */
  private String getLastRowKey()
  {
    if (this.adapter.getItemCount() > 0)
    {
      WeiShiVideoArticleInfo info = (WeiShiVideoArticleInfo)this.adapter.getItem(this.adapter.getItemCount() - 1);
      if (info != null) {
        return info.rowkey;
      }
    }
    return "";
  }
  
  private long getLastRecommendSeq()
  {
    if (this.adapter.getItemCount() > 0)
    {
      WeiShiVideoArticleInfo info = (WeiShiVideoArticleInfo)this.adapter.getItem(this.adapter.getItemCount() - 1);
      if (info != null) {
        return info.recommendSeq;
      }
    }
    return -1L;
  }
  
  private long getLastArticleId()
  {
    if (this.adapter.getItemCount() > 0)
    {
      WeiShiVideoArticleInfo info = (WeiShiVideoArticleInfo)this.adapter.getItem(this.adapter.getItemCount() - 1);
      if (info != null) {
        return info.articleID;
      }
    }
    return -1L;
  }
  
  private byte[] getLastBusinessInfo()
  {
    if (this.adapter.getItemCount() > 0)
    {
      WeiShiVideoArticleInfo info = (WeiShiVideoArticleInfo)this.adapter.getItem(this.adapter.getItemCount() - 1);
      if (info != null) {
        return info.businessInfo;
      }
    }
    return null;
  }
  
  @Override
  public void startTopRefresh(XRecyclerView view, boolean isMachineRefresh)
  {
    if (QLog.isColorLevel()) {
      QLog.i("WeiShiViewController", 2, "startTopRefresh  channelID:" + this.channelId + "  startTopRefresh isMachineRefresh:" + isMachineRefresh);
    }
    // The refresh time is stored in the cache and persisted for the channel before the request
    // goes out.
    this.pageItemCache.lastRefreshTime = System.currentTimeMillis();
    ReadInJoyHelper.setChannelLastRefreshTime(this.channelId, this.pageItemCache.lastRefreshTime, (QQAppInterface)ReadInJoyUtils.getAppRuntime());
    // Channel 41442 sends the first article id and passes null for the inner message and push ids.
    // Other channels send innerMsg and pushArticleIds with an article id of 0.
    if (isArticleIdChannel()) {
      ReadInJoyLogicEngine.getInstance().requestRefreshWeiShiVideos((int)this.channelInfo.channelId, (int)this.channelInfo.channelType, getFirstRecommendSeq(), getFirstRowKey(), this.pageIndex, null, null, getFirstArticleId(), getFirstBusinessInfo());
    } else {
      ReadInJoyLogicEngine.getInstance().requestRefreshWeiShiVideos((int)this.channelInfo.channelId, (int)this.channelInfo.channelType, getFirstRecommendSeq(), getFirstRowKey(), this.pageIndex, this.innerMsg, this.pushArticleIds, 0L, getFirstBusinessInfo());
    }
  }
  
  @Override
  public void startLoadMore(XRecyclerView view, int loadType)
  {
    // Keyed on the last item in the adapter. Channel 41442 again adds its article id, and other
    // channels send 0.
    if (isArticleIdChannel()) {
      ReadInJoyLogicEngine.getInstance().requestLoadMoreWeiShiVideos((int)this.channelInfo.channelId, (int)this.channelInfo.channelType, getLastRecommendSeq(), getLastRowKey(), this.pageIndex, getLastArticleId(), getLastBusinessInfo());
    } else {
      ReadInJoyLogicEngine.getInstance().requestLoadMoreWeiShiVideos((int)this.channelInfo.channelId, (int)this.channelInfo.channelType, getLastRecommendSeq(), getLastRowKey(), this.pageIndex, 0L, getLastBusinessInfo());
    }
  }
  
  @Override
  public void endOfRefresh() {}
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // The observer is removed before the list is destroyed, and the fragment reference is cleared
    // so the controller stops holding it.
    ReadInJoyLogicEngineEventDispatcher.getInstance().unregisterObserver(this.observer);
    this.recyclerView.destroy();
    this.fragment = null;
  }
  
  // Channel 41442 identifies its requests by article id
  private boolean isArticleIdChannel()
  {
    return this.channelId == 41442;
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Each pause reports the exposed articles and empties the map.
    this.adapter.flushExposureReport();
  }
  
  public void manualRefresh()
  {
    // Guarded because recyclerView exists only after attachRootView.
    if (this.recyclerView != null) {
      this.recyclerView.manualRefresh();
    }
  }
  
  @Override
  public void scrollToTop()
  {
    this.recyclerView.scrollToTop();
  }
  
  public Map<Long, WeiShiVideoArticleInfo> getExposedArticles()
  {
    // Null until initRecyclerView has created the adapter. After that it is the adapter's live
    // map.
    if (this.adapter != null) {
      return this.adapter.getExposedArticles();
    }
    return null;
  }
  
  /**
   * Called by attachRootView after the list and adapter exist, so implementations can fill the
   * adapter directly.
   */
  public abstract void loadData();
}
