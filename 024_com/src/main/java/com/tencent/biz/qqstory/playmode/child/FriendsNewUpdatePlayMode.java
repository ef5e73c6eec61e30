/*
 * Plays recent stories from a list of friend uins, one owner at a time. Each uin gets a group and
 * its own synchronizer, and the next group starts only once the current one reports finished. List
 * events fill the matching group and the pager list is rebuilt from all groups in order. The
 * progress bar counts segments for the group that holds the current position, and an owner whose
 * first video has no URL gets an empty-content view.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.pb.qqstory_service;
import com.tencent.biz.qqstory.network.request.CommonRequest;
import com.tencent.biz.qqstory.pgc.view.ContentEmptyView;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playvideo.model.RecentExpirePlayingListSync;
import com.tencent.biz.qqstory.playvideo.model.RecentVideoPlayingListSync;
import com.tencent.biz.qqstory.storyHome.qqstorylist.common.StoryListUtils;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.ZombieReadCallback;
import unnamed.RecentUinGroup;

public class FriendsNewUpdatePlayMode
  extends FriendsPlayMode
  implements View.OnClickListener
{
  /**
   * Index into recentUinList and recentGroups of the group still loading. It equals
   * recentUinList.length once every uin is done, so groups before it are complete.
   */
  protected int currentIndex;
  /**
   * RecentUinGroup entries in the same order as recentUinList; the pager list is rebuilt by
   * joining their items in this order.
   */
  protected ArrayList recentGroups = new ArrayList();
  protected long[] recentUinList;
  /**
   * Synchronizers keyed by owner uin, so getSynchronizerAt can find one for each video and release
   * can stop each of them.
   */
  protected Map synchronizerMap = new HashMap();
  
  public FriendsNewUpdatePlayMode(int paramInt, StoryVideoPlayer paramStoryVideoPlayer, VideoPlayerPagerAdapter paramVideoPlayerPagerAdapter, Bundle paramBundle)
  {
    super(paramInt, paramStoryVideoPlayer, paramVideoPlayerPagerAdapter, paramBundle);
    setListMode(0);
    this.recentUinList = paramBundle.getLongArray("extra_recent_uin_list");
  }
  
  @Override
  public int getModeType()
  {
    return 3;
  }
  
  /**
   * Looks up the synchronizer by the owner uid of the video at that pager position. It depends on
   * mOwnerUid matching a uin key in synchronizerMap and returns null when none matches.
   */
  @Override
  protected DefaultPlayerVideoListSynchronizer getSynchronizerAt(int paramInt)
  {
    return (DefaultPlayerVideoListSynchronizer)this.synchronizerMap.get(((StoryVideoItem)pagerAdapter.videoList.get(paramInt)).mOwnerUid);
  }
  
  @Override
  protected boolean hasNoMoreData()
  {
    return this.currentIndex >= this.recentUinList.length;
  }
  
  /**
   * Handles clicks for the empty-content view, which receives this mode through bindStoryItem.
   * Only one view id acts, and it passes the story owner uid on.
   */
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131366701:
      handleEmptyViewClick(this.storyOwnerUid);
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onInitData(Bundle paramBundle)
  {
    // An empty uin list ends setup at once through onNoData, and no synchronizer is created.
    if (this.recentUinList.length == 0)
    {
      if (QLog.isColorLevel()) {
        QLog.w("FriendsNewUpdatePlayMode", 2, "VIDEO_MODE_RECENT get wrong data, mRecentUinList.length == 0");
      }
      onNoData();
      return;
    }
    // Only the first uin gets a group here. Later groups are added one at a time in
    // onVideoListEvent as each earlier group finishes.
    RecentUinGroup localRecentUinGroup = new RecentUinGroup(null);
    localRecentUinGroup.items = new ArrayList();
    this.currentIndex = 0;
    localRecentUinGroup.uin = this.recentUinList[this.currentIndex];
    this.recentGroups.add(localRecentUinGroup);
    // The synchronizer type is 22 when the bundle lacks it. Type 27 switches list mode to 1 and
    // picks the expire synchronizer for the first uin.
    int i = paramBundle.getInt("extra_synchronizer_type", 22);
    if (i == 27) {
      setListMode(1);
    }
    if (i == 27) {
      this.synchronizer = new RecentExpirePlayingListSync(this.syncSource, localRecentUinGroup.uin);
    } else {
      this.synchronizer = new RecentVideoPlayingListSync(this.syncSource, localRecentUinGroup.uin);
    }
    // The synchronizer is started and then stored in the map, so release can still stop it after
    // this.synchronizer points at a later one.
    this.synchronizer.start();
    this.synchronizerMap.put(localRecentUinGroup.uin, this.synchronizer);
  }
  
  /**
   * Routes each event by its items and uin. Non-empty data either replaces a finished group or
   * fills the current one, and an empty finished list skips the current uin.
   */
  @Override
  public void onVideoListEvent(DefaultPlayerVideoListSynchronizer.PlayerVideoListEvent paramPlayerVideoListEvent)
  {
    int i = 0;
    if ((paramPlayerVideoListEvent.items != null) && (paramPlayerVideoListEvent.items.size() > 0))
    {
      int j;
      // Linear search for the group of the event's uin. When no group matches, j ends at
      // recentGroups.size() and the checks below apply.
      for (j = 0; (j < this.recentGroups.size()) && (((RecentUinGroup)this.recentGroups.get(j)).uin != paramPlayerVideoListEvent.uin); j++) {}
      if (j < this.currentIndex)
      {
        // data for a group that was already completed: replace its items
        RecentUinGroup localRecentUinGroup = (RecentUinGroup)this.recentGroups.get(j);
        localRecentUinGroup.items.clear();
        localRecentUinGroup.items.addAll(paramPlayerVideoListEvent.items);
        pagerAdapter.videoList.clear();
        for (; i < this.recentGroups.size(); i++) {
          pagerAdapter.videoList.addAll(((RecentUinGroup)this.recentGroups.get(i)).items);
        }
        pagerAdapter.notifyDataSetChanged();
      }
      else if (this.currentIndex < this.recentGroups.size())
      {
        // When a story owner uid is set and the first item has no URL, the cached story item
        // decides whether the empty view is shown and the read is reported.
        if ((TextUtils.isEmpty(((StoryVideoItem)paramPlayerVideoListEvent.items.get(0)).mVideoUrl)) && (this.storyOwnerUid != 0L))
        {
          StoryItem localStoryItem = ((StoryManager)SuperManager.getManager(5)).getStoryItem(this.storyOwnerUid, 2);
          if ((localStoryItem != null) && (localStoryItem.type == 2))
          {
            this.contentEmptyView = new ContentEmptyView(this.videoPlayer.getContext(), localStoryItem.user.uid, localStoryItem.user.unionId);
            this.contentEmptyView.bindStoryItem(localStoryItem, this);
            this.videoPlayer.addView(this.contentEmptyView, -1, -1);
            reportZombieRead(localStoryItem.user.uid);
          }
          else
          {
            SLog.d("FriendsNewUpdatePlayMode", "onData(), storyVideoItem is empty or wrong type: %s", localStoryItem);
          }
        }
        else
        {
          RecentUinGroup localRecentUinGroup = (RecentUinGroup)this.recentGroups.get(this.currentIndex);
          // Events for another uin, or for a group already marked finished, are dropped here
          // without touching the pager.
          if ((localRecentUinGroup.uin == paramPlayerVideoListEvent.uin) && (!localRecentUinGroup.finished))
          {
            if (localRecentUinGroup.items == null) {
              localRecentUinGroup.items = new ArrayList();
            } else {
              localRecentUinGroup.items.clear();
            }
            if (paramPlayerVideoListEvent.items != null) {
              localRecentUinGroup.items.addAll(paramPlayerVideoListEvent.items);
            }
            localRecentUinGroup.offset = ((int)paramPlayerVideoListEvent.offset);
            localRecentUinGroup.size = paramPlayerVideoListEvent.size;
            localRecentUinGroup.finished = paramPlayerVideoListEvent.finished;
            if (localRecentUinGroup.finished)
            {
              // current group is complete, start loading the next uin
              this.currentIndex += 1;
              if (this.currentIndex < this.recentUinList.length)
              {
                RecentUinGroup localNextGroup = new RecentUinGroup(null);
                localNextGroup.items = new ArrayList();
                localNextGroup.uin = this.recentUinList[this.currentIndex];
                this.recentGroups.add(localNextGroup);
                // Each later uin gets a RecentVideoPlayingListSync here, whichever type onInitData
                // chose for the first uin.
                this.synchronizer = new RecentVideoPlayingListSync(this.syncSource, localNextGroup.uin);
                this.synchronizer.start();
                this.synchronizerMap.put(localNextGroup.uin, this.synchronizer);
                // When the cached user item for the next uin is marked VIP, its user info is
                // loaded by union id.
                QQUserUIItem localQQUserUIItem = ((UserManager)SuperManager.getManager(2)).getUserItem(localNextGroup.uin);
                if ((localQQUserUIItem != null) && (localQQUserUIItem.isVip)) {
                  this.userInfoLoader.load(1, localQQUserUIItem.unionId);
                }
              }
            }
            // Rebuilds the whole pager list from every group in order. For example, groups of 3
            // and 2 items give 5 entries, with the second group at positions 3 and 4.
            pagerAdapter.videoList.clear();
            for (int k = 0; k < this.recentGroups.size(); k++) {
              pagerAdapter.videoList.addAll(((RecentUinGroup)this.recentGroups.get(k)).items);
            }
            // find the size of the group that contains the current position
            int m = this.currentPosition;
            int n = 0;
            int i1;
            // Walks the group sizes to find the group that holds currentPosition. With sizes 3 and
            // 5 and position 4, m becomes 1 in the second group and i1 is 5; past all groups, i1
            // falls back to 1.
            while (true)
            {
              if (n >= this.recentGroups.size())
              {
                i1 = 1;
                break;
              }
              i1 = ((RecentUinGroup)this.recentGroups.get(n)).size;
              if (m - i1 < 0) {
                break;
              }
              m -= i1;
              n++;
            }
            this.videoPlayer.progressView.setSegmentCount(i1);
            pagerAdapter.notifyDataSetChanged();
            // Playback resumes only for a non-refresh event with a valid position whose view
            // holder is still bound to that same position.
            if ((!paramPlayerVideoListEvent.refresh) && (this.currentPosition >= 0) && (this.currentPosition < pagerAdapter.videoList.size()))
            {
              StoryVideoItem localStoryVideoItem = (StoryVideoItem)pagerAdapter.videoList.get(this.currentPosition);
              VideoPlayerPagerAdapter.VideoViewHolder localVideoViewHolder = (VideoPlayerPagerAdapter.VideoViewHolder)pagerAdapter.viewHolders.get(this.currentPosition);
              if ((localVideoViewHolder != null) && (localVideoViewHolder.position == this.currentPosition))
              {
                PlayModeUtils.bindVideoInfo(this.videoPlayer.hostContext, localVideoViewHolder, localStoryVideoItem);
                PlayModeUtils.playVideo(this.videoPlayer.hostContext, localVideoViewHolder, localStoryVideoItem, false);
                return;
              }
            }
            return;
          }
        }
      }
    }
    else if ((paramPlayerVideoListEvent.finished) && (this.currentIndex < this.recentUinList.length) && (((RecentUinGroup)this.recentGroups.get(this.currentIndex)).uin == paramPlayerVideoListEvent.uin))
    {
      // empty but finished list: mark the current group done and move to the next uin
      RecentUinGroup localRecentUinGroup = (RecentUinGroup)this.recentGroups.get(this.currentIndex);
      // The skipped group keeps size 0, so toGroupOffset and the segment walks pass over it
      // without using up any positions.
      localRecentUinGroup.finished = true;
      localRecentUinGroup.size = 0;
      localRecentUinGroup.offset = 0;
      this.currentIndex += 1;
      if (this.currentIndex < this.recentUinList.length)
      {
        RecentUinGroup localNextGroup = new RecentUinGroup(null);
        localNextGroup.items = new ArrayList();
        localNextGroup.uin = this.recentUinList[this.currentIndex];
        this.recentGroups.add(localNextGroup);
        this.synchronizer = new RecentVideoPlayingListSync(this.syncSource, localNextGroup.uin);
        this.synchronizer.start();
        this.synchronizerMap.put(localNextGroup.uin, this.synchronizer);
        QQUserUIItem localQQUserUIItem = ((UserManager)SuperManager.getManager(2)).getUserItem(localNextGroup.uin);
        if ((localQQUserUIItem != null) && (localQQUserUIItem.isVip)) {
          this.userInfoLoader.load(1, localQQUserUIItem.unionId);
        }
      }
    }
  }
  
  /**
   * After the parent release, stops every synchronizer created so far, not only the current one,
   * then empties the map.
   */
  @Override
  public void release()
  {
    super.release();
    for (Map.Entry localEntry : (Set<Map.Entry>)this.synchronizerMap.entrySet()) {
      ((DefaultPlayerVideoListSynchronizer)localEntry.getValue()).stop();
    }
    this.synchronizerMap.clear();
  }
  
  /**
   * Looks up the owner's story item and, if one is found, sends its updateTime divided by 1000
   * (5500 gives 5) and its union id. With no story item nothing is sent.
   */
  public void reportZombieRead(long paramLong)
  {
    StoryManager localStoryManager = (StoryManager)SuperManager.getManager(5);
    StoryItem localStoryItem = localStoryManager.getStoryItem(paramLong, 1);
    if (localStoryItem != null)
    {
      qqstory_service.ReqRecordZombieRead localReqRecordZombieRead = new qqstory_service.ReqRecordZombieRead();
      localReqRecordZombieRead.newest_video_ts.set(localStoryItem.updateTime / 1000L);
      localReqRecordZombieRead.union_id.set(ByteStringMicro.copyFromUtf8(localStoryItem.user.unionId));
      CmdTaskManger.getInstance().sendRequest(new CommonRequest("StorySvc.report_homepage_zombie_read", localReqRecordZombieRead, null), new ZombieReadCallback(this, localStoryManager, paramLong));
    }
  }
  
  /**
   * Turns a pager position into an index within its group by subtracting the sizes of earlier
   * groups. With sizes 3 and 5, position 4 gives 1; a position past all groups keeps the leftover,
   * so 10 gives 2.
   */
  @Override
  protected int toGroupOffset(int paramInt)
  {
    int i = 0;
    while (i < this.recentGroups.size())
    {
      RecentUinGroup localRecentUinGroup = (RecentUinGroup)this.recentGroups.get(i);
      if (paramInt - localRecentUinGroup.size < 0) {
        break;
      }
      paramInt -= localRecentUinGroup.size;
      i += 1;
    }
    return paramInt;
  }
  
  /**
   * For the page that is already current, recomputes the group's segment count and in-group
   * progress, and marks the owner's last video as watched when the position is that group's final
   * item.
   */
  @Override
  public boolean onPageSelected(int paramInt)
  {
    if (paramInt == this.currentPosition)
    {
      VideoPlayerPagerAdapter.VideoViewHolder localVideoViewHolder = (VideoPlayerPagerAdapter.VideoViewHolder)pagerAdapter.viewHolders.get(paramInt);
      int k = this.currentPosition;
      int i = 0;
      int j;
      while (true)
      {
        if (i >= this.recentGroups.size())
        {
          j = 1;
          break;
        }
        RecentUinGroup localRecentUinGroup = (RecentUinGroup)this.recentGroups.get(i);
        j = localRecentUinGroup.size;
        if (k - j >= 0)
        {
          k -= j;
          i++;
          continue;
        }
        // last video of this uin's group is shown
        if (k + 1 == j) {
          StoryListUtils.onLastVideoWatched(localRecentUinGroup.uin);
        }
        break;
      }
      this.videoPlayer.progressView.setSegmentCount(j);
      this.videoPlayer.progressView.setProgress(k, 0L);
    }
    return super.onPageSelected(paramInt);
  }
}
