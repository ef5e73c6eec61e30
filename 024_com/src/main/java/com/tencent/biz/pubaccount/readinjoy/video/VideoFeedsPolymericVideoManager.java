/*
 * Drives the polymeric preview strip for a feed player. On each switch it records the previous and
 * current video. For an eligible video it sends one list request per rowKey through the request
 * manager and caches a `VideoPreviewRequest` under that rowKey, so later switches to the same
 * rowKey reuse it. `loadMore` pages the current video's cached entry using its cookie and offset.
 * As the strip's listener it reports exposure once per rowKey and scrolls the feed list when a
 * preview is selected. The constructor registers the request observer on the app interface and
 * `release` removes it; because `release` also nulls `requestManager` and `currentVideo`, later
 * `switchVideo` and `loadMore` calls return early. The scroll listener, exposure id set, view pool
 * and layout animation exist only in preview mode.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.tencent.biz.pubaccount.VideoInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;

import unnamed.AppRuntimeHolder;
import unnamed.FeedsContext;
import unnamed.FeedsVideoRequestManager;
import unnamed.PreviewImageScrollListener;
import unnamed.PreviewRequestObserver;
import unnamed.PublicAccountReporter;
import unnamed.ReportBuilder;
import unnamed.VideoPlayItem;
import unnamed.VideoPlayStat;
import unnamed.VideoPreviewListener;
import unnamed.VideoPreviewRequest;

public class VideoFeedsPolymericVideoManager
  implements VideoPreviewListener
{
  /**
   * Master switch checked first by `shouldSkipSwitch`.
   */
  private boolean isEnabled;
  private boolean isPreviewMode;
  private int businessType;
  private FeedsContext feedsContext;
  private VideoFeedsPlayManager playManager;
  private FeedsVideoRequestManager requestManager;
  private PreviewRequestObserver requestObserver;
  /**
   * Null when no app interface existed at construction; `shouldSkipSwitch` is then always true.
   */
  private ArrayMap<String, VideoPreviewRequest> videoRequestCache;
  private VideoPlayItem previousVideo;
  private VideoPlayItem currentVideo;
  private String currentVideoId;
  private LayoutAnimationController layoutAnimation;
  private PreviewImageScrollListener scrollListener;
  public RecyclerView.RecycledViewPool recycledViewPool;
  /**
   * rowKeys already reported as exposed, so each is reported once per manager; created only in
   * preview mode.
   */
  private ArraySet<String> requestedVideoIds;
  /**
   * Index passed with the last switch that reached the request step.
   */
  private int videoPosition;
  /**
   * Parsed once in the constructor and read by the report runnables; 0 when there is no app
   * interface or the uin does not parse.
   */
  long currentUin;
  
  /**
   * Static accessors give the helper types access to private state.
   */
  public static int getPosition(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager)
  {
    return paramVideoFeedsPolymericVideoManager.videoPosition;
  }
  
  public static ArrayMap getVideoCache(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager)
  {
    return paramVideoFeedsPolymericVideoManager.videoRequestCache;
  }
  
  public static LayoutAnimationController getLayoutAnimation(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager)
  {
    return paramVideoFeedsPolymericVideoManager.layoutAnimation;
  }
  
  public static VideoFeedsPlayManager getPlayManager(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager)
  {
    return paramVideoFeedsPolymericVideoManager.playManager;
  }
  
  public static String getCurrentVideoId(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager)
  {
    return paramVideoFeedsPolymericVideoManager.currentVideoId;
  }
  
  public static VideoPlayItem getCurrentVideo(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager)
  {
    return paramVideoFeedsPolymericVideoManager.currentVideo;
  }
  
  public static FeedsContext getFeedsContext(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager)
  {
    return paramVideoFeedsPolymericVideoManager.feedsContext;
  }
  
  public static void reportPendingPreview(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager)
  {
    paramVideoFeedsPolymericVideoManager.reportPreviewOpened();
  }
  
  public static boolean isPreviewMode(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager)
  {
    return paramVideoFeedsPolymericVideoManager.isPreviewMode;
  }
  
  public static VideoPlayItem getPreviousVideo(VideoFeedsPolymericVideoManager paramVideoFeedsPolymericVideoManager)
  {
    return paramVideoFeedsPolymericVideoManager.previousVideo;
  }
  
  public VideoFeedsPolymericVideoManager(int paramInt, boolean paramBoolean1, boolean paramBoolean2, VideoFeedsPlayManager paramVideoFeedsPlayManager)
  {
    this.businessType = paramInt;
    this.isEnabled = paramBoolean1;
    this.isPreviewMode = paramBoolean2;
    this.playManager = paramVideoFeedsPlayManager;
    QQAppInterface localQQAppInterface = AppRuntimeHolder.getAppInterface();
    // Set before the null check; `getCurrentUin` handles a missing app interface itself and
    // returns 0.
    this.currentUin = getCurrentUin();
    if (localQQAppInterface != null)
    {
      this.requestManager = ((FeedsVideoRequestManager)localQQAppInterface.getManager(90));
      this.requestObserver = new PreviewRequestObserver(this);
      // This observer stays registered until `release` removes it.
      localQQAppInterface.addObserver(this.requestObserver);
      this.videoRequestCache = new ArrayMap<>();
    }
    if (this.isPreviewMode)
    {
      initLayoutAnimation();
      this.scrollListener = new PreviewImageScrollListener(this, null);
      this.requestedVideoIds = new ArraySet<>();
      this.recycledViewPool = new RecyclerView.RecycledViewPool();
      // Keeps up to 15 recycled views of type 0, the only type the preview adapter returns.
      this.recycledViewPool.setMaxRecycledViews(0, 15);
    }
  }
  
  public PreviewImageScrollListener getScrollListener()
  {
    return this.scrollListener;
  }
  
  private void initLayoutAnimation()
  {
    // Uses parent-relative coordinates: each child slides in from one parent width to the right to
    // its own place over 300 ms.
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(2, 1.0F, 2, 0.0F, 2, 0.0F, 2, 0.0F);
    localTranslateAnimation.setDuration(300L);
    // A delay of 0.1 staggers each child's start by 10% of 300 ms, which is 30 ms.
    this.layoutAnimation = new LayoutAnimationController(localTranslateAnimation, 0.1F);
  }
  
  public void switchVideo(VideoPlayItem paramVideoPlayItem, String paramString, long paramLong, int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("VideoFeedsPolymericVideoManager", 2, "onVideoSwitch");
    }
    if (shouldSkipSwitch(paramVideoPlayItem)) {
      return;
    }
    // The previous and current videos are updated before the validity check. An ineligible video
    // still becomes current, but `currentVideoId` and `videoPosition` keep their old values.
    this.previousVideo = this.currentVideo;
    this.currentVideo = paramVideoPlayItem;
    if (isInvalidVideo(this.currentVideo.info)) {
      return;
    }
    // The first switch to a rowKey creates the cache entry and sends the first-page request with
    // no cookie and offset 0. Later switches to that rowKey send nothing.
    if (this.videoRequestCache.get(paramVideoPlayItem.info.rowKey) == null)
    {
      VideoPreviewRequest localVideoPreviewRequest = new VideoPreviewRequest(this, paramVideoPlayItem.info, paramInt);
      this.videoRequestCache.put(paramVideoPlayItem.info.rowKey, localVideoPreviewRequest);
      this.requestManager.requestVideoList(this.requestObserver, getCurrentUin(), paramVideoPlayItem.info.rowKey, this.businessType, paramString, null, 0, paramLong);
    }
    else if (QLog.isColorLevel())
    {
      QLog.d("VideoFeedsPolymericVideoManager", 2, "use cache data, so skip the request");
    }
    this.currentVideoId = this.currentVideo.info.rowKey;
    this.videoPosition = paramInt;
  }
  
  public void loadMore(String paramString, long paramLong)
  {
    if (QLog.isColorLevel()) {
      QLog.d("VideoFeedsPolymericVideoManager", 2, "onLoadMore");
    }
    // With no current video, or a current video that is ineligible, nothing is requested.
    if ((shouldSkipSwitch(this.currentVideo)) || (isInvalidVideo(this.currentVideo.info))) {
      return;
    }
    String localString = this.currentVideo.info.rowKey;
    VideoPreviewRequest localVideoPreviewRequest = this.videoRequestCache.get(localString);
    // A page is fetched only when an entry exists, no request for it is in flight, it is not
    // finished and it reports more data.
    if ((localVideoPreviewRequest != null) && (!VideoPreviewRequest.isRequesting(localVideoPreviewRequest)) && (!VideoPreviewRequest.isFinished(localVideoPreviewRequest)) && (VideoPreviewRequest.hasMore(localVideoPreviewRequest)))
    {
      // The entry is flagged as requesting before the call, so repeated `loadMore` calls cannot
      // queue the same page twice.
      VideoPreviewRequest.setRequesting(localVideoPreviewRequest, true);
      this.requestManager.requestVideoList(this.requestObserver, getCurrentUin(), localString, this.businessType, paramString, VideoPreviewRequest.getCookie(localVideoPreviewRequest), VideoPreviewRequest.getOffset(localVideoPreviewRequest), paramLong);
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("VideoFeedsPolymericVideoManager", 2, "HorizontalVideoObj is null or no more data to fetch, so skip the request");
    }
  }
  
  public void setFeedsContext(FeedsContext paramFeedsContext)
  {
    this.feedsContext = paramFeedsContext;
  }
  
  /**
   * Unregisters the observer and drops the request manager, current video and feeds context. The
   * cache and exposure ids are kept.
   */
  public void release()
  {
    QQAppInterface localQQAppInterface = AppRuntimeHolder.getAppInterface();
    if (localQQAppInterface != null) {
      localQQAppInterface.removeObserver(this.requestObserver);
    }
    this.requestManager = null;
    this.currentVideo = null;
    this.feedsContext = null;
  }
  
  /**
   * Reports the scroll stat for the chosen preview's rowKey, or "" for a null info. It then
   * scrolls the current video's feed list to the index tapped in the strip.
   */
  @Override
  public void onPreviewSelected(int paramInt, VideoInfo paramVideoInfo)
  {
    reportScrollStat(paramVideoInfo != null ? paramVideoInfo.rowKey : "");
    if (this.currentVideo != null) {
      this.currentVideo.feedsList.scrollToPosition(paramInt);
    }
  }
  
  @Override
  public void onVideoExposed(VideoInfo paramVideoInfo)
  {
    // Fallback rank used when there is no feeds context.
    int i = -1;
    // Null infos, empty rowKeys and rowKeys already reported are skipped. The rowKey is recorded
    // before the report is queued, so a second exposure of it is dropped.
    if ((paramVideoInfo == null) || (TextUtils.isEmpty(paramVideoInfo.rowKey)) || (this.requestedVideoIds.contains(paramVideoInfo.rowKey))) {
      return;
    }
    this.requestedVideoIds.add(paramVideoInfo.rowKey);
    int j = this.feedsContext != null ? this.feedsContext.feedsPosition : -1;
    int k = this.feedsContext != null ? this.feedsContext.rank : i;
    ThreadManager.excute(new VideoFeedsPolymericVideoManager$1(this, paramVideoInfo, j, k), 16, null, true);
  }
  
  private boolean isInvalidVideo(VideoInfo paramVideoInfo)
  {
    // A video is ineligible when it is null, has the polymeric feature off, or asks for it to be
    // skipped.
    return (paramVideoInfo == null) || (!paramVideoInfo.isPolymericEnabled()) || (paramVideoInfo.shouldSkipPolymeric());
  }
  
  private boolean shouldSkipSwitch(VideoPlayItem paramVideoPlayItem)
  {
    // True when the feature is off, no item is given, or the request machinery is missing because
    // there was no app interface at construction or `release` has run.
    return (!this.isEnabled) || (paramVideoPlayItem == null) || (this.requestManager == null) || (this.videoRequestCache == null);
  }
  
  final long getCurrentUin()
  {
    // Returns 0 when there is no app interface or the account string does not parse as a long.
    long l = 0L;
    QQAppInterface localQQAppInterface = AppRuntimeHolder.getAppInterface();
    if (localQQAppInterface != null) {
      try
      {
        l = Long.parseLong(localQQAppInterface.getCurrentAccountUin());
      }
      catch (Exception localException)
      {
        if (QLog.isColorLevel()) {
          QLog.d("VideoFeedsPolymericVideoManager", 2, "parse uin error");
        }
      }
    }
    return l;
  }
  
  private void reportPreviewOpened()
  {
    ThreadManager.excute(new VideoFeedsPolymericVideoManager$2(this), 16, null, true);
  }
  
  private void reportScrollStat(String paramString)
  {
    // Fallback watch time used when there is no play stat.
    long l = -1L;
    // Nothing is reported without a feeds context.
    if (this.feedsContext != null)
    {
      VideoPlayStat localVideoPlayStat;
      if (this.feedsContext.currentItem != null) {
        localVideoPlayStat = this.feedsContext.currentItem.playStat;
      } else {
        localVideoPlayStat = null;
      }
      // Each play figure falls back to -1 when the current item or its play stat is missing. The
      // play-time flag passed in is whether the stat's video type equals 7.
      long l1 = localVideoPlayStat != null ? localVideoPlayStat.getPlayTime(localVideoPlayStat.getVideoType() == 7) : -1L;
      long l2 = localVideoPlayStat != null ? localVideoPlayStat.getProgress() : -1L;
      long l3 = localVideoPlayStat != null ? localVideoPlayStat.getWatchTime() : l;
      // The `play_rowkey` extra is "" when the current item or its play info is missing.
      String str = (this.feedsContext.currentItem != null) && (this.feedsContext.currentItem.playInfo != null) ? this.feedsContext.currentItem.playInfo.rowKey : "";
      PublicAccountReporter.report(null, null, "0X8009951", "0X8009951", 0, 0, "", "", "", new ReportBuilder(null, null, null, null).setUin(getCurrentUin()).setVideoId(paramString).putExtra("play_rowkey", str).setDuration(l1).setProgress(l2).setWatchTime(l3).setPosition(this.feedsContext.feedsPosition).setValue(this.feedsContext.rank).build().build(), false);
    }
  }
}
