/*
 * A pager adapter that gives each VideoItem its own VideoCoverView page and keeps only the page at
 * currentPosition active. instantiateItem stores each created view back on its VideoItem.
 * selectPage, the pause and resume methods and getCurrentPlayer all reach the current view through
 * items.get(currentPosition).videoView. The constructor registers a network-change receiver and
 * initializes the VideoPlayerManager instance; releaseAll releases every view, unregisters the
 * receiver and releases the manager. Static accessors let other classes reach the private playing
 * flag and stopPlayingWithToast.
 */
package com.tencent.biz.pubaccount.Advertisement.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.pubaccount.Advertisement.activity.PublicAccountAdvertisementActivity;
import com.tencent.biz.pubaccount.Advertisement.fragment.VideoCoverFragment;
import com.tencent.biz.pubaccount.Advertisement.view.AdvertisementSplitedProgressBar;
import com.tencent.biz.pubaccount.Advertisement.view.VideoCoverView;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ConnectionChangeReceiver;
import unnamed.ResourceStringUtil;
import unnamed.ToastUtil;
import unnamed.VideoCacheUtil;
import unnamed.VideoConfig;
import unnamed.VideoItem;
import unnamed.VideoListData;
import unnamed.VideoPlayerManager;

public class VideoCoverAdapter extends PagerAdapter
{
  /**
   * Holds the same list object as listData.videos when that is non-null, so clearing it in
   * releaseAll also empties that list.
   */
  ArrayList<VideoItem> items;
  Context context;
  /**
   * Index of the active page; it starts at 0 and changes only in selectPage.
   */
  private int currentPosition;
  private VideoCoverView currentView;
  private AdvertisementSplitedProgressBar progressBar;
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private TVK_IMediaPlayer.OnCompletionListener completionListener;
  private ConnectionChangeReceiver netChangeReceiver;
  private VideoPlayerManager playerManager;
  private VideoListData listData;
  private boolean playing;

  public static void callStopPlayingWithToast(VideoCoverAdapter adapter)
  {
    adapter.stopPlayingWithToast();
  }

  public static boolean isPlaying(VideoCoverAdapter adapter)
  {
    return adapter.playing;
  }

  /**
   * Returns the value it was given, not the previous one.
   */
  public static boolean setPlaying(VideoCoverAdapter adapter, boolean playing)
  {
    adapter.playing = playing;
    return playing;
  }

  public VideoCoverAdapter(Context paramContext, AdvertisementSplitedProgressBar paramAdvertisementSplitedProgressBar, VideoListData paramVideoListData, TVK_IMediaPlayer.OnCompletionListener paramOnCompletionListener)
  {
    this.context = paramContext;
    this.progressBar = paramAdvertisementSplitedProgressBar;
    this.completionListener = paramOnCompletionListener;
    if ((paramVideoListData != null) && (paramVideoListData.videos != null))
      this.items = paramVideoListData.videos;
    else
      this.items = new ArrayList();
    this.listData = paramVideoListData;
    // Must be paired with releaseAll, the only place the receiver is unregistered.
    this.netChangeReceiver = new ConnectionChangeReceiver(this, null);
    AppNetConnInfo.registerConnectionChangeReceiver(paramContext, this.netChangeReceiver);
    this.playerManager = VideoPlayerManager.getInstance();
    this.playerManager.init();
  }

  public int getCount()
  {
    return this.items.size();
  }

  /**
   * instantiateItem returns the page view itself as its key, so an identity comparison is enough.
   */
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    VideoCoverView localVideoCoverView = new VideoCoverView(this.context, (VideoItem)this.items.get(paramInt), getCount(), this.progressBar, this.completionListener, this.items, this.listData, this.playerManager);
    ((VideoItem)this.items.get(paramInt)).videoView = localVideoCoverView;
    paramViewGroup.addView(localVideoCoverView);
    return localVideoCoverView;
  }

  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    // Ignores positions past the end, which can arrive after releaseAll has cleared items.
    if (paramInt >= this.items.size())
      return;
    VideoCoverView localVideoCoverView = ((VideoItem)this.items.get(paramInt)).videoView;
    if (localVideoCoverView != null)
    {
      paramViewGroup.removeView(localVideoCoverView);
      // The view is released, and the item's reference is then cleared so it no longer points at a
      // destroyed page.
      localVideoCoverView.release();
      ((VideoItem)this.items.get(paramInt)).videoView = null;
    }
  }

  /**
   * Does nothing for the same page or for an index past the end. Otherwise the old page's play
   * time is added to the shared per-vid total and that page is stopped. The new page is then
   * brought to the front and is started, left waiting or prepared.
   */
  public void selectPage(int paramInt)
  {
    if ((paramInt == this.currentPosition) || (paramInt >= this.items.size()))
      return;
    // Milliseconds truncated to whole seconds and added to the total stored for this vid. For
    // example, 12500 ms played with 30 already stored makes 42; less than one second records
    // nothing.
    int i = (int)(((VideoItem)this.items.get(this.currentPosition)).videoView.getPlayedTime() / 1000L);
    String str = ((VideoItem)this.items.get(this.currentPosition)).vid;
    if (i > 0)
    {
      Integer localInteger = (Integer)PublicAccountAdvertisementActivity.videoPlayTimeMap.get(str);
      if (localInteger == null)
      {
        if (QLog.isColorLevel())
          QLog.d("VideoCoverAdapter", 2, "sum time is null,current time" + i);
        PublicAccountAdvertisementActivity.videoPlayTimeMap.put(str, Integer.valueOf(i));
      }
      else
      {
        PublicAccountAdvertisementActivity.videoPlayTimeMap.put(str, Integer.valueOf(localInteger.intValue() + i));
      }
    }

    ((VideoItem)this.items.get(this.currentPosition)).videoView.stop();
    this.currentView = ((VideoItem)this.items.get(paramInt)).videoView;
    this.currentView.bringToFront();
    if (this.currentView.canPlay)
    {
      boolean bool = VideoCacheUtil.isCached(this.currentView.videoInfo.getVid());
      // Plays when the network type is 1, when it is 0 and the video is cached, or when
      // autoPlayAllowed is set. Otherwise the view is put in state 6 and redrawn without playing.
      if (VideoConfig.getNetworkType(null) == 1)
        this.currentView.play(this.context);
      else if ((VideoConfig.getNetworkType(null) == 0) && (bool))
        this.currentView.play(this.context);
      else if (VideoCoverFragment.autoPlayAllowed)
        this.currentView.play(this.context);
      else
      {
        this.currentView.state = 6;
        this.currentView.updateView();
      }
    }
    else
    {
      // A view that cannot play yet is prepared instead of started.
      this.currentView.prepare(this.context);
    }
    // Updated last, so the statistics and the stop above act on the previous page.
    this.currentPosition = paramInt;
  }

  public void setPlayback(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // After 500 ms the first page is prepared. The runnable rechecks items because releaseAll
      // may have emptied the list in the meantime.
      if (this.items.size() > 0)
        this.mainHandler.postDelayed(new Runnable()
        {
          public void run()
          {
            if ((VideoCoverAdapter.this.items == null) || (VideoCoverAdapter.this.items.size() == 0))
              return;
            VideoItem localVideoItem = (VideoItem)VideoCoverAdapter.this.items.get(0);
            if ((localVideoItem != null) && (localVideoItem.videoView != null))
              localVideoItem.videoView.prepare(VideoCoverAdapter.this.context);
          }
        }
        , 500L);
    }
    else
    {
      VideoCoverView localVideoCoverView = ((VideoItem)this.items.get(this.currentPosition)).videoView;
      if (localVideoCoverView != null)
        localVideoCoverView.stopPlayback();
    }
  }

  public void pauseCurrentVideo()
  {
    VideoCoverView localVideoCoverView = ((VideoItem)this.items.get(this.currentPosition)).videoView;
    if (localVideoCoverView != null)
      localVideoCoverView.pause();
  }

  public void releaseAll()
  {
    Iterator localIterator = this.items.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = (VideoItem)localIterator.next();
      if (((VideoItem)localObject).videoView != null)
      {
        ((VideoItem)localObject).videoView.release();
        ((VideoItem)localObject).videoView = null;
      }
    }
    this.items.clear();

    this.progressBar = null;
    // Drops pending delayed prepares before the handler reference is cleared.
    this.mainHandler.removeCallbacksAndMessages(null);
    this.mainHandler = null;

    AppNetConnInfo.unregisterNetInfoHandler(this.netChangeReceiver);
    if (this.playerManager != null)
    {
      this.playerManager.release();
      this.playerManager = null;
    }
  }

  /**
   * Works like pauseCurrentVideo, except that an exception from looking up the current item is
   * printed and skipped instead of thrown, so pause is then not called.
   */
  public void pauseCurrentSafely() {
    VideoCoverView localVideoCoverView = null;
    try {
      localVideoCoverView = ((VideoItem)this.items.get(this.currentPosition)).videoView;
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    if (localVideoCoverView != null)
      localVideoCoverView.pause();
  }

  public void resumeCurrentVideo()
  {
    VideoCoverView localVideoCoverView = ((VideoItem)this.items.get(this.currentPosition)).videoView;
    if (localVideoCoverView != null)
      localVideoCoverView.resume();
  }

  public TVK_IMediaPlayer getCurrentPlayer()
  {
    VideoCoverView localVideoCoverView = ((VideoItem)this.items.get(this.currentPosition)).videoView;
    if (localVideoCoverView != null)
      return localVideoCoverView.getPlayer();
    return null;
  }

  /**
   * When the current player is playing, a toast is shown and playback is paused unless the video
   * is cached; cached videos keep playing.
   */
  private void stopPlayingWithToast()
  {
    TVK_IMediaPlayer localTVK_IMediaPlayer = getCurrentPlayer();
    if ((localTVK_IMediaPlayer != null) && (localTVK_IMediaPlayer.isPlaying()))
    {
      ToastUtil.show(ResourceStringUtil.getString(2131715138));
      if (!isCurrentVideoCached())
        pauseCurrentSafely();
    }
  }

  private boolean isCurrentVideoCached() {
    VideoCoverView localVideoCoverView = ((VideoItem)this.items.get(this.currentPosition)).videoView;
    // The cache lookup uses the view's vid field.
    boolean bool = VideoCacheUtil.isCached(localVideoCoverView.vid);
    if (QLog.isColorLevel())
      QLog.d("VideoCoverAdapter", 2, "isVideoCached vid:" + localVideoCoverView.videoInfo.getVid() + " cache:" + bool);
    return bool;
  }
}
