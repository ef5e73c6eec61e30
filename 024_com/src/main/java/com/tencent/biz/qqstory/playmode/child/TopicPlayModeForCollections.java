/*
 * Topic play mode for collections. The constructor reads the cover, logo, description and color
 * from the extras. shareTopic uses them to build a hot-topic item itself when StoryManager has
 * none for topicId. The share then goes through ShareUtil with the video id and currentIndex, a
 * TopicShareCallback is attached, and a click report carries the topic id, the index, the name and
 * the video id.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;

import com.tencent.biz.qqstory.database.HotTopicEntry;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.HotTopicItem;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.pgc.ShareUtil;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tencent.mobileqq.statistics.ReportController;

import unnamed.TopicShareCallback;

public class TopicPlayModeForCollections extends TopicPlayMode {
    /**
     * The string fields are null when their extra is absent; color defaults to 0.
     */
    protected String coverUrl;
    protected String logoUrl;
    protected String desc;
    protected int color;

    public TopicPlayModeForCollections(int modeType, StoryVideoPlayer player,
                                       VideoPlayerPagerAdapter adapter, Bundle extras) {
        // extras must be non-null, since the lines below read from it directly.
        super(modeType, player, adapter, extras);

        coverUrl = extras.getString("extra_topic_cover");
        logoUrl = extras.getString("extra_topic_logo");
        desc = extras.getString("extra_topic_desc");
        color = extras.getInt("extra_topic_color", 0);
    }

    @Override
    public void shareTopic(StoryVideoItem storyVideoItem) {
        StoryManager manager = (StoryManager) SuperManager.get(5);
        HotTopicItem topicItem = manager.getHotTopic(topicId);

        // For the fallback entry, topicId and topicName come from the parent mode and the rest
        // from the extras read in the constructor.
        if (topicItem == null) {
            HotTopicEntry topicEntry = new HotTopicEntry();
            topicEntry.topicId = topicId;
            topicEntry.topicName = topicName;
            topicEntry.topicColor = color;
            topicEntry.topicCover = coverUrl;
            topicEntry.topicLogo = logoUrl;
            topicEntry.topicDesc = desc;

            topicItem = new HotTopicItem(topicEntry);
        }

        // Sets state 1 before sharing, as the other share paths do.
        setState(1);
        TopicShareCallback callback = new TopicShareCallback(this);
        ShareUtil shareUtil = new ShareUtil(player.getContext());
        shareUtil.shareHotTopic(topicItem, storyVideoItem.mVid, currentIndex);
        shareUtil.setCallback(callback);

        ReportController.reportClickEvent(PlayModeUtils.getApp(),
                "dc00899", "grp_story", "", "share_topic", "clk_entry", 0, 0,
                "" + topicId, "" + currentIndex, "" + topicName, storyVideoItem.mVid);
    }

}
