/*
 * Loads pages of the square feed and merges each page with a separately requested banner before
 * reporting to the outer listener. The loader registers itself as the base class's page listener,
 * so every page goes through onPageLoaded into onFeedDataLoaded. Pages that do not need a banner
 * are passed on at once. Pages that do are stored, and deliverResult sends them only when both the
 * page and the banner response are present. Each location result first runs the base handling and
 * then sends a new banner request through CmdTaskManger with a BannerCallback. The static
 * accessors let helper classes set the banner response and trigger delivery. loadCacheData
 * rebuilds a page from the discover, share group and story managers.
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
   * Stays null until set through setBannerResponse; while null, deliverResult returns without
   * reporting anything.
   */
  private GetSquareBannerRequest$GetSquareBannerResponse bannerResponse;
  /**
   * Holds the latest page that needs a banner until the banner response is also available.
   */
  private SquareFeedData feedData;
  private FeedListPageLoaderBase$OnFeedItemPageLoadListener listener;
  
  public static GetSquareBannerRequest$GetSquareBannerResponse getBannerResponse(SquareFeedListPageLoader paramLoader)
  {
    return paramLoader.bannerResponse;
  }
  
  public static GetSquareBannerRequest$GetSquareBannerResponse setBannerResponse(SquareFeedListPageLoader paramLoader, GetSquareBannerRequest$GetSquareBannerResponse paramResponse)
  {
    paramLoader.bannerResponse = paramResponse;
    return paramResponse;
  }
  
  /**
   * Lets a helper, such as the banner callback, re-run the merge once it has stored a response.
   */
  public static void notifyResult(SquareFeedListPageLoader paramLoader)
  {
    paramLoader.deliverResult();
  }
  
  @Override
  public void onPageLoaded(Object paramObject)
  {
    onFeedDataLoaded((SquareFeedData)paramObject);
  }
  
  /**
   * Setting pageLoadListener to this routes pages from the base loader through this class; the
   * caller's listener only receives the merged result.
   */
  public SquareFeedListPageLoader(@NonNull FeedListPageLoaderBase$OnFeedItemPageLoadListener paramOnFeedItemPageLoadListener)
  {
    this.pageLoadListener = this;
    this.listener = paramOnFeedItemPageLoadListener;
  }
  
  // Delivers the feed data only once both the feed data and the banner response are present.
  private void deliverResult()
  {
    if ((this.bannerResponse == null) || (this.feedData == null)) {
      return;
    }
    // If both sides succeed, the banner is attached. If the page succeeded but the banner failed,
    // the page's error becomes the banner's code and message; for example, resultCode 5 turns a
    // successful page into ErrorMessage(5, errorMsg). A page that already failed keeps its own
    // error and gets no banner.
    if ((this.bannerResponse.resultCode == 0) && (((SquareFeedData)this.feedData).errorMessage.isSuccess())) {
      ((SquareFeedData)this.feedData).banner = this.bannerResponse.banner;
    } else if (((SquareFeedData)this.feedData).errorMessage.isSuccess()) {
      ((SquareFeedData)this.feedData).errorMessage = new ErrorMessage(this.bannerResponse.resultCode, this.bannerResponse.errorMsg);
    }
    // The page is reported whether or not an error was merged in, so the listener must check
    // errorMessage itself.
    this.listener.onPageLoaded(this.feedData);
  }
  
  private void requestBanner()
  {
    GetSquareBannerRequest localGetSquareBannerRequest = new GetSquareBannerRequest();
    CmdTaskManger.getInstance().sendRequest(localGetSquareBannerRequest, new BannerCallback(this));
  }
  
  @Override
  protected SquareFeedData createFeedData(ErrorMessage paramErrorMessage)
  {
    return new SquareFeedData(paramErrorMessage);
  }
  
  @Override
  public void onLocationResult(@Nullable TencentLocation paramTencentLocation, int paramInt)
  {
    super.onLocationResult(paramTencentLocation, paramInt);
    // The banner is requested after the base location handling, and every location result sends a
    // fresh request.
    requestBanner();
  }
  
  /**
   * Feed ids are stored through DiscoverManager (manager 22), with the boolean passed on
   * unchanged.
   */
  @Override
  protected void updateFeedIds(List paramList, boolean paramBoolean)
  {
    ((DiscoverManager)SuperManager.getManager(22)).updateDiscoverIds(paramList, paramBoolean);
  }
  
  @Override
  protected SquareFeedData loadCacheData()
  {
    // Cached pages carry a default ErrorMessage and refresh = true, and they take the banner list
    // stored in DiscoverManager.
    SquareFeedData localSquareFeedData = new SquareFeedData(new ErrorMessage());
    localSquareFeedData.refresh = true;
    DiscoverManager localDiscoverManager = (DiscoverManager)SuperManager.getManager(22);
    localSquareFeedData.banner = localDiscoverManager.getBannerList();
    List localList = localDiscoverManager.getDiscoverIds();
    ShareGroupManager localShareGroupManager = (ShareGroupManager)SuperManager.getManager(7);
    StoryManager localStoryManager = (StoryManager)SuperManager.getManager(5);
    // Each stored discover id is used as a share group id to look up the group and its feed-id/vid
    // pairs.
    for (String localShareGroupId : (List<String>)localList)
    {
      SquareFeed localSquareFeed = new SquareFeed();
      localSquareFeed.shareGroupId = localShareGroupId;
      localSquareFeed.shareGroup = localShareGroupManager.getShareGroup(localShareGroupId);
      localSquareFeed.feedIdVids = localStoryManager.getFeedIdVids(localShareGroupId);
      localSquareFeed.videos = new ArrayList<>(localSquareFeed.videos.size());
      for (SquareFeed$FeedIdVid localFeedIdVid : (List<SquareFeed$FeedIdVid>)localSquareFeed.feedIdVids)
      {
        // Vids with no cached StoryVideoItem are skipped.
        StoryVideoItem localStoryVideoItem = localStoryManager.getVideoItem(localFeedIdVid.vid);
        if (localStoryVideoItem != null) {
          localSquareFeed.videos.add(localStoryVideoItem);
        }
      }
      // A group whose videos are all missing from the cache is left out of the page; for example,
      // an id with three vids, none cached, adds no feed.
      if (localSquareFeed.videos.size() > 0) {
        localSquareFeedData.feeds.add(localSquareFeed);
      }
    }
    return localSquareFeedData;
  }
  
  @Override
  protected JobSegment createAllInfoSegment()
  {
    return new SquareFeedAllInfoPullSegment();
  }
  
  @Override
  protected JobSegment createFeedIdListSegment(FeedListPageLoaderBase$FeedIdListCache paramFeedIdListCache)
  {
    // The segment receives the stringBuilder held by the base class.
    return new FeedIdListSegment(paramFeedIdListCache, this.stringBuilder);
  }
  
  public void onFeedDataLoaded(SquareFeedData paramSquareFeedData)
  {
    // Pages that do not need a banner skip the merge and are reported immediately, even if a
    // banner response is pending.
    if (!paramSquareFeedData.needBanner)
    {
      this.listener.onPageLoaded(paramSquareFeedData);
      return;
    }
    // Storing the page and checking for the banner happen under the loader's own lock.
    synchronized (this)
    {
      this.feedData = paramSquareFeedData;
      deliverResult();
    }
  }
}
