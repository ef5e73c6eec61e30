/*
 * Topic variant of the explore play mode. It starts no playing-list sync of its own, reports each
 * page change when playFrom is 7, and returns play-mode type 6.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.mobileqq.statistics.ReportController;

public class TopicExplorePlayMode extends ExplorePlayMode {
    protected int topicId;

    protected TopicExplorePlayMode() {
        super(0,null,null,null);
    }

    /**
     * Intentionally empty, so no playing-list sync is started by this class.
     */
    @Override
    public void initPlayingList(Bundle data) {

    }

    @Override
    protected void onPageChanged(int newPos, int oldPos) {
        super.onPageChanged(newPos, oldPos);

        // The report carries the topic id, this mode's videoId and the id of the video now at
        // newPos.
        if (playFrom == 7) {
            StoryVideoItem currentItem = (StoryVideoItem) adapter.items.get(newPos);
            ReportController.reportClickEvent(PlayModeUtils.getApp(),
                    "dc00899", "grp_story", "", "ugc_video", "play_discover", 0, 0,
                    "" + topicId, videoId, currentItem.mVid, "");
        }
    }

    @Override
    public int getPlayModeType() {
        return 6;
    }
}
