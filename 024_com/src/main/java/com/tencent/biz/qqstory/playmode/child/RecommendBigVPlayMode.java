/*
 * Play mode for a recommended VIP account. Before loading, it makes sure the user manager holds at
 * least a minimal entry for the played uin, marked as VIP. It then starts
 * RecommendBigVPlayingListSync for that uin and asks the story handler for a list by unionId.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;

import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playvideo.model.RecommendBigVPlayingListSync;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;

/**
 * 推荐的大V
 */

public class RecommendBigVPlayMode extends VipCardPlayMode {

    public RecommendBigVPlayMode(int modeType, StoryVideoPlayer player, VideoPlayerPagerAdapter adapter, Bundle extras) {
        super(modeType, player, adapter, extras);
    }

    @Override
    public void initPlayingList(Bundle extras) {
        UserManager mgr = (UserManager) SuperManager.get(2);
        // An existing entry is left as it is; the new stub carries only uid, unionId and the VIP
        // flag.
        if (mgr.getUserByUid(uin) == null) {
            // 存入基本的userinfo
            QQUserUIItem user = new QQUserUIItem();
            user.uid = uin;
            user.unionId = unionId;
            user.isVip = true;
            mgr.saveUser(user);
        }
        videoListSync = new RecommendBigVPlayingListSync(context, uin);
        videoListSync.start();

        ((QQStoryHandler) PlayModeUtils.getApp().getBusinessHandler(98)).requestList(1, unionId);
    }

}
