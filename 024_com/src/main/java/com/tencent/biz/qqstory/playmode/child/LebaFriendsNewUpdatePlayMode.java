/*
 * Play mode for the friends-update feed when it is played inside the leba main loop. It extends
 * FriendsNewUpdatePlayMode with its own callback, a default type value and feed UI change events.
 * dispatchFeedUIChange maps the flat playing index onto the grouped story data, where each group
 * contributes count items. It then posts a StoryPluginHandler$FeedUIChangeEvent that describes
 * where playback is.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;

import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tencent.mobileqq.activity.leba.StoryPluginHandler$FeedUIChangeEvent;
import com.tribe.async.dispatch.Dispatchers;

import unnamed.FriendsNewUpdateCallback;

/**
 * 在leba mainloop中播放的时候，要对一些状态进行额外的处理。这个类负责封装这些额外处理。
 *
 */
public class LebaFriendsNewUpdatePlayMode extends FriendsNewUpdatePlayMode
{
    public LebaFriendsNewUpdatePlayMode(int dataSource, StoryVideoPlayer storyVideoPlayer, VideoPlayerPagerAdapter adapter, Bundle args)
    {
        super(dataSource, storyVideoPlayer, adapter, args);
    }

    @Override
    public void onInit(Bundle args)
    {
        // The callback is set after super.onInit, so it overrides any callback the parent may set
        // there.
        super.onInit(args);

        //添加一个callback重写方法
        setCallback(new FriendsNewUpdateCallback(this, null));
    }

    @Override
    public int getType()
    {
        // When playModeType is zero this mode reports 62; any other value is passed through
        // unchanged.
        if (playModeType == 0)
        {
            return 62;
        }

        return playModeType;
    }

    /**
     * Static entry point that lets other code trigger the private dispatch on a given instance.
     */
    public static void notifyFeedUIChange(LebaFriendsNewUpdatePlayMode lebaFriendsNewUpdatePlayMode)
    {
        lebaFriendsNewUpdatePlayMode.dispatchFeedUIChange();
    }

    private void dispatchFeedUIChange()
    {
        StoryPluginHandler$FeedUIChangeEvent ev = new StoryPluginHandler$FeedUIChangeEvent();
        FriendsNewUpdatePlayMode$RecentFriendsStoryData curPlayData = null;
        int curPlayItemIndexInRedPoint = currentIndex;
        // Subtracts each group's count until the remaining index falls inside a group. For
        // example, counts 3 and 4 with currentIndex 5 give 5-3=2, which is under 4, so the loop
        // stops at the second group. If the index runs past all groups, curPlayData is left at the
        // last group.
        for (int i = 0; i < storyDataList.size(); i++)
        {
            curPlayData = (FriendsNewUpdatePlayMode$RecentFriendsStoryData) storyDataList.get(i);
            int curRedPointItemCount = curPlayData.count;
            if (curPlayItemIndexInRedPoint - curRedPointItemCount < 0)
            {
                break;
            }
            else
            {
                curPlayItemIndexInRedPoint -= curRedPointItemCount;
            }
        }

        // curPlayData stays null only when storyDataList is empty, and then nothing is dispatched.
        if (curPlayData != null)
        {
            // Playback past the first group sends type 2 with no feed key. Within the first group
            // it sends type 3 with that group's feed key and a 1-based index taken from
            // getIndexInGroup.
            if (currentIndex >= ((FriendsNewUpdatePlayMode$RecentFriendsStoryData) storyDataList.get(0)).count)
            {
                ev.type = 2;
                Dispatchers.get().dispatch(ev);
            }
            else
            {
                ev.type = 3;
                ev.feedKey = curPlayData.feedKey;
                ev.index = getIndexInGroup(currentIndex) + 1;
                Dispatchers.get().dispatch(ev);
            }
        }
    }
}
