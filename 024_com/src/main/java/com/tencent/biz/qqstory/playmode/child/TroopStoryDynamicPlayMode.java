/*
 * Runs the group-story player in a mode that shows a loading view and starts a group-info
 * synchronizer for the story ids passed in the launch Bundle. Videos reach the player through
 * onPlayerVideoListEvent. On the first event that passes its checks, the loading view is hidden
 * and the pager list is cleared. Videos are appended, reported and shown only once an event says
 * the list has ended. Two one-shot flags and the inherited loadFinished flag keep the hide, clear
 * and append steps from repeating.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;

import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent;
import com.tencent.biz.qqstory.troop.model.TroopStoryGroupInfoListSynchronizer;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;

import java.util.List;

public class TroopStoryDynamicPlayMode
  extends TroopStoryPlayModeBase
{
  /**
   * Set once the loading view has been hidden, so later events skip that step.
   */
  boolean loadingHidden;
  /**
   * Set after the first non-load-more event empties the pager list, so the clear runs at most
   * once.
   */
  boolean listCleared;
  List<String> storyIdList;
  
  public TroopStoryDynamicPlayMode(int paramInt, StoryVideoPlayer paramStoryVideoPlayer, VideoPlayerPagerAdapter paramVideoPlayerPagerAdapter, Bundle paramBundle)
  {
    super(paramInt, paramStoryVideoPlayer, paramVideoPlayerPagerAdapter, paramBundle);
    // Null when the Bundle has no such extra; initData then starts no synchronizer.
    this.storyIdList = paramBundle.getStringArrayList("extra_storyid_list");
  }
  
  @Override
  public int getPlayModeType()
  {
    return 1002;
  }
  
  @Override
  public void initData(Bundle paramBundle)
  {
    // The player is set up before the loading view is shown, and the synchronizer starts only
    // after that.
    initPlayer(0);
    this.videoPlayer.loadingView.setVisibility(0);
    // With a null or empty id list nothing is started, and this class never hides the loading
    // view.
    if ((this.storyIdList != null) && (!this.storyIdList.isEmpty()))
    {
      this.groupInfoSynchronizer = new TroopStoryGroupInfoListSynchronizer(this.dataSource, this.sourceType, this.listKey, this.storyIdList);
      this.groupInfoSynchronizer.start();
    }
  }
  
  @Override
  public void onPlayerVideoListEvent(DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent paramPlayerVideoListEvent)
  {
    // Events with resultCode 0 are ignored, and so is every event after one with isEnd set.
    if ((paramPlayerVideoListEvent.resultCode == 0) || (this.loadFinished)) {
      return;
    }
    if (!this.loadingHidden)
    {
      this.videoPlayer.loadingView.setVisibility(8);
      this.loadingHidden = true;
    }
    if ((!paramPlayerVideoListEvent.isLoadMore) && (!this.listCleared))
    {
      this.pagerAdapter.dataList.clear();
      this.listCleared = true;
    }
    // An event without isEnd returns here, so its videoList is never added to the pager.
    this.loadFinished = paramPlayerVideoListEvent.isEnd;
    if (!paramPlayerVideoListEvent.isEnd) {
      return;
    }
    // Only the final event's list is reported and appended. The page count then comes from the
    // merged size, and the pager jumps to currentIndex without animation.
    this.groupInfoReporter.report(paramPlayerVideoListEvent.videoList);
    this.pagerAdapter.dataList.addAll(paramPlayerVideoListEvent.videoList);
    this.videoPlayer.pageIndicator.setPageCount(this.pagerAdapter.dataList.size());
    this.pagerAdapter.notifyDataSetChanged();
    this.videoPlayer.setCurrentItem(this.currentIndex, false);
  }
}
