/*
 * Plays a single user's videos on top of the friends play mode. The constructor reads the union id
 * and share-from type from the Bundle and installs a content-end callback. startPlayingListSync
 * makes sure the user exists in the local user manager, starts an auto-loading friend video list
 * for userUid and requests that user's info by union id. onPlayerVideoListEvent takes over only
 * the final, empty page of the list, showing an end view instead of passing it to the parent.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;

import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.biz.qqstory.pgc.view.ContentEndView;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playvideo.model.FriendVideoPlayingListSync;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;

import unnamed.ContentEndCallback;

/**
 * 单人VIP的播放模式
 */
public class VipCardPlayMode extends FriendsPlayMode
{
    public String unionId;
    public int shareFromType;

    /**
     * Static helper that only forwards to the instance's isActive.
     */
    public static boolean isModeActive(VipCardPlayMode mode)
    {
        return mode.isActive();
    }

    public VipCardPlayMode(int vid_source, StoryVideoPlayer mVideoPlayer, VideoPlayerPagerAdapter mVideoPlayerAdapter, Bundle data)
    {
        super(vid_source, mVideoPlayer, mVideoPlayerAdapter, data);
        setDisplayType(0);

        this.unionId = data.getString("extra_union_id");
        shareFromType = data.getInt("extra_share_from_type");

        // The callback is built with this mode, so it can act on the mode when content ends.
        setCallback(new ContentEndCallback(this));
    }

    @Override
    public void startPlayingListSync(Bundle data)
    {
        // 本地没有该用户时先生成一个VIP用户
        UserManager userManager = (UserManager) SuperManager.getManager(2);
        // A placeholder user with uid, unionId and isVip set is added only when none exists, so a
        // record that is already stored is never overwritten.
        if (userManager.getUser(userUid) == null)
        {
            QQUserUIItem qqUserUIItem = new QQUserUIItem();
            qqUserUIItem.uid = userUid;
            qqUserUIItem.unionId = unionId;
            qqUserUIItem.isVip = true;
            userManager.addUser(qqUserUIItem);
        }

        // userUid comes from the parent mode; the data argument is not used here.
        playingListSync = new FriendVideoPlayingListSync(businessName, userUid);
        playingListSync.setAutoLoad(true);
        playingListSync.start();

        QQStoryHandler qqStoryHandler = (QQStoryHandler) PlayModeUtils.getApp().getBusinessHandler(98);
        // The info request is keyed by unionId, which is null if the Bundle lacked that extra.
        qqStoryHandler.requestUserInfo(1,
                unionId);
    }

    @Override
    public void onPlayerVideoListEvent(DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent event)
    {
        // Both conditions must hold: a final page that is not empty, or an empty page that is not
        // final, still goes to the parent.
        if (event.isEnd && event.videoList.size() == 0)
        {
            // With a cover present, the cover is cleared and the inherited end view is shown.
            // Otherwise a new end view is built, filled from userInfoMap only if that user's info
            // is already cached, and added with -1 by -1, which is MATCH_PARENT in both
            // directions.
            if (coverView != null)
            {
                clearCover();
                showContentEnd();
            }
            else
            {
                contentEndView = new ContentEndView(rootView.getContext(), userUid, unionId);
                UserInfo userInfo = (UserInfo) userInfoMap.get(userUid);
                if (userInfo != null)
                {
                    contentEndView.setUserInfo(userInfo, false);
                }
                contentEndView.setButtonVisible(false);
                rootView.addView(contentEndView, -1, -1);
            }
        }
        else
        {
            super.onPlayerVideoListEvent(event);
        }
    }

    @Override
    public int getPlayModeType()
    {
        // Example: no share-from extra gives 0, which maps to 11.
        return shareFromType != 0 ? shareFromType : 11;
    }
}
