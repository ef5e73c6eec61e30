/*
 * Drives the broadcaster's screen-record waiting page. `initView` inflates the layout stub once,
 * finds the views, wires every tap to this listener and prepares a per-second timer. It also loads
 * a status image and reads the share-blocked toast text from config. The timer thread increments
 * `mCount` and posts `TimeRunnable` to the UI thread, which shows the elapsed time. Share taps do
 * nothing useful until `showShareLayout` sets `bCanShare`. `setData` and `addEnterNotice` turn
 * server messages and notices into `CommentItem`s and hand them to `CommentsManager`. `initView`
 * must run before `startTimeCount` or any tap, because the timer and the views are created there.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.adapter.AbstractCommentsAdapter;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.controller.internal.LiveVideoControllerInnerUtil;
import com.syteria.commoncode.module.livevideo.model.CommentListInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowNotice;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.base.GiftMsg;
import com.syteria.commoncode.module.livevideo.model.base.RedPacketMsg;
import com.syteria.commoncode.module.livevideo.model.base.SpecialMsg;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.ui.comments.CommentsManager;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.commoncode.module.livevideo.util.PermissionCheckUtils;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.jalnovik.widget.QzoneAlertDialog;
import com.jalnovik.widget.SafeImageView;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.widget.SafeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One listener instance serves every clickable view on the page; `onClick` dispatches on the view
 * id rather than on separate listener objects.
 */
public class LiveRecordLoadingPageView implements View.OnClickListener {
    public static String TAG = LiveRecordLoadingPageView.class.getSimpleName();
    /**
     * Read once when the class loads, so changing the debug policy later has no effect; it only
     * gates the per-message verbose logging in `setData`.
     */
    private static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();
    private TextView mBack;
    private TextView mClose;
    private TextView mLaunchPermissionPage;
    private TextView mScreenTimer;
    private LiveVideoViewController mController;
    private LiveShowRoomInfo mLiveShowRoomInfo;
    private LinearLayout mPermissionContainer;
    private View mQQShare;
    private View mWeiXinShare;
    private View mFriendFieldShare;
    private View mWbShare;
    private View mRootView;
    private SafeTextView mGambleBtn;
    private View mShareContainer;
    private TextView mTitleText;
    private SafeImageView mStatusBg;
    /**
     * Created in `initView` and reused for every tick, so each tick posts the same Runnable; each
     * run reads whatever `mCount` holds at that moment.
     */
    private TimeRunnable mTimeRunnable;

    /**
     * Kept in a field so the stub is inflated only on the first `initView`; a `ViewStub` that has
     * already been inflated has no parent and would throw if inflated again.
     */
    private ViewStub mLiveCreateLoadingStub;

    /**
     * Only stores the controller; no view is touched until `initView`, so every view field is null
     * before that call.
     */
    public LiveRecordLoadingPageView(LiveVideoViewController controller) {
        this.mController = controller;
    }

    /**
     * Returns early without an activity, leaving all views, the timer and the task null;
     * `startTimeCount` then does nothing because of its null checks.
     */
    public void initView() {
        Activity activity = mController.getShellActivity();
        if (activity == null) {
            return;
        }

        if (mLiveCreateLoadingStub == null) {
            mLiveCreateLoadingStub = (ViewStub) activity.findViewById(R.id.qz_layer_host_create_loading);
            mLiveCreateLoadingStub.inflate();
        }
        // Views are looked up from the activity after inflation, so a repeated `initView` simply
        // re-fetches the same already-inflated views.
        mRootView = activity.findViewById(R.id.create_screen_record_live_root_view);
        mTitleText = (TextView) mRootView.findViewById(R.id.create_screen_record_live_title_tv);
        mShareContainer = mRootView.findViewById(R.id.create_screen_record_live_share_container_layout);
        mBack = (TextView) mRootView.findViewById(R.id.create_screen_record_back);
        mClose = (TextView) mRootView.findViewById(R.id.create_screen_record_close);
        mScreenTimer = (TextView) mRootView.findViewById(R.id.create_screen_timer);
        mPermissionContainer = (LinearLayout) mRootView.findViewById(R.id.create_screen_permission_container);
        mLaunchPermissionPage = (TextView) mRootView.findViewById(R.id.create_screen_permission_tv);
        mStatusBg = (SafeImageView) mRootView.findViewById(R.id.create_screen_record_live_status_iv);
        mQQShare = mRootView.findViewById(R.id.qz_livevideo_share_qq);
        mWeiXinShare = mRootView.findViewById(R.id.qz_livevideo_share_weixin);
        mFriendFieldShare = mRootView.findViewById(R.id.qz_livevideo_share_friend_field);
        mWbShare = mRootView.findViewById(R.id.qz_livevideo_share_wb);
        mGambleBtn = (SafeTextView) mRootView.findViewById(R.id.qz_lv_recording_live_gamble_btn);

        // The root gets a listener only so that it becomes clickable and consumes taps on empty
        // areas; `onClick` deliberately does nothing for its id.
        mRootView.setOnClickListener(this);
        mQQShare.setOnClickListener(this);
        mWeiXinShare.setOnClickListener(this);
        mFriendFieldShare.setOnClickListener(this);
        mWbShare.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mLaunchPermissionPage.setOnClickListener(this);
        mGambleBtn.setOnClickListener(this);

        // Long-press on the close button is handled by the controller's own listener, not by this
        // class; it is attached only when a controller exists.
        mClose.setLongClickable(true);
        if (mController != null) {
            mClose.setOnLongClickListener(mController.mCloseBtnLongClickListener);
        }
        // Underlines the permission text so it reads as a link to the settings page.
        mLaunchPermissionPage.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // This share button is hidden whenever the app is not running standalone; the other three
        // share buttons are always left visible here.
        if (!LiveVideoEnvPolicy.g().isStandalone() && mWbShare != null) {
            mWbShare.setVisibility(View.GONE);
        }

        // The permission hint is only ever made visible here, never hidden, so granting the
        // permission later does not remove it until the layout is shown afresh.
        if (!PermissionCheckUtils.isFloatWindowOpAllowed(activity)) {
            mPermissionContainer.setVisibility(View.VISIBLE);
        }
        // A `TimerTask` can be scheduled only once and a cancelled `Timer` cannot schedule again,
        // so a repeated `initView` cancels the old timer and builds a fresh timer, task and
        // Runnable.
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
        mCountTimer = new Timer();
        mCountTask = new CountTask();
        mTimeRunnable = new TimeRunnable();
        // Shows "00:00:00" at once, because the first tick only arrives a second after
        // `startTimeCount`.
        if (mScreenTimer != null) {
            mScreenTimer.setText(formatTime(0));
        }
        // The image URL can be overridden by the "LiveSetting" config; the literal is only the
        // fallback.
        String url = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoRecordScreenStatusBg", "http://static.example/livevideo/screen_record_doing.png");
        // 加载大图
        final Drawable drawable = ImageLoader.getInstance().loadImage(url, new ImageLoader.ImageLoadListener() {
            @Override
            public void onImageProgress(String s, float v, ImageLoader.Options options) {

            }

            @Override
            public void onImageCanceled(String s, ImageLoader.Options options) {

            }

            // The image is set by posting to the root view's handler so the view is touched on its
            // own thread; if the view is detached, `getHandler()` returns null and the resulting
            // exception is caught and logged.
            @Override
            public void onImageLoaded(String s, final Drawable drawable, ImageLoader.Options options) {
                try {
                    mRootView.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mStatusBg.setImageDrawable(drawable);
                        }
                    });
                } catch (Exception e) {
                    FLog.e(TAG, e.getMessage());
                }
            }

            // Progress, cancel and failure callbacks are ignored; when nothing was cached, the
            // `setAsyncImage` call below is the other path that can fill the image.
            @Override
            public void onImageFailed(String s, ImageLoader.Options options) {

            }
        });
        // 缓存命中时直接设置图片:
        if (drawable != null) {
            // On a cache hit the drawable is shown immediately; otherwise the URL is passed to the
            // image view's own async loader while the listener above may still deliver it.
            mStatusBg.setImageDrawable(drawable);
        } else {
            mStatusBg.setAsyncImage(url);
        }
        // The current static value is passed as the default, so a config value, once read, stays
        // in effect for later instances even if the config lookup later falls back.
        String shareText = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "ScreenRecordShareText", sShareText);
        sShareText = shareText;
    }

    /**
     * Static, so it is shared by all instances; it is the toast shown when a share button is
     * tapped before sharing is enabled.
     */
    private static String sShareText = "动态还没有准备好";

    /**
     * `mCount` is the number of seconds shown; it is written on the timer thread and read on the
     * UI thread through `TimeRunnable`.
     */
    private Timer mCountTimer = null;
    private int mCount = 0;
    private TimerTask mCountTask = null;

    ////////////////////////////////开始计时////////////////////////////////////
    public void startTimeCount() {
        // First tick after 1000 ms, then every 1000 ms. Calling this twice after one `initView`
        // would try to schedule the same task again, which `Timer` rejects with an
        // `IllegalStateException`.
        if (mCountTimer != null && mCountTask != null) {
            mCountTimer.schedule(mCountTask, 1000, 1000);
        }
    }

    // 计数任务
    private class CountTask extends TimerTask {

        /**
         * Runs on the `Timer`'s background thread, so it only counts and posts; the `TextView`
         * itself is updated on the UI thread by `TimeRunnable`.
         */
        @Override
        public void run() {
            mCount++;
            if (mScreenTimer != null) {
                mScreenTimer.post(mTimeRunnable);
            }
        }

    }


    /**
     * Runs on the UI thread through `post` and formats the count at the moment it runs, so a late
     * run shows the newest value rather than the value of its own tick.
     */
    private class TimeRunnable implements Runnable {

        @Override
        public void run() {
            String timeStr = formatTime(mCount);
            mScreenTimer.setText(timeStr);
        }
    }

    /**
     * Splits seconds into h:m:s. Example: 3725 gives hour 1 with 125 left, then minute 2 with 5
     * left, so the result is "01:02:05". Zero or negative input gives "00:00:00", and hours are
     * not capped: 360000 gives "100:00:00".
     */
    private String formatTime(int time) {
        String timeStr = "00:00:00";
        int hour = 0;
        int minute = 0;
        int second;

        if (time <= 0) {
            return timeStr;
        }
        if (time >= 3600) {
            hour = time / 3600;
            time -= hour * 3600;
        }
        if (time >= 60) {
            minute = time / 60;
            time -= minute * 60;
        }
        second = time;
        timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
                + unitFormat(second);
        return timeStr;
    }

    /**
     * Pads 0–9 to two digits ("7" becomes "07") and leaves 10 and above as they are; negative
     * values are not padded, but `formatTime` never passes one.
     */
    private String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    //////////////////////////////////////////////////////////
    public void showShareLayout() {
        // Only sets the flag and changes no visibility; nothing in this class clears it again, so
        // once enabled, sharing stays enabled.
        bCanShare = true;
    }

    /**
     * Builds a two-button dialog whose text and positive action depend on the float-window
     * permission: with it, the user is sent to the friend feed; without it, to the system settings
     * page.
     */
    private void clickBack() {
        Activity activity = mController.getShellActivity();

        // Checked once per tap and captured by the positive listener, so the action always matches
        // the text shown even if the permission changes while the dialog is open.
        boolean isFloatAllowed = PermissionCheckUtils.isFloatWindowOpAllowed(activity);
        String dialogText = "";
        String positiveBtn = "";
        if (isFloatAllowed) {
            String defaultDialogText = "目前仍在进行录屏直播，返回空间后的画面内容也会被录制";
            // Both dialog texts can be replaced through the "LiveSetting" config; the literals are
            // only defaults.
            dialogText = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoRecordScreeBackFriendFeed", defaultDialogText);
            positiveBtn = "确定";
        } else {
            String defaultDialogText = "你没有开启悬浮窗权限，离开本页面可能导致无法结束直播";
            dialogText = LiveVideoEnvPolicy.g().getStringConfig("LiveSetting", "LiveVideoRecordScreeOpenPermission", defaultDialogText);
            positiveBtn = "去开启";
        }
        QzoneAlertDialog.Builder dialogBuilder = new QzoneAlertDialog.Builder(mController.getShellActivity());
        dialogBuilder.setMessage(dialogText);
        dialogBuilder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (isFloatAllowed) {
                    // The login uin is turned into a String by concatenation and passed with an
                    // empty `Bundle`.
                    LiveVideoEnvPolicy.g().forwardToFriendFeed(mController.getShellActivity(), "" + LiveVideoEnvPolicy.g().getLoginUin(), new Bundle(), -1);
                } else {
                    PermissionCheckUtils.goSettingPage(mController.getShellActivity());
                }
            }
        });
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        dialogBuilder.setStyle(11);


        // A new dialog is built on every back tap, so repeated taps (beyond the fast-click filter)
        // can stack dialogs.
        final QzoneAlertDialog dialog = dialogBuilder.create();
        dialog.show();

        FLog.d(TAG, "isFloatAllowed = " + isFloatAllowed);

    }

    /**
     * Order matters: null views and fast repeat taps are dropped first, then every tap from a user
     * who is not the launching user is ignored, back and close included.
     */
    @Override
    public void onClick(View v) {
        if (v == null || FastClickHelper.getInstance().isFastClick(v))
            return;

        int id = v.getId();
        if (mController == null || !mController.isLaunchUser()) {
            return;
        }
        // The same extra report info is attached to every share target.
        HashMap<String, String> extrainfo = new HashMap<String, String>();
        extrainfo.put("reserves4", "1");
        // The room info is re-read from the controller on each tap, so shares use the latest share
        // data; if it is null and sharing is enabled, a share tap silently does nothing.
        mLiveShowRoomInfo = mController.getLiveShowRoomInfo();
        if (id == R.id.create_screen_record_back) {
            // 返回
            clickBack();
        } else if (id == R.id.create_screen_record_close) {
            // 关闭
            mController.showQuitLiveVideoDialog();
        } else if (id == R.id.create_screen_permission_tv) {
            // 权限
            PermissionCheckUtils.goSettingPage(mController.getShellActivity());
            // Opening the settings page is also reported with fixed event codes.
            LiveReporter.getInstance().reportToDC00321(
                    2,
                    "8",
                    "199", null, null,
                    false, false);
        } else if (id == R.id.qz_livevideo_share_qq) {
            // 分享qq好友
            if (!bCanShare) {
                // 不可以点击
                ToastUtils.show(LiveVideoEnvPolicy.g().getContext(), sShareText);
            } else if (mLiveShowRoomInfo != null) {
                // Standalone builds go through the controller's privilege check before sharing;
                // otherwise the share runs directly. The same pattern repeats below for target
                // codes 7, 8 and 21.
                if (LiveVideoEnvPolicy.g().isStandalone()) {
                    mController.checkSharePriv(
                            6,
                            mLiveShowRoomInfo.share,
                            null,
                            false,
                            extrainfo,
                            4);
                } else {
                    mController.doShare(6, mLiveShowRoomInfo.share, extrainfo);
                }
            }
        } else if (id == R.id.qz_livevideo_share_weixin) {
            // 分享微信
            if (!bCanShare) {
                // 不可以点击
                ToastUtils.show(LiveVideoEnvPolicy.g().getContext(), sShareText);
            } else if (mLiveShowRoomInfo != null) {
                if (LiveVideoEnvPolicy.g().isStandalone()) {
                    mController.checkSharePriv(
                            7,
                            mLiveShowRoomInfo.share,
                            null,
                            false,
                            extrainfo,
                            4);
                } else {
                    mController.doShare(7, mLiveShowRoomInfo.share, extrainfo);
                }
            }
        } else if (id == R.id.qz_livevideo_share_friend_field) {
            // 分享朋友圈
            if (!bCanShare) {
                // 不可以点击
                ToastUtils.show(LiveVideoEnvPolicy.g().getContext(), sShareText);
            } else if (mLiveShowRoomInfo != null) {
                if (LiveVideoEnvPolicy.g().isStandalone()) {
                    mController.checkSharePriv(
                            8,
                            mLiveShowRoomInfo.share,
                            null,
                            false,
                            extrainfo,
                            4);
                } else {
                    mController.doShare(8, mLiveShowRoomInfo.share, extrainfo);
                }
            }
        } else if (id == R.id.qz_livevideo_share_wb) {
            // 分享微博
            if (!bCanShare) {
                // 不可以点击
                ToastUtils.show(LiveVideoEnvPolicy.g().getContext(), sShareText);
            } else if (mLiveShowRoomInfo != null) {
                if (LiveVideoEnvPolicy.g().isStandalone()) {
                    mController.checkSharePriv(
                            21,
                            mLiveShowRoomInfo.share,
                            null,
                            false,
                            extrainfo,
                            4);
                } else {
                    mController.doShare(21, mLiveShowRoomInfo.share, extrainfo);
                }
            }
        } else if (id == R.id.create_screen_record_live_root_view) {
            // 不做任何处理
        } else if (id == R.id.qz_lv_recording_live_gamble_btn) {
            // Opens the gamble page through the controller utility with the shell activity.
            LiveVideoControllerInnerUtil.goGamblePage(mController.getShellActivity(), true, 1);
        }
    }


    /**
     * False until `showShareLayout` is called; while false, each share tap only shows the
     * `sShareText` toast.
     */
    private boolean bCanShare;


    /**
     * Both helpers write at info level under the shared TAG; `logE` does not use an error level.
     */
    public static void log(String text) {
        FLog.i(TAG, text);
    }

    public static void logE(String text) {
        FLog.i(TAG, text);
    }

    /**
     * Filtering applies only when the controller's static live type is 2; the listed message types
     * are then dropped before any mapping. Because 36 is in the list, red-packet messages reach
     * `setData`'s case 36 only for other live types.
     */
    private boolean shouldScreenRecordFiltered(SpecialMsg msg) {
        return msg != null && LiveVideoViewController.sLiveType == 2
                && (msg.type == 24
                || msg.type == 17
                || msg.type == 21
                || msg.type == 23
                || msg.type == 25
                || msg.type == 35
                || msg.type == 36
                || msg.type == 46);
    }

    /**
     * A null info object or null list queues nothing at all, not even an empty list; otherwise the
     * mapped items are queued with `nextRequestTime` in one call at the end.
     */
    public void setData(CommentListInfo object) {
        if (object == null || object.vctCommentList == null)
            return;

        if (DEBUG) log(String.format("handleCommentsMessage,size=%s", object.vctCommentList.size()));

        ArrayList<AbstractCommentsAdapter.CommentItem> itemList = new ArrayList<AbstractCommentsAdapter.CommentItem>();

        // The current user's id as a String; it is used to drop the user's own hidden comments,
        // their own room entries and gifts they sent.
        String cUid = String.valueOf(LiveVideoAccountUtil.getInstance().getUinSafe());
        final String hostUid;
        LiveShowRoomInfo liveShowRoomInfo = mController.getLiveShowRoomInfo();
        // Without an owner id, `hostUid` is "", which can only match an empty `userId`, and those
        // items are already rejected by the emptiness checks, so no host handling happens. The PGC
        // flag is updated only when an owner is present.
        if (liveShowRoomInfo != null && liveShowRoomInfo.owner != null && !TextUtils.isEmpty(liveShowRoomInfo.owner.uid)) {
            hostUid = liveShowRoomInfo.owner.uid;
            CommentsManager.getInstance().setIsPgc(liveShowRoomInfo.owner.isBrand == 1);
        } else {
            hostUid = "";
        }
        // Message types without a case below leave `item` null and are skipped.
        for (SpecialMsg msg : object.vctCommentList) {
            if (msg == null || shouldScreenRecordFiltered(msg)) {
                continue;
            }

            AbstractCommentsAdapter.CommentItem item = null;
            switch (msg.type) {
                // Text comment, mapped to item type 2 with its style, avatar, crown, level and
                // bubble fields.
                case 10:
                    // 加评论
                    if (msg.commentMsg != null) {
                        item = new AbstractCommentsAdapter.CommentItem();
                        item.type = 2;
                        item.eventDesc = msg.commentMsg.msg;
                        item.userNickName = msg.commentMsg.nick;
                        item.textColor = msg.commentMsg.color;
                        item.userId = msg.commentMsg.userId;
                        item.textColor = msg.commentMsg.color;
                        item.nickColor = msg.commentMsg.nickColor;
                        item.showAvatar = msg.commentMsg.showAvatar;
                        item.crownUrl = msg.commentMsg.crown;
                        item.profileLevel = msg.commentMsg.profileLevel;
                        item.bubbleId = msg.commentMsg.bubbleId;
                        item.bubbleUrl = msg.commentMsg.bubbleUrl;
                        // Any non-zero `showAvatar` forces user type 1; otherwise the message's
                        // own user type is kept.
                        if (item.showAvatar != 0) {
                            item.userType = 1;
                        } else {
                            item.userType = msg.commentMsg.userType;
                        }
                        item.isColorBack = msg.commentMsg.isColorBack;
                        item.crownUrl = msg.commentMsg.crown;
                        if (!TextUtils.isEmpty(item.userId) && !TextUtils.isEmpty(item.userNickName)) {

                            // The user's own comments are dropped only when `msgVisible` is 0;
                            // `continue` here skips straight to the next message, bypassing the
                            // common post-processing below.
                            if (TextUtils.equals(item.userId, cUid) && msg.commentMsg.msgVisible == 0) {
                                log("comments from self, filtered");
                                continue;
                            }
                            // Host comments are marked as both mutant and host; the common step
                            // below keeps `isMutant` true rather than replacing it with the friend
                            // flag.
                            if (TextUtils.equals(item.userId, hostUid)) {
                                item.isMutant = true;
                                item.isHost = true;
                            }
                            log("receive comments, item.userId = " + item.userId + ", item.desc = " + item.eventDesc);
                        } else {
                            logE("add to comments list: user id or user nick name is empty ");
                            item = null;
                        }
                    }
                    break;

                // Room entry mapped to item type 1; the current user's own entry is dropped so
                // they do not see themselves join.
                case 4:
                    // 有人进入
                    if (msg.otherRoomMsg != null) {
                        item = new AbstractCommentsAdapter.CommentItem();
                        item.type = 1;
                        item.userNickName = msg.otherRoomMsg.nick;
                        item.eventDesc = msg.otherRoomMsg.msg;
                        item.userId = msg.otherRoomMsg.userId;
                        item.nickColor = msg.otherRoomMsg.nickColor;
                        item.textColor = msg.otherRoomMsg.color;
                        item.profileLevel = msg.otherRoomMsg.profileLevel;
                        if (!TextUtils.isEmpty(item.userId) && !TextUtils.isEmpty(item.userNickName)) {

                            if (TextUtils.equals(item.userId, cUid)) {
                                //自己进入直播间，也不显示
                                item = null;
                            }
                        } else {
                            logE("add to comments list: user id or user nick name is empty ");
                            item = null;
                        }
                    }
                    break;
                // Gift mapped to item type 7. The description is "送了" plus count plus "个" plus
                // gift name; for example num 3 and name "X" give "送了3个X". A null gift or gift
                // payload only logs, leaving no item.
                case 6:
                    if (msg.giftMsg != null) {
                        GiftMsg msgGiftMsg = msg.giftMsg;
                        if (msgGiftMsg.gift != null) {
                            String senderId = msg.giftMsg.userId;
                            log(String.format("receive gifts:%s,giftName:%s,sender:%s,time:%s,num:%s,userId:%s",
                                    msgGiftMsg.gift.giftID,
                                    msgGiftMsg.gift.name,
                                    msgGiftMsg.nick,
                                    msgGiftMsg.relativeTime,
                                    msgGiftMsg.num,
                                    msgGiftMsg.userId));
                            item = new AbstractCommentsAdapter.CommentItem();
                            item.type = 7;
                            item.userNickName = msgGiftMsg.nick;
                            item.eventDesc = "送了" + msgGiftMsg.num + "个" + msgGiftMsg.gift.name;
                            item.userId = msgGiftMsg.userId;
                            item.rightImage = msgGiftMsg.gift.logo;
                            item.nickColor = msgGiftMsg.nickColor;
                            item.textColor = msgGiftMsg.color;
                            // Avatar and crown come from msg.commentMsg rather than from the gift
                            // message, and are left unset when commentMsg is absent.
                            if (msg.commentMsg != null) {
                                item.showAvatar = msg.commentMsg.showAvatar;
                                item.crownUrl = msg.commentMsg.crown;
                            }
                            item.profileLevel = msgGiftMsg.profilelevel;
                            // Gifts sent by the current user are dropped after being built and
                            // logged.
                            if (cUid.equals(senderId)) {
                                log(String.format("receive gifts:gift from self=%s", cUid));
                                item = null;
                            }
                        } else {
                            log("receive gifts:msg.gift is null");
                        }
                    } else {
                        log("receive gifts:tmpMsg.giftMsg is null");
                    }
                    break;
                // Mapped to item type 3; unlike other cases it applies no self or host filter,
                // only the id and nick checks.
                case 8:
                    if (msg.otherRoomMsg != null) {
                        item = new AbstractCommentsAdapter.CommentItem();
                        item.type = 3;
                        item.userNickName = msg.otherRoomMsg.nick;
                        item.eventDesc = msg.otherRoomMsg.msg;
                        item.userId = msg.otherRoomMsg.userId;
                        item.nickColor = msg.otherRoomMsg.nickColor;
                        item.textColor = msg.otherRoomMsg.color;
                        item.profileLevel = msg.otherRoomMsg.profileLevel;
                        if (!TextUtils.isEmpty(item.userId) && !TextUtils.isEmpty(item.userNickName)) {

                        } else {
                            logE("add to comments list: user id or user nick name is empty ");
                            item = null;
                        }
                    }
                    break;
                // Mapped to item type 4; the same message coming from the host is dropped.
                case 9:
                    if (msg.otherRoomMsg != null) {
                        item = new AbstractCommentsAdapter.CommentItem();
                        item.type = 4;
                        item.userNickName = msg.otherRoomMsg.nick;
                        item.eventDesc = msg.otherRoomMsg.msg;
                        item.userId = msg.otherRoomMsg.userId;
                        item.nickColor = msg.otherRoomMsg.nickColor;
                        item.textColor = msg.otherRoomMsg.color;
                        item.profileLevel = msg.otherRoomMsg.profileLevel;
                        if (!TextUtils.isEmpty(item.userId) && !TextUtils.isEmpty(item.userNickName)) {

                            if (TextUtils.equals(hostUid, item.userId)) {
                                //主播本人的消息，不显示
                                item = null;

                            }
                        } else {
                            logE("add to comments list: user id or user nick name is empty ");
                            item = null;
                        }
                    }
                    break;
                // Same as the gift case, but the count is always 1 and the name and thumbnail come
                // from `liveThemeInfo`, not from `gift`; the `gift` null check still decides
                // whether an item is built.
                case 37:
                    if (msg.giftMsg != null) {
                        GiftMsg msgGiftMsg = msg.giftMsg;
                        if (msgGiftMsg.gift != null) {
                            String senderId = msg.giftMsg.userId;
                            log(String.format("receive gifts:%s,giftName:%s,sender:%s,time:%s,num:%s,userId:%s",
                                    msgGiftMsg.gift.giftID,
                                    msgGiftMsg.gift.name,
                                    msgGiftMsg.nick,
                                    msgGiftMsg.relativeTime,
                                    msgGiftMsg.num,
                                    msgGiftMsg.userId));
                            item = new AbstractCommentsAdapter.CommentItem();
                            item.type = 7;
                            item.userNickName = msgGiftMsg.nick;
                            item.eventDesc = "送了" + 1 + "个" + msgGiftMsg.liveThemeInfo.strName;
                            item.userId = msgGiftMsg.userId;
                            item.rightImage = msgGiftMsg.liveThemeInfo.strMsgThumb;
                            item.nickColor = msgGiftMsg.nickColor;
                            item.textColor = msgGiftMsg.color;
                            if (msg.commentMsg != null) {
                                item.showAvatar = msg.commentMsg.showAvatar;
                                item.crownUrl = msg.commentMsg.crown;
                            }
                            item.profileLevel = msgGiftMsg.profilelevel;
                            if (cUid.equals(senderId)) {
                                log(String.format("receive gifts:gift from self=%s", cUid));
                                item = null;
                            }
                        } else {
                            log("receive gifts:msg.gift is null");
                        }
                    } else {
                        log("receive gifts:tmpMsg.giftMsg is null");
                    }
                    break;
                // Red packet mapped to item type 14 with user type 2; the whole message is kept in
                // `extraItem`, and a packet with empty text is dropped.
                case 36:
                    //红包礼物消息，直接将评论消息显示到屏幕上：
                    if (msg.redPacketMsg != null) {
                        RedPacketMsg msgRedPacketMsg = msg.redPacketMsg;
                        FLog.d(TAG, "get redpacket msg ." + msg.redPacketMsg);
                        item = new AbstractCommentsAdapter.CommentItem();
                        item.type = 14;
                        item.eventDesc = msgRedPacketMsg.msg;
                        item.userId = msgRedPacketMsg.userId;
                        item.userNickName = msgRedPacketMsg.nick;
                        // This value is replaced by `msg.relativeTime` in the common step after
                        // the switch.
                        item.eventTime = msgRedPacketMsg.relativeTime;
                        item.extraItem = msgRedPacketMsg;
                        item.userType = 2;
                        if (!TextUtils.isEmpty(item.userId) && !TextUtils.isEmpty(item.userNickName)) {
                            if (TextUtils.isEmpty(item.eventDesc)) {
                                item = null;
                            }
                        } else {
                            logE("add to comments list: user id or user nick name is empty ");
                            item = null;
                        }
                    }
                    break;
            }
            // Common step for every surviving item: time comes from the outer message, `isMutant`
            // becomes host OR friend, and the friend flag is copied as is.
            if (item != null) {
                item.eventTime = msg.relativeTime;
                if (!item.isMutant) {
                    item.isMutant = msg.isFriendOfMine;
                }
                item.isFriendOfMine = msg.isFriendOfMine;

                itemList.add(item);

                if (DEBUG) {
                    FLog.d(TAG, "receive message" + item.toString());
                }
            }
        }


        // 数据刷新队列
        CommentsManager.getInstance().addListToQueue(itemList, object.nextRequestTime);
    }

    /**
     * Delegates to the view utility; the value is passed through unchanged, so it is expected to
     * be one of `View`'s visibility constants.
     */
    public void setGambleVisibility(int visibility) {
        // 竞猜按钮
        ViewUtil2.setViewVisible(mGambleBtn, visibility);
    }

    /**
     * Unlike `setData`, each notice is added to `CommentsManager` immediately as its own item, and
     * one report is sent per added notice. Null notices, notices with empty content and type-2
     * notices are skipped without a report.
     */
    public void addEnterNotice(ArrayList<LiveShowNotice> liveShowNoticeList) {
        if (liveShowNoticeList != null && liveShowNoticeList.size() > 0) {
            for (LiveShowNotice liveShowNotice : liveShowNoticeList) {
                if (liveShowNotice == null || TextUtils.isEmpty(liveShowNotice.content) || liveShowNotice.type == 2) {
                    continue;
                }
                AbstractCommentsAdapter.CommentItem noticeItem = new AbstractCommentsAdapter.CommentItem();
                noticeItem.type = 8;
                // The content is converted by `LiveVideoUtil` into the link-string form used by
                // the cell text view, and `jumpUrl` is stored as the item's schema.
                noticeItem.eventDesc = LiveVideoUtil.getLinkStringForCellTextView(liveShowNotice.content);
                noticeItem.eventTime = 0;
                noticeItem.userNickName = liveShowNotice.nick;
                // Notices carry a fixed user id and event time 0 instead of a real sender, and are
                // never marked mutant.
                noticeItem.userId = "10000";
                noticeItem.isFake = false;
                noticeItem.isMutant = false;
                noticeItem.textColor = liveShowNotice.contentColor;
                noticeItem.nickColor = liveShowNotice.nickColor;
                noticeItem.schema = liveShowNotice.jumpUrl;
                CommentsManager.getInstance().addCommentsItem(noticeItem, true, true);
                LiveReporter.getInstance().reportToDC00321(2, "8", "45", "1", null, false, false);
            }
        }
    }
}
