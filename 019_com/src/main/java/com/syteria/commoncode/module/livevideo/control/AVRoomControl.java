/*
 * Manages entering and leaving a multi-party audio/video room as a process-wide singleton.
 * enterRoom builds the SDK enter parameters (authority bits, control role, audio category,
 * rotation setting). It then either starts a real enter or reuses a pending pre-enter result kept
 * by LiveVideoPreLoadManager. The SDK reports back through mRoomDelegate, which clears the
 * in-progress flags and forwards each event to the QAVSDKControlHelper given to
 * setmQAVSDKControlHelper; every callback skips forwarding while that helper is null. exitRoom and
 * the two authority methods act on the room held by the AVContext that QavsdkControl returns.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.Context;
import android.content.Intent;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.camerax.CaptureLogic;
import com.syteria.commoncode.module.livevideo.model.LiveVideoMemberInfo;
import com.syteria.commoncode.module.livevideo.presenter.LiveVideoPreLoadManager;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.qzav.sdk.AVContext;
import com.tencent.qzav.sdk.AVEndpoint;
import com.tencent.qzav.sdk.AVRoomMulti;

import java.util.ArrayList;

public class AVRoomControl {

    private Context mContext;
    /**
     * Written once under a class lock in getInstance; volatile so other threads see the fully
     * built instance after the unlocked null check.
     */
    private static volatile AVRoomControl sInstance = null;
    private static final String TAG = "AVRoomControl";
    /**
     * True from an enterRoom that reached the SDK (or a pre-enter replay) until
     * onEnterRoomComplete resets it, whatever the enter error code was.
     */
    private boolean mIsInCreateRoom = false;
    /**
     * Set by exitRoom even when there was no AVContext to exit; only onExitRoomComplete or
     * setCloseRoomStatus clears it.
     */
    private boolean mIsInCloseRoom = false;
    /**
     * Computed once in the constructor, so the device check and its log line run only when the
     * singleton is created.
     */
    private boolean mIsXiaoMi5 = false;
    /**
     * Holds the last role chosen by enterRoom; setmAvControlRole can overwrite it but enterRoom
     * does not read it back.
     */
    private String mAvControlRole = null;
    /**
     * Only ever cleared in the shown code (on exit); getMemberList hands out this same list
     * object.
     */
    private ArrayList<LiveVideoMemberInfo> mMemberList = new ArrayList<>();

    AVRoomControl(Context context) {
        mContext = context;
        mIsXiaoMi5 = isMobileXiaomi5();
    }

    private int audioCat = 0;
    /**
     * Stored and applied as the audio category on the next enterRoom; it has no effect on a room
     * already entered.
     */
    public void setAudioCat(int cat){

        audioCat = cat;
    }

    private static final int TYPE_MEMBER_CHANGE_IN = 0;
    private static final int TYPE_MEMBER_CHANGE_OUT = 1;
    private static final int TYPE_MEMBER_CHANGE_UPDATE = 2;

    // 正在等待预进入房间回调的 relationId，大于0时有效
    private int mIsWaitingDelegateRelationId = 0;
    public void setmQAVSDKControlHelper(QAVSDKControlHelper mQAVSDKControlHelper) {
        this.mQAVSDKControlHelper = mQAVSDKControlHelper;
    }

    /**
     * Receiver of all forwarded room events; null after onDestroy, which silences every forward.
     */
    private QAVSDKControlHelper mQAVSDKControlHelper = null;

    public static AVRoomControl getInstance() {
        if (sInstance == null) {
            synchronized (AVContextControl.class) {
                if (sInstance == null) {
                    sInstance = new AVRoomControl(LiveVideoEnvPolicy.g().getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * SDK listener passed to avContext.enterRoom; it keeps the in-progress flags in step with the
     * SDK and forwards results to the helper.
     */
    private AVRoomMulti.EventListener mRoomDelegate = new AVRoomMulti.EventListener() {

        @Override
        public void onEnterRoomComplete(final int result) {
            FLog.i(TAG, "WL_DEBUG mRoomDelegate.onEnterRoomComplete result = " + result);
            // 这里用来接收预先进入房间之后进入房间成功，失败或者超时的回调。
            if(mIsWaitingDelegateRelationId > 0) {
                // A positive id means a pre-enter is waiting, so the result is recorded for that
                // relation id before the normal forward.
                LiveVideoPreLoadManager.getInstance().putPreEnterRoomCallback(mIsWaitingDelegateRelationId + "", LiveVideoPreLoadManager.REQUEST_STATE_END, result);
                if(result != 0) {
                    LiveVideoPreLoadManager.getInstance().clearPreEnterRoomRetCode(mIsWaitingDelegateRelationId + "");
                    LiveVideoPreLoadManager.getInstance().clearPreLoadEnterRoomIpInfo(mIsWaitingDelegateRelationId + "");//清空该relationID预加载准备进入房间的IP获取情况
                }
                // Reset so a later enter completion is not credited to the same pre-enter request.
                mIsWaitingDelegateRelationId = 0;
            }

            // The enter attempt is over whether it succeeded or failed, so the create-in-progress
            // flag drops on every result.
            mIsInCreateRoom = false;

            if (mQAVSDKControlHelper != null) {
                mQAVSDKControlHelper.enterRoomEvent(result);
            }
        }

        @Override
        public void onExitRoomComplete() {
            FLog.i(TAG, "WL_DEBUG mRoomDelegate.onExitRoomComplete  ");

            mIsInCloseRoom = false;

            // Members are dropped here, not in exitRoom, so the list stays readable until the SDK
            // confirms the exit.
            mMemberList.clear();
            if (mQAVSDKControlHelper != null) {
                mQAVSDKControlHelper.exitRoomEvent(0);
            }
        }

        @Override
        public void onRoomDisconnect(final int reason) {
            FLog.w(TAG, "WL_DEBUG mRoomDelegate.onRoomDisconnect reason " + reason);

            // A disconnect is reported through the same exit path, with the reason in place of the
            // 0 used for a normal exit.
            if (mQAVSDKControlHelper != null) {
                mQAVSDKControlHelper.exitRoomEvent(reason);
            }
        }

        @Override
        public void onEndpointsUpdateInfo(final int eventID, String[] strings) {
            FLog.i(TAG, "WL_DEBUG mRoomDelegate.onEndpointsUpdateInfo");
            FLog.i(TAG, "WL_DEBUG eventID:" + eventID + " strings:" + strings.length);

            // 3: 有摄像头视频, 4: 无摄像头视频
            if (eventID == 3) {
                if (mQAVSDKControlHelper != null) {
                    mQAVSDKControlHelper.hasCameraVideoEvent(strings);
                }

            } else if (eventID == 4) {
                if (mQAVSDKControlHelper != null) {
                    mQAVSDKControlHelper.noCameraVideoEvent(strings);
                }

            }
        }

        @Override
        public void onSemiAutoRecvCameraVideo(String[] identifierList) {

            if (identifierList != null) {
                FLog.i(TAG, "WL_DEBUG mRoomDelegate.OnSemiAutoRecvCameraVideo. identifier count = " + identifierList.length);
            }

            if (mQAVSDKControlHelper != null) {
                mQAVSDKControlHelper.OnSemiAutoRecvCameraVideoEvent(identifierList);
            }
        }

        @Override
        public void onCameraSettingNotify(int width, int height, int fps) {

            // The camera capture side is told about the new width, height and fps first; logging
            // follows.
            CaptureLogic.obtainSettingNotifyListener().onCameraSettingNotify(width, height, fps);
            FLog.i(TAG, "WL_DEBUG mRoomDelegate.onCameraSettingNotify " + width + ", " + height + ", " + fps);
        }

        @Override
        public void onRoomEvent(int event, int errCode, Object reserv) {
            FLog.i(TAG, "WL_DEBUG mRoomDelegate.onRoomEvent " + event + ", " + errCode);
        }

        @Override
        public void onPrivilegeDiffNotify(int privilege) {
            FLog.i(TAG, "WL_DEBUG mRoomDelegate.OnPrivilegeDiffNotify. privilege = " + privilege);
        }
    };

    /**
     * The type and endpoint arguments are ignored; only a bare broadcast with the member-change
     * action is sent.
     */
    private void onMemberChange(final int type, AVEndpoint[] endpointList, int endpointCount) {

        Intent intent = new Intent("com.tencent.avsdk.ACTION_MEMBER_CHANGE");
        mContext.sendBroadcast(intent);
    }

    public String getmAvControlRole() {
        return mAvControlRole;
    }

    public String setmAvControlRole(String mAvControlRole) {
        this.mAvControlRole = mAvControlRole;
        return this.mAvControlRole;
    }

    /**
     * Returns 1 when there is no AVContext, 0 when an earlier pre-enter succeeded, or else the
     * code from avContext.enterRoom; -1 is only the starting value.
     */
    public int enterRoom(int relationId, boolean isLaunchUser) {
        FLog.i(TAG, "WL_DEBUG enterRoom relationId = " + relationId);

        QavsdkControl qavsdkControl = QavsdkControl.getInstance(LiveVideoEnvPolicy.g().getApplicationContext());

        AVContext avContext = qavsdkControl.getAVContext();

        // Viewers enter with authority 170 and the launching user with 255; the authority methods
        // below switch between the same two values.
        long authBits = 170L;
        if (isLaunchUser) {

            authBits = 255L; // 主播
        }

        AVRoomMulti.EnterParam.Builder enterParamBuilder = new AVRoomMulti.EnterParam.Builder(relationId);
        byte[] authBuffer = null;
        enterParamBuilder.auth(authBits, authBuffer)
                .avControlRole("sdk181")
                .isEnableMic(isLaunchUser)
                .isEnableSpeaker(true);
        // Role resolution: a helper upstream engine wins (and is saved locally for a launcher),
        // then a launcher's saved local engine, then the device-specific role, else the default.
        String role = "sdk181";

        if (mQAVSDKControlHelper != null) {
            if (!android.text.TextUtils.isEmpty(mQAVSDKControlHelper.getUpStreamEngine())) {
                role = mQAVSDKControlHelper.getUpStreamEngine();
                if (isLaunchUser) {
                    mQAVSDKControlHelper.setLocalUpStreamEngine(role);
                }
            } else {
                if (isLaunchUser && !android.text.TextUtils.isEmpty(mQAVSDKControlHelper.getLocalUpStreamEngine())) {
                    role = mQAVSDKControlHelper.getLocalUpStreamEngine();
                } else {
                    if (mIsXiaoMi5) {
                        role = "xiaomi5";
                    }
                }
            }
        }
        // Viewers always get this role, so the whole choice above only matters when isLaunchUser
        // is true.
        if (!isLaunchUser) {
            role = "userclient";
        }

        FLog.e(TAG, "enterRoomParam.avControlRole is " + role + " || isLauncher:" + isLaunchUser + " || authBits" + authBits);
        mAvControlRole = role;
        enterParamBuilder.avControlRole(role);


        int isRotateOpenInt = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "liveVideoRotateOpen", 0);
        int inRotateBlackListInt = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "liveVideoRotateBlackList", 0);
        FLog.i(TAG, "isRotateOpen:" + isRotateOpenInt + " inRotateBlackList:" + inRotateBlackListInt);
        boolean isRotateOpen = isRotateOpenInt == 1;
        boolean inRotateBlackList = inRotateBlackListInt == 1;

        enterParamBuilder.audioCategory(audioCat).autoCreateRoom(true).videoRecvMode(1);
        // Example: liveVideoRotateOpen=1 and liveVideoRotateBlackList=0 fixes the degree; with the
        // blacklist at 1, or the switch at 0, the builder keeps its default.
        if (isRotateOpen && !inRotateBlackList) {
            enterParamBuilder.isDegreeFixed(true);
            FLog.i(TAG, "isDegreeFixed: true");
        } else {
            FLog.i(TAG, "isDegreeFixed: false");
        }
        int error_code = -1;
        if (avContext == null) {
            FLog.e(TAG, "enterRoom avContext is null");
            error_code = 1;
        } else {
            int nPreErrorCode = -1;
            // 判断是否为主播
            // 如果为主播则重置预进入房间的各项参数
            if (isLaunchUser) {
                // A launcher never reuses a pre-enter, so stale preload results for this relation
                // id are wiped first.
                LiveVideoPreLoadManager.getInstance().clearPreEnterRoomRetCode(relationId + "");
                LiveVideoPreLoadManager.getInstance().clearPreLoadEnterRoomIpInfo(relationId + "");
                LiveVideoUtil.debugLog("user is launcher! 清理预加载的接口机IP数据!");
            }
            // 如果为观众则获取预先进行进入房间的数据是否有回调过来
            else {
                nPreErrorCode = LiveVideoPreLoadManager.getInstance().getPreEnterRoomRetCode(relationId + "");
            }

            // 如果预先进行进入房间的错误码为0，则继续进行获取结果的回调。
            if(nPreErrorCode == 0 && !isLaunchUser) {
                // This branch only runs when the stored pre-enter code is 0, so the returned error
                // code is 0 and no new SDK enter is made.
                int fPreCode = nPreErrorCode;
                error_code = fPreCode;
                // 清理掉错误码，为下一次进入房间做准备
                LiveVideoPreLoadManager.getInstance().clearPreEnterRoomRetCode(relationId + "");

                // 需要直接调用一次原有的获取预先进行进入房间请求结果回调信息的方法
                LiveVideoPreLoadManager.getInstance().getPreEnterRoomCallbackResult(relationId + "", new LiveVideoPreLoadManager.PreEnterRoomCallbackListener() {
                    @Override
                    public void preEnterRoomCallbackComplete(int ret) {
                        // If the video activity is not registered by the time the pre-enter result
                        // arrives, the stored callback is dropped and nothing is replayed.
                        QavsdkControl qavsdkControl = QavsdkControl.getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
                        if(!qavsdkControl.isSetFenvoTecVideoActivity()) {
                            LiveVideoPreLoadManager.getInstance().clearPreEnterRoomCallback(relationId + "");
                            return;
                        }
                        // 同步房间状态
                        mIsInCreateRoom = true;
                        // Codes other than 0 and 1101 are sent to QavsdkControl as an enter event
                        // before the delegate replay.
                        if(fPreCode != 0 && fPreCode != 1101) {
                            qavsdkControl.enterRoomEvent(fPreCode);
                        }
                        // Replays the stored result through the normal completion path, which also
                        // resets mIsInCreateRoom; the delegate is null after onDestroy.
                        if(mRoomDelegate != null) {
                            mRoomDelegate.onEnterRoomComplete(ret);
                            LiveVideoUtil.debugLog("观众已经响应预先进入房间的回调，进行清理！这种情况只在理论上会出现！！！");
                            //回调过后进行一次清理
                            LiveVideoPreLoadManager.getInstance().clearPreEnterRoomCallback(relationId + "");
                        }
                    }
                });
                LiveVideoUtil.debugLog("观众已经发出预先进入房间请求，正在等待回调!");

            } else {
                //进入房间前先清理一些之前接收的信息
                LiveVideoPreLoadManager.getInstance().clearPreEnterRoomCallback(relationId + "");
                // The enter parameters are built only on this path; the pre-enter branch above
                // leaves the builder unused.
                AVRoomMulti.EnterParam enterRoomParam = enterParamBuilder.build();
                error_code = avContext.enterRoom(mRoomDelegate, enterRoomParam);
                // For a viewer with pre-enter turned on, a successful call is stored as code 0 so
                // a later enterRoom for this id takes the replay branch.
                if(error_code == 0 && LiveVideoPreLoadManager.isOpenPreEnterRoom && !isLaunchUser){
                    LiveVideoPreLoadManager.getInstance().putPreEnterRoomRetCode(relationId + "", error_code);
                    LiveVideoUtil.debugLog("观众开启预进入房间，等待预进入房间成功的回调");
                }
            }

            FLog.i(TAG, "enterRoom errorcode:" + error_code);
            // Set even when the SDK call returned an error; only onEnterRoomComplete or
            // setCreateRoomStatus clears it.
            mIsInCreateRoom = true;
        }

        return error_code;
    }

    /**
     * Returns 1 when no AVContext exists, otherwise the SDK's exit code; completion arrives later
     * in onExitRoomComplete.
     */
    int exitRoom() {
        FLog.i(TAG, "WL_DEBUG exitRoom");

        int error_code = 1;
        QavsdkControl qavsdkControl = QavsdkControl.getInstance(LiveVideoEnvPolicy.g().getApplicationContext());

        AVContext avContext = qavsdkControl.getAVContext();

        if (avContext != null) {
            error_code = avContext.exitRoom();
        }

        mIsInCloseRoom = true;
        return error_code;
    }

    /**
     * After this, callbacks stop forwarding and the pre-enter replay skips the delegate.
     */
    public void onDestroy() {
        mQAVSDKControlHelper = null;
        mRoomDelegate = null;
        FLog.i(TAG, "ondestory mRoomDelegate is null");
    }

    ArrayList<LiveVideoMemberInfo> getMemberList() {
        return mMemberList;
    }


    boolean getIsInEnterRoom() {
        return mIsInCreateRoom;
    }

    boolean getIsInCloseRoom() {
        return mIsInCloseRoom;
    }

    public void setCreateRoomStatus(boolean createRoomStatus) {
        this.mIsInCreateRoom = createRoomStatus;

    }

    public void setCloseRoomStatus(boolean closeRoomStatus) {
        this.mIsInCloseRoom = closeRoomStatus;
    }

    public boolean isMobileXiaomi5() {
        FLog.i(TAG, "check mobile is xiaomi5");
        // Both manufacturer and model must match, ignoring case; the result feeds the role choice
        // in enterRoom.
        boolean isXiaomiSelf = (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") && android.os.Build.MODEL.equalsIgnoreCase("MI 5"));

        return (isXiaomiSelf);
    }

    /**
     * Raises the current room to the launcher authority value; the outcome arrives in
     * changeAuthorityToLinkerCallback. Nothing happens when there is no context or room.
     */
    public void linkUserOpenVideoAuthority() {
        QavsdkControl qavsdkControl = QavsdkControl.getInstance(LiveVideoEnvPolicy.g().getApplicationContext());

        AVContext avContext = qavsdkControl.getAVContext();

        if (avContext != null) {
            AVRoomMulti room = avContext.getRoom();
            if (room != null) {
                long authBits = 255L;

                FLog.i(TAG, "WL_DEBUG changeAuthority:" + authBits);
                room.changeAuthority(authBits, null, 0, changeAuthorityToLinkerCallback);
            }
        }
    }

    /**
     * Forwards the authority change result to the helper so the caller learns whether the linked
     * user may send video.
     */
    AVRoomMulti.ChangeAuthorityCallback changeAuthorityToLinkerCallback = new AVRoomMulti.ChangeAuthorityCallback() {

        @Override
        protected void onChangeAuthority(int errCode) {
            super.onChangeAuthority(errCode);
            if (mQAVSDKControlHelper != null) {
                mQAVSDKControlHelper.linkUserOpenVideoAuthorityEvent(errCode);
            }

            FLog.i(TAG, "changeAuthority to linker result:" + errCode);
        }
    };

    /**
     * Drops the room back to the viewer authority value used at enter; no room or context means no
     * call and no callback.
     */
    public void linkUserCloseVideoAuthority() {
        QavsdkControl qavsdkControl = QavsdkControl.getInstance(LiveVideoEnvPolicy.g().getApplicationContext());

        AVContext avContext = qavsdkControl.getAVContext();

        if (avContext != null) {
            AVRoomMulti room = avContext.getRoom();
            if (room != null) {
                long authBits = 170L;

                room.changeAuthority(authBits, null, 0, changeAuthorityToNormalCallback);
            }
        }
    }

    /**
     * Only logs the result; unlike the open case, nothing is forwarded to the helper.
     */
    AVRoomMulti.ChangeAuthorityCallback changeAuthorityToNormalCallback = new AVRoomMulti.ChangeAuthorityCallback() {

        @Override
        protected void onChangeAuthority(int errCode) {
            super.onChangeAuthority(errCode);
            FLog.i(TAG, "changeAuthority to normal result:" + errCode);
        }
    };
}
