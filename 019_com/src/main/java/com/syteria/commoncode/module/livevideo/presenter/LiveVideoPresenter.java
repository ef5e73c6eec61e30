/*
 * Presenter for a live-video room screen. It sends room, comment, user and like requests to the
 * service singleton, and every reply comes back through onResult. onResult moves each reply onto
 * the UI thread, and dealResult routes it by request code to one handler method. The handlers
 * share cached room data (room id, room info, notices, user controls, mic list), while paging
 * context for each request kind is kept in CommonInfoManager under string keys. mHandler drives
 * the timed work: comment polling with a timeout and a growing retry interval, the owner
 * heartbeat, and re-entering the room once polling recovers. Replies that arrive while no view is
 * attached are dropped or only partly handled, and onDestory ends all timed work for good.
 */
package com.syteria.commoncode.module.livevideo.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.FenvoTecVideoConst;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.debug.LiveVideoDebugHelper;
import com.syteria.commoncode.module.livevideo.mic.MicLogic;
import com.syteria.commoncode.module.livevideo.model.CommentListInfo;
import com.syteria.commoncode.module.livevideo.model.ConnectMicList;
import com.syteria.commoncode.module.livevideo.model.EntranceShowInfo;
import com.syteria.commoncode.module.livevideo.model.InteractiveInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowNotice;
import com.syteria.commoncode.module.livevideo.model.LiveShowRoomInfo;
import com.syteria.commoncode.module.livevideo.model.LiveShowUsrCtl;
import com.syteria.commoncode.module.livevideo.model.RoomRightItemInfo;
import com.syteria.commoncode.module.livevideo.model.base.CommonInfo;
import com.syteria.commoncode.module.livevideo.model.base.LBSInfo;
import com.syteria.commoncode.module.livevideo.model.base.LiveVideoAnimEffect;
import com.syteria.commoncode.module.livevideo.model.base.SpecialMsg;
import com.syteria.commoncode.module.livevideo.model.base.User;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.service.FenvoTecVideoService;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.utils.handler.BaseHandler;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.component.widget.QzoneGuideBubbleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播逻辑层:
 * 1.所有逻辑处理放在此类
 * 2.所有对界面的操作都通过viewRef来实现
 */
public class LiveVideoPresenter implements ServiceCallbackWrapper {

    private static final String TAG = "LiveVideoPresenter";

    /**
     * Message codes for mHandler. MSG_GET_COMMENT_LIST asks the view to poll comments.
     * MSG_REPORT_OWNER_HEARD_BEAT asks it to send the host heartbeat. MSG_GET_COMMENT_LIST_TIMEOUT
     * fires when a poll gets no reply in time. MSG_NETWORK_RECOVER_ENTER_ROOM_AGAIN asks the view
     * to re-enter the room once polling succeeds again after failures.
     */
    public static final int MSG_GET_COMMENT_LIST = 1;
    public static final int MSG_REPORT_OWNER_HEARD_BEAT = 2;
    public static final int MSG_GET_COMMENT_LIST_TIMEOUT = 3;
    public static final int MSG_NETWORK_RECOVER_ENTER_ROOM_AGAIN = 4;
    /**
     * 返回码: 0 成功
     */
    private static final int RET_CODE_SUCCESS = 0;

    /**
     * Action value that setUserForbidden compares against to pick the report category; any other
     * action value is reported under the other category.
     */
    private static final int ACTION_FORBIDDEN = 1;
    /**
     * Poll timeout in milliseconds, read once when the class loads. 80 is the fallback passed to
     * the config lookup, which gives 80 * 1000 = 80000 ms. A config change after the class is
     * loaded does not alter this value.
     */
    private static final int GET_COMMENT_TIMEOUT = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "getCommentTimeOut", 80) * 1000;
    /**
     * Account uin turned into a string when the presenter is built. It is sent as the requester in
     * comment, room id, signature, room info, set room and anim effect requests, and it is not
     * refreshed if the account changes later.
     */
    public String mUid = LiveVideoAccountUtil.getInstance().getUinSafe() + "";//用户UID
    public String mActivityId = "";//活动ID
    /**
     * Filled by setData or by a room id reply; a reply whose id is not numeric resets it to empty.
     * Every getRoomInfo variant and setRoomInfo send this value.
     */
    public String mRoomId = "";//接口返回的房间ID
    /**
     * Cleared by showTipsByRetCode for the permission-related return codes and set back to true
     * for any other error code. While it is false, getCommentListInfo sends nothing, so comment
     * polling stops.
     */
    public boolean mIsHasWatchRight = true;          // 是否有拉取直播间信息权限

    /**
     * Latest room info, replaced by user online, room info and set room info replies; a reply that
     * lacks it sets this to null. addComment reads the owner uid from it.
     */
    public LiveShowRoomInfo mLiveShowRoomInfo;            //直播间信息
    private EntranceShowInfo mEntranceShowInfo;
    public InteractiveInfo mLoginInteractiveInfo;
    public ArrayList<LiveShowNotice> mLiveShowNoticeList;
    private LiveShowUsrCtl mLiveShowUsrCtl;             //用户系统控制信息
    private ConnectMicList mConnectMicList;
    /**
     * Second gate checked by getCommentListInfo, changed only through setCanGetCommentList.
     */
    public boolean mIsCanGetCommentList = true;            //是否可以拉取直播间消息
    /**
     * Current retry delay in seconds for comment polling. Zero means the last poll succeeded; a
     * non-zero value at the next success is what triggers a room re-entry.
     */
    public int curStepSecond = 0;        //重试保护逻辑当前的间隔秒数
    /**
     * The only view reference. Every reply handler checks it for null and skips view work while
     * detached.
     */
    private LiveVideoViewController viewRef;


    /**
     * Handler for the timed work. Every scheduling site checks it for null, because onDestory sets
     * it to null and that stops all loops.
     */
    private BaseHandler mHandler = new BaseHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_COMMENT_LIST:
                    // With no view attached the poll message is dropped and nothing reschedules
                    // it, so polling ends; the heartbeat case below behaves the same way.
                    LiveVideoViewController view = getView();
                    if (view != null) {
                        getView().getCommentList();
                    }
                    break;
                case MSG_REPORT_OWNER_HEARD_BEAT:
                    LiveVideoViewController heartbeatview = getView();
                    if (heartbeatview != null) {
                        getView().reportOwnerHeartBeat();
                    }
                    break;
                case MSG_GET_COMMENT_LIST_TIMEOUT://超时处理
                    FLog.i(TAG, "MSG_GET_COMMENT_LIST_TIMEOUT, timeout time=" + GET_COMMENT_TIMEOUT);
                    // 超时后立即重新拉取消息
                    if (mHandler != null) {
                        // The timeout and any queued poll are removed before the immediate poll is
                        // sent. This keeps only one poll queued; without it, a delayed poll
                        // scheduled by an earlier success could run right after this one.
                        mHandler.removeMessages(MSG_GET_COMMENT_LIST_TIMEOUT);
                        mHandler.removeMessages(MSG_GET_COMMENT_LIST);
                        mHandler.sendEmptyMessage(MSG_GET_COMMENT_LIST);
                    }
                    break;
                case MSG_NETWORK_RECOVER_ENTER_ROOM_AGAIN:
                    FLog.i(TAG, "wns network recover,try re enter room");
                    // Re-entry only happens while a view is attached; with no view the message is
                    // dropped.
                    LiveVideoViewController view1 = getView();
                    if (view1 != null) {
                        getView().reEnterRoom();
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Second handler, bound to the looper of a shared named background thread rather than the
     * thread that built the presenter.
     */
    BaseHandler mBackgroundHandler = new BaseHandler(HandlerThreadFactory.getHandlerThread("Qzone_BackGround_HandlerThread").getLooper());

    /**
     * The no-argument form leaves viewRef null, so replies are dropped until attachView is called.
     */
    public LiveVideoPresenter() {

    }

    /**
     * Replaces any current view directly; the old one is not detached first.
     */
    public void attachView(LiveVideoViewController view) {
        this.viewRef = view;
    }

    public LiveVideoViewController getView() {
        return viewRef != null ? viewRef : null;
    }

    /**
     * View是否被链接，判空
     *
     * @return true 链接，false 没有
     */
    public boolean isViewAttached() {
        return viewRef != null;
    }

    public void detachView() {
        if (viewRef != null) {
            this.viewRef = null;
        }
    }

    /**
     * Clears every entry in the CommonInfoManager singleton, so paging and poll context stored by
     * an earlier presenter is not reused for this room, and then attaches the given controller.
     */
    public LiveVideoPresenter(LiveVideoViewController viewController) {
        detachView();

        CommonInfoManager.getInstance().clearAll();
        if (!isViewAttached()) {
            attachView(viewController);
        }
    }

    /**
     * Removes every pending message and drops the handler. Every scheduling site checks mHandler
     * for null, so polling, timeouts and the heartbeat cannot restart on this instance afterwards.
     * It also clears the preload manager's listener so a late preload result is not delivered
     * here.
     */
    public void onDestory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        LiveVideoPreLoadManager.getInstance().setListenerNull();
    }

    public void setData(String roomID) {
        // Sets the room id used by room info and set room requests; a later room id reply
        // overwrites it.
        this.mRoomId = roomID;
    }

    /**
     * Activity id sent with getRoomId.
     */
    public void setActivityId(String actID) {
        this.mActivityId = actID;
    }

    @Override
    public void onResult(final ResultWrapper resultWrapper) {
        // Entry point for every service reply. With no attached view the reply is dropped. A reply
        // that arrives on another thread is posted to the UI thread, so the handlers below touch
        // the view only on the main thread.
        LiveVideoViewController view = getView();
        if (view == null) {
            return;
        }

        if (!view.isMainThread()) {
            view.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    dealResult(resultWrapper);
                }
            });
        } else {
            // A reply already on the main thread is handled at once; the warning only records that
            // this happened.
            FLog.w(TAG, "on result is main thread");
            dealResult(resultWrapper);
        }
    }

    public void dealResult(ResultWrapper resultWrapper) {
        // Routes a reply by its request code to the matching handler, and codes not listed are
        // ignored. resultWrapper must not be null here, since getWhat is called before any check.
        int what = resultWrapper.getWhat();

        LiveVideoUtil.debugLog("dealResult what " + what + ",returnCode " + resultWrapper.getReturnCode());
        switch (what) {
            case 1000406://拉取房间ID
                onGetRoomIdSuccess(resultWrapper);
                break;
            case 1000401://拉取直播间信息
                onGetRoomInfoSuccess(resultWrapper);
                break;
            case 1000402://拉取用户签名
                onGetUserSigSuccess(resultWrapper);
                break;
            case 1000400://拉取直播间消息
                onGetCommentListInfoSuccess(resultWrapper);
                break;
            case 1000403://发送评论
                onAddCommentSuccess(resultWrapper);
                break;
            case 1000409://进行点赞操作
                onDoLikeSuccess(resultWrapper);
                break;
            case 1000411://关注操作
                onUserFollowSuccess(resultWrapper);
                break;
            case 1000412://设置禁言
                onSetUserForbiddenSuccess(resultWrapper);
                break;
            case 1000408://拉取用户列表
                onGetUserListSuccess(resultWrapper);
                break;
            case 1000410://上报主播心跳
                onReportOwnerHeartBeatSuccess(resultWrapper);
                break;
            case 1000417://上报直播间信息
                onReportRoomInfoSuccess(resultWrapper);
                break;
            case 1000419://邀请好友加入某个LiveRoom
                onInviteFriendsToRoomSuccess(resultWrapper);
                break;
            case 1000421://拉取动效列表
                onGetAnimEffectListSuccess(resultWrapper);
                break;
            case 1000423://设置特别关心成功
                onSpcialCareSuccess(resultWrapper);
                break;
            case 1000424://判断是否已关注
                onSearchIsFriendResponse(resultWrapper);
                break;
            case 1000413://用户上下线
                onUserOnlineSuccess(resultWrapper);
                break;
            case 1000405://修改直播间信息
                onSetRoomInfoSuccess(resultWrapper);
                break;
            case 1000418://分享等场景拉取直播间信息
                onGetRoomInfoSuccessForShare(resultWrapper);
                break;
            case 1000425://拉取推荐列表
                onGetRecomListSuccess(resultWrapper);
                break;
        }
    }

    /********************************************************************************************
     *                   用户上下线接口
     ********************************************************************************************/
    public void userOnline(final String roomId, final String hostUid, final String reqUid, final int type, final int userList) {
        //上线时先尝试使用预加载的结果，失败再正常请求
        if (type == 1) {
            // A preloaded reply is run through onResult as if it came from the service, so it
            // takes the usual UI-thread path into onUserOnlineSuccess; the preload entry for this
            // room and host is then cleared. Type 1 is the online request, and any other type goes
            // straight to the service.
            LiveVideoPreLoadManager.getInstance().getPreLoadUserOnLineResult(roomId, hostUid, new LiveVideoPreLoadManager.PreLoadUserOnlineListener() {
                @Override
                public void preLoadSuccess(ResultWrapper preUserOnlineResultWrapper) {
                    LiveVideoUtil.debugLog("拉取预加载房间信息成功");
                    onResult(preUserOnlineResultWrapper);
                    LiveVideoPreLoadManager.getInstance().clearPreLoadUserOnlineRequest(roomId, hostUid);
                }

                @Override
                public void preLoadError() {
                    LiveVideoUtil.debugLog("拉取预加载房间信息失败");
                    // On preload failure the same service request as the else branch is sent, with
                    // this presenter as callback.
                    FenvoTecVideoService.getInstance().userOnline(roomId, hostUid, type, userList, reqUid, LiveVideoPresenter.this);
                }
            });
        } else {
            LiveVideoUtil.debugLog("do normal userOnline");
            FenvoTecVideoService.getInstance().userOnline(roomId, hostUid, type, userList, reqUid, LiveVideoPresenter.this);
        }
    }

    public void onUserOnlineSuccess(ResultWrapper resultWrapper) {
        // Handles both going online (type 1) and going offline (type 0), as read back from the
        // reply bundle. There are three outcomes: service success with ret code 0, service success
        // with a non-zero server ret code, and service failure, which may trigger a room info
        // refetch.
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            Bundle data = (Bundle) resultWrapper.getData();
            int curType = data.getInt("key_user_online_type");
            int rtCode = data.getInt("key_ret_code");
            String msg = data.getString("key_str_msg");
            if (rtCode == RET_CODE_SUCCESS) {
                // All six fields are overwritten even when the bundle lacks an entry, so a missing
                // entry clears the cached value.
                mLiveShowRoomInfo = (LiveShowRoomInfo) ParcelableWrapper.getDataFromBudle(data, "key_live_show_room_info");
                mLoginInteractiveInfo = (InteractiveInfo) ParcelableWrapper.getDataFromBudle(data, "key_interactive_info");
                mLiveShowNoticeList = ParcelableWrapper.getArrayListFromBundle(data, "key_live_show_room_notice_info");
                mLiveShowUsrCtl = (LiveShowUsrCtl) ParcelableWrapper.getDataFromBudle(data, "key_user_sys_ctl");
                mEntranceShowInfo = (EntranceShowInfo) ParcelableWrapper.getDataFromBudle(data, "key_entrance_show_info");
                mConnectMicList = (ConnectMicList) ParcelableWrapper.getDataFromBudle(data, "key_connect_miclist");
                // This is called before the curType branch, only while a view is attached.
                if (getView() != null) {
                    getView().onGetUsrSysCtl(mLiveShowUsrCtl);
                }
                if (curType == 1) {
                    LiveVideoViewController view = getView();
                    if (view != null) {
                        // For a viewer (not the launching user), a non-empty big-screen uid in the
                        // first mic link entry is handed to the view and passed on to MicLogic. A
                        // null or empty list, or a null first entry, skips this.
                        if (!view.isLaunchUser() && mConnectMicList != null && mConnectMicList.connectMicItems != null && mConnectMicList.connectMicItems.size() > 0 && mConnectMicList.connectMicItems.get(0) != null) {
                            if (!TextUtils.isEmpty(mConnectMicList.connectMicItems.get(0).strBigScreenUid)) {
                                getView().setQavsdkControlBigScreenUin(mConnectMicList.connectMicItems.get(0).strBigScreenUid);
                                MicLogic.getInstance().notify(2, 3, mConnectMicList.connectMicItems.get(0).strToUid);
                            }
                        }

                        // When useUrlType is 1 the view is marked offline and the activity is
                        // finished. None of the room data below reaches the view, and no online
                        // report is sent.
                        if (mLiveShowRoomInfo != null && 1 == mLiveShowRoomInfo.useUrlType) {
                            //不支持该流类型，跳转浏览器播放
                            FLog.d(TAG, "not support hls stream");
                            getView().setUserOffline();
                            LiveVideoEnvPolicy.g().jumpToBrowser(getView().getShellActivity(), mLiveShowRoomInfo.share.qqURL);
                            getView().getShellActivity().finish();
                        } else {
                            // The online flag is set before the data callbacks so they see the
                            // user as online. Each cached item is passed on only when it is not
                            // null, and the online report always carries code 0 on this path.
                            view.mIsUserOnline = true;
                            if (null != mLiveShowRoomInfo) {
                                view.onGetRoomInfoData(resultWrapper.getReturnCode(), mLiveShowRoomInfo);
                            }
                            if (null != mLoginInteractiveInfo) {
                                view.onGetLoginInteractiveInfoData(mLoginInteractiveInfo);
                            }
                            if (null != mLiveShowNoticeList) {
                                view.onGetLiveShowNotice(mLiveShowNoticeList);
                            }
                            if (null != mEntranceShowInfo) {
                                view.onRichEnter(mEntranceShowInfo);
                            }
                            LiveReporter.getInstance().requestLiveUserOnline(0, getView().buildAttachInfo(""));
                        }
                    }
                } else if (curType == 0) {
                    // Offline reply: the flag is cleared, onDeleteRoom runs only when room info is
                    // cached, and an offline report with code 0 is sent.
                    LiveVideoViewController view = getView();
                    if (view != null) {
                        view.mIsUserOnline = false;
                        if (null != mLiveShowRoomInfo) {
                            view.onDeleteRoom(mLiveShowRoomInfo);
                        }
                        LiveReporter.getInstance().requestLiveUserOffline(0, getView().buildAttachInfo(""));
                    }
                }
            } else {
                // The server refused with a non-zero ret code. The error UI from showTipsByRetCode
                // is shown first, then the result is reported and folded into the view's error
                // codes.
                LiveVideoViewController view = getView();
                if (view != null) {
                    showTipsByRetCode(resultWrapper);
                    if (curType == 1) {
                        LiveVideoViewController viewTmp = getView();
                        if (viewTmp != null) {
                            LiveReporter.getInstance().requestLiveUserOnline(rtCode, getView().buildAttachInfo("desc:" + resultWrapper.getFailMessage()));
                            if (rtCode != 0) {
                                // Online failures use the 702 prefix: the sign of rtCode is kept
                                // and only its last six digits are used. For example, rtCode -123
                                // gives -(702000000 + 123) = -702000123, and rtCode 1234567 gives
                                // 702000000 + 234567 = 702234567. The code is also appended to
                                // mTotalErrorRetCodes followed by "| ".
                                viewTmp.mLiveResultCode = (rtCode > 0 ? 1 : -1) * (702000000 + Math.abs(rtCode) % 1000000);
                                viewTmp.mLiveEndCode = viewTmp.mLiveResultCode;
                                view.mTotalErrorRetCodes = view.mTotalErrorRetCodes + view.mLiveEndCode + "| ";
                            }
                        }
                    } else if (curType == 0) {
                        LiveVideoViewController viewTmp = getView();
                        if (viewTmp != null) {
                            LiveReporter.getInstance().requestLiveUserOffline(rtCode, getView().buildAttachInfo("desc:" + resultWrapper.getFailMessage()));
                            if (rtCode != 0) {
                                // Offline failures use the 752 prefix in the same way (for
                                // example, -45 gives -752000045). They set only mLiveEndCode and
                                // leave mLiveResultCode untouched.
                                viewTmp.mLiveEndCode = (rtCode > 0 ? 1 : -1) * (752000000 + Math.abs(rtCode) % 1000000);
                                view.mTotalErrorRetCodes = view.mTotalErrorRetCodes + view.mLiveEndCode + "| ";
                            }
                        }
                    }
                }
            }
        } else {

            // A service failure with -20022 refetches room info with opType 1 instead of showing
            // an error, and mGetRoomInfoTime records the start. If the view reports the launcher
            // platform as incompatible, the method returns here and the failure report below is
            // skipped. With no view attached, the refetch still goes out.
            if (null != resultWrapper && resultWrapper.getReturnCode() == -20022) {//重新拉取房间信息
                LiveVideoViewController view = getView();
                if (view != null) {
                    view.mGetRoomInfoTime = System.currentTimeMillis();
                    //平台不兼容时直接返回
                    if (!getView().checkLauncherPlatformCompatibility()) {
                        return;
                    }
                }

                getRoomInfo(1);

            } else {
                // Any other service failure shows the error UI. A null reply also lands here, and
                // showTipsByRetCode does nothing for it.
                LiveVideoViewController view = getView();
                if (view != null) {
                    showTipsByRetCode(resultWrapper);
                }
            }

            // The failure report runs after either branch above whenever the reply carries a
            // bundle, using the service return code. For example, an online reply with -20022
            // gives -702020022.
            if (null != resultWrapper && resultWrapper.getData() != null) {
                final Bundle data = (Bundle) resultWrapper.getData();
                final int onlineType = data.getInt("key_user_online_type");
                int failedCode = resultWrapper.getReturnCode();
                if (onlineType == 1) {
                    LiveVideoViewController view = getView();
                    if (view != null) {
                        LiveReporter.getInstance().requestLiveUserOnline(failedCode, getView().buildAttachInfo("desc:" + resultWrapper.getFailMessage()));
                        if (failedCode != 0) {
                            view.mLiveResultCode = (failedCode > 0 ? 1 : -1) * (702000000 + Math.abs(failedCode) % 1000000);
                            view.mLiveEndCode = view.mLiveResultCode;
                            view.mTotalErrorRetCodes = view.mTotalErrorRetCodes + view.mLiveEndCode + "| ";
                        }
                    }
                } else if (onlineType == 0) {
                    LiveVideoViewController view = getView();
                    if (view != null) {
                        LiveReporter.getInstance().requestLiveUserOffline(failedCode, getView().buildAttachInfo("desc:" + resultWrapper.getFailMessage()));
                        if (failedCode != 0) {
                            view.mLiveEndCode = (failedCode > 0 ? 1 : -1) * (752000000 + Math.abs(failedCode) % 1000000);
                            view.mTotalErrorRetCodes = view.mTotalErrorRetCodes + view.mLiveEndCode + "| ";
                        }
                    }
                }
            }
        }
    }

    private void showTipsByRetCode(ResultWrapper resultWrapper) {
        // Error UI for a failed reply. The view first exits the room, then the return code picks
        // the screen, and every path disables input at the end. The permission groups clear
        // mIsHasWatchRight, which blocks further comment polls, while any other code sets it back
        // to true.
        if (resultWrapper != null) {
            LiveVideoViewController activity = getView();
            // Falls back to a generic text followed by the code when the server sent no message;
            // for example, code -1 with empty text shows that prefix and -1.
            String failMessage = TextUtils.isEmpty(resultWrapper.getFailMessage()) ? "未知错误: " + resultWrapper.getReturnCode() : resultWrapper.getFailMessage();
            FLog.e("showTipsByRetCode", "returnCode: " + resultWrapper.getReturnCode() + "     ---------------     FailMessage: " + resultWrapper.getFailMessage());

            if (null != activity) {
                activity.exitRoomAfterErrorRet();
            }

            // 根据返回码显示不同错误串
            switch (resultWrapper.getReturnCode()) {
                // These three codes show the full-screen cover with the message, as the default
                // case does, but they also revoke the watch right.
                case -20038:
                case -20035:
                case -20031:
                    mIsHasWatchRight = false;

                    if (null != activity) {
                        activity.getFullScreenTipsContent().showCover();
                        activity.getFullScreenTipsContent().showTipsView(failMessage);

                        if (resultWrapper.getReturnCode() < 0) {
                            activity.mCanHideContent = false;
                        }
                        activity.removeMessage(3204);
                        // 取消引导气泡
                        QzoneGuideBubbleHelper.getInstance().dismissGuideBubble();
                        activity.hideImmIfNeed();
                    }
                    break;
                // These three codes set room status 6, pass it to the reporter, and show the error
                // window with the beta image instead of the cover.
                case -20034:
                case -20033:
                case -20032:
                    mIsHasWatchRight = false;

                    if (null != activity) {
                        activity.mRoomStatus = 6;
                        LiveReporter.getInstance().setRoomStatus(activity.mRoomStatus);
                        activity.showErrorStatusWindow(failMessage, R.drawable.live_video_beta, false);
                        activity.removeMessage(3204);
                        // 取消引导气泡
                        QzoneGuideBubbleHelper.getInstance().dismissGuideBubble();
                        activity.hideImmIfNeed();
                    }
                    break;
                // These two codes set room status 5 and pass it to the reporter, show the no-right
                // window, stop the taped view if there is one, and send two reports.
                case -20030:
                case -20029:
                    mIsHasWatchRight = false;

                    if (null != activity) {
                        activity.mRoomStatus = 5;
                        LiveReporter.getInstance().setRoomStatus(activity.mRoomStatus);
                        activity.showErrorStatusWindow(failMessage, R.drawable.live_video_not_allow_right_bg, false);

                        if (activity.mLiveVideoTapedView != null) {
                            activity.mLiveVideoTapedView.onStop();
                        }

                        activity.removeMessage(3204);
                        // 取消引导气泡
                        QzoneGuideBubbleHelper.getInstance().dismissGuideBubble();
                        LiveReporter.getInstance().reportToDC00321(-1, "8", "105", "1", null, false, false);
                        LiveReporter.getInstance().reportLiveTest(10001);
                    }
                    break;
                // Same status 5 and window as the group above, but here the status is not passed
                // to the reporter, the last argument to showErrorStatusWindow is true, the taped
                // view is left running, and the report values differ.
                case -20028:
                case -20027:
                    mIsHasWatchRight = false;

                    if (null != activity) {
                        activity.mRoomStatus = 5;
                        activity.showErrorStatusWindow(failMessage, R.drawable.live_video_not_allow_right_bg, true);
                        activity.removeMessage(3204);
                        // 取消引导气泡
                        QzoneGuideBubbleHelper.getInstance().dismissGuideBubble();
                        LiveReporter.getInstance().reportToDC00321(-1, "8", "105", "4", null, false, false);
                        LiveReporter.getInstance().reportLiveTest(10004);
                    }
                    break;
                default:
                    // Any other code keeps the watch right, so a generic failure does not stop
                    // polling; the view still exits the room and shows the cover.
                    mIsHasWatchRight = true;

                    if (null != activity) {
                        activity.getFullScreenTipsContent().showCover();
                        activity.getFullScreenTipsContent().showTipsView(failMessage);

                        if (resultWrapper.getReturnCode() < 0) {
                            activity.mCanHideContent = false;
                        }
                        activity.removeMessage(3204);
                        // 取消引导气泡
                        QzoneGuideBubbleHelper.getInstance().dismissGuideBubble();
                        activity.hideImmIfNeed();
                    }
                    break;
            }

            // getView is read again here rather than reusing activity, and both give the same
            // reference.
            if (null != getView()) {
                getView().setImmEnable(false);
            }
        }
    }

    /********************************************************************************************
     *                   点赞
     ********************************************************************************************/
    public void doLike(String roomId, String hostUid, String reqUid, int likeCount, int likeFrom, String from) {
        // The reply comes back through onResult as request code 1000409 and is handled by
        // onDoLikeSuccess.
        FenvoTecVideoService.getInstance().doLike(roomId, hostUid, reqUid, likeCount, likeFrom, from, this);
    }

    public void onDoLikeSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            Bundle data = (Bundle) resultWrapper.getData();
            int rtCode = data.getInt("key_ret_code");
            String msg = data.getString("key_str_msg");
            if (null != getView()) {
            }
        } else {
            if (null != getView()) {
            }
        }
    }

    /********************************************************************************************
     *                   关注操作
     ********************************************************************************************/
    public void userFollow(String roomId, String hostUid, String reqUid, int type, int userList, CommonInfo commonInfo) {
        // The given CommonInfo is sent as passed, and the reply comes back as request code
        // 1000411.
        FenvoTecVideoService.getInstance().userFollow(roomId, hostUid, reqUid, type, userList, commonInfo, this);
    }

    public void onUserFollowSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            Bundle data = (Bundle) resultWrapper.getData();
            int type = data.getInt("key_user_follow_type");
            String uid = data.getString("key_user_follow_uid");
            CommonInfo commonInfo = (CommonInfo) ParcelableWrapper.getDataFromBudle(data, "key_common_info");
            if (null != getView()) {
                LiveVideoViewController view = getView();
                User loginUser = view.getLoginUser();
                User ownerUser = view.getOwnerUser();
                // The login user's follow state is updated only when the followed uid matches the
                // room owner; following another viewer, for example, leaves it unchanged. The
                // follow event is dispatched to the view in either case.
                if ((null != loginUser) && (null != ownerUser) && TextUtils.equals(uid, ownerUser.uid)) {
                    loginUser.isFollowed = type;
                }
                getView().dispatchUserFollowEvent(type);
            }
        } else {
            if (resultWrapper != null) {
                if (null != getView()) {
                }
            }
        }
    }

    /********************************************************************************************
     *                   设置特别关心
     ********************************************************************************************/
    public void specialCare(String loginUin, int carestatus) {
        // The reply comes back as request code 1000423 and carries the resulting care status.
        FenvoTecVideoService.getInstance().specialCare(loginUin, carestatus, this);
    }

    //设置特别关心结果回调
    public void onSpcialCareSuccess(ResultWrapper resultWrapper) {
        // A successful reply without data does nothing. On failure the toast defaults to the
        // generic text, and ret -11356 or -11357 in the bundle switches it to the limit-reached
        // text; a missing bundle keeps the generic text.
        if ((resultWrapper != null) && (resultWrapper.getSucceed()) == true) {
            if (null != resultWrapper.getData()) {
                Bundle data = (Bundle) resultWrapper.getData();
                int nCurrCareStatus = data.getInt("carestatus");
                LiveVideoViewController view = getView();
                if (view != null) {
                    getView().dispatchSpecialCareEvent(nCurrCareStatus);
                }
            }
        } else {
            String strToastMsg = "操作失败";
            if (resultWrapper != null) {
                Bundle data = (Bundle) resultWrapper.getData();
                if (data != null) {
                    int ret = data.getInt("ret");
                    if (ret == -11356 || ret == -11357) {
                        strToastMsg = "操作失败，已达特别关心人数上限";
                    }
                }
            }
            LiveVideoViewController view = getView();
            if (view != null) {
                view.showToast(strToastMsg);
            }
        }
    }

    /********************************************************************************************
     *                   判断是否已关注
     ********************************************************************************************/
    public void searchIsFriend(String hostUin) {
        FenvoTecVideoService.getInstance().searchIsFriend(hostUin, this);
    }

    public void onSearchIsFriendResponse(ResultWrapper resultWrapper) {
        if (resultWrapper != null) {
            // The return code is always dispatched as the first value, whatever the outcome.
            // nIsFriend stays -1 unless the reply succeeded with a bundle; then it is the bundle's
            // "ret" value, which is 0 when the key is absent because Bundle.getInt defaults to 0.
            int success = resultWrapper.getReturnCode();
            int nIsFriend = -1;

            if (resultWrapper.getSucceed() == true) {
                if (null != resultWrapper.getData()) {
                    Bundle data = (Bundle) resultWrapper.getData();
                    nIsFriend = data.getInt("ret");
                }
            }

            if (null != getView()) {
                getView().dispatchIsFriendEvent(success, nIsFriend);
            }
        }
    }

    /********************************************************************************************
     *                   用户设置禁言
     ********************************************************************************************/
    public void setUserForbidden(String roomId, String hostUid, int action, int duration) {
        FenvoTecVideoService.getInstance().setUserForbidden(roomId, hostUid, action, duration, this);
        // The report is sent right after the request is issued, so it goes out whether or not the
        // request later succeeds: action 1 reports "12" and any other action reports "13".
        LiveReporter.getInstance().reportToDC00321(1, "7", action == ACTION_FORBIDDEN ? "12" : "13", "", null, false, false);
    }

    public void onSetUserForbiddenSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            Bundle data = (Bundle) resultWrapper.getData();
            int type = data.getInt("key_user_forbidden_type");
            int rtCode = data.getInt("key_ret_code");
            String msg = data.getString("key_str_msg");
            if (null != getView()) {
                // Only the forbidden type read from the reply reaches the view.
                getView().dispatchUserForbiddenEvent(type);
            }
        } else {
            if (resultWrapper != null) {
                if (null != getView()) {
                }
            }
        }
    }

    /********************************************************************************************
     *                  主播上报心跳,不需要在界面层处理
     ********************************************************************************************/
    public void reportOwnerHeartBeat(String roomId, String hostUid) {
        // Each reply to this request schedules the next heartbeat through
        // onReportOwnerHeartBeatSuccess, so one call starts a repeating loop.
        FenvoTecVideoService.getInstance().reportOwnerHeartBeat(roomId, hostUid, this);
    }

    public void onReportOwnerHeartBeatSuccess(ResultWrapper resultWrapper) {
        // Success and failure both schedule MSG_REPORT_OWNER_HEARD_BEAT 3000 ms later, and its
        // handler case calls the view's reportOwnerHeartBeat, so a heartbeat goes out about every
        // 3 seconds plus reply time. No new tick is scheduled if the view is detached when the
        // reply arrives, or after onDestory; clearReportOwnerHeartBeat removes a tick that is
        // already queued.
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            Bundle data = (Bundle) resultWrapper.getData();
            int rtCode = data.getInt("key_room_status");
            if (null != getView()) {
                if (null != mHandler) {
                    mHandler.sendEmptyMessageDelayed(MSG_REPORT_OWNER_HEARD_BEAT, 3000L);
                }
            }
        } else {
            if (null != getView()) {
                if (null != mHandler) {
                    mHandler.sendEmptyMessageDelayed(MSG_REPORT_OWNER_HEARD_BEAT, 3000L);
                }
            }
        }
    }

    /********************************************************************************************
     *                   开始获取直播间信息上报,不需要再界面层处理,暂不做统计
     ********************************************************************************************/
    public void reportRoomInfo(String roomId, String hostUid, String reqUid, String from) {
        // The reply comes back as request code 1000417 and leaves presenter and view state as they
        // were.
        FenvoTecVideoService.getInstance().reportRoomInfo(roomId, hostUid, reqUid, from, this);
    }

    public void onReportRoomInfoSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            if (null != getView()) {
            }
        } else {
            if (null != getView()) {
            }
        }
    }

    /********************************************************************************************
     *                   邀请好友进入Room
     ********************************************************************************************/
    public void inviteFriendsToRoom(String roomId, String hostUid, String reqUid, ArrayList<String> inviteeUids) {
        // The reply comes back as request code 1000419. onInviteFriendsToRoomSuccess toasts
        // success, or the server's error text when its ret code is non-zero; a failed service call
        // shows nothing.
        FenvoTecVideoService.getInstance().inviteFriendsToRoom(roomId, hostUid, reqUid, inviteeUids, this);
    }

    public void onInviteFriendsToRoomSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            if (null != getView()) {
                Bundle bundle = (Bundle) resultWrapper.getData();
                if (null != bundle) {
                    int nRetCode = bundle.getInt("key_ret_code");
                    String strErrMsg = bundle.getString("key_str_err_msg");

                    if (nRetCode == RET_CODE_SUCCESS) {
                        getView().showToast("邀请朋友成功");
                    } else {
                        getView().showToast(strErrMsg);
                    }
                }
            }
        } else {
            if (null != getView()) {

            }
        }
    }

    /********************************************************************************************
     *                   添加发送评论消息
     ********************************************************************************************/
    public void addComment(String roomId, int commType, SpecialMsg specialMsg) {
        // The host uid comes from cached room info and stays empty when no room info or owner has
        // arrived yet. The comment context is read from the "addCommentInfo" entry, which nothing
        // in this class stores.
        String hostUid = "";
        if (mLiveShowRoomInfo != null && mLiveShowRoomInfo.owner != null) {
            hostUid = mLiveShowRoomInfo.owner.uid;
        }
        FenvoTecVideoService.getInstance().addComment(CommonInfoManager.getInstance().getCommonInfo("addCommentInfo"), specialMsg, roomId, commType, hostUid, this);
    }

    public void onAddCommentSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            Bundle data = (Bundle) resultWrapper.getData();
            final int type = data.getInt("key_msg_type");
            CommonInfo commonInfo = (CommonInfo) ParcelableWrapper.getDataFromBudle(data, "key_common_info");
            int rtCode = data.getInt("key_ret_code");
            String msg = data.getString("key_str_err_msg");
            // Only a type 14 message sent by the launching user while mContinuePlayTime holds a
            // start time is handled here, as the continue-play timing. mContinuePlayTime is turned
            // from a start timestamp into elapsed milliseconds and reported in seconds, so 2500 ms
            // gives 2.5. Other replies are ignored.
            if (null != getView() && type == 14 && getView().mIsLaunchUser && getView().mContinuePlayTime != 0) {
                getView().mContinuePlayTime = System.currentTimeMillis() - getView().mContinuePlayTime;
                getView().mHasRealStartReport = true;
                LiveReporter.getInstance().reportLiveRealStart(0, getView().mContinuePlayTime / 1000.0, getView().buildAttachInfo("续播成功!"));
                HashMap<String, String> reserves = new HashMap<String, String>();
                reserves.put("reserves3", "2");
                LiveReporter.getInstance().reportToDC00321(7, "1", "5", getView().mFrom, reserves, false, false);
                LiveReporter.getInstance().setLiveStartPlayPosition(System.currentTimeMillis());
                getView().mRealStartLiveTime = System.currentTimeMillis();
            }
        } else {
            if (resultWrapper != null && resultWrapper.getData() != null) {
                Bundle data = (Bundle) resultWrapper.getData();
                final int type = data.getInt("key_msg_type");
                int failedCode = resultWrapper.getReturnCode();
                // Same continue-play case on failure. The elapsed time is still computed, but the
                // real-start report carries -1 as its duration.
                if (null != getView() && getView().mIsLaunchUser && type == 14 && getView().mContinuePlayTime != 0) {
                    getView().mContinuePlayTime = System.currentTimeMillis() - getView().mContinuePlayTime;
                    getView().mHasRealStartReport = true;

                    // A zero code is replaced so the result stays distinct. With 0 the formula
                    // would give -901000000, while 333333 gives 901333333; a real code keeps its
                    // sign, so -7 gives -901000007.
                    if (failedCode == 0) {
                        failedCode = 333333;
                    }
                    getView().mLiveResultCode = (failedCode > 0 ? 1 : -1) * (901000000 + Math.abs(failedCode) % 1000000);
                    getView().mLiveEndCode = getView().mLiveResultCode;
                    getView().mTotalErrorRetCodes = getView().mTotalErrorRetCodes + getView().mLiveEndCode + "| ";
                    LiveReporter.getInstance().reportLiveRealStart(getView().mLiveResultCode, -1, getView().buildAttachInfo("续播失败！"));
                    FLog.e("continue live error！", "returnCode: " + resultWrapper.getReturnCode() + " FailMessage: " + resultWrapper.getFailMessage());
                }
            }
        }
    }


    /********************************************************************************************
     *                   拉取直播间消息
     ********************************************************************************************/
    public void getCommentListInfo(String roomId, int baseTime) {
        // Both gates must be true. The timeout is scheduled before the request, so a reply that
        // never arrives still restarts polling after GET_COMMENT_TIMEOUT, and the reply handler
        // removes it. The "getCommentInfo" context is sent with the request and replaced by each
        // successful reply.
        if (mIsCanGetCommentList && mIsHasWatchRight) {
            FLog.w(TAG, "开始拉取轮询消息:baseTime=" + baseTime);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(MSG_GET_COMMENT_LIST_TIMEOUT, GET_COMMENT_TIMEOUT);
            }
            FenvoTecVideoService.getInstance().getCommentList(CommonInfoManager.getInstance().getCommonInfo("getCommentInfo"), roomId, baseTime, mUid, null, this);
        }

    }

    public void onGetCommentListInfoSuccess(ResultWrapper resultWrapper) {
        // The timeout is cancelled first, on success and failure alike, so a late timeout cannot
        // trigger a second poll.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_GET_COMMENT_LIST_TIMEOUT);
        }

        if (resultWrapper != null && resultWrapper.getSucceed() && resultWrapper.getData() != null) {
            Bundle data = (Bundle) resultWrapper.getData();
            CommentListInfo commentListInfo = (CommentListInfo) ParcelableWrapper.getDataFromBudle(data, "key_comment_list_info");
            // The returned context replaces the stored one only when it is present, so a reply
            // without it leaves the previous context for the next poll.
            if (null != commentListInfo && null != commentListInfo.commonInfo) {
                CommonInfoManager.getInstance().putCommonInfo("getCommentInfo", commentListInfo.commonInfo);
            }

            LiveVideoViewController view = getView();
            if (null != view && commentListInfo != null) {
                FLog.w(TAG, "拉取轮询消息成功:下一条第" + commentListInfo.nextRequestTime + "秒后拉取");
                // A non-zero curStepSecond means earlier polls failed. This first success after
                // failures asks the view to re-enter the room, and then the step is reset to 0.
                if (curStepSecond != 0 && mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_NETWORK_RECOVER_ENTER_ROOM_AGAIN);
                }
                curStepSecond = 0;
                view.setFloatContentViewData(commentListInfo);
                //延迟拉取下一条消息
                if (mHandler != null) {
                    // nextRequestTime is in seconds, so 3 schedules the next poll in 3000 ms. With
                    // no view attached nothing is scheduled, and polling stops until
                    // getCommentListInfo is called again.
                    mHandler.sendEmptyMessageDelayed(MSG_GET_COMMENT_LIST, commentListInfo.nextRequestTime * 1000);
                }
            } else if (commentListInfo == null) {
                // 消息解析失败，不再继续轮询
                FLog.i(TAG, "onGetCommentListInfoSuccess, commentListInfo failed, can not continue anymore");
            }
        } else {
            // A failed or data-less reply goes into retry only while a view is attached.
            LiveVideoViewController view = getView();
            if (null != view) {
                FLog.w(TAG, "拉取轮询消息失败,进入重试轮询保护逻辑：failcode:" + resultWrapper.getReturnCode() + ",failmsg:" + resultWrapper.getFailMessage());
                retryGetCommentList();
            }
        }
    }

    public void setCanGetCommentList(boolean isCanGetCommentList) {
        this.mIsCanGetCommentList = isCanGetCommentList;
    }

    /**
     * 保护逻辑，拉取失败时按递增的间隔一直重试，间隔不超过上限
     */
    public void retryGetCommentList() {
        // Each failure adds one step and clamps the total at the maximum; a step of 5 and a
        // maximum of 20 would give waits of 5, 10, 15, 20, 20 seconds. The retry sends the
        // ordinary poll message, whose handler case calls the view's getCommentList.
        curStepSecond += FenvoTecVideoConst.RETRY_GET_COMMENTLIST_STEP_SECOND;
        if (curStepSecond > FenvoTecVideoConst.RETRY_GET_COMMENTLIST_MAX_SECOND) {
            curStepSecond = FenvoTecVideoConst.RETRY_GET_COMMENTLIST_MAX_SECOND;
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_GET_COMMENT_LIST, curStepSecond * 1000);
        }

    }

    public void clearGetCommentList() {
        // Removes both the next poll and any pending timeout, then drops the stored poll context
        // so the next poll is sent without it. curStepSecond is left as it is.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_GET_COMMENT_LIST);
            mHandler.removeMessages(MSG_GET_COMMENT_LIST_TIMEOUT);
        }

        CommonInfoManager.getInstance().clearCommonInfo("getCommentInfo");
    }

    public void clearReportOwnerHeartBeat() {
        if (mHandler != null) {
            // Removes only a queued heartbeat tick.
            mHandler.removeMessages(MSG_REPORT_OWNER_HEARD_BEAT);
        }
    }

    /********************************************************************************************
     *                   获取最新用户列表
     ********************************************************************************************/
    public void getUserList(String hostUid, String reqUid, int type, boolean isRefresh) {
        CommonInfo commonInfo = new CommonInfo();
        // A refresh sends a fresh CommonInfo and clears the stored one for this type; otherwise
        // the stored context for the type is sent so fetching continues from it. Entries are keyed
        // by the list type as a string, so type 2 uses "2".
        if (isRefresh) {
            //如果是刷新操作，就清除原有用户列表缓存，从头开始重新拉取用户列表
            CommonInfoManager.getInstance().clearCommonInfo("getUserList", type + "");
        } else {
            commonInfo = CommonInfoManager.getInstance().getCommonInfo("getUserList", type + "");
        }
        FenvoTecVideoService.getInstance().getUserList(commonInfo, hostUid, reqUid, type, isRefresh, this);
    }

    public void onGetUserListSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            Bundle data = (Bundle) resultWrapper.getData();
            CommonInfo commonInfo = (CommonInfo) ParcelableWrapper.getDataFromBudle(data, "key_common_info");
            ArrayList<InteractiveInfo> usrList = ParcelableWrapper.getArrayListFromBundle(data, "key_live_show_user_info_list");
            int type = data.getInt("key_user_list_type");
            boolean isRefresh = data.getBoolean("key_user_list_is_refresh");
            int rtCode = data.getInt("key_live_show_user_info_online_num");
            if (null != getView()) {
                // The returned context is stored under the same per-type key only while a view is
                // attached, so a reply that arrives after detach leaves the old context in place.
                getView().onGetUserList(usrList, type, isRefresh, commonInfo);
                CommonInfoManager.getInstance().putCommonInfo("getUserList", type + "", commonInfo);
            }
        } else {
            if (resultWrapper != null) {
                if (null != getView()) {
                }
            }
        }
    }

    /********************************************************************************************
     *                   获取房间ID
     ********************************************************************************************/
    public void getRoomId() {
        // Sends the current uid and activity id with the "getRoomId" context; the reply comes back
        // as request code 1000406.
        FenvoTecVideoService.getInstance().getRoomID(mUid, mActivityId, CommonInfoManager.getInstance().getCommonInfo("getRoomId"), this);
    }

    public void onGetRoomIdSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            Bundle data = (Bundle) resultWrapper.getData();
            CommonInfo commonInfo = (CommonInfo) ParcelableWrapper.getDataFromBudle(data, "key_common_info");
            mRoomId = data.getString("key_room_id");
            String fileName = data.getString("key_file_name");
            String continueRoomId = data.getString("key_continue_room_id");

            boolean isBrand = data.getBoolean("key_is_brand");
            boolean isDefaultRecord = data.getBoolean("key_is_default_record");
            boolean enableMp4Record = data.getBoolean("key_enable_mp4_record");
            FLog.i(LiveReporter.TAG, "isDefaultRecord=" + isDefaultRecord + " enableMp4Record=" + enableMp4Record);
            String upStreamEngine = data.getString("key_up_stream_engine");
            int enableRight = data.getInt("key_enable_right");
            int serverTimestamp = data.getInt("key_server_timestamp");
            int enableHlsMultRate = data.getInt("key_enable_hls_multrate");
            int anchorIdentity = data.getInt("key_anchor_identity");
            int hasAuthentication = data.getInt("key_has_authentication");
            ArrayList<RoomRightItemInfo> roomRightItemInfos = ParcelableWrapper.getArrayListFromBundle(data, "key_enable_right_items");

            //检测一下返回的房间ID是不是符合格式要求
            try {
                // Both ids must parse as int, and if either fails both are cleared. For example,
                // "12a" or "3000000000" (beyond int range) empties mRoomId and continueRoomId even
                // when the other id was valid. Empty ids are not checked.
                if (!TextUtils.isEmpty(mRoomId)) {
                    Integer.parseInt(mRoomId);
                }
                if (!TextUtils.isEmpty(continueRoomId)) {
                    Integer.parseInt(continueRoomId);
                }
            } catch (NumberFormatException e) {
                LiveVideoDebugHelper.getInstance().addDebugInfo("房间ID格式不对mRoomId=" + mRoomId + "  continueRoomId=" + continueRoomId);
                mRoomId = "";
                continueRoomId = "";
            }

            LiveVideoViewController view = getView();
            if (view != null) {
                // Every reply value is copied onto the view before onGetRoomId, so the view can
                // read them inside that callback, and the reporter gets the same id as both room
                // and video id. With no view, only mRoomId keeps the result.
                view.mRoomId = mRoomId;
                LiveReporter.getInstance().setRoomId(mRoomId);
                LiveReporter.getInstance().setVideoId(mRoomId);
                view.mContinueRoomId = continueRoomId;
                view.mIsBrand = isBrand;
                view.mIsDefaultRecord = isDefaultRecord;
                view.mEnableMp4Record = enableMp4Record;
                view.mIsGetRoomIdSuccess = true;
                view.mEnableRight = enableRight;
                view.mUpStreamEngine = upStreamEngine;
                view.mServerTimestamp = serverTimestamp;
                view.mEnableHlsMultRate = enableHlsMultRate;
                view.mAnchorIdentity = anchorIdentity;
                view.mHasAuthentication = hasAuthentication;
                view.mRoomRightItemInfos = roomRightItemInfos;
                view.onGetRoomId(resultWrapper.getReturnCode());
            }
        } else {
            // A failed reply shows the error UI and still calls onGetRoomId with the failing code.
            // A null reply only shows a generic tip, and onGetRoomId is not called.
            if (null != resultWrapper) {
                LiveVideoViewController view = getView();
                if (view != null) {
                    showTipsByRetCode(resultWrapper);
                    view.mIsGetRoomIdSuccess = false;
                    LiveVideoDebugHelper.getInstance().addDebugInfo("拉取roomid失败");
                    view.onGetRoomId(resultWrapper.getReturnCode());
                }
            } else {
                LiveVideoViewController view = getView();
                if (view != null) {
                    view.getFullScreenTipsContent().showTipsView("房间信息获取失败，请稍后重试");
                    view.hideImmIfNeed();
                }
            }
        }
    }

    /********************************************************************************************
     *                   获取用户签名
     ********************************************************************************************/
    public void getUserSig() {
        // The reply comes back as request code 1000402. On success the view starts its context
        // with this uid and the returned signature; a failure changes nothing.
        FenvoTecVideoService.getInstance().getUserSig(mUid, CommonInfoManager.getInstance().getCommonInfo("getUserSig"), this);
    }

    public void onGetUserSigSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            Bundle data = (Bundle) resultWrapper.getData();
            CommonInfo commonInfo = (CommonInfo) ParcelableWrapper.getDataFromBudle(data, "key_common_info");
            String userSig = data.getString("key_user_sig");
            if (null != getView()) {
                getView().startContext(mUid, userSig);
            }
        } else {
            if (null != resultWrapper) {
                if (null != getView()) {

                }
            }
        }
    }


    /********************************************************************************************
     *                   拉取直播间信息
     ********************************************************************************************/
    /**
     * 获取房间信息
     *
     * @param opType 操作类型
     */
    public void getRoomInfo(int opType) {
        // The last argument differs between the variants below: 5 here, 6 for update, 1 for share,
        // 2 for screenshot share, 3 for content invite and 4 for the ugc id. The values 1, 2, 3, 4
        // and 6 are the cases onGetRoomInfoSuccessForShare switches on. All variants send the
        // current mRoomId and the shared "getRoomInfo" context.
        FenvoTecVideoService.getInstance().getLiveShowRoomInfo(mRoomId, opType, mUid, CommonInfoManager.getInstance().getCommonInfo("getRoomInfo"), this, 5);
    }

    public void getRoomInfoForUpdate(int opType) {
        FenvoTecVideoService.getInstance().getLiveShowRoomInfo(mRoomId, opType, mUid, CommonInfoManager.getInstance().getCommonInfo("getRoomInfo"), this, 6);
    }

    public void getRoomInfoForShare(int opType) {
        FenvoTecVideoService.getInstance().getLiveShowRoomInfo(mRoomId, opType, mUid, CommonInfoManager.getInstance().getCommonInfo("getRoomInfo"), this, 1);
    }

    public void getRoomInfoForSreenShotShare(int opType) {
        FenvoTecVideoService.getInstance().getLiveShowRoomInfo(mRoomId, opType, mUid, CommonInfoManager.getInstance().getCommonInfo("getRoomInfo"), this, 2);
    }

    public void getRoomInfoForContentInvate(int opType) {
        FenvoTecVideoService.getInstance().getLiveShowRoomInfo(mRoomId, opType, mUid, CommonInfoManager.getInstance().getCommonInfo("getRoomInfo"), this, 3);
    }

    public void getRoomInfoForRoomUgcId(int opType) {
        FenvoTecVideoService.getInstance().getLiveShowRoomInfo(mRoomId, opType, mUid, CommonInfoManager.getInstance().getCommonInfo("getRoomInfo"), this, 4);
    }

    /**
     * 分享、邀请、更新等场景拉取房间信息的回调
     *
     * @param resultWrapper
     */
    public void onGetRoomInfoSuccessForShare(ResultWrapper resultWrapper) {
        // resultWrapper must not be null here, since getSucceed is called before any check. The
        // type read back from the bundle selects the view callback, and other values, 5 among
        // them, do nothing. The room info is passed on as read and may be null if the bundle lacks
        // it.
        if (resultWrapper.getSucceed() && resultWrapper.getData() != null) {
            Bundle data = (Bundle) resultWrapper.getData();
            LiveShowRoomInfo showRoomInfo = (LiveShowRoomInfo) ParcelableWrapper.getDataFromBudle(data, "key_live_show_room_info");

            int isForShare = data.getInt("showRoomInfo__isForShare");
            FLog.i(LiveReporter.TAG, "拉取房间信息onGetRoomInfoSuccessForShare(forShare)-type=" + isForShare);
            switch (isForShare) {
                case 1:
                    if (null != getView()) {
                        getView().goShare(showRoomInfo);
                    }
                    break;
                case 2:
                    if (null != getView()) {
                        getView().goScreenShotShare(showRoomInfo);
                    }
                    break;
                case 3:
                    if (null != getView()) {
                        getView().goContentInvate(showRoomInfo);
                    }
                    break;
                case 4:
                    if (null != getView()) {
                        getView().handleUgcidCallback(showRoomInfo);
                    }
                    break;
                case 6:
                    LiveVideoViewController view = getView();
                    if (view != null) {
                        view.updateLiveRoomInfo(showRoomInfo);
                    }
                    break;
            }
        } else {
            // Only share types 1 and 2 show a toast on failure; the other types are only logged.
            if (resultWrapper.getData() != null) {
                int type = ((Bundle) resultWrapper.getData()).getInt("showRoomInfo__isForShare");
                switch (type) {
                    case 1:
                    case 2:
                        LiveVideoViewController view = getView();
                        if (view != null) {
                            view.showToast("分享失败：" + resultWrapper.getFailMessage());
                        }
                        break;
                }
                FLog.e(LiveReporter.TAG, "拉取房间失败onGetRoomInfoSuccessForShare(forShare)-type=" + type);
            } else {
                FLog.e(LiveReporter.TAG, "拉取房间失败onGetRoomInfoSuccessForShare(forShare)-type unknown");
            }

        }
    }

    public void onGetRoomInfoSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            FLog.i(LiveReporter.TAG, "拉取房间信息成功onGetRoomInfoSuccess");
            Bundle data = (Bundle) resultWrapper.getData();
            //分享等类型的结果转交onGetRoomInfoSuccessForShare处理
            if (data.containsKey("showRoomInfo__isForShare")
                    && data.getInt("showRoomInfo__isForShare") != 0) {
                // The cached room info is left untouched on this redirect; a key that is absent or
                // 0 falls through to normal handling below.
                FLog.e(LiveReporter.TAG, "拉取房间信息成功onGetRoomInfoSuccess,error happens, this logic is Deprecated, use onGetRoomInfoSuccessForShare instead"
                        + ",type=" + data.getInt("showRoomInfo__isForShare"));
                onGetRoomInfoSuccessForShare(resultWrapper);
                return;
            }
            CommonInfo commonInfo = (CommonInfo) ParcelableWrapper.getDataFromBudle(data, "key_common_info");
            // The cached room info is replaced even when the bundle has none.
            mLiveShowRoomInfo = (LiveShowRoomInfo) ParcelableWrapper.getDataFromBudle(data, "key_live_show_room_info");
            if (null != getView()) {
                getView().onGetRoomInfoData(resultWrapper.getReturnCode(), mLiveShowRoomInfo);
            }
        } else {
            FLog.i(LiveReporter.TAG, "拉取房间信息失败onGetRoomInfoSuccess");
            // Failure shows a generic tip and, for a non-null reply, passes the return code to the
            // view's getRoomInfoEvent.
            LiveVideoViewController view = getView();
            if (view != null) {
                view.getFullScreenTipsContent().showTipsView("房间信息获取失败，请稍后重试");
                view.hideImmIfNeed();
                if (null == resultWrapper) {
                    FLog.e(LiveReporter.TAG, "拉取房间失败onGetRoomInfoSuccess且result为空!");
                } else {
                    int nRetCode = resultWrapper.getReturnCode();
                    getView().getRoomInfoEvent(nRetCode);
                }
            }
        }
    }

    /**
     * 设置房间信息
     * key_room_info_modify_type区分创建(0)、删除(1)和修改(2)房间的回调
     *
     * @param type
     * @param roomInfoData
     * @param lbsInfo
     */
    public void setRoomInfo(int type, Map<Integer, String> roomInfoData, LBSInfo lbsInfo) {
        // The reply comes back as request code 1000405, and onSetRoomInfoSuccess reads the
        // operation type back from the reply bundle.
        FenvoTecVideoService.getInstance().doModifyLiveShowRoomInfo(CommonInfoManager.getInstance().getCommonInfo("setRoomInfo"), type, mRoomId, roomInfoData, mUid, lbsInfo, this);
    }

    public void onSetRoomInfoSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            Bundle data = (Bundle) resultWrapper.getData();
            CommonInfo commonInfo = (CommonInfo) ParcelableWrapper.getDataFromBudle(data, "key_common_info");
            mLiveShowRoomInfo = (LiveShowRoomInfo) ParcelableWrapper.getDataFromBudle(data, "key_live_show_room_info");
            mLiveShowNoticeList = ParcelableWrapper.getArrayListFromBundle(data, "key_live_show_room_notice_info");
            // Cached room info and notices are replaced before the type check, with null when the
            // bundle lacks them.
            final int type = data.getInt("key_room_info_modify_type");

            if (null != getView()) {
                if (type == 0) {
                    if (null != mLiveShowRoomInfo) {
                        // A non-zero mCreateRoomInfoTime holds the create start time. It becomes
                        // elapsed milliseconds, is reported in seconds, and is then reset to 0 so
                        // a second create reply does not report again; the delete and modify
                        // timings below follow the same start-then-reset pattern.
                        if (getView().mCreateRoomInfoTime != 0) {
                            getView().mCreateRoomInfoTime = System.currentTimeMillis() - getView().mCreateRoomInfoTime;
                            LiveReporter.getInstance().createRoomInfo(0, getView().mCreateRoomInfoTime / 1000.0);
                            getView().mHasRealStartReport = true;
                            LiveReporter.getInstance().reportLiveRealStart(0, getView().mCreateRoomInfoTime / 1000.0, getView().buildAttachInfo(getView().mTotalErrorRetCodes));
                            getView().mRealStartLiveTime = System.currentTimeMillis();
                            LiveReporter.getInstance().reportLaunchResult(0, getView().buildAttachInfo("00"));
                            // Room status 1 is recorded only inside the timing block, so a create
                            // reply with no start time leaves the status unchanged.
                            getView().mRoomStatus = 1;
                            LiveReporter.getInstance().setRoomStatus(getView().mRoomStatus);
                            getView().mCreateRoomInfoTime = 0;
                        }

                        // The owner becomes the login interactive info. Then mode switch, quota
                        // monitor, room data, the create callback and the notices go to the view
                        // in this order.
                        if (mLiveShowRoomInfo.owner != null) {
                            getView().onGetLoginInteractiveInfoData(mLiveShowRoomInfo.owner);
                        }
                        getView().switchMode(2);
                        getView().launchLiveNewQuotaMonitor();
                        getView().onGetRoomInfoData(resultWrapper.getReturnCode(), mLiveShowRoomInfo);
                        getView().onCreateRoom();
                        if (null != mLiveShowNoticeList) {
                            getView().onGetLiveShowNotice(mLiveShowNoticeList);
                        }
                    } else {
                        // A create reply without room info is shown as a failure even though the
                        // service call succeeded.
                        getView().getFullScreenTipsContent().showTipsView("设置房间信息失败,请稍后重试");
                        FLog.e(LiveReporter.TAG, "type:" + "_LiveShowRoomCreate, mLiveShowRoomInfo==null");
                    }
                } else if (type == 1) {
                    if (null != mLiveShowRoomInfo) {
                        // Deleting the continue room (a non-empty id other than "0" that equals
                        // the deleted room's id) only sends the old-room report. The view's
                        // onDeleteRoom and the delete timing are kept for deleting the current
                        // room.
                        if (!TextUtils.isEmpty(getView().mContinueRoomId) && !TextUtils.equals(getView().mContinueRoomId, "0") && getView().mContinueRoomId.equals(mLiveShowRoomInfo.roomID)) {
                            LiveReporter.getInstance().deleteOldRoomInfo(0, getView().buildAttachInfo(""));
                        } else {
                            if (getView().mDeleteRoomInfoTime != 0) {
                                getView().mDeleteRoomInfoTime = System.currentTimeMillis() - getView().mDeleteRoomInfoTime;
                                LiveReporter.getInstance().deleteRoomInfo(0, getView().mDeleteRoomInfoTime / 1000.0);
                                getView().mDeleteRoomInfoTime = 0;
                            }
                            getView().onDeleteRoom(mLiveShowRoomInfo);
                        }
                    }
                } else if (type == 2) {
                    if (null != mLiveShowRoomInfo) {
                        // A successful modify only reports the elapsed time.
                        if (getView().mModifyRoomInfoTime != 0) {
                            getView().mModifyRoomInfoTime = System.currentTimeMillis() - getView().mModifyRoomInfoTime;
                            LiveReporter.getInstance().modifyRoomInfo(0, getView().mModifyRoomInfoTime / 1000.0);
                            getView().mModifyRoomInfoTime = 0;
                        }
                    }
                }
            }
        } else {
            if (null != getView()) {
                // Every failure shows the set-room tip first; the rest of this branch only reports
                // and records codes.
                getView().getFullScreenTipsContent().showTipsView("设置房间信息失败,请稍后重试");
                if (null == resultWrapper) {
                    FLog.e(LiveReporter.TAG, "设置房间失败且result为空!");
                } else {
                    Bundle data = (Bundle) resultWrapper.getData();
                    if (null == data) {
                        FLog.e(LiveReporter.TAG, "设置房间失败且bundle为空!");
                    } else {
                        final int type = data.getInt("key_room_info_modify_type");
                        int failedCode = resultWrapper.getReturnCode();
                        if (type == 0) {
                            if (getView().mCreateRoomInfoTime != 0) {
                                getView().mCreateRoomInfoTime = System.currentTimeMillis() - getView().mCreateRoomInfoTime;
                                LiveReporter.getInstance().createRoomInfo(failedCode, getView().mCreateRoomInfoTime / 1000.0);
                                getView().mHasRealStartReport = true;
                                if (failedCode != 0) {
                                    // Create failures use the 532 prefix, so -8 gives -532000008,
                                    // and mRealStartLiveTime is set to 0. The launch result is
                                    // reported as "01" whether or not the timing block ran.
                                    getView().mLiveResultCode = (failedCode > 0 ? 1 : -1) * (532000000 + Math.abs(failedCode) % 1000000);
                                    getView().mLiveEndCode = getView().mLiveResultCode;
                                    getView().mTotalErrorRetCodes = getView().mTotalErrorRetCodes + getView().mLiveEndCode + "| ";
                                }
                                LiveReporter.getInstance().reportLiveRealStart(getView().mLiveResultCode, getView().mCreateRoomInfoTime / 1000.0, getView().buildAttachInfo(getView().mTotalErrorRetCodes));
                                getView().mRealStartLiveTime = 0;
                                getView().mCreateRoomInfoTime = 0;
                            }
                            LiveReporter.getInstance().reportLaunchResult(0, getView().buildAttachInfo("01"));
                        } else if (type == 1) {
                            // Here the continue room id is compared with the presenter's mRoomId,
                            // not with the reply's room info. An old-room failure uses the 522
                            // prefix and a timed delete failure uses the 632 prefix. When both
                            // apply, mLiveEndCode ends as the 632 value and both codes are
                            // appended; -5, for example, appends -522000005| and then -632000005|
                            // .
                            if (!TextUtils.isEmpty(getView().mContinueRoomId) && !TextUtils.equals(getView().mContinueRoomId, "0") && getView().mContinueRoomId.equals(mRoomId)) {
                                LiveReporter.getInstance().deleteOldRoomInfo(failedCode, getView().buildAttachInfo(String.valueOf(failedCode)));
                                if (failedCode != 0) {
                                    getView().mLiveEndCode = (failedCode > 0 ? 1 : -1) * (522000000 + Math.abs(failedCode) % 1000000);
                                    getView().mTotalErrorRetCodes = getView().mTotalErrorRetCodes + getView().mLiveEndCode + "| ";
                                }
                            }
                            if (getView().mDeleteRoomInfoTime != 0) {
                                getView().mDeleteRoomInfoTime = System.currentTimeMillis() - getView().mDeleteRoomInfoTime;
                                LiveReporter.getInstance().deleteRoomInfo(failedCode, getView().mDeleteRoomInfoTime / 1000.0);
                                getView().mDeleteRoomInfoTime = 0;
                                if (failedCode != 0) {
                                    getView().mLiveEndCode = (failedCode > 0 ? 1 : -1) * (632000000 + Math.abs(failedCode) % 1000000);
                                    getView().mTotalErrorRetCodes = getView().mTotalErrorRetCodes + getView().mLiveEndCode + "| ";
                                }
                            }
                        } else if (type == 2) {
                            // Modify failures are recorded only when room info is cached, and they
                            // also use the 632 prefix.
                            if (null != mLiveShowRoomInfo) {
                                if (getView().mModifyRoomInfoTime != 0) {
                                    getView().mModifyRoomInfoTime = System.currentTimeMillis() - getView().mModifyRoomInfoTime;
                                    LiveReporter.getInstance().modifyRoomInfo(failedCode, getView().mModifyRoomInfoTime / 1000.0);
                                    getView().mModifyRoomInfoTime = 0;
                                }
                                if (failedCode != 0) {
                                    getView().mLiveEndCode = (failedCode > 0 ? 1 : -1) * (632000000 + Math.abs(failedCode) % 1000000);
                                    getView().mTotalErrorRetCodes = getView().mTotalErrorRetCodes + getView().mLiveEndCode + "| ";
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void justDeleteRoom(int type, String roomId) {
        // Same service call as setRoomInfo, but with an explicit room id and no room data or
        // location; the reply still comes to onSetRoomInfoSuccess.
        FenvoTecVideoService.getInstance().doModifyLiveShowRoomInfo(CommonInfoManager.getInstance().getCommonInfo("setRoomInfo"), type, roomId, null, mUid, null, this);
    }

    public void justModifyRoomHLS(int type, String roomId, Map<Integer, String> roomInfoData) {
        // No callback is passed, so no reply reaches this presenter and no timing or error is
        // recorded.
        FenvoTecVideoService.getInstance().doModifyLiveShowRoomInfo(CommonInfoManager.getInstance().getCommonInfo("setRoomInfo"), type, roomId, roomInfoData, mUid, null, null);
    }

    public boolean getAnimEffectList() {
        boolean isRequest = false;
        CommonInfo commonInfo = CommonInfoManager.getInstance().getCommonInfo(
                "getVideoLiveAnimEffectList");

        // A request is sent only when a stored context exists and either has no cookie yet or
        // reports more pages. The method returns whether a request went out, so it gives false
        // once a reply has set hasMore to false.
        if (commonInfo != null && (commonInfo.cookie == null || commonInfo.hasMore)) {
            FenvoTecVideoService.getInstance().getAnimEffectList(commonInfo, mUid, this);
            isRequest = true;
        }

        return isRequest;
    }

    public void onGetAnimEffectListSuccess(ResultWrapper resultWrapper) {
        if ((resultWrapper != null) && resultWrapper.getSucceed() && (resultWrapper.getData() != null)) {
            LiveVideoViewController view = getView();
            if (view != null) {
                Bundle data = (Bundle) resultWrapper.getData();
                if (data != null) {
                    long countNum = data.getLong("key_anim_effect_list_count");
                    ArrayList<LiveVideoAnimEffect> animEffectList = ParcelableWrapper.getArrayListFromBundle(
                            data, "key_anim_effect_list_info");

                    CommonInfo commonInfo = (CommonInfo) ParcelableWrapper.getDataFromBudle(data,
                            "key_common_info");
                    // The returned context is stored for the next getAnimEffectList call before
                    // the list and its count go to the view.
                    CommonInfoManager.getInstance().putCommonInfo(
                            "getVideoLiveAnimEffectList",
                            commonInfo);

                    view.setAnimEffectList(countNum, animEffectList);
                }
            }
        } else {
            // A failed or data-less reply marks anim effect loading as failed on the view.
            if (getView() != null) {
                getView().setLoadAnimEffectListFailed();
            }
        }
    }

    public void getRecomList(String from) {
        // The reply comes back as request code 1000425.
        FenvoTecVideoService.getInstance().getRecomList(from, this);
    }

    /********************************************************************************************
     *                   拉取直播间推荐列表
     ********************************************************************************************/
    public void onGetRecomListSuccess(ResultWrapper resultWrapper) {
        if (resultWrapper != null && resultWrapper.getSucceed() && resultWrapper.getData() != null) {
            LiveVideoViewController view = getView();
            if (view != null) {
                Bundle data = (Bundle) resultWrapper.getData();
                if (data != null) {
                    // The list goes to the view with null as the second argument, and a failed
                    // reply is only logged.
                    ArrayList<LiveShowRoomInfo> mRecomList = ParcelableWrapper.getArrayListFromBundle(data, "key_get_recom_list");
                    view.onInitRecomList(mRecomList, null);
                }
            }
        } else {
            FLog.w(TAG, "onGetRecomListSuccess result error");
        }
    }
}
