/*
 * Base for video play modes that can open an interaction dialog or a privacy-list dialog over the
 * player, and that show comments as barrage. The constructor installs the comment listener and
 * subscribes the watcher-list receiver; onDestroy unregisters it, dismisses dialogs and releases
 * every comment loader. Binding a page creates, at most once per video id, a CommentLoader whose
 * results come back through onCommentsAdded and onCommentsRemoved and go into the current page's
 * barrage view. Each show path dismisses both dialogs before opening another.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.model.CommentLoader;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.handler.WatcherListPagerLoader;
import com.tencent.biz.qqstory.playmode.PlayPanelController;
import com.tencent.biz.qqstory.playmode.VideoPlayModeBase;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoPrivacyListDialog;
import com.tencent.biz.qqstory.playvideo.viewpager.StoryPlayVideoDialog;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.biz.qqstory.view.widget.barrage.BarrageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.dispatch.Dispatchers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HasDialogPlayModeBase extends VideoPlayModeBase implements CommentLoader.IOnCommentUpdate,
        BarrageView.OnBarrageClickListener {

    /**
     * Set by showDialog; GetWatcherListReceiver drops watcher events while it is null.
     */
    protected StoryPlayVideoDialog storyDialog;
    protected StoryPlayVideoPrivacyListDialog privacyListDialog;

    /**
     * Paging loader read by GetWatcherListReceiver; when null, no further watcher pages are
     * requested.
     */
    public WatcherListPagerLoader watcherListLoader;
    public HasDialogPlayModeBase$GetWatcherListReceiver watcherListReceiver = new HasDialogPlayModeBase$GetWatcherListReceiver(this);
    /**
     * One CommentLoader per video id (mVid), kept for the lifetime of this mode, so revisiting a
     * page reuses its loader instead of refetching.
     */
    public HashMap<String, CommentLoader> commentLoaders = new HashMap<>();

    public HasDialogPlayModeBase(int playMode, StoryVideoPlayer storyPlayer, VideoPlayerPagerAdapter pagerAdapter, Bundle data) {
        super(playMode, storyPlayer, pagerAdapter, data);
        setCommentListener(new PlayModeCommentListener(this));
        // Paired with unRegisterSubscriber in onDestroy, so watcher events stop reaching the
        // receiver once this mode is destroyed.
        Dispatchers.get().registerSubscriber("", watcherListReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dispatchers.get().unRegisterSubscriber(watcherListReceiver);
        dismissDialogs();

        for (Map.Entry<String, CommentLoader> entry : commentLoaders.entrySet()) {
            entry.getValue().release();
        }
    }

    protected void dismissDialogs() {
        if (storyDialog != null) {
            storyDialog.dismiss();
        }

        if (privacyListDialog != null) {
            privacyListDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // Only the back key is consumed: it stops playback, removes the current page from the
        // navigator and closes any open dialog. Every other key returns false so the caller can
        // handle it.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            player.stopPlayer();
            navigator.removePage(currentIndex);
            dismissDialogs();
            handled = true;
        }

        return handled;
    }

    //----------------------------- dialog | function -----------------------------------
    protected void showDialog(StoryPlayVideoDialog dialog) {
        // Guards against an empty item list or a currentIndex past its end, since the owner lookup
        // below reads items.get(currentIndex).
        if (currentIndex >= pagerAdapter.items.size()) {
            return;
        }

        // Dismissing before storyDialog is reassigned closes the previous dialog, not the new one.
        // showDialog never calls show() itself; showDialogAt and showDialogWithFlag follow it with
        // showFocusComment or showWithFocusInput.
        dismissDialogs();
        setPlayState(1);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        storyDialog = dialog;
        QQUserUIItem user = ((UserManager) SuperManager.getManager(2)).getUserUIItem(((StoryVideoItem) pagerAdapter.items.get(currentIndex)).mOwnerUid);
        // VIP mode is only ever turned on here, when the current video's owner is known and VIP;
        // an unknown owner leaves the dialog's default.
        if (user != null && user.isVip) {
            dialog.setVipMode(true);
        }
    }

    public void showDialogAt(StoryPlayVideoDialog dialog, int commentId) {
        showDialog(dialog);
        dialog.showFocusComment(commentId);
    }

    protected void showPrivacyDialog(String vid, int privation) {
        if (currentIndex >= pagerAdapter.items.size()) {
            return;
        }
        dismissDialogs();
        setPlayState(1);
        privacyListDialog = new StoryPlayVideoPrivacyListDialog(player.activity, vid, privation);
        privacyListDialog.setCanceledOnTouchOutside(true);
        privacyListDialog.setCancelable(true);
        privacyListDialog.setOnDismissListener(new PrivacyDialogDismissListener(this));
        privacyListDialog.show();
    }

    public void showDialogWithFlag(StoryPlayVideoDialog dialog, boolean focusOnAddComment) {
        showDialog(dialog);
        dialog.showWithFocusInput(focusOnAddComment);
    }

    /** 创建页面 */
    @Override
    public void onCreatePanel(LayoutInflater inflater, VideoPlayerPagerAdapter pagerAdapter, VideoPlayerPagerAdapter$VideoViewHolder holder) {
        PlayPanelController.createPlayModePanel(inflater, holder, this);
    }

    @Override
    public void stopBarrage(VideoPlayerPagerAdapter$VideoViewHolder holder) {
        super.stopBarrage(holder);
        // Recycles the page's barrage view, if the panel has one, after the superclass has stopped
        // it.
        BarrageView barrageView = (BarrageView) holder.views.get(R.id.qqstory_player_barrage);
        if (barrageView != null) {
            barrageView.recycle();
            if (QLog.isColorLevel()) {
                QLog.i("Q.qqstory.StoryBarrage", 2, "stop - recycle");
            }
        }
    }

    @Override
    public void onBindHolder(VideoPlayerPagerAdapter$VideoViewHolder holder, StoryVideoItem item) {
        super.onBindHolder(holder, item);
        // Comment loading is chained to every bind, so each bound page gets a loader wired to its
        // barrage view.
        loadComments(holder, item);
    }

    /** 开始加载评论 */
    public void loadComments(VideoPlayerPagerAdapter$VideoViewHolder holder, StoryVideoItem item) {
        UserManager userManager = (UserManager) SuperManager.getManager(2);
        // isVip is only used when a new loader is created; a cached loader keeps the flag from its
        // first bind.
        QQUserUIItem userItem = userManager.getUserUIItem(item.mOwnerUid);
        boolean isVip = userItem != null && userItem.isVip;
        CommentLoader loader = commentLoaders.get(item.mVid);
        if (loader == null) { // 还没有加载器，开始加载
            loader = new CommentLoader(app, item.mVid, isVip, this);
            // requestNext runs once, on creation: the first bind of a video id starts the fetch,
            // and later binds only rewire the barrage.
            loader.requestNext();
            commentLoaders.put(item.mVid, loader);
        }

        // 把加载器绑定到弹幕视图
        BarrageView barrageView = (BarrageView) holder.views.get(R.id.qqstory_player_barrage);
        if (barrageView != null) {
            // The loader is set as the barrage enter listener on every bind, including reused
            // holders, so the view talks to the loader of the video it now shows.
            barrageView.setOnBarrageEnterListener(loader);
        }
    }

    @Override
    public void onCommentsAdded(CommentLoader loader, List added) {
        StoryVideoItem shownItem = (StoryVideoItem) pagerAdapter.items.get(currentIndex);
        // Results for any video other than the one on the current page are ignored here; a loader
        // for a neighbouring page that finishes early does not touch the barrage.
        if (shownItem.mVid.equals(loader.videoId)) {
            VideoPlayerPagerAdapter$VideoViewHolder holder = pagerAdapter.holders.get(currentIndex);
            if (holder != null) {
                BarrageView barrageView = (BarrageView) holder.views.get(R.id.qqstory_player_barrage);
                if (barrageView != null) {
                    barrageView.addData(added);
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.qqstory.StoryBarrage", 2, "append data, size=" + added.size());
                    }
                }
            }
        }
    }

    @Override
    public void onCommentsRemoved(CommentLoader loader, List removed) {
        StoryVideoItem shownItem = (StoryVideoItem) pagerAdapter.items.get(currentIndex);
        if (shownItem.mVid.equals(loader.videoId)) {
            VideoPlayerPagerAdapter$VideoViewHolder holder = pagerAdapter.holders.get(currentIndex);
            if (holder != null) {
                BarrageView barrageView = (BarrageView) holder.views.get(R.id.qqstory_player_barrage);
                if (barrageView != null) {
                    barrageView.setData(removed, false);
                    if (QLog.isColorLevel()) {
                        QLog.d("Q.qqstory.StoryBarrage", 2, "change data, size=" + removed.size());
                    }
                }
            }
        }
    }

    @Override
    public void onBarrageClick(BarrageView.IBarrageData barrage) {
        if (QLog.isColorLevel()) {
            QLog.d("Q.qqstory.StoryBarrage", 2, "onclick " + barrage);
        }

        // Only comment barrages open the dialog. It is built for the current page's item, switched
        // to the comment tab and focused on the clicked comment's id before the click is reported.
        if (barrage instanceof CommentEntry) {
            final StoryVideoItem item = (StoryVideoItem) pagerAdapter.items.get(currentIndex);
            StoryPlayVideoDialog dialog = new StoryPlayVideoDialog(player.activity, HasDialogPlayModeBase.this, item);
            dialog.selectTabByTag("tab_comment");
            showDialogAt(dialog, ((CommentEntry) barrage).commentId);
            ReportController.reportClickEvent(app, "dc00899", "grp_story", "", "play_video", "clk_danmu", 0, 0, "", "", "", "");
        }
    }

}
