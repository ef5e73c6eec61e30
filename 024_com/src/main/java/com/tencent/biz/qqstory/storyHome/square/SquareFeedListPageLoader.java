/*
 * Loads pages of square feeds and, where a page asks for it, merges a separately requested banner
 * before handing the page on. It plugs itself in as the base loader's pageLoadListener, so every
 * page passes through onPageLoaded and onFeedDataLoaded before the caller's listener sees it. Each
 * location result triggers a banner request through CmdTaskManger with a BannerCallback bound to
 * this loader. The static accessors let other classes store the banner response and call
 * deliverResult, which waits until both halves are present. Cached pages are rebuilt from
 * DiscoverManager ids, share groups and stored video items.
 */
package com.tencent.biz.qqstory.storyHome.square;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.model.DiscoverManager;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.request.square.GetSquareBannerRequest;
import com.tencent.biz.qqstory.network.request.square.GetSquareBannerRequest$GetSquareBannerResponse;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupManager;
import com.tencent.biz.qqstory.storyHome.model.FeedListPageLoaderBase;
import com.tencent.biz.qqstory.storyHome.model.FeedListPageLoaderBase$FeedIdListCache;
import com.tencent.biz.qqstory.storyHome.model.FeedListPageLoaderBase$OnFeedItemPageLoadListener;
import com.tencent.biz.qqstory.storyHome.square.model.SquareFeed;
import com.tencent.biz.qqstory.storyHome.square.model.SquareFeed$FeedIdVid;
import com.tencent.biz.qqstory.storyHome.square.model.SquareFeedAllInfoPullSegment;
import com.tencent.biz.qqstory.storyHome.square.model.SquareFeedData;
import com.tencent.map.geolocation.TencentLocation;
import com.tribe.async.async.JobSegment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerCallback;
import unnamed.FeedIdListSegment;

public class SquareFeedListPageLoader
  extends FeedListPageLoaderBase
  implements FeedListPageLoaderBase$OnFeedItemPageLoadListener
{
  /**
   * Latest banner response; null until one arrives, and deliverResult waits on it.
   */
  private GetSquareBannerRequest$GetSquareBannerResponse bannerResponse;
  /**
   * Page that needs a banner, held until the banner response is also present.
   */
  private SquareFeedData feedData;
  /**
   * Caller's listener; it receives every page, merged or not.
   */
  private FeedListPageLoaderBase$OnFeedItemPageLoadListener listener;
  
  public static GetSquareBannerRequest$GetSquareBannerResponse getBannerResponse(SquareFeedListPageLoader loader)
  {
    return loader.bannerResponse;
  }
  
  /**
   * Returns the value it stores, the way an assignment expression does.
   */
  public static GetSquareBannerRequest$GetSquareBannerResponse setBannerResponse(SquareFeedListPageLoader loader, GetSquareBannerRequest$GetSquareBannerResponse response)
  {
    loader.bannerResponse = response;
    return response;
  }
  
  public static void notifyResult(SquareFeedListPageLoader loader)
  {
    loader.deliverResult();
  }
  
  @Override
  public void onPageLoaded(Object data)
  {
    // Every page from the base loader comes through here; anything that is not a SquareFeedData
    // throws ClassCastException.
    onFeedDataLoaded((SquareFeedData)data);
  }
  
  public SquareFeedListPageLoader(@NonNull FeedListPageLoaderBase$OnFeedItemPageLoadListener listener)
  {
    // Routes the base class's page callbacks to this object instead of straight to the caller.
    this.pageLoadListener = this;
    this.listener = listener;
  }
  
  // Delivers the feed data only once both the feed data and the banner response are present.
  private void deliverResult()
  {
    if ((this.bannerResponse == null) || (this.feedData == null)) {
      return;
    }
    // When both succeed the banner is copied in. When the page succeeded but the banner failed,
    // the page takes the banner's code and message. When the page failed, its own error is kept
    // and the banner is ignored. All three cases are delivered.
    if ((this.bannerResponse.resultCode == 0) && (((SquareFeedData)this.feedData).errorMessage.isSuccess())) {
      ((SquareFeedData)this.feedData).banner = this.bannerResponse.banner;
    } else if (((SquareFeedData)this.feedData).errorMessage.isSuccess()) {
      ((SquareFeedData)this.feedData).errorMessage = new ErrorMessage(this.bannerResponse.resultCode, this.bannerResponse.errorMsg);
    }
    this.listener.onPageLoaded(this.feedData);
  }
  
  private void requestBanner()
  {
    GetSquareBannerRequest request = new GetSquareBannerRequest();
    // The callback is given this loader so the response can be stored and merged later.
    CmdTaskManger.getInstance().sendRequest(request, new BannerCallback(this));
  }
  
  @Override
  protected SquareFeedData createFeedData(ErrorMessage errorMessage)
  {
    return new SquareFeedData(errorMessage);
  }
  
  @Override
  public void onLocationResult(@Nullable TencentLocation location, int errorCode)
  {
    // Base handling runs first, then a banner request is sent on each location result, including
    // failed ones.
    super.onLocationResult(location, errorCode);
    requestBanner();
  }
  
  /**
   * Saves the page's feed ids, and whether it is the first page, in the same manager that
   * loadCacheData reads them from.
   */
  @Override
  protected void updateFeedIds(List feedIds, boolean firstPage)
  {
    ((DiscoverManager)SuperManager.getManager(22)).updateDiscoverIds(feedIds, firstPage);
  }
  
  @Override
  protected SquareFeedData loadCacheData()
  {
    // Starts as a success with refresh set, so the cached page is treated as a fresh list.
    SquareFeedData cacheData = new SquareFeedData(new ErrorMessage());
    cacheData.refresh = true;
    DiscoverManager discoverManager = (DiscoverManager)SuperManager.getManager(22);
    cacheData.banner = discoverManager.getBannerList();
    List shareGroupIds = discoverManager.getDiscoverIds();
    ShareGroupManager shareGroupManager = (ShareGroupManager)SuperManager.getManager(7);
    StoryManager storyManager = (StoryManager)SuperManager.getManager(5);
    // Builds one feed per stored share group id, keeping only the videos still present in
    // StoryManager.
    for (String shareGroupId : (List<String>)shareGroupIds)
    {
      SquareFeed feed = new SquareFeed();
      feed.shareGroupId = shareGroupId;
      feed.shareGroup = shareGroupManager.getShareGroup(shareGroupId);
      feed.feedIdVids = storyManager.getFeedIdVids(shareGroupId);
      feed.videos = new ArrayList<>(feed.videos.size());
      for (SquareFeed$FeedIdVid feedIdVid : (List<SquareFeed$FeedIdVid>)feed.feedIdVids)
      {
        StoryVideoItem videoItem = storyManager.getVideoItem(feedIdVid.vid);
        if (videoItem != null) {
          feed.videos.add(videoItem);
        }
      }
      // Feeds with no cached videos are dropped; for example, a group with 3 vids of which 1 is
      // cached is kept with 1 video, and one with 0 cached is left out.
      if (feed.videos.size() > 0) {
        cacheData.feeds.add(feed);
      }
    }
    return cacheData;
  }
  
  @Override
  protected JobSegment createAllInfoSegment()
  {
    return new SquareFeedAllInfoPullSegment();
  }
  
  @Override
  protected JobSegment createFeedIdListSegment(FeedListPageLoaderBase$FeedIdListCache cache)
  {
    // Shares the base class's stringBuilder with the id-list segment.
    return new FeedIdListSegment(cache, this.stringBuilder);
  }
  
  public void onFeedDataLoaded(SquareFeedData data)
  {
    // Pages that need no banner are passed on at once, without waiting and without taking the
    // lock.
    if (!data.needBanner)
    {
      this.listener.onPageLoaded(data);
      return;
    }
    // Stores the page and checks for the banner while holding this loader's lock.
    synchronized (this)
    {
      this.feedData = data;
      deliverResult();
    }
  }
}
