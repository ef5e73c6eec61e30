/*
 * Drives the video pager for play mode type 1, built on HasDialogPlayModeBase. The constructor
 * subscribes five event receivers to the global dispatcher and onDestroy removes the same five, so
 * a receiver added to one must be added to the other. MyVideoPlayingListSync is started to supply
 * the list, and list events rebind the current page. onClick routes taps on panel views to share,
 * delete, user card, comment, save and privacy actions. Deletion ends in refreshList, which raises
 * the refreshing flag only while the adapter is notified.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.biz.qqstory.model.DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent;
import com.tencent.biz.qqstory.model.StoryConfigManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.QQUserUIItem$UserID;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.handler.GetUserInfoHandler;
import com.tencent.biz.qqstory.pgc.ShareUtil;
import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.biz.qqstory.pgc.view.StoryInfoCardDialog;
import com.tencent.biz.qqstory.pgc.view.StoryInfoCardDialogHelper;
import com.tencent.biz.qqstory.playmode.PlayPanelController;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils$DownloadStatusChangeEvent;
import com.tencent.biz.qqstory.playvideo.model.MyVideoPlayingListSync;
import com.tencent.biz.qqstory.playvideo.viewpager.StoryPlayVideoDialog;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.utils.ffmpeg.FFmpeg;
import com.tencent.biz.qqstory.utils.ffmpeg.FFmpegUtils;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troopshare.TroopShareUtility;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.dispatch.Dispatchers;
import com.tribe.async.dispatch.QQUIEventReceiver;


public class MyStoryListPlayMode extends HasDialogPlayModeBase {

    /**
     * Each receiver is built around this mode; all five are registered in the constructor and
     * unregistered in onDestroy.
     */
    protected MyStoryListPlayMode$StoryVideoDeleteReceiver storyVideoDeleteReceiver = new MyStoryListPlayMode$StoryVideoDeleteReceiver(this);
    protected QQUIEventReceiver myInteractionInfoChangeReceiver = new MyStoryListPlayMode$MyInteractionInfoChangeReceiver(this);
    protected QQUIEventReceiver nickNameUpdateReceiver = new HasDialogPlayModeBase$NickNameUpdateReceiver(this, true);
    protected QQUIEventReceiver downloadStatusUpdateReceiver = new MyStoryListPlayMode$DownloadStatusUpdateReceiver(this);
    protected PlayerVideoListReceiver listEventReceiver = new PlayerVideoListReceiver(this);

    public QQAppInterface app = PlayModeUtils.getApp();
    /**
     * True only while refreshList runs notifyDataSetChanged; read through isRefreshing.
     */
    protected boolean refreshing;

    // 供外部回调在用户信息更新时调用
    public static void notifyUserItemUpdated(MyStoryListPlayMode mode, QQUserUIItem item) {
        // The item is handed to onUserItemUpdated, but the task posted there receives only the
        // mode.
        mode.onUserItemUpdated(item);
    }

    public MyStoryListPlayMode(int modeType, StoryVideoPlayer player,
                               VideoPlayerPagerAdapter adapter, Bundle extras) {
        super(modeType, player, adapter, extras);
        Dispatchers.get().registerSubscriber("", storyVideoDeleteReceiver);
        Dispatchers.get().registerSubscriber("", myInteractionInfoChangeReceiver);
        Dispatchers.get().registerSubscriber("", nickNameUpdateReceiver);
        Dispatchers.get().registerSubscriber("", downloadStatusUpdateReceiver);
        Dispatchers.get().registerSubscriber("", listEventReceiver);

        setPlayState(0);

        // A user-info request for this uin is sent only when the uin is the logged-in account and
        // UserManager has no entry under the key; other uins and cache hits request nothing.
        if (uin == app.getLongAccountUin()) {
            UserManager mgr = (UserManager) SuperManager.get(2);
            QQUserUIItem userCache = mgr.getUser("0_1000");
            if (userCache == null) {
                QQUserUIItem$UserID uid = new QQUserUIItem$UserID(uin, "");
                new GetUserInfoHandler().requestUserInfo(0, uid);
            }
        }
    }

    @Override
    public void initPlayingList(Bundle extras) {
        // extras is unused here; the list sync is created and started at once.
        videoListSync = new MyVideoPlayingListSync(getContext());
        videoListSync.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These must mirror the constructor's registrations one for one, or that receiver stays
        // subscribed after this mode is destroyed.
        Dispatchers.get().unRegisterSubscriber(storyVideoDeleteReceiver);
        Dispatchers.get().unRegisterSubscriber(myInteractionInfoChangeReceiver);
        Dispatchers.get().unRegisterSubscriber(nickNameUpdateReceiver);
        Dispatchers.get().unRegisterSubscriber(downloadStatusUpdateReceiver);
        Dispatchers.get().unRegisterSubscriber(listEventReceiver);
    }

    @Override
    public void onPlayerVideoListEvent(DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent event) {
        // The base handler applies the list change first; then, for non-local events only, the
        // current page is rebound with bindItem.
        handleVideoListEvent(this, event);
        // The bounds test covers a shrunken list: with currentIndex 3 and only three items left,
        // nothing is rebound.
        if (!event.isLocal && currentIndex >= 0
                && currentIndex < pagerAdapter.items.size()) {
            StoryVideoItem videoItem = (StoryVideoItem) pagerAdapter.items.get(currentIndex);
            VideoPlayerPagerAdapter$VideoViewHolder holder = pagerAdapter.holders.get(currentIndex);
            // A holder stored at currentIndex but showing another position is not rebound.
            if (holder != null && holder.position == currentIndex) {
                // 新增内容，需要更新UI
                PlayModeUtils.bindItem(player.activity, holder, videoItem, true);
            }
        }
    }

    private void onUserItemUpdated(final QQUserUIItem userItem) {
        // The userItem argument is not passed on; UserUpdateTask is posted to the player with only
        // this mode.
        player.post(new UserUpdateTask(this));
    }

    @Override
    public void onBindHolder(VideoPlayerPagerAdapter$VideoViewHolder holder, StoryVideoItem videoItem) {
        super.onBindHolder(holder, videoItem);
        PlayModeUtils.bindBaseInfo(player.activity, holder, videoItem);
        PlayModeUtils.bindItem(player.activity, holder, videoItem, true);
        // 被封禁的视频显示封禁标识
        if (videoItem.mBanType != -1 && videoItem.mBanType != 0) {
            // mBanType -1 and 0 leave the mark hidden; any other value makes the htd view visible,
            // and this method only ever shows it.
            holder.views.get(R.id.htd).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onItemSelected(int position) {
        // The base class handles selection first; if position is not currentIndex afterward, its
        // result is returned without the local-file check.
        boolean ok = super.onItemSelected(position);
        if (position != currentIndex) {
            return ok;
        }

        // 视频已存在于本地时，派发下载状态事件
        StoryVideoItem storyVideoItem = (StoryVideoItem) pagerAdapter.items.get(position);
        // Only uploaded videos are checked. The file name is built from the vid with an .mp4
        // suffix under the SD-card video directory. If FFmpeg is available and checkFile accepts
        // the path, a status 0 event is dispatched, which DownloadStatusUpdateReceiver turns into
        // a visible, reset download widget.
        if (storyVideoItem.isUploadSuc()) {
            FFmpeg nativeInst = FFmpeg.get(getContext());
            String fileName = FFmpegUtils.buildFileName(storyVideoItem.mVid, ".mp4");
            String path = AppConstants.SDCARD_VIDEO_SAVE_DIR + fileName;
            if (nativeInst.isAvailable() && nativeInst.checkFile(path)) {
                PlayModeUtils$DownloadStatusChangeEvent changeEvent = new PlayModeUtils$DownloadStatusChangeEvent(storyVideoItem, 0);
                Dispatchers.get().dispatch(changeEvent);
            }
        }
        return ok;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 20003 is handled. resultCode -1 is Activity.RESULT_OK, so the
            // success reports run only on an OK result, and they report the video at currentIndex.
            case 20003:
                TroopShareUtility.onShareResult(app, player.activity, resultCode, data);
                if (resultCode == -1) {
                    reportShareSuccess((StoryVideoItem) pagerAdapter.items.get(currentIndex));
                }
                break;
        }
    }

    /**
     * Sends two click reports: one tagged with the video id and one without it.
     */
    protected void reportShareSuccess(StoryVideoItem video) {
        ReportController.reportClickEvent(app,
                "dc00899", "grp_story", "", "mystory", "share_send", 0, 0,
                "", "", "", video.mVid);

        //发表日迹，转发群成功量
        ReportController.reportClickEvent(app, "dc00899", "grp_story", "", "host_share",
                "suc_share", 1, 1, "", "", "", "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The click acts on the holder at currentIndex, but the item is read by that holder's
        // position; with no holder, only the base class click runs.
        VideoPlayerPagerAdapter$VideoViewHolder holder = pagerAdapter.holders.get(currentIndex);
        if (holder == null) {
            return;
        }
        StoryVideoItem videoItem = (StoryVideoItem) pagerAdapter.items.get(holder.position);
        String vid = videoItem.mVid;
        // View ids not listed here get only the base class handling.
        switch (v.getId()) {
            case R.id.gwx:
                share(videoItem);
                break;
            case R.id.gsh:
                showDeleteConfirm(holder, vid);
                ReportController.reportClickEvent(app, "dc00899", "grp_story", "", "play_video", "clk_delete", 0, 0, "", "", "", vid);
                break;
            case R.id.gsa: {
                // 头像点击信息卡弹窗
                showUserCard(videoItem);
                break;
            }
            case R.id.gvn: {
                // 点击评论
                StoryPlayVideoDialog dialog = new StoryPlayVideoDialog(player.activity, this, videoItem);
                dialog.setOnlyCommentLikeTab(false);
                showDialogWithFlag(dialog, false);
                break;
            }

            case R.id.gsd: {
                // 保存视频
                PlayModeUtils.saveVideo(this, videoItem);
                ReportController.reportClickEvent(app, "dc00899", "grp_story", "", "play_video", "clk_download", 0, 0, "", "", "", videoItem.mVid);
                break;
            }
            case R.id.htd: {
                showPrivacyDialog(videoItem.mVid, videoItem.mBanType);
                if (QLog.isColorLevel()) {
                    QLog.i("story_dev", 2, "StoryPlayVideoPrivacyListDialog show-------------------------------");
                }
                break;
            }
        }
    }

    /**
     * Sets play state 1, as the delete dialog and the user card also do, then starts the share
     * with a ShareCallback. It sends two click reports carrying the vid: the first passes null for
     * the app and the second passes app.
     */
    protected void share(StoryVideoItem videoItem){
        // 分享
        setPlayState(1);
        ShareCallback callback = new ShareCallback(this);
        ShareUtil shareUtil = new ShareUtil(player.getContext());
        shareUtil.share(ShareUtil.TYPE_STORY, videoItem);
        shareUtil.setCallback(callback);

        //我的日迹页面，点击分享
        ReportController.reportClickEvent(null, "dc00899", "grp_story", "", "mystory", "clk_share", 0, 0, "", "", "", videoItem.mVid);
        // 发表日迹，分享按钮点击量
        ReportController.reportClickEvent(app, "dc00899", "grp_story", "", "host_share", "clk_share", 1, 0, "", "", "", videoItem.mVid);

    }

    private void showDeleteConfirm(VideoPlayerPagerAdapter$VideoViewHolder holder, final String vid) {
        setPlayState(1);
        // One listener holding the vid serves both buttons. setCancelable(false) turns off
        // back-key and outside-touch cancel, so the choice goes through that listener.
        DeleteConfirmListener listener = new DeleteConfirmListener(this, vid);
        final QQCustomDialog dialog = DialogUtil.createCustomDialog(player.getContext(),
                230);
        dialog.setMessage("确认删除该日迹？");
        dialog.setNegativeButton(R.string.z6, listener);
        dialog.setPositiveButton("删除", listener);
        dialog.setCancelable(false);
        // ColorDrawable(0) is fully transparent, so the window adds no background color of its
        // own.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    protected void refreshList(String delVid) {
        // removeVideo reports whether the list is now empty; an empty list goes to notifyEmpty and
        // skips the indicator and adapter updates.
        boolean empty = pagerAdapter.removeVideo(delVid);
        if (empty) {
            // 列表已空
            notifyEmpty();
        } else {
            // 界面更新
            player.indicator.setCount(pagerAdapter.items.size());
            // The flag brackets notifyDataSetChanged, so callbacks that run inside it see
            // isRefreshing as true; it is cleared right after.
            refreshing = true;
            pagerAdapter.notifyDataSetChanged();
            refreshing = false;

        }
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    public void showUserCard(StoryVideoItem videoItem) {
        setPlayState(1);
        UserManager mgr = (UserManager) SuperManager.get(2);
        // The card is built from the cached entry under the same key the constructor checks. With
        // no entry no card is shown, but the head-click report below is still sent.
        QQUserUIItem user = mgr.getUser("0_1000");
        if (user != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.unionId = user.unionId;
            userInfo.type = -5;
            userInfo.headUrl = user.headUrl;
            userInfo.authTypeIcon = user.symbolUrl;
            userInfo.nick = user.nickName;
            userInfo.remark = user.remark;
            userInfo.uid = uin;

            StoryInfoCardDialog infoCardDialog;
            // type is first set to -5 and then chosen by isVip: 1 goes with the vip host dialog
            // and -5 with the plain host dialog, both with 1002.
            if (user.isVip) {
                userInfo.type = 1;
                infoCardDialog = StoryInfoCardDialogHelper.getInstance().showVipHostDialog(player.activity, userInfo, 1002);
            } else {
                userInfo.type = -5;
                infoCardDialog = StoryInfoCardDialogHelper.getInstance().showHostDialog(player.activity, userInfo, 1002);
            }
            infoCardDialog.setOutsideListener(new InfoCardOutsideListener(this));

        }
        // 新日迹我的统计点击头像
        StoryReportor.report("play_video", "clk_head", 0, 0, "1", "1", "", videoItem.mVid);
    }

    @Override
    public void showFriendPlayDialog() {
        // 新日迹进入的弹层，直接赞tab
        VideoPlayerPagerAdapter$VideoViewHolder holder = pagerAdapter.holders.get(currentIndex);
        // With no holder at currentIndex, neither the dialog nor the report happens.
        if (holder != null) {
            StoryVideoItem videoItem = (StoryVideoItem) pagerAdapter.items.get(holder.position);
            StoryPlayVideoDialog dialog = new StoryPlayVideoDialog(player.activity, this, videoItem);
            // defaultTabIndex is set to 2 before showing, so the dialog opens on that tab.
            dialog.defaultTabIndex = 2;
            dialog.setOnlyCommentLikeTab(false);
            showDialogWithFlag(dialog, false);

            // bool1 0 #1：无新赞过来(显示“无新赞”) #2：有新赞过来（显示“有新赞”  数字点亮  ）
            String bool1 = "1";
            // For example, mUnreadLikeCount 3 gives bool1 "2", and 0 gives "1".
            if (videoItem.mUnreadLikeCount > 0) {
                bool1 = "2";
            }
            // 发表日迹，有新赞首次进入直接冒泡弹层量
            ReportController.reportClickEvent(app, "dc00899", "grp_story", "", "play_video", "exp_friend", 0, 0, "2", bool1, "", "");
        }
    }

    @Override
    public int getPlayModeType() {
        return 1;
    }

    @Override
    public void onCreatePanel(LayoutInflater inflater, VideoPlayerPagerAdapter adapter, VideoPlayerPagerAdapter$VideoViewHolder holder) {
        // The base class panel is created first, then the base, comment and like panels are added
        // to the same holder in that order.
        super.onCreatePanel(inflater, adapter, holder);
        PlayPanelController.initBase(inflater, adapter, holder);
        PlayPanelController.initComment(inflater, adapter, holder);
        PlayPanelController.initLike(inflater, adapter, holder);
    }

    @Override
    protected void showDialog(StoryPlayVideoDialog dialog) {
        super.showDialog(dialog);
        // getConfig gets -1 as its default, so a missing key counts as non-vip; only a stored
        // value of exactly 1 turns vip mode on.
        StoryConfigManager configManager = (StoryConfigManager) SuperManager.get(10);
        // 日迹统计是否为vip
        if ((Integer) configManager.getConfig("qqstory_i_am_vip", Integer.valueOf(-1)) == 1) {
            dialog.setVipMode(true);
        }
    }
}
