/*
 * Runs topic playback opened with topic extras in the launch Bundle. The constructor stores the
 * topic id, name and share-from type, startPlayingListSync starts an auto-loading topic list for
 * that id, and each page bind hides two owner views.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playvideo.model.TopicPlayingListSync;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;

/**
 * 从二维码进入话题播放的模式
 */
public class TopicQRCodePlayMode extends TopicPlayMode
{
    public int shareFromType;

    public TopicQRCodePlayMode(int vid_source, StoryVideoPlayer mVideoPlayer, VideoPlayerPagerAdapter mVideoPlayerAdapter, Bundle data)
    {
        super(vid_source, mVideoPlayer, mVideoPlayerAdapter, data);

        // Missing extras fall back to topic id 0 and share-from type 0, and topicName becomes
        // null.
        topicId = data.getLong("extra_topic_id", 0L);
        topicName = data.getString("extra_topic_name");
        shareFromType = data.getInt("extra_share_from_type");
    }

    @Override
    public void startPlayingListSync(Bundle data)
    {
        // The data argument is ignored; the sync relies on the businessName and topicId this mode
        // already holds.
        playingListSync = new TopicPlayingListSync(businessName, topicId);
        playingListSync.setAutoLoad(true);
        playingListSync.start();
    }

    @Override
    public void bindPlayItemView(VideoPlayerPagerAdapter$VideoViewHolder viewHolder, StoryVideoItem item)
    {
        super.bindPlayItemView(viewHolder, item);

        ImageView ownerAvatarIcon = (ImageView) viewHolder.viewMap.get(2131368116);
        TextView ownerAvatarName = (TextView) viewHolder.viewMap.get(2131369557);

        // Hidden after super has bound the item, so whatever the parent set on these two views is
        // overridden on every bind.
        ownerAvatarIcon.setVisibility(View.GONE);
        ownerAvatarName.setVisibility(View.GONE);
    }

    @Override
    public int getPlayModeType()
    {
        // Zero means no share-from type was passed: 0 maps to 16, while a passed 5 is returned as
        // 5.
        return shareFromType == 0 ? 16 : shareFromType;
    }
}
