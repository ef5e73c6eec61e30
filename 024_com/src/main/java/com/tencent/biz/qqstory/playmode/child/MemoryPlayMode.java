/*
 * Play mode that adds likes and comment entry points to each page. It keeps a receiver for
 * InteractionInfoChangeEvent registered for its lifetime, posts playback to a background job, and
 * builds its own set of panels. A like tap toggles the state locally, sends the request, and
 * dispatches the change event that MemoryPlayMode$FriendsInteractionInfoChangeReceiver uses to
 * redraw the page. A comment tap opens the dialog limited to the comment and like tabs.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.tencent.biz.qqstory.model.LikeManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.PlayPanelController;
import com.tencent.biz.qqstory.playmode.VideoPlayModeBase$VideoOnCompletionListener;
import com.tencent.biz.qqstory.playmode.VideoPlayModeBase$VideoOnErrorListener;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playvideo.viewpager.StoryPlayVideoDialog;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.async.Bosses;
import com.tribe.async.dispatch.Dispatchers;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class MemoryPlayMode extends MyMemoryPlayMode {

    protected QQUIEventReceiver friendsInteractionReceiver = new MemoryPlayMode$FriendsInteractionInfoChangeReceiver(this);

    public MemoryPlayMode(int playMode, StoryVideoPlayer storyPlayer, VideoPlayerPagerAdapter pagerAdapter, Bundle data) {
        super(playMode, storyPlayer, pagerAdapter, data);
        // Paired with unRegisterSubscriber in onDestroy, which runs after super.onDestroy so the
        // parent's teardown happens first.
        Dispatchers.get().registerSubscriber("", friendsInteractionReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dispatchers.get().unRegisterSubscriber(friendsInteractionReceiver);
    }

    @Override
    public void playItem(StoryVideoItem item) {
        setPlayState(1);
        // Play state is set on the calling thread before PlayItemJob is posted through Bosses, so
        // the item's playback work runs off this call.
        Bosses.get().postJob(new PlayItemJob(this, item));
    }

    /** 创建页面 */
    @Override
    public void onCreatePanel(LayoutInflater inflater, VideoPlayerPagerAdapter pagerAdapter, VideoPlayerPagerAdapter$VideoViewHolder holder) {
        // Does not call super; the page gets the basic, action and detail panels from
        // PlayPanelController.
        PlayPanelController.createPanel(inflater, pagerAdapter, holder);
        PlayPanelController.createActionPanel(inflater, pagerAdapter, holder);
        PlayPanelController.createDetailPanel(inflater, pagerAdapter, holder);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The holder at currentIndex may be null, and both handled buttons then do nothing. The
        // item is read at holder.position.
        VideoPlayerPagerAdapter$VideoViewHolder holder = pagerAdapter.holders.get(currentIndex);
        switch (v.getId()) {
        case R.id.qqstory_like_btn:

            if (holder != null) {
                StoryVideoItem item = (StoryVideoItem) pagerAdapter.items.get(holder.position);
                String vid = item.mVid;

                // hasLike is the state before the tap, and the request, the local update and the
                // report all use it. For example, mHasLike 1 sends like=false, updates the item to
                // unliked and reports "unlike".
                boolean hasLike = item.mHasLike == 1;
                UserManager userManager = (UserManager) SuperManager.getManager(2);
                LikeManager likeManager = (LikeManager) SuperManager.getManager(15);
                QQUserUIItem user = userManager.getUserUIItem(item.mOwnerUid);

                // 发送点赞请求
                likeManager.like(appInterface, item.mVid, user != null ? user.getUnionId() : "",
                        !hasLike, new LikeResultCallback(this, item, likeManager));

                // 立即更新本地点赞状态
                likeManager.updateLikeState(appInterface, item, !hasLike);
                // 分发事件刷新UI
                HasDialogPlayModeBase$InteractionInfoChangeEvent changeEvent = new HasDialogPlayModeBase$InteractionInfoChangeEvent();
                // Dispatched after updateLikeState so the receiver redraws from the already
                // toggled item.
                changeEvent.item = item;
                Dispatchers.get().dispatch(changeEvent);
                // The report's VIP field is "2" for a known VIP owner and "1" otherwise, including
                // an unknown owner.
                ReportController.reportClickEvent(PlayModeUtils.getApp(), "dc00899", "grp_story", "", "play_video", hasLike?"unlike":"like",
                        1, getPlayModeType(), user != null && user.isVip ? "2" : "1", "1", String.valueOf(item.mOwnerUid), vid);
            }
            break;
        case R.id.qqstory_player_comment_btn:
        case R.id.qqstory_player_comment_text:
            if (holder != null) {
                StoryVideoItem item = (StoryVideoItem) pagerAdapter.items.get(holder.position);
                String vid = item.mVid;

                StoryPlayVideoDialog dialog = new StoryPlayVideoDialog(player.activity, this, item);
                // showDialogWithFlag is this class's override, so the tab limit is set again there
                // before showDialog; true puts focus on the comment input.
                dialog.setOnlyCommentLikeTab(true);
                showDialogWithFlag(dialog, true);
                ReportController.reportClickEvent(PlayModeUtils.getApp(), "dc00899", "grp_story", "", "play_video", "clk_comment", 0, 0, "", "", "", vid);
                UserManager userManager = (UserManager) SuperManager.getManager(2);
                QQUserUIItem userItem = userManager.getUserUIItem(item.mOwnerUid);
                ReportController.reportClickEvent(PlayModeUtils.getApp(), "dc00899", "grp_story", "", "play_video", "clk_reply",
                        1, 1, "1", userItem != null && userItem.isVip ? "2" : "1", String.valueOf(item.mOwnerUid), item.mVid);
            }
            break;
        }
    }

    @Override
    public void onBindHolder(VideoPlayerPagerAdapter$VideoViewHolder holder, StoryVideoItem item) {

        // When isReady returns false the holder is reset and wired for playback; otherwise only
        // PlayModeUtils.showError runs. No superclass onBindHolder is called in either case.
        if (!PlayModeUtils.isReady(item)) {
            // Clearing the cover and mask first keeps a recycled holder from showing the previous
            // item's images while the new ones load.
            holder.coverView.setImageDrawable(null);
            holder.maskView.setImageDrawable(null);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.controlView.setVisibility(View.VISIBLE);
            holder.coverView.setVisibility(View.VISIBLE);
            holder.maskView.setVisibility(View.VISIBLE);

            // Both listeners capture holder.position and this item at bind time, so a holder
            // rebound to another item gets new ones here.
            holder.videoPlayer.setOnCompletionListener(new VideoPlayModeBase$VideoOnCompletionListener(this, holder.position));
            holder.videoPlayer.setOnErrorListener(new VideoPlayModeBase$VideoOnErrorListener(this, holder, item));

            int wid = item.mVideoWidth;
            int hgt = item.mVideoHeight;

            PlayModeUtils.adjustVideoSize((WindowManager) player.getContext().getSystemService(Context.WINDOW_SERVICE), holder, wid, hgt);

            // 加载封面
            PlayModeUtils.setCover(appInterface, holder.coverView, item.mVideoLocalThumbnailPath, item.mVideoThumbnailUrl, false);
            if (QLog.isDevelopLevel()) {
                QLog.i("MyStoryListPlayMode", 2, "kestrel: setCover: localPath = " + item.mVideoLocalThumbnailPath + ", url=" + item.mVideoThumbnailUrl);
                QLog.i("MyStoryListPlayMode", 2, "kestrel: setMask: localPath = " + item.mLocalMaskPath + ", url=" + item.getDownloadMaskUrl());
            }
            holder.durationView.setVisibility(View.GONE);

            // 更新标题
            if (stateChecker.check()) {
                // When stateChecker.check() passes, the title is shown but left empty; otherwise
                // it is hidden.
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText("");

            } else {
                holder.titleView.setVisibility(View.GONE);
            }

            PlayModeUtils.setMask(player.activity, holder, item);

            // showNickName is true here, unlike the false used when the interaction receiver
            // redraws a page.
            PlayModeUtils.refreshItem(player.activity, holder, item, true);

        } else {
            PlayModeUtils.showError(player.activity, holder, item);
        }
    }

    @Override
    public void showDialogWithFlag(StoryPlayVideoDialog dialog, boolean focusOnAddComment) {
        // Every dialog shown through this path is limited to the comment and like tabs before
        // showDialog records it and before showWithFocusInput.
        dialog.setOnlyCommentLikeTab(true);
        showDialog(dialog);
        dialog.showWithFocusInput(focusOnAddComment);
    }

}
