/*
 * Play mode for a troop's story memories that fills the video pager page by page around a chosen
 * start video. The constructor reads the local info list and start index from the bundle and
 * creates a TroopStoryIdSynchronizer, which startPlay starts. Each successful
 * GetTroopStoryListEvent for this group fills videoIndexInfoMap with each video's day position,
 * day count and feed id, then starts a TroopStoryGroupInfoListSynchronizer for those ids.
 * onVideoListLoaded merges videos into the pager list, keeping a loading placeholder at an edge
 * until isStart or isEnd marks that edge reached. onItemSelected requests the previous or next
 * page when the user lands on a placeholder.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;
import android.view.View;

import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.handler.GetTroopStoryListHandler$GetTroopStoryListEvent;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.storyHome.model.VideoListFeedItem;
import com.tencent.biz.qqstory.troop.memories.TroopStoryItemInfo;
import com.tencent.biz.qqstory.troop.model.TroopStoryGroupInfoListSynchronizer;
import com.tencent.biz.qqstory.troop.model.TroopStoryIdSynchronizer;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TroopStoryMemoryPlayMode extends TroopStoryPlayModeBase
{
    GetTroopStoryListReceiver getTroopStoryListReceiver = new GetTroopStoryListReceiver(this);
    /**
     * Makes the initial loading view hide only once, on the first list event.
     */
    boolean loadingHidden;
    /**
     * Set while a page request is in flight. onItemSelected sends no further request until a valid
     * list event or an empty result clears it.
     */
    public boolean isLoading;
    /**
     * isStart and isEnd are copied from the latest list event. When true, nothing lies before the
     * first or after the last video, so the placeholder at that edge is dropped.
     */
    public boolean isStart;
    public boolean isEnd;
    public ArrayList localInfoList;
    public int playVideoFrom;
    /**
     * Keyed by story id from the list events but looked up by each StoryVideoItem's mVid, so
     * entries are found only when the two match. Entries accumulate across pages and are cleared
     * in onDestroy.
     */
    public HashMap videoIndexInfoMap = new HashMap();
    public TroopStoryIdSynchronizer idSynchronizer;
    /**
     * Start position from the bundle, 0 when the extra is absent. It is passed to
     * idSynchronizer.start.
     */
    int playIndex;

    /**
     * Per video: its index among the videos of its day and that day's video count, which set the
     * progress bar's progress and total, plus the feed id used by getVideoFeedItem.
     */
    public static class VideoIndexInfo
    {
        public int dayVideoCount;
        public int dayVideoIndex;
        public String feedId;
    }
    
    public TroopStoryMemoryPlayMode(int paramInt, StoryVideoPlayer player, VideoPlayerPagerAdapter videoPlayerPagerAdapter, Bundle paramBundle)
    {
        super(paramInt, player, videoPlayerPagerAdapter, paramBundle);
        playVideoFrom = paramBundle.getInt("extra_play_video_from", 78);
        setStartPosition(0);
        localInfoList = paramBundle.getParcelableArrayList("extra_troop_story_local_info_list");
        playIndex = paramBundle.getInt("extra_troop_story_play_index");
        long number = 0L;
        try
        {
            // A troopUin that is not a number leaves 0 for the synchronizer instead of failing
            // construction.
            number = Long.parseLong(troopUin);
        }
        catch (NumberFormatException localNumberFormatException)
        {
        }
        idSynchronizer = new TroopStoryIdSynchronizer(groupId, localInfoList, number);
        registerReceiver(getTroopStoryListReceiver);
    }
    
    @Override
    public void startPlay(Bundle paramBundle)
    {
        // The loading view stays until onVideoListLoaded first runs. isLoading blocks page
        // requests from onItemSelected while the first page loads.
        videoPlayer.loadingView.setVisibility(View.VISIBLE);
        idSynchronizer.start(playIndex);
        isLoading = true;
    }
    
    @Override
    public void onDestroy()
    {
        if (groupInfoSynchronizer != null) {
            groupInfoSynchronizer.stop();
        }
        if (idSynchronizer != null) {
            idSynchronizer.stop();
        }
        videoIndexInfoMap.clear();
        super.onDestroy();
    }
    
    @Override
    public void onVideoListLoaded(DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent paramPlayerVideoListEvent)
    {
        // Hidden even when the event is invalid, so a failed first load does not keep the loading
        // view up.
        if (!loadingHidden)
        {
            videoPlayer.loadingView.setVisibility(View.GONE);
            loadingHidden = true;
        }
        // An invalid event returns before isLoading is cleared, so it stays true.
        if (!paramPlayerVideoListEvent.isValid) {
            return;
        }
        StoryVideoItem videoItem;
        isLoading = false;
        isListEnd = isEnd;
        // First batch: a front placeholder is added unless the start is reached, shifting
        // currentIndex by one, and a back placeholder is added unless the end is reached. Example:
        // playIndex 2 with 5 videos and neither edge reached gives [L, v0..v4, L] with
        // currentIndex 3, still on v2.
        if (pagerAdapter.videoList.size() == 0)
        {
            if (!isStart)
            {
                pagerAdapter.videoList.add(PlayModeUtils.createLoadingItem());
                currentIndex += 1;
            }
            pagerAdapter.videoList.addAll(paramPlayerVideoListEvent.videoList);
            if (!isEnd) {
                pagerAdapter.videoList.add(PlayModeUtils.createLoadingItem());
            }
        }
        else
        {
            // videoItem is the first real video. If the start is now reached, the front
            // placeholder is dropped and currentIndex moves back one so it stays on the same
            // video.
            if (PlayModeUtils.isLoadingItem((StoryVideoItem)pagerAdapter.videoList.get(0)))
            {
                videoItem = (StoryVideoItem) pagerAdapter.videoList.get(1);
                if (isStart)
                {
                    pagerAdapter.videoList.remove(0);
                    if (currentIndex > 0) {
                        currentIndex -= 1;
                    }
                }
            }
            else
            {
                videoItem = (StoryVideoItem)pagerAdapter.videoList.get(0);
            }
            // A batch whose first video was created earlier than the current first real video goes
            // in front of it, after any remaining placeholder. currentIndex grows by the batch
            // size; for example, a 4-video batch inserted before v0 at index 1 moves currentIndex
            // from 1 to 5.
            if (videoItem.mCreateTime > ((StoryVideoItem)paramPlayerVideoListEvent.videoList.get(0)).mCreateTime)
            {
                if (PlayModeUtils.isLoadingItem((StoryVideoItem)pagerAdapter.videoList.get(0))) {
                    pagerAdapter.videoList.addAll(1, paramPlayerVideoListEvent.videoList);
                } else {
                    pagerAdapter.videoList.addAll(0, paramPlayerVideoListEvent.videoList);
                }
                currentIndex += paramPlayerVideoListEvent.videoList.size();
            }
            else if (PlayModeUtils.isLoadingItem((StoryVideoItem) pagerAdapter.videoList.get(pagerAdapter.videoList.size() - 1)))
            {
                pagerAdapter.videoList.addAll(pagerAdapter.videoList.size() - 1, paramPlayerVideoListEvent.videoList);
                if (isEnd) {
                    pagerAdapter.videoList.remove(pagerAdapter.videoList.size() - 1);
                }
            }
            else
            {
                pagerAdapter.videoList.addAll(paramPlayerVideoListEvent.videoList);
            }
        }
        // The progress total comes from the current video's day count, or 1 when the map has no
        // entry for its mVid.
        videoItem = (StoryVideoItem) pagerAdapter.videoList.get(currentIndex);
        VideoIndexInfo videoIndexInfo = (VideoIndexInfo) videoIndexInfoMap.get(videoItem.mVid);
        if (videoIndexInfo == null)
        {
            if (QLog.isColorLevel()) {
                QLog.e("TroopStoryMemoryPlaymode", 2, "mVideoIndexInfoMap.get() is null, key:" + videoItem.mVid);
            }
            videoPlayer.progressBar.setTotal(1);
        }
        else
        {
            videoPlayer.progressBar.setTotal(videoIndexInfo.dayVideoCount);
        }
        videoListModel.setVideoList(pagerAdapter.videoList);
        // isNotifyingChange is true only while the adapter is being notified.
        isNotifyingChange = true;
        pagerAdapter.notifyDataSetChanged();
        isNotifyingChange = false;
        videoPlayer.setCurrentItem(currentIndex, false);
    }
    
    @Override
    public boolean onItemSelected(int paramInt)
    {
        // Acts only when the selected position equals currentIndex. Landing on the front
        // placeholder at index 0 requests the previous page, and landing on a trailing placeholder
        // at the last index requests the next one; isLoading stops a second request before the
        // first returns.
        if (paramInt == currentIndex)
        {
            if ((currentIndex == 0) && (PlayModeUtils.isLoadingItem((StoryVideoItem) pagerAdapter.videoList.get(0))))
            {
                if (!isLoading)
                {
                    idSynchronizer.loadPrevious();
                    isLoading = true;
                }
            }
            else if ((currentIndex == pagerAdapter.videoList.size() - 1) && (PlayModeUtils.isLoadingItem((StoryVideoItem) pagerAdapter.videoList.get(pagerAdapter.videoList.size() - 1))) && (!isLoading))
            {
                idSynchronizer.loadNext();
                isLoading = true;
            }
            videoPlayer.progressBar.setTotal(getCurrentProgressTotal(currentIndex));
            videoPlayer.progressBar.setProgress(getCurrentProgressIndex(currentIndex), 0L);
        }
    
        return super.onItemSelected(paramInt);
    }
    
    @Override
    protected int getCurrentProgressIndex(int paramInt)
    {
        // Returns the day index of the video at paramInt. Out-of-range positions, placeholders and
        // videos without a map entry give 0.
        if ((paramInt >= 0) && (paramInt < pagerAdapter.videoList.size()))
        {
            StoryVideoItem videoItem = (StoryVideoItem) pagerAdapter.videoList.get(paramInt);
            if (!PlayModeUtils.isLoadingItem(videoItem))
            {
                VideoIndexInfo videoIndexInfo = (VideoIndexInfo) videoIndexInfoMap.get(videoItem.mVid);
                if (videoIndexInfo == null)
                {
                    if (QLog.isColorLevel()) {
                        QLog.e("TroopStoryMemoryPlaymode", 2, "getCurrentProgressIndex -- mVideoIndexInfoMap.get() is null, key:" + videoItem.mVid);
                    }
                    paramInt = 0;
                    return paramInt;
                }
                return videoIndexInfo.dayVideoIndex;
            }
            return 0;
        }
        return 0;
    }
    
    protected int getCurrentProgressTotal(int paramInt)
    {
        // Same lookup as getCurrentProgressIndex, but returns the day's video count, with 1 as the
        // fallback in the same cases.
        int i = 1;
        if ((paramInt >= 0) && (paramInt < pagerAdapter.videoList.size()))
        {
            StoryVideoItem videoItem = (StoryVideoItem) pagerAdapter.videoList.get(paramInt);
            if (!PlayModeUtils.isLoadingItem(videoItem))
            {
                VideoIndexInfo videoIndexInfo = (VideoIndexInfo) videoIndexInfoMap.get(videoItem.mVid);
                if (videoIndexInfo == null)
                {
                    if (QLog.isColorLevel()) {
                        QLog.e("TroopStoryMemoryPlaymode", 2, "getCurrrentProgressTotal -- mVideoIndexInfoMap.get() is null, key:" + videoItem.mVid);
                    }
                    return i;
                }
                return videoIndexInfo.dayVideoCount;
            }
        }
        return i;
    }
    
    @Override
    public int getPlayVideoFrom()
    {
        return playVideoFrom;
    }
    
    public void onGetTroopStoryList(GetTroopStoryListHandler$GetTroopStoryListEvent paramGetTroopStoryListEvent)
    {
        // Load type 0 moves currentIndex to the event's playIndex. Other load types keep it, and
        // onVideoListLoaded shifts it when merging the page.
        switch (paramGetTroopStoryListEvent.loadType)
        {
            case 0:
                currentIndex = paramGetTroopStoryListEvent.playIndex;
                break;
            default:
                break;
        }
        isEnd = paramGetTroopStoryListEvent.isEnd;
        isStart = paramGetTroopStoryListEvent.isStart;
        // An empty result shows a toast, ends the load and drops placeholders at reached edges;
        // the isEnd and isStart flags set above still remain.
        if ((paramGetTroopStoryListEvent.troopStoryItemInfoList == null) || (paramGetTroopStoryListEvent.troopStoryItemInfoList.size() == 0))
        {
            QQToast.makeText(videoPlayer.getContext(), "event.troopStoryItemInfoList is empty", 0).show();
            isLoading = false;
            isListEnd = isEnd;
            videoPlayer.loadingView.setVisibility(View.GONE);
            loadingHidden = true;
            if (isEnd && !pagerAdapter.videoList.isEmpty() && PlayModeUtils.isLoadingItem((StoryVideoItem) pagerAdapter.videoList.get(pagerAdapter.videoList.size() - 1))) {
                pagerAdapter.videoList.remove(pagerAdapter.videoList.size() - 1);
            }
            if (isStart && !pagerAdapter.videoList.isEmpty() && PlayModeUtils.isLoadingItem((StoryVideoItem) pagerAdapter.videoList.get(0)))
            {
                pagerAdapter.videoList.remove(0);
                if (currentIndex > 0) {
                    currentIndex -= 1;
                }
            }
            // Clamps currentIndex into the shrunken list. Example: [v0, v1, v2, L] with
            // currentIndex 3 and isEnd loses the placeholder, leaving size 3, so currentIndex
            // becomes 2.
            if (currentIndex >= pagerAdapter.videoList.size()) {
                currentIndex = Math.max(0, pagerAdapter.videoList.size() - 1);
            }
            videoListModel.setVideoList(pagerAdapter.videoList);
            isNotifyingChange = true;
            pagerAdapter.notifyDataSetChanged();
            isNotifyingChange = false;
            // setCurrentItem is skipped when no page is left.
            if (!pagerAdapter.videoList.isEmpty()) {
                videoPlayer.setCurrentItem(currentIndex, false);
            }
            return;
        }
        // Records each item's day position, count and feed id under its story id, and collects the
        // ids in event order for the group info sync.
        ArrayList localArrayList = new ArrayList();
        int i = 0;
        while (i < paramGetTroopStoryListEvent.troopStoryItemInfoList.size())
        {
            TroopStoryItemInfo itemInfo = (TroopStoryItemInfo) paramGetTroopStoryListEvent.troopStoryItemInfoList.get(i);
            VideoIndexInfo videoIndexInfo = new VideoIndexInfo();
            videoIndexInfo.dayVideoIndex = itemInfo.dayVideoIndex;
            videoIndexInfo.dayVideoCount = itemInfo.dayVideoCount;
            videoIndexInfo.feedId = itemInfo.feedId;
            videoIndexInfoMap.put(itemInfo.storyId, videoIndexInfo);
            if (QLog.isColorLevel()) {
                QLog.i("TroopStoryMemoryPlaymode", 2, "mVideoIndexInfoMap.put key:" + itemInfo.storyId);
            }
            localArrayList.add(itemInfo.storyId);
            i += 1;
        }
        startGroupInfoSync(localArrayList);
    }
    
    @Override
    public VideoListFeedItem getVideoFeedItem(int paramInt)
    {
        // paramInt must be a valid list index. Returns feedManager's feed for the video's feedId,
        // or null when the video has no map entry.
        StoryVideoItem videoItem = (StoryVideoItem) pagerAdapter.videoList.get(paramInt);
        VideoIndexInfo videoIndexInfo = (VideoIndexInfo) videoIndexInfoMap.get(videoItem.mVid);
        if (videoIndexInfo != null) {
            return (VideoListFeedItem)feedManager.getFeed(videoIndexInfo.feedId);
        }
        return null;
    }
    
    public void startGroupInfoSync(List paramList)
    {
        // An empty id list leaves any running synchronizer alone. Otherwise the previous one is
        // stopped first, so only the newest id list is being synced.
        if (paramList.isEmpty()) {
            return;
        }
        if (groupInfoSynchronizer != null) {
            groupInfoSynchronizer.stop();
        }
        groupInfoSynchronizer = new TroopStoryGroupInfoListSynchronizer(contextId, groupId, troopUin, paramList);
        groupInfoSynchronizer.start();
    }
    
    public static class GetTroopStoryListReceiver extends QQUIEventReceiver
    {
        public GetTroopStoryListReceiver(TroopStoryMemoryPlayMode troopPlayMode)
        {
            super(troopPlayMode);
        }
        
        public void handleGetTroopStoryList(TroopStoryMemoryPlayMode troopPlayMode, GetTroopStoryListHandler$GetTroopStoryListEvent getTroopStoryListEvent)
        {
            // Ignores events for other groups and failed requests. groupId is compared with equals
            // on this mode's side, so it must be non-null.
            if ((troopPlayMode.groupId.equals(getTroopStoryListEvent.groupId)) && (getTroopStoryListEvent.errorInfo.isSuccess())) {
                troopPlayMode.onGetTroopStoryList(getTroopStoryListEvent);
            }
        }
        
        @Override
        public Class acceptEventClass()
        {
            // Declares the event type this receiver is dispatched.
            return GetTroopStoryListHandler$GetTroopStoryListEvent.class;
        }
        
        @Override
        public void onEvent(IEventReceiver eventReceiver, Dispatcher.Dispatchable dispatchable)
        {
            handleGetTroopStoryList((TroopStoryMemoryPlayMode) eventReceiver, (GetTroopStoryListHandler$GetTroopStoryListEvent) dispatchable);
        }
    }
}
