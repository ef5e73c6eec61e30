/*
 * Play mode for group videos shown among all videos. It binds items the way
 * TroopStoryDynamicPlayMode does, then fills one label with the group name looked up by the item's
 * group id. It fills a second label with the formatted creation time.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.storyHome.qqstorylist.common.StoryListUtils;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.mobileqq.app.TroopManager;

/**
 * 全部视频中显示的群视频的播放模式类，在TroopStoryDynamicPlayMode基础上，额外多显示上一层群名
 */
public class TroopStoryInAllStoryPlayMode extends TroopStoryDynamicPlayMode
{
    public TroopStoryInAllStoryPlayMode(int id, StoryVideoPlayer videoPlayer, VideoPlayerPagerAdapter adapter, Bundle args)
    {
        super(id, videoPlayer, adapter, args);
    }

    @Override
    public void bindItem(VideoPlayerPagerAdapter$VideoViewHolder itemHolder, StoryVideoItem itemData)
    {
        // Parent binding runs first, so the group and time labels set below override anything it
        // wrote to them.
        super.bindItem(itemHolder, itemData);

        //群名
        TextView fromGroupTV = (TextView) itemHolder.views.get(2131369885);
        String groupName = ((TroopManager) PlayModeUtils.getAppInterface().getManager(51)).getTroopName(itemData.mGroupId);
        // If no name is found, the label's text and visibility are left as the parent or a reused
        // holder left them.
        if (!TextUtils.isEmpty(groupName))
        {
            fromGroupTV.setText("\u2022  \u6765\u81ea" + groupName);
            fromGroupTV.setVisibility(View.VISIBLE);
        }

        //时间
        TextView timeTV = (TextView) itemHolder.views.get(2131369644);
        timeTV.setText(getCreateTimeText(itemData));
    }

    public static String getCreateTimeText(StoryVideoItem item)
    {
        String result = "";

        // A local time of zero or less counts as unset, so mCreateTime is formatted instead. Any
        // positive local time is preferred over mCreateTime.
        if (item.mLocalCreateTime <= 0L)
        {
            result = StoryListUtils.formatTime(item.mCreateTime);
        }
        else
        {
            result = StoryListUtils.formatTime(item.mLocalCreateTime);
        }

        return result;
    }

    @Override
    public int getType()
    {
        // Reports type 4 regardless of the arguments given to the constructor.
        return 4;
    }
}
