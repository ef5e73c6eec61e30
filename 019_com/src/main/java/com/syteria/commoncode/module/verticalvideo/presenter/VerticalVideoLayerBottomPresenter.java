/*
 * Drives the bottom strip of a vertical video item: host avatar and name, description, Weishi
 * topic and music labels, and a follow button. onUpdateUI fills these views from the bound item
 * and hides labels that have no text, while onClick opens browser pages, jumps through a Weishi
 * schema or passes a follow request to the outer click action. Follow changes come back through
 * local broadcasts, registered when the holder attaches and unregistered on recycle, and through a
 * "VerticalWriteOperation" EventCenter event. Both paths end in onUpdateFollowState, which changes
 * the button only when the uin or uinKey matches the current item, and posts that change to the
 * main handler, optionally delayed.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.IObserver;
import com.syteria.commoncode.module.verticalvideo.baseUI.AbsUIGroup;
import com.syteria.commoncode.module.verticalvideo.model.QzoneVerticalVideoItemData;
import com.syteria.commoncode.module.verticalvideo.utils.VerticalVideoReport;
import com.syteria.commoncode.module.verticalvideo.utils.VerticalVideoStaticUtils;
import com.syteria.commoncode.module.verticalvideo.view.VerticalVideoLayerItemView;
import com.syteria.commoncode.module.verticalvideo.weishi.WeishiInterface;
import com.syteria.commoncode.module.verticalvideo.widget.AvatarImageView;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.WeishiInfo;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.tencent.qphone.base.util.BaseApplication;

import cooperation.qzone.report.lp.LpReportInfo_dc00321;
import com.syteria.component.util.QZLog;
import cooperation.qzone.video.QzoneLiveVideoInterface;

/**
 * Reads the bound item through AbsUIGroup's mData, acts as the click listener for five child
 * views, and receives EventCenter events in onEventUIThread.
 */
public class VerticalVideoLayerBottomPresenter extends AbsUIGroup<QzoneVerticalVideoItemData>
        implements IObserver.main, View.OnClickListener {
    private static final String TAG = VerticalVideoLayerBottomPresenter.class.getSimpleName();
    //root view
    private View mBottomView;
    //root view: view & model
    private VerticalVideoLayerItemView mRootView;
    //outAction
    private VerticalVideoLayerClickAction mOuterAction;
    //plugin activity
    private Context mPluginActivity;

    //view
    //host info
    private AvatarImageView mHostAvatar;
    private CellTextView mHostName;
    private ImageView mFollowIv;
    //video desc
    private CellTextView mVideoDesc;
    //topic
    private TextView mVideoTopicTv;
    //music
    private TextView mVideoMusicName;


    /**
     * The root view is kept only so that onClickFollow can hand a Weishi schema to it.
     */
    public VerticalVideoLayerBottomPresenter(Context context, VerticalVideoLayerItemView rootView, boolean isInit) {
        super(context, isInit);
        mRootView = rootView;
    }

    @Override
    protected void initChildView() {
        // The casts assume the inflated layout holds these exact view types under these ids; a
        // mismatch fails here with a ClassCastException.
        mHostAvatar = (AvatarImageView) findViewById(R.id.qzone_video_vertical_layer_host_avatar);
        mHostName = (CellTextView) findViewById(R.id.qzone_video_vertical_layer_host_name);
        mFollowIv = (ImageView) findViewById(R.id.qzone_video_vertical_layer_bottom_follow);
        mVideoDesc = (CellTextView) findViewById(R.id.qzone_video_vertical_layer_video_desc);
        mVideoTopicTv = (TextView) findViewById(R.id.qzone_video_vertical_layer_video_topic_text);
        mVideoMusicName = (TextView) findViewById(R.id.qzone_video_vertical_layer_video_music_name);
        // Every click goes through onClick, which dispatches on the view id; the description view
        // gets no listener.
        mHostAvatar.setOnClickListener(this);
        mHostName.setOnClickListener(this);
        mFollowIv.setOnClickListener(this);
        mVideoTopicTv.setOnClickListener(this);
        mVideoMusicName.setOnClickListener(this);
    }

    @Override
    protected int getViewStubLayoutId() {
        return R.layout.qzone_video_vertical_layer_view_bottom_areas;
    }

    @Override
    protected View buildContentView() {
        // Inflates the same layout that getViewStubLayoutId returns, with no parent, and keeps the
        // result in mBottomView.
        mBottomView = LayoutInflater.from(mContext).inflate(R.layout.qzone_video_vertical_layer_view_bottom_areas, null);
        return mBottomView;
    }

    @Override
    protected void onUpdateData() {
        // Only logs the Weishi fields; the views themselves are filled in onUpdateUI.
        if (mData != null) {
            WeishiInfo info = QzoneVerticalVideoInterface.getWeishiInfo(mData.mVideoRecommendInfo);
            if (info != null) {
                QZLog.i(TAG, "updateData weishiinfo nick_name:" + info.nick_name +
                        ",topic_name:" + info.weishi_topicName +
                        ",music_name:" + info.weishi_musicName);
            }
        }
    }

    @Override
    protected void onUpdateUI() {
        // Both flags start false, so the topic and music labels end up hidden whenever the data,
        // the Weishi info or the text is missing.
        boolean isShowTopicTv = false;
        boolean isShowMusictTv = false;
        if (mData != null && mData.mVideoRecommendInfo != null) {
            VideoRecommendInfo recommendInfo = (VideoRecommendInfo) mData.mVideoRecommendInfo;
            // host name avatar
            String hostName = QzoneVerticalVideoInterface.getCellUserNickname(recommendInfo);
            // With a null nickname, neither the avatar nor the name is touched, so a reused view
            // keeps whatever it showed before.
            if (hostName != null) {
                String hostAvatarUrl = WeishiInterface.getAvatarUrl(recommendInfo);
                // An avatar URL is preferred; when it is empty, the avatar is loaded from the
                // item's uin instead.
                if (!TextUtils.isEmpty(hostAvatarUrl)) {
                    mHostAvatar.setAsyncImage(hostAvatarUrl);
                } else {
                    mHostAvatar.loadAvatar(QzoneVerticalVideoInterface.getCellUin(recommendInfo));
                }
                mHostName.setRichText(hostName);
            }
            //video desc
            String videoDesc = QzoneVerticalVideoInterface.getSummary(mData.mVideoRecommendInfo);
            // Set without a null check, so a missing summary is passed to setRichText as it is.
            mVideoDesc.setRichText(videoDesc);
            //music topic
            WeishiInfo info = QzoneVerticalVideoInterface.getWeishiInfo(recommendInfo);
            if (info != null) {
                String topicName = info.weishi_topicName;
                String musicName = info.weishi_musicName;
                if (!TextUtils.isEmpty(topicName)) {
                    isShowTopicTv = true;
                    mVideoTopicTv.setText(topicName);
                }
                if (!TextUtils.isEmpty(musicName)) {
                    isShowMusictTv = true;
                    mVideoMusicName.setText(musicName);
                }
            }
            // follow
            boolean isNeedFollowBtn = QzoneVerticalVideoInterface.isNeedFollowBtn(recommendInfo);
            // Followed hosts, or items that need no button, hide it; unfollowed ones show it again,
            // clearing any state left from a recycled item.
            boolean isFollowed = QzoneVerticalVideoInterface.isFollowed(recommendInfo);
            if(isFollowed || !isNeedFollowBtn){
                mFollowIv.setVisibility(View.GONE);
            }else {
                mFollowIv.setVisibility(View.VISIBLE);
                // onClickFollow disables the button and swaps in the selected icon, so showing it
                // again must also restore the enabled state and the normal icon.
                mFollowIv.setEnabled(true);
                mFollowIv.setImageResource(R.drawable.qzone_video_vertical_layer_bottom_icon_follow);
            }
        }

        //music
        if (isShowMusictTv) {
            // Visibility is applied outside the data block, so it takes effect on every path,
            // including null data.
            mVideoMusicName.setVisibility(View.VISIBLE);
        } else {
            mVideoMusicName.setVisibility(View.GONE);
        }
        //topic
        if (isShowTopicTv) {
            mVideoTopicTv.setVisibility(View.VISIBLE);
        } else {
            mVideoTopicTv.setVisibility(View.GONE);
        }
    }

    /**
     * Each attach re-runs the registration, which first drops the previous receiver.
     */
    public void onHolderAttachedToWindow() {
        addInterestedThing();
    }

    /**
     * Holds the receiver last registered by addInterestedThing; onRecycle unregisters it but
     * leaves the field set.
     */
    private BroadcastReceiver mFollowStateChangeReceiver;

    /**
     * 注册感兴趣的事件
     */
    private void addInterestedThing() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("JsCallNativeAction");
        filter.addAction("FamouseSpaceCancelFollowAction");
        // Unregistering first keeps repeated attaches from stacking receivers; after a recycle the
        // old receiver is no longer registered, so this call can throw, and the catch only logs
        // it.
        if (mFollowStateChangeReceiver != null) {
            try {
                BaseApplication.getContext().unregisterReceiver(mFollowStateChangeReceiver);
            } catch (Exception e) {
                QZLog.e(TAG, 2, Log.getStackTraceString(e));
            }
        }
        mFollowStateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction().toString();
                if ("JsCallNativeAction".equals(action)
                        || "FamouseSpaceCancelFollowAction".equals(action)) {
                    // A missing extra reads as -1 and hits the default branch, so the broadcast is
                    // ignored; for example, isconcern 1 gives isFollow true and isconcern 0 gives
                    // false.
                    int isconcern = intent.getIntExtra("isconcern", -1);
                    boolean isFollow = false;
                    switch (isconcern) {
                        case 0:
                            // 取关
                            isFollow = false;
                            break;
                        case 1:
                            // 关注
                            isFollow = true;
                            break;
                        default:
                            // 其他
                            return;
                    }

                    // A missing uin reads as 0; the update runs at once, with no delay, and
                    // matches on uin.
                    long uin = intent.getLongExtra("uin", 0);
                    onUpdateFollowState(isFollow, uin, "", 0);
                }
            }
        };

        try {
            BaseApplication.getContext().registerReceiver(mFollowStateChangeReceiver, filter);
        } catch (Exception e) {
            QZLog.e(TAG, 2, Log.getStackTraceString(e));
        }
        // Subscribes this presenter to "VerticalWriteOperation" events with what 1, which
        // onEventUIThread handles as a follow result.
        EventCenter.getInstance().addObserver(this, 0, "VerticalWriteOperation",
                new int[]{1});
    }

    @Override
    protected void onReset() {

    }

    @Override
    protected void onRecycle() {
        // Only the broadcast receiver is released here; the field keeps its old value for the next
        // attach.
        if (mFollowStateChangeReceiver != null) {
            try {
                BaseApplication.getContext().unregisterReceiver(mFollowStateChangeReceiver);
            } catch (Exception e) {
                QZLog.e(TAG, 2, Log.getStackTraceString(e));
            }
        }
    }

    public void onEventUIThread(Event event) {
        // Events from other sources, or with no params, are dropped before the cast below.
        if (event == null || event.source == null || !"VerticalWriteOperation".equals(event.source.getName()) || event.params == null) {
            return;
        }
        Object[] datas = (Object[]) event.params;
        switch (event.what) {
            // follow result
            case 1:
                try {
                    // Expects at least three params: an Integer result code, an Integer follow
                    // flag and a String uinKey; a wrong type throws a ClassCastException, which
                    // the catch below logs.
                    if (datas == null || datas.length < 3) {
                        return;
                    }
                    int result = (Integer) datas[0];
                    // A flag of 1 means a follow request; any other value means an unfollow.
                    boolean isFollow = (((Integer) datas[1]).intValue() == 1) ? true : false;
                    // A third param that is not a String skips the button update, but the log line
                    // below still runs.
                    if (datas[2] instanceof String) {
                        // uin -1 forces a match by uinKey only; the 3000 ms delay postpones the
                        // button change. A failed request restores the previous state.
                        onUpdateFollowState(result == 0 ? isFollow : !isFollow, -1, (String) datas[2], 3 * 1000);
                    }
                    QZLog.i(TAG, "call EVENT_FEED_LIKE_RESULT" + (isFollow ? "关注" : "取消关注") + ", " + (result == 0 ? "成功" : "失败" + result));
                } catch (Exception e) {
                    QZLog.e(TAG, "call EVENT_FEED_LIKE_RESUL", e);
                }
                break;
        }
    }

    /**
     * A true isfollow hides the button, shows the selected icon and disables it; false shows it
     * with the normal icon and enables it. For example, a follow request (flag 1) that fails with
     * result 5 arrives as false and shows the button again after 3000 ms.
     */
    private void onUpdateFollowState(final boolean isfollow, long uin, String uinKey, long delay) {
        if (isSameUinOrUinkey(uin, uinKey)) {
            runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // The button field is assigned only in initChildView, and this check skips the
                    // update until that has run.
                    if (mFollowIv != null) {
                        mFollowIv.setVisibility(isfollow ? View.GONE : View.VISIBLE);
                        mFollowIv.setImageResource(isfollow
                                ? R.drawable.qzone_video_vertical_layer_bottom_icon_follow_selected
                                : R.drawable.qzone_video_vertical_layer_bottom_icon_follow);
                        mFollowIv.setEnabled(!isfollow);
                    }
                }
            }, (int) delay);
        }
    }

    /**
     * Compares the item's uin first and falls back to the user's uinKey; when the item, its
     * recommend info or its user info is null, nothing matches.
     */
    private boolean isSameUinOrUinkey(long uin, String uinKey) {
        if (mData == null || mData.mVideoRecommendInfo == null) {
            return false;
        } else if (QzoneVerticalVideoInterface.getCellUin(mData.mVideoRecommendInfo) == uin) {
            return true;
        } else {
            if (mData.mVideoRecommendInfo.mCellUserInfo != null && mData.mVideoRecommendInfo.mCellUserInfo.user != null) {
                return TextUtils.equals(uinKey, mData.mVideoRecommendInfo.mCellUserInfo.user.uinKey);
            } else {
                return false;
            }
        }
    }

    /**
     * Uses the base class's main handler; a null runnable is ignored, and a delay of 0 still posts
     * the runnable rather than running it inline.
     */
    protected void runOnUiThreadDelay(Runnable r, int delay) {
        if (r != null) {
            mMainHandler.postDelayed(r, delay);
        }
    }

    /**
     * onClickFollow calls this action without a null check, so it must be set before a follow
     * click on an item that has no Weishi schema.
     */
    public void setOutAction(VerticalVideoLayerClickAction outAction) {
        mOuterAction = outAction;
    }

    /**
     * onClick casts this context to Activity before opening the browser, so it must be an
     * Activity.
     */
    public void setPluginActivity(Context activity) {
        mPluginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.qzone_video_vertical_layer_bottom_follow) {
            onClickFollow();
        } else if (id == R.id.qzone_video_vertical_layer_video_topic_text) {
            //topic
            if (mData != null) {
                WeishiInfo info = QzoneVerticalVideoInterface.getWeishiInfo(mData.mVideoRecommendInfo);
                if (info != null) {
                    // Unlike the music branch, the topic URL is passed on without an empty check.
                    QzoneLiveVideoInterface.forwardToBrowser((Activity) mPluginActivity, info.weishi_topicUrl, 0, null, null);
                }
            }
        } else if (id == R.id.qzone_video_vertical_layer_video_music_name) {
            if (mData != null) {
                WeishiInfo info = QzoneVerticalVideoInterface.getWeishiInfo(mData.mVideoRecommendInfo);
                if (info != null && !TextUtils.isEmpty(info.weishi_musicUrl)) {
                    QzoneLiveVideoInterface.forwardToBrowser((Activity) mPluginActivity, info.weishi_musicUrl, 0, null, null);
                }
            }
        } else if (id == R.id.qzone_video_vertical_layer_host_avatar
                || id == R.id.qzone_video_vertical_layer_host_name) {
            if (mData != null && mData.mVideoRecommendInfo != null) {
                WeishiInfo info = QzoneVerticalVideoInterface.getWeishiInfo(mData.mVideoRecommendInfo);
                if (info != null && !TextUtils.isEmpty(info.weishi_fileId)) {
                    // Avatar and name clicks open weishi_fileId in the browser when it is present;
                    // the report below runs even when it is absent.
                    QzoneLiveVideoInterface.forwardToBrowser((Activity) mPluginActivity, info.weishi_fileId, 0, null, null);
                }
                LpReportInfo_dc00321.report(36, 2, 0, null, null);
            }
        }
    }

    private void onClickFollow() {
        if (mData != null && mData.mVideoRecommendInfo != null) {
            String schema = VerticalVideoStaticUtils.getWeishiSchema(mData.mVideoRecommendInfo);
            // A non-empty schema means the click jumps to Weishi through the root view, and the
            // button state is left unchanged.
            if (!TextUtils.isEmpty(schema)) {
                if (mRootView != null) {
                    mRootView.jumpToWeishi(schema);
                }
            } else {
                // This button only ever sends follow requests; unfollow changes reach the view
                // through the broadcast receiver.
                boolean isFollow = true;
                // Updates the button before the request completes; the follow-result event later
                // confirms the state, or on failure shows the unfollowed button again after the
                // delay.
                mFollowIv.setEnabled(false);
                mFollowIv.setImageResource(R.drawable.qzone_video_vertical_layer_bottom_icon_follow_selected);
                if (mData != null && mData.mVideoRecommendInfo != null) {
                    mOuterAction.onConcernClick(mData.mVideoRecommendInfo, getPosition(), mMainHandler, isFollow);
                    LpReportInfo_dc00321.report(36, 3, 0, null, null);
                    //weishi
                    VerticalVideoReport.getInstance().weishiDCReport("6", "39", null);
                }
            }
        } else {
            QZLog.i(TAG, "onLikeClick， 视频数据为空");
        }
    }
}
