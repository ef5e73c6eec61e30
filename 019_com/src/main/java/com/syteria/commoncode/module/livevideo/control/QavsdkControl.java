/*
 * Coordinates one live-video session across the app: it starts the AV SDK context, enters and
 * leaves a room, drives the camera, mic, music and rendering helper controls, and passes their
 * results on to the LiveVideoViewController held weakly. The helper controls report back through
 * the QAVSDKControlHelper methods this class implements, and each callback advances the next step.
 * A normal start runs startContext, startAVContextEvent, enterRoom, enterRoomEvent (which builds
 * the UI control), surfaceCreateEvent, then enableCameraEvent. Leaving runs
 * stopRecordAndPushingAndExitRoom, disableCameraEvent, the stream and record stop callbacks,
 * exitRoom and exitRoomEvent, which starts the context again when a re-entry is pending. Progress
 * is kept in boolean flags shared by these callbacks, the public entry points and the Handler
 * messages, so the order of calls matters.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.mic.MicLogic;
import com.syteria.commoncode.module.livevideo.ui.comments.CommentsManager;
import com.syteria.commoncode.module.livevideo.util.AvsdkLogUtil;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.WNSAvManager;
import com.syteria.commoncode.module.livevideo.util.WNSChannel;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.qzav.channel.AVChannelManager;
import com.tencent.qzav.logger.AVLoggerManager;
import com.tencent.qzav.sdk.AVCallback;
import com.tencent.qzav.sdk.AVContext;
import com.tencent.qzav.sdk.AVEndpoint;
import com.tencent.qzav.sdk.AVRoomMulti;
import com.tencent.qzav.sdk.AVVideoCtrl;
import com.tencent.qzav.sdk.AVView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class QavsdkControl implements QAVSDKControlHelper {
    /**
     * Room ids flagged by setbIsExitRoomAfterEnterRoom. When enterRoomEvent finds the current
     * mRoomId here, it clears the whole set and queues an exit, so the room is left as soon as
     * entry completes. The constructor fills it with a concurrent sorted set.
     */
    private Set mExitRoomIdSet;
    /**
     * Set to true only by a successful enterRoomEvent. exitRoom clears it before calling the SDK,
     * and exitRoomEvent clears it again. startContext reads it to choose between re-entering and
     * entering fresh.
     */
    public boolean bIsEnterRoom = false; // 是否已进入房间
    public boolean bIsStartContext = false;// contorl状态
    private boolean bIsEnteringRoom = false;// 进入房间中
    /**
     * True from exitRoom until exitRoomEvent or the exit-timeout message. While it is set,
     * startContext returns 1003 and stopRecordAndPushingAndExitRoom ignores repeated calls.
     */
    private boolean bIsExitingRoom = false;// 推出房间中
    /**
     * Set when an exit was asked for but has to wait for the camera, stream and record to stop.
     * The stop callbacks post their messages only while it is true, and exitRoom clears it.
     */
    private boolean bIsNeedExitRoom = false;// 是否需要推出房间
    private boolean bIsSendingStopAVContextMsg = false;// 是否正在发送stopcontext消息
    private boolean bIsFocusing = false;// 是否正在对焦
    /**
     * Set when startContext finds a different account on a live context. stopAVContextEvent then
     * posts MSG_START_AVCONTEXT and clears it.
     */
    private boolean bIsNeedRestartAVContext = false;// 是否需要重启av
    /**
     * When true, exitRoomEvent calls startContext(false) to run the entry sequence again. It is
     * set on the re-enter paths of startContext and cleared when startContext takes the
     * fresh-entry branch.
     */
    private boolean bIsNeedReEnterRoom = false;// 是否需要重启进房间
    /**
     * Holds the argument of the last startContext call. When it is true, toggleEnableCamera passes
     * -1 instead of a chosen camera, and a call made while already in the room consumes it and
     * returns 1201.
     */
    private boolean bIsNetworkRecover = false;// 网络恢复标识
    /**
     * Set in the onSuccess of startRecord and cleared by both stopRecord callbacks.
     * disableCameraEvent reads it, together with bIsStreamPushing, to decide whether the exit can
     * happen at once.
     */
    private boolean bIsRecording = false;
    private boolean bIsStreamPushing = false;
    private AVContextControl mAVContextControl = AVContextControl.getInstance();
    private AVRoomControl mAVRoomControl = AVRoomControl.getInstance();
    /**
     * Built anew in onCreate after each successful room entry and nulled in exitRoomEvent and
     * onDestroy. That is why every UI-facing method checks it for null first.
     */
    private AVUIControl mAVUIControl = null;
    private AVVideoControl mAVVideoControl = null;
    private AVAudioControl mAVAudioControl = null;
    private MusicPlayController mMusicPlayController = null;
    public String mLoginUin;
    private boolean bIsGetHostVideo;// 是否获取到主播视频
    /**
     * Set by audienceOpenCamera and cleared by audienceCloseCamera and by every enterRoomEvent. It
     * decides whether a viewer is treated like a broadcaster for camera, render and exit handling.
     */
    private boolean bIsLinkVideoUser = false;// 连麦中
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile QavsdkControl sInstance = null;
    private static final String TAG = QavsdkControl.class.getSimpleName();
    /**
     * Channel id from the last successful stream start. stopMultiVideoStream asks to stop only
     * this id.
     */
    private long mChannelID;
    /**
     * Read from the controller in each startContext that has a controller. It selects camera
     * preview or render-only setup, which GL view is used, and whether remote views are laid out
     * big or small.
     */
    private boolean bIsLaunchUser;// 是否为发起者
    private boolean bIsBeauty = false;
    /**
     * Set after a successful enableCameraEvent and cleared by any disableCameraEvent, whatever the
     * error code. stopRecordAndPushingAndExitRoom turns the camera off first only when this is
     * true.
     */
    private boolean bIsOpenCamera = false;// 摄像头是否已开启
    private boolean bIsOpenVoice = false;// 麦克风是否已开启
    private static final int START_AVCONTEXT = 0;
    private static final int STOP_AVCONTEXT = 1;
    /**
     * Armed when disableCameraEvent posts the 1500 ms fallback message. exitRoom clears it, so a
     * timeout that arrives after a normal exit does nothing.
     */
    private boolean bIsStopStreamAndRecordTimeout = false;// 推流与录像停止超时
    /**
     * While true, startContext returns 1002 without starting anything. It is cleared only in
     * stopAVContextEvent.
     */
    private boolean bIsStopingAVContext = false;
    /**
     * Copied from the controller in startContext. startAVContextEvent parses it with
     * Integer.valueOf, so it must hold a decimal int.
     */
    private String mRoomId;
    /**
     * Room saved by stopRecordAndPushingAndExitRoom so that disableCameraEvent can later stop the
     * stream and record for it. When it is null, the exit skips those stops.
     */
    private WNSAvManager.RoomInfo mRoomInfo = null;
    private static final int ENTER_ROOM = 0;
    private static final int EXIT_ROOM = 1;
    private int mMemberVideoCount = 0;// 房间有人已打开摄像头的个数
    /**
     * Remote ids whose video has been seen, with no duplicates because of the contains checks.
     * getRemoteVideoIds returns this same list, so requestLaunchView's additions persist.
     * exitRoomEvent clears it.
     */
    private ArrayList<String> mRemoteVideoIds = new ArrayList<String>();// 房间里有人已打开摄像头集合
    private static final int MAX_REQUEST_VIEW_COUNT = 2; // 请求画面最大数量
    /**
     * Two fixed slots that requestLaunchView overwrites from index 0 on every call. It passes the
     * number of filled slots along with the arrays.
     */
    private AVView[] mRequestViewList = new AVView[MAX_REQUEST_VIEW_COUNT];// 请求画面视图列表
    private String[] mRequestIdentifierList = new String[MAX_REQUEST_VIEW_COUNT];// 请求画面identifier
    private static final int MSG_STOP_AVCONTEXT = 50000;
    private static final int MSG_STOP_MULTI_STREAM = 50001;
    private static final int MSG_STOP_RECORD = 50002;
    private static final int MSG_START_AVCONTEXT = 50003;
    private static final int MSG_STOP_STREAM_RECORD_TIMEOUT = 50004;// 推流和录像停止超时
    private static final int MSG_EXIT_ROOM_TIMEOUT = 50005;
    private static final int MSG_EXIT_ROOM = 50006;// 退出房间
    private static final int MSG_LINK_USER_OPEN_CAMERA = 50007;// 连麦者开启摄像头
    /**
     * Created lazily by initHandle and bound to the Looper of the thread that calls it. onDestroy
     * removes its messages and nulls it, so each post is guarded by a null check.
     */
    public Handler mHandler = null;
    private String mOwnerUin;
    /**
     * Remote id currently shown in the big view. setBigAndSmallView and setBigScreenUin write it,
     * and exitRoomEvent resets it to "".
     */
    private String bigScreenUin;// 当前大画面uin

    /**
     * Held weakly so that the singleton does not keep the screen alive. Every callback calls get()
     * again and skips UI work once the controller is gone.
     */
    WeakReference<LiveVideoViewController> mFenvoTecVideoActivity;

    /**
     * Runs once, at first getInstance. It installs the SDK's channel and logger, builds the video,
     * audio and music controls on the application context, and registers this object as the helper
     * on all five controls so that their asynchronous results come back here.
     */
    private QavsdkControl() {

        AVChannelManager.setAppChannel(WNSChannel.getInstance());
        AVLoggerManager.setLoger(AvsdkLogUtil.getInstance());
        mAVContextControl = AVContextControl.getInstance();
        mAVRoomControl = AVRoomControl.getInstance();
        mAVVideoControl = new AVVideoControl(LiveVideoEnvPolicy.g().getApplicationContext());
        mAVAudioControl = new AVAudioControl(LiveVideoEnvPolicy.g().getApplicationContext());
        mMusicPlayController = new MusicPlayController(LiveVideoEnvPolicy.g().getApplicationContext());
        mAVContextControl.setmQAVSDKControlHelper(this);
        mAVRoomControl.setmQAVSDKControlHelper(this);
        mAVVideoControl.setmQAVSDKControlHelper(this);
        mAVAudioControl.setmQAVSDKControlHelper(this);
        mMusicPlayController.setmQAVSDKControlHelper(this);
        bIsBeauty = false;
        bIsSendingStopAVContextMsg = false;
        // The set is built here and never replaced, so the null checks on it elsewhere only matter
        // if construction did not finish.
        mExitRoomIdSet = new ConcurrentSkipListSet();
        FLog.i(TAG, "WL_DEBUG QavsdkControl");
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static QavsdkControl getInstance() {
        // Double-checked locking: the unsynchronized check keeps later calls cheap, and the second
        // check inside the lock stops two threads from both building the instance.
        if (sInstance == null) {
            synchronized (QavsdkControl.class) {
                if (sInstance == null) {
                    sInstance = new QavsdkControl();
                }
            }
        }

        return sInstance;
    }

    /**
     * Returns the same singleton as getInstance(), building it on first use.
     */
    public static QavsdkControl getInstance(Context context) {
        if (sInstance == null) {
            synchronized (QavsdkControl.class) {
                if (sInstance == null) {
                    sInstance = new QavsdkControl();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置界面moviefragment
     *
     * @param context
     */
    public void setFenvoTecVideoActivity(LiveVideoViewController context) {
        // Replaces any earlier controller. Only the newest one receives events from then on.
        mFenvoTecVideoActivity = new WeakReference<LiveVideoViewController>(context);
    }

    /**
     * 是否设置了QzoneLiveVideoActivity
     *
     * @return
     */
    public boolean isSetFenvoTecVideoActivity() {
        // True only while a controller was set and has not yet been garbage-collected.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        return interFace != null;
    }

    /**
     * 是否需要美颜滤镜
     *
     * @param flag
     */
    public void setVideoFilterEnable(boolean flag) {
        // The beauty and filter setters below forward to the video control and do nothing if it is
        // null.
        if (mAVVideoControl != null) {
            mAVVideoControl.setFilterEnable(flag);
        }
    }

    /**
     * 设置美颜级别
     *
     * @param level
     */
    public void setBeautifyLevel(int level) {
        if (mAVVideoControl != null) {
            mAVVideoControl.setBeautifyLevel(level);
        }
    }

    /**
     * 设置滤镜
     *
     * @param flagId
     * @param filterID
     * @param effectIndex
     * @param shaderPath
     */
    public void setBeautifyFilter(String flagId, int filterID, int effectIndex, String shaderPath) {
        if (mAVVideoControl != null) {
            mAVVideoControl.setBeautifyFilter(flagId, filterID, effectIndex, shaderPath);
        }
    }

    /**
     * 设置动态贴纸
     *
     * @param mDynamicMaskId
     */
    public void setDynamicMaskId(String mDynamicMaskId) {
        if (mAVVideoControl != null) {
            mAVVideoControl.setDynamicMaskId(mDynamicMaskId);
        }
    }

    public AVVideoCtrl getAVVideoCtrl() {
        // Returns null while no AV context exists, so callers must check for null before using the
        // video controller.
        if (getAVContext() != null)
            return getAVContext().getVideoCtrl();
        else
            return null;
    }

    /**
     * 启动上下文
     */
    public int startContext(boolean isNetworkRecovered) {
        // Starts at 1 and stays 1 when no controller is attached or when an account switch stops
        // the context first. Other outcomes: 1002 while a stop is in progress or a re-entry has
        // begun, 1003 while an exit is pending, 1201 when resuming after network recovery inside a
        // room, and otherwise 0 or the code from the context start.
        int result = 1;
        // 保存当前登录账户
        mLoginUin = mAVContextControl.getCurAVContextUin();
        if (TextUtils.isEmpty(mLoginUin)) {
            mLoginUin = "" + LiveVideoAccountUtil.getInstance().getUinSafe();
        }
        bIsNetworkRecover = isNetworkRecovered;
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null) {
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        }

        // All state changes below need a live controller. Without one, only mLoginUin and
        // bIsNetworkRecover have been updated.
        if (interFace != null) {
            // 获取信息
            String loginUin = "";
            // loginUin stays "" when the account uin is not positive, which skips the
            // account-switch check below.
            if (LiveVideoAccountUtil.getInstance().getUinSafe() > 0) {
                loginUin = "" + LiveVideoAccountUtil.getInstance().getUinSafe();
            }
            mRoomId = interFace.mRoomId; // 房间号
            bIsLaunchUser = interFace.isLaunchUser(); // 用户类型
            mOwnerUin = interFace.mOwnerUin;
            interFace.mAVContextStartTime = System.currentTimeMillis();
            bIsNeedRestartAVContext = false;// 是否需要重启contorl
            FLog.i(TAG, "new uin:" + loginUin + "|| pre uin:" + mLoginUin);
            // Makes sure the handler exists before any branch below posts to it, for example the
            // restart after a context stop.
            this.initHandle();
            // 判断是否切换账号
            if (!TextUtils.isEmpty(loginUin)) {
                // A different account on a live context: stop it and mark a restart, so
                // stopAVContextEvent posts MSG_START_AVCONTEXT and this method runs again for the
                // new account.
                if (!loginUin.equals(mLoginUin)) {// 如果当前开启的账号没有退出，需要先退出contorl才可以再次登录
                    if (hasAVContext()) {
                        // 正在重启control
                        bIsNeedRestartAVContext = true;
                        bIsStopingAVContext = true;
                        mAVContextControl.stopContext();
                        return result;
                    }
                } else {
                    mLoginUin = loginUin;
                }

            }

            // The order of this chain decides priority: a context stop beats a pending exit, which
            // beats the in-room cases.
            if (bIsStopingAVContext) {

                // 正在停止avcontext
                result = 1002;
                return result;
            } else if (bIsExitingRoom || bIsNeedExitRoom) {
                // 正在退出房间中
                bIsNeedReEnterRoom = true;
                result = 1003;
                return result;
            } else if (bIsEnterRoom && bIsNetworkRecover) {
                // Network came back while still in the room: the flag is consumed and the room is
                // kept as it is.
                bIsNetworkRecover = false;
                result = 1201;
                return result;
            } else if (bIsEnterRoom) {
                // 已经进入房间，需要重启房间
                bIsNeedReEnterRoom = true;
                // Leaves the room, and exitRoomEvent then restarts because bIsNeedReEnterRoom is
                // set. A non-zero result means no SDK callback will follow, so the event is raised
                // here directly. For example, with no room control, -99999998 still drives the
                // restart.
                int exitRoomResult = exitRoom();
                if (exitRoomResult != 0) {
                    exitRoomEvent(exitRoomResult);
                }
                result = 1002;
                return result;
            } else {// 未进入房间
                // 已经登录并且创建好了room就直接进入房间,否则需要登录
                bIsNeedReEnterRoom = false;
                result = 0;
                // With no context, the start is asynchronous and success arrives later in
                // startAVContextEvent. With an existing context, startAVContextEvent(0) is called
                // synchronously to enter the room at once.
                if (!hasAVContext()) {

                    // Uses the current account uin for the start when it is positive; otherwise
                    // the uin chosen at the top is used.
                    if (LiveVideoAccountUtil.getInstance().getUinSafe() > 0) {
                        mLoginUin = "" + LiveVideoAccountUtil.getInstance().getUinSafe();
                    }
                    result = mAVContextControl.startContext(mLoginUin);
                } else {
                    // 已有AVContext，直接进入房间
                    startAVContextEvent(0);
                    if (interFace != null)
                        interFace.AVContextIsStart();
                }
                return result;

            }

        }
        return result;
    }

    /**
     * 销毁AVContext,释放内部资源
     */
    public void stopContext() {
        // Asynchronous: the result comes back through stopAVContextEvent.
        if (mAVContextControl != null) {
            mAVContextControl.stopContext();
        }
    }

    public boolean hasAVContext() {
        // False when no context control exists, so callers can test this before getAVContext
        // without a separate null check.
        return mAVContextControl == null ? false : mAVContextControl.hasAVContext();
    }

    public String getSelfIdentifier() {
        return mAVContextControl == null ? null : mAVContextControl.getSelfIdentifier();
    }

    /**
     * 音视频控制权切换
     *
     * @param roleName
     * @param callback
     */
    public void changeAVControlRole(String roleName, AVRoomMulti.ChangeAVControlRoleCompleteCallback callback) {
        // Forwards to the context control with no null check, unlike most neighbouring methods.
        mAVContextControl.changeAVControlRole(roleName, callback);
    }

    /**
     * 进入房间
     */
    public int enterRoom(int roomId, boolean launch) {
        // Returns 1 when there is no room control. Otherwise bIsEnteringRoom is set before
        // delegating, and the outcome arrives in enterRoomEvent.
        int result = 1;
        if (mAVRoomControl == null) {
            FLog.e(TAG, "mAVRoomControl or mFenvoTecVideoHelper is null");
        } else {
            bIsEnteringRoom = true;
            result = mAVRoomControl.enterRoom(roomId, launch);
        }
        return result;
    }

    public int enterRoom(int roomId, boolean launch, String ownerID) {

        // mOwnerUin must be set before entry, because the video callbacks compare remote ids
        // against it to find the host's stream.
        mOwnerUin = ownerID;
        return enterRoom(roomId, launch);
    }

    /**
     * Starts the exit chain. With the camera on, the camera is turned off and disableCameraEvent
     * continues the chain. Otherwise the room is left at once. The room info is kept so that
     * stream and record can be stopped later.
     */
    public void stopRecordAndPushingAndExitRoom(WNSAvManager.RoomInfo roomInfo) {
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        // Marks the controller as no longer live before anything else, even when an exit is
        // already under way.
        if (interFace != null)
            interFace.bIsLiveVideo = false;
        // Either flag means an exit is already running, so a second call is only logged.
        if (bIsNeedExitRoom || bIsExitingRoom) {

            FLog.e(TAG, "has been exiting room");
        } else {
            mRoomInfo = roomInfo;// 保存
            bIsNeedExitRoom = true;// 需要退出房间
            // 发送结束推流与录像
            if ((bIsLaunchUser || bIsLinkVideoUser) && bIsOpenCamera) {// 发起者摄像头是开启状态,连麦用户曾开启过摄像头

                if (mAVVideoControl != null) {
                    // A non-zero immediate error means no disable callback will come, so
                    // disableCameraEvent is called here to keep the exit going. A missing video
                    // control is reported as error 1.
                    int error_code = mAVVideoControl.enableCameraInternal(false);
                    if (error_code != 0) {
                        disableCameraEvent(error_code);
                    }
                } else {
                    disableCameraEvent(1);
                }
            } else {
                // Nothing to turn off: leave now. A non-zero code is raised as the exit event
                // because the SDK will not call back.
                int result = exitRoom();
                if (result != 0) {
                    exitRoomEvent(result);
                }
            }
        }
    }

    /**
     * 退出房间
     *
     * @return
     */
    public int exitRoom() {
        // Returns 0 without calling the SDK when not in a room, -99999998 when there is no room
        // control, and otherwise the room control's code. The pending-exit and timeout flags are
        // cleared first, so queued stop or timeout messages become no-ops.
        int ret = 0;
        bIsNeedExitRoom = false;// 不需要推房间
        bIsStopStreamAndRecordTimeout = false;// 推流录像未超时
        if (mAVRoomControl == null) {
            ret = -99999998;
        } else {
            if (bIsEnterRoom) {
                // bIsEnterRoom is cleared before the SDK call, so a second exitRoom returns 0
                // without a second SDK exit.
                bIsEnterRoom = false;
                bIsExitingRoom = true;
                ret = mAVRoomControl.exitRoom();
            }
        }
        return ret;
    }

    public AVRoomMulti getRoom() {
        AVContext avContext = getAVContext();
        // Null while no context exists. The quality getters below turn that null room into "" or
        // null.
        return avContext != null ? avContext.getRoom() : null;
    }

    /**
     * 切换声音播放设备
     *
     * @param type
     */
    public void setAudioCat(int type) {
        if (mAVRoomControl != null)
            mAVRoomControl.setAudioCat(type);
    }

    public boolean getIsInStartContext() {
        // These state getters answer false or null when the owning control is missing, instead of
        // throwing.
        return mAVContextControl == null ? false : mAVContextControl.getIsInStartContext();
    }

    public boolean getIsInStopContext() {
        return mAVContextControl == null ? false : mAVContextControl.getIsInStopContext();
    }

    public boolean setIsInStopContext(boolean isInStopContext) {
        return mAVContextControl == null ? false : mAVContextControl.setIsInStopContext(isInStopContext);
    }

    public boolean getIsInEnterRoom() {
        return mAVRoomControl == null ? false : mAVRoomControl.getIsInEnterRoom();
    }

    public boolean getIsInCloseRoom() {
        return mAVRoomControl == null ? false : mAVRoomControl.getIsInCloseRoom();
    }

    public AVContext getAVContext() {
        return mAVContextControl == null ? null : mAVContextControl.getAVContext();
    }

    /**
     * 前台通知是否有画面状态
     *
     * @param identifier
     * @param videoSrcType
     * @param isRemoteHasVideo
     */
    public void setRemoteHasVideo(String identifier, int videoSrcType, boolean isRemoteHasVideo) {
        // No-op until onCreate has built the UI control after a successful room entry.
        if (mAVUIControl != null)
            mAVUIControl.setRemoteHasVideo(identifier, videoSrcType, isRemoteHasVideo, false);
    }

    public void setRemoteSmallHasVideo(String identifier, int videoSrcType, boolean isRemoteHasVideo) {
        if (mAVUIControl != null)
            mAVUIControl.setRemoteSmallHasVideo(identifier, videoSrcType, isRemoteHasVideo, false);

    }

    /**
     * 初始化相关的control
     */
    private void onCreate(Context context, GLSurfaceView glRootView) {
        // Called from enterRoomEvent after a successful entry. It needs the video and audio
        // controls, builds a fresh UI control bound to the given GL view and registers itself on
        // it. Launch and link users get a camera preview; others get render-only setup. Video and
        // audio are initialised after the UI.
        if (mAVVideoControl == null || mAVAudioControl == null) {
            FLog.i(TAG, "null point");
            return;
        }

        mAVUIControl = new AVUIControl(LiveVideoEnvPolicy.g().getApplicationContext(), glRootView);
        // 注册音视频回调
        mAVUIControl.setmQAVSDKControlHelper(this);

        if (bIsLaunchUser || bIsLinkVideoUser) {
            mAVUIControl.initCameraPreview();

        } else {
            this.mAVUIControl.setRenderMgrInternal(bIsLaunchUser);
        }
        this.mAVVideoControl.initAVVideo();
        this.mAVAudioControl.initAVAudio();
    }

    public void onResume() {
        if (mAVUIControl != null)
            mAVUIControl.onResume();

    }

    public void onPause() {
        if (mAVUIControl != null)
            mAVUIControl.onPause();
    }

    /**
     * Tears down the UI control and, for launch users only, its camera preview. It then drops
     * every pending handler message and the handler itself, so the next startContext builds a new
     * one through initHandle.
     */
    public void onDestroy() {
        if (mAVUIControl != null) {
            mAVUIControl.onDestroy();
            if (bIsLaunchUser)
                mAVUIControl.unInitCameraPreview();
            mAVUIControl = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // The flag is reset together with the message queue because any queued stop message it
            // tracked is removed here.
            bIsSendingStopAVContextMsg = false;
            mHandler = null;
        }
    }

    /**
     * 设置本地视屏状态
     *
     * @param isLocalHasVideo
     */
    public void setLocalHasVideo(boolean isLocalHasVideo, String identifier) {
        if (mAVUIControl != null)
            mAVUIControl.setLocalHasVideo(isLocalHasVideo, false, identifier);
    }

    public void setSelfId(String selfId) {
        if (mAVUIControl != null) {
            mAVUIControl.setSelfId(selfId);
        }
    }

    /**
     * When a context exists but has no room, failure 7002 is reported at once through the matching
     * event. Otherwise a camera id is chosen: 1 for identities with bit 2, 4 or 8 set, and
     * otherwise the value saved per account. For example, anchorIdentity 6 gives brand 2 and
     * famousVideo 4, so id 1. anchorIdentity 1 masks to 0 for all three bits and reads the
     * preference for mLoginUin, which defaults to 1.
     */
    public void toggleEnableCamera(boolean isEnable, boolean isRestart) {
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();

        // With no context control or no context, this check fails and the call still goes to the
        // video control below.
        if (mAVContextControl != null && mAVContextControl.hasAVContext() && mAVContextControl.getAVContext().getRoom() == null) {
            FLog.i(TAG, "enable camera:" + isEnable + " get room is null");
            if (isEnable) {
                enableCameraEvent(7002);
            } else {
                disableCameraEvent(7002);
            }
        } else {
            int cameraID = 1;
            if (interFace != null) {
                int anchorIdentity = interFace.mAnchorIdentity;
                int brand = anchorIdentity & 2;
                int famousVideo = anchorIdentity & 4;
                int whiteListUser = anchorIdentity & 8;
                FLog.i(TAG, "anchorIdentity:" + anchorIdentity + " brand:" + brand + " famousVideo:" + famousVideo + " whiteListUser:" + whiteListUser);
                if (brand > 0 || famousVideo > 0 || whiteListUser > 0) {
                    cameraID = 1;
                } else {
                    SharedPreferences settings = interFace.getShellActivity().getApplicationContext()
                            .getSharedPreferences("video_live_camera_type_6_5_", Context.MODE_PRIVATE);
                    // Camera choice is stored per account, keyed by mLoginUin, in the camera-type
                    // preferences file.
                    cameraID = settings.getInt(mLoginUin, 1);
                }
            }

            if (bIsNetworkRecover || !isRestart) {// 网络恢复或非重启时不指定摄像头
                cameraID = -1;
            }

            if (mAVVideoControl != null)
                mAVVideoControl.toggleEnableCamera(isEnable, cameraID);
        }
    }

    /**
     * Same room check as the two-argument form, but always passes camera id 1 and ignores
     * identity, preferences and network recovery.
     */
    public void toggleEnableCamera(boolean isEnable) {
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();

        if (mAVContextControl != null && mAVContextControl.hasAVContext() && mAVContextControl.getAVContext().getRoom() == null) {
            FLog.i(TAG, "enable camera:" + isEnable + " get room is null");
            if (isEnable) {
                enableCameraEvent(7002);
            } else {
                disableCameraEvent(7002);
            }
        } else {
            int cameraID = 1;
            if (mAVVideoControl != null)
                mAVVideoControl.toggleEnableCamera(isEnable, cameraID);
        }
    }

    public void toggleSwitchCamera() {
        // With a context but no room, error 7002 is reported through switchCameraEvent with camera
        // id 0.
        if (mAVContextControl != null && mAVContextControl.hasAVContext() && mAVContextControl.getAVContext().getRoom() == null) {
            FLog.i(TAG, "switchCamera: get room is null");
            switchCameraEvent(7002, 0);
        } else {
            if (mAVVideoControl != null)
                mAVVideoControl.toggleSwitchCamera();
        }
    }

    /************************** 状态 **************************/
    public boolean getIsInOnOffCamera() {
        // These state accessors call the video control directly; it is built in the constructor.
        return mAVVideoControl.getIsInOnOffCamera();
    }

    public boolean getIsInOnOffExternalCapture() {
        return mAVVideoControl.getIsInOnOffExternalCapture();
    }

    public boolean getIsInSwitchCamera() {
        return mAVVideoControl.getIsInSwitchCamera();
    }

    public void setIsInSwitchCamera(boolean flag) {
        mAVVideoControl.setIsInSwitchCamera(flag);
    }

    public boolean getIsEnableCamera() {
        return mAVVideoControl.getIsEnableCamera();
    }

    public void setIsInOnOffCamera(boolean flag) {
        mAVVideoControl.setIsInOnOffCamera(flag);
    }

    public void setIsOnOffExternalCapture(boolean flag) {
        mAVVideoControl.setIsOnOffExternalCapture(flag);
    }

    public boolean getIsFrontCamera() {
        return mAVVideoControl == null ? false : mAVVideoControl.getIsFrontCamera();
    }

    public boolean getIsEnableExternalCapture() {
        return mAVVideoControl.getIsEnableExternalCapture();
    }

    public boolean getHandfreeChecked() {
        // Forwarded to the audio control built in the constructor, with no null check.
        return mAVAudioControl.getHandfreeChecked();
    }

    public AVVideoControl getAVVideoControl() {
        return mAVVideoControl;
    }

    public AVAudioControl getAVAudioControl() {
        return mAVAudioControl;
    }

    public MusicPlayController getMusicPlayController() {
        return mMusicPlayController;
    }

    /***
     * 设置视频的旋转参数
     */
    public void setRotation(int mobilePortraitRotation) {
        if (mAVUIControl != null)
            mAVUIControl.setRotation(mobilePortraitRotation);
    }

    /***
     * 设置视频镜像
     */
    public void setVideoMirror(boolean isMirror) {
        if (mAVUIControl != null)
            mAVUIControl.setMirror(isMirror);
    }

    public void toggleTorchMode() {
        if (mAVVideoControl != null)
            mAVVideoControl.toggleTorchMode();
    }

    public String getQualityTips() {
        return mAVUIControl == null ? null : mAVUIControl.getQualityTips();
    }

    public void setCreateRoomStatus(boolean flag) {
        if (mAVRoomControl != null)
            mAVRoomControl.setCreateRoomStatus(flag);
    }

    public void setCloseRoomStatus(boolean flag) {
        if (mAVRoomControl != null)
            mAVRoomControl.setCloseRoomStatus(flag);
    }

    public boolean getIsSupportMultiView() {
        // Constant: multiple views are reported as supported.
        return true;
    }

    public boolean enableMic(boolean enable) {
        return mAVAudioControl.enableMic(enable);
    }

    public boolean enableSpeaker(boolean enable) {
        return mAVAudioControl.enableSpeaker(enable);
    }

    public boolean setAudioOutputMode(int mode) {
        return mAVAudioControl.setAudioOutputMode(mode);
    }

    public int enableHardward3A(boolean enable) {
        return mAVAudioControl.enableHardward3A(enable);
    }

    public void saveCurrentFrame() {
        if (mAVVideoControl != null)
            mAVVideoControl.saveCurrentFrame();
    }

    public boolean isTorchModeEnabled() {
        return mAVVideoControl == null ? false : mAVVideoControl.isTorchModeEnabled();
    }

    public String getQualityParas() {

        AVRoomMulti room = getRoom();
        // "" when no room exists, so logging or display code can concatenate it without checking.
        return room == null ? "" : room.getQualityParam();
    }

    public AVQualityStats getAVQualityStats() {
        AVRoomMulti room = getRoom();
        return room == null ? null : room.getAVQualityStats();
    }

    public String getQualityEvaluation() {
        AVRoomMulti room = getRoom();

        return room == null ? "" : room.getStatisticsParam();
    }

    public void setCameraFoucs(float x, float y) {
        if (mAVVideoControl != null)
            mAVVideoControl.setCameraFoucsManual(x, y);
    }

    /**************************** 通知类型 *************************/
    /**
     * 开始上下文事件
     */
    @Override
    public void startAVContextEvent(int result) {
        // On failure, the controller is told, and viewers also get an enter-room error because no
        // entry will follow. On success, the room is entered, immediate codes other than 0 and
        // 1101 are reported as enter-room results at once, and the controller is notified after
        // the entry attempt.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (result != 0) {
            FLog.e(TAG, "登录失败:" + result);
            if (interFace != null) {
                interFace.startAVContextEvent(result);
                if (!bIsLaunchUser) {
                    interFace.enterRoomErrEvent(result);
                }
            }
        } else {
            // 登录qav成功
            bIsStartContext = true;
            if (!TextUtils.isEmpty(mRoomId)) {
                if (interFace != null)
                    interFace.mEnterRoomTime = System.currentTimeMillis();
                // mRoomId must be decimal; otherwise Integer.valueOf throws NumberFormatException
                // here.
                int retCode = enterRoom(Integer.valueOf(mRoomId).intValue(), bIsLaunchUser);
                if (retCode != 0 && retCode != 1101) {
                    enterRoomEvent(retCode);
                }
            } else {
                // No room id means no entry attempt, though the controller is still told the
                // context started.
                FLog.e(TAG, "unnormal! mRoomId == null or \"\"");
            }

            if (interFace != null)
                interFace.startAVContextEvent(result);
        }
    }

    /**
     * 进入房间事件
     */
    @Override
    public void enterRoomEvent(int result) {
        // A room flagged for exit-after-enter clears every flag and queues MSG_EXIT_ROOM. The
        // message is queued rather than run here, so bIsEnterRoom set below lets exitRoom proceed
        // when it is handled.
        if (mExitRoomIdSet != null && !TextUtils.isEmpty(mRoomId)) {
            if (mExitRoomIdSet.contains(mRoomId)) {
                mExitRoomIdSet.clear();
                initHandle();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_EXIT_ROOM);
                }
            }
        }
        if (result != 0) {
            FLog.e(TAG, "enter room error:" + result);
            bIsEnterRoom = false;
        } else {
            FLog.e(TAG, "enter room complete");
            bIsEnterRoom = true;
        }
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        // Every entry result resets the host-video and link-user state, so a viewer re-entering
        // starts as a plain viewer.
        bIsGetHostVideo = false;
        bIsLinkVideoUser = false;

        // The UI is built only on success. Launch users render into mGlRootViewForLinker and
        // viewers into mGlRootView.
        if (bIsEnterRoom && interFace != null) {
            if (bIsLaunchUser) {
                onCreate(LiveVideoEnvPolicy.g().getApplicationContext(), interFace.mGlRootViewForLinker);
            } else {
                onCreate(LiveVideoEnvPolicy.g().getApplicationContext(), interFace.mGlRootView);
            }
        }

        if (interFace != null)
            interFace.enterRoomEvent(result);
    }

    /**
     * 画面创建事件，发起者或连麦者开启摄像头
     */
    @Override
    public void surfaceCreateEvent() {
        // Launch users set up rendering, open the camera with the restart choice, and tell the
        // controller with isGetEndpoint false. Link users set up rendering and open the camera
        // without notifying the controller. Plain viewers do nothing.
        if (bIsLaunchUser) {
            boolean isGetEndpoint = false;
            if (mAVUIControl != null)
                mAVUIControl.setRenderMgrInternal(bIsLaunchUser || bIsLinkVideoUser);
            FLog.i(TAG, "start open camera");
            toggleEnableCamera(true, true);
            LiveVideoViewController interFace = null;
            if (mFenvoTecVideoActivity != null)
                interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
            if (interFace != null)
                interFace.surfaceCreateEvent(isGetEndpoint);
        } else if (bIsLinkVideoUser) {
            if (mAVUIControl != null)
                mAVUIControl.setRenderMgrInternal(bIsLinkVideoUser);
            toggleEnableCamera(true, true);
        }
    }

    /**************************** 界面 ***************************/
    private AVCallback mCancelAllViewCompleterCallback = new AVCallback() {
        @Override
        public void onComplete(int result, String errMsg) {
            FLog.i(TAG, "mCancelAllViewCompleteCallback.OnComplete " + result + ", " + errMsg);
        }
    };

    /**
     * On success, each returned identifier is shown: as the big remote video for launch users, or
     * as a small view for everyone else. It walks identifierList.length rather than count. A
     * failure is only logged.
     */
    private AVRoomMulti.RequestViewListCompleteCallback mRequestViewListCompleteCallback = new AVRoomMulti.RequestViewListCompleteCallback() {
        @Override
        public void OnComplete(String[] identifierList, AVView[] views, int count, int result) {
            if (result == 0) {
                for (int i = 0; i < identifierList.length; i++) {
                    if (mAVUIControl != null) {
                        if (bIsLaunchUser) {

                            mAVUIControl.setRemoteHasVideo(identifierList[i], 1, true, false);
                        } else {
                            mAVUIControl.setSmallVideoViewLayout(true, identifierList[i], 0);
                        }
                    }

                }
            }
            FLog.i(TAG, "RequestViewListCompleteCallback.OnComplete");
        }
    };

    /**
     * Runs only with a context, a room and a known owner uin. It cancels all requested views on
     * the room.
     */
    public void cancelLaunchView() {
        if (hasAVContext() && getAVContext().getRoom() != null && !TextUtils.isEmpty(mOwnerUin)) {
            AVRoomMulti endpoint = getAVContext().getRoom();
            if (endpoint != null) {
                endpoint.cancelAllView(mCancelAllViewCompleterCallback);
            } else
                FLog.e(TAG, "cancel view endpoint is null");
        }
    }

    /**
     * Merges the ids into the shared remote list, skipping empty ids, duplicates and the own uin,
     * then requests at most two views. For example, a list [A] and ids [B, C, self] leave the list
     * as [A, B, C] and request A and B with count 2, so C is not requested. Any exception is
     * printed and swallowed.
     */
    public void requestLaunchView(String[] ids) {

        try {
            if (!hasAVContext()) {
                FLog.e(TAG, "avcontext is null");
                return;
            }

            if (getAVContext().getRoom() == null || ids == null) {
                FLog.e(TAG, "room or ownerid is null");
                return;
            }
            ArrayList<String> videoIds = getRemoteVideoIds();

            for (String id : ids) {
                if (!TextUtils.isEmpty(id) && !videoIds.contains(id) && !id.equals(mLoginUin))
                    videoIds.add(id);
            }
            int index = 0;
            for (String id : videoIds) {
                if (index >= MAX_REQUEST_VIEW_COUNT)
                    break;
                AVView view = new AVView();
                view.videoSrcType = 1;
                view.viewSizeType = 1;
                mRequestViewList[index] = view;
                mRequestIdentifierList[index] = id;

                index++;
            }
            AVRoomMulti room = getAVContext().getRoom();
            room.requestViewList(mRequestIdentifierList, mRequestViewList, index, mRequestViewListCompleteCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一次有人打开摄像头
     */
    @Override
    public void hasCameraVideoEvent(String[] identifierList) {
        // Marks that video was received, requests views for the ids, then handles each id. A
        // launch user seeing another user sets up the link small view. A non-link user seeing a
        // non-owner id enables the link comment list. The owner's id tells the controller the host
        // has video.
        FLog.i(TAG, "get video complete");
        bIsGetHostVideo = true;
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        requestLaunchView(identifierList);

        for (String id : identifierList) {
            // 发起者第一次获取被连麦者
            if (bIsLaunchUser && interFace != null && !TextUtils.isEmpty(id) && !id.equals(mLoginUin))// 如果是发起者
            {

                interFace.launchUserSetLinkVideoSmallView();
            }

            if (!bIsLinkVideoUser && !TextUtils.equals(id, mOwnerUin)) {
                CommentsManager.getInstance().setLinkCommentListView(true);
            }
            // 如果主播获取到了画面
            if (interFace != null && TextUtils.equals(id, mOwnerUin))
                interFace.hasCameraVideoEvent();
        }
    }

    @Override
    public void OnSemiAutoRecvCameraVideoEvent(String[] identifierList) {
        FLog.e(TAG, "onSemiAutoRecvCameraVideo:setRemoteHasVideo onComplete");
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();

        // 获取到某个画面进行画面筛选
        if (identifierList != null && identifierList.length == 1) {

            if (!TextUtils.isEmpty(identifierList[0])) {
                if (bIsLaunchUser && interFace != null && interFace.mIsContinueLaunchLive && !TextUtils.equals(mLoginUin, identifierList[0])) {
                    // 继续发起直播用户，发现非自己画面，直接挂断连麦
                    MicLogic.getInstance().close(mLoginUin, identifierList[0], mRoomId, "");
                    return;
                }

                if (!TextUtils.isEmpty(identifierList[0]) && !mRemoteVideoIds.contains(identifierList[0]))
                    mRemoteVideoIds.add(identifierList[0]);
                if (TextUtils.equals(identifierList[0], bigScreenUin) || TextUtils.equals(identifierList[0], mOwnerUin)) {// 如果画面是大画面或者主播画面
                    setRemoteHasVideo(identifierList[0], 1, true);
                } else {// 小画面
                    setRemoteSmallHasVideo(identifierList[0], 1, true);
                }
            }
        } else {// 同时收到多个画面
            // An empty array also reaches this branch; the loop does nothing and only the
            // big-screen reapply runs.
            for (int i = 0; i < identifierList.length; i++) {
                if (!TextUtils.isEmpty(identifierList[i])) {
                    if (!mRemoteVideoIds.contains(identifierList[i]))
                        mRemoteVideoIds.add(identifierList[i]);
                    if (mAVUIControl != null)
                        mAVUIControl.setSmallVideoViewLayout(true, identifierList[i], 0);
                    if (bIsLaunchUser && interFace != null && interFace.mIsContinueLaunchLive && !TextUtils.equals(mLoginUin, identifierList[i])) {
                        // 继续发起直播用户，发现非自己画面，直接挂断连麦
                        MicLogic.getInstance().close(mLoginUin, identifierList[i], mRoomId, "");

                    }
                }
            }
            // 如果大画面非空
            if (!TextUtils.isEmpty(bigScreenUin)) {
                setBigAndSmallView(bigScreenUin);
            }

        }

    }

    @Override
    public void noCameraVideoEvent(String[] identifierList) {
        FLog.e(TAG, "noCameraVideoEvent");
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null) {
            for (String id : identifierList) {
                if (!TextUtils.isEmpty(id) && id.equals(mOwnerUin) && mAVUIControl != null) {
                    if (mAVUIControl.getViewCount() <= 1 && !bIsLinkVideoUser) {

                        interFace.noCameraVideoEvent();
                    }
                }

            }

        }
    }

    /**
     * 退出房间事件
     */
    @Override
    public void exitRoomEvent(int result) {
        // Clears the exit and in-room flags and the big-screen id, tells the controller, and
        // destroys the UI control. If a re-entry is pending it starts the context again, and it
        // clears the remote id list last.
        FLog.e(TAG, "exitRoomEvent:" + result);
        bIsExitingRoom = false;
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        bIsEnterRoom = false;
        bigScreenUin = "";
        if (interFace != null)
            interFace.exitRoomEvent(result);

        // 关闭avUIControl
        if (mAVUIControl != null) {
            mAVUIControl.onDestroy();
            mAVUIControl = null;
        }

        // The flag stays set when startContext goes straight to entry, and the fresh-entry branch
        // in startContext clears it.
        if (bIsNeedReEnterRoom) {
            FLog.i(TAG, "repeat enter room");
            startContext(false);

        }
        clearVideoMembers();
    }

    /**
     * 停止avcontext事件
     */
    @Override
    public void stopAVContextEvent() {

        // Clearing the stopping flag first lets the restart below get past the 1002 check in
        // startContext. The pending restart is posted rather than run, and the flag is cleared
        // even when no handler exists.
        FLog.e(TAG, "stopAVContextEvent");
        bIsStopingAVContext = false;
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();

        bIsStartContext = false;
        if (interFace != null) {
            interFace.stopAVContextEvent();
        }
        if (bIsNeedRestartAVContext) {
            if (mHandler != null)
                mHandler.sendEmptyMessage(MSG_START_AVCONTEXT);
            bIsNeedRestartAVContext = false;
        }
    }

    @Override
    public String getUpStreamEngine() {
        // Returns the controller's value, or "" when there is no controller or its value is empty.
        String upStreamEngine = "";
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null && !TextUtils.isEmpty(interFace.mUpStreamEngine)) {
            upStreamEngine = interFace.mUpStreamEngine;
        }
        return upStreamEngine;
    }

    @Override
    public String getLocalUpStreamEngine() {
        // Reads the value saved per account under mLoginUin in the launch-role preferences file.
        // It returns "" when there is no controller or no saved value.
        String upStreamEngine = "";
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null) {
            SharedPreferences settings = interFace.getShellActivity().getApplicationContext()
                    .getSharedPreferences("video_live_launch_role_6_5_", Context.MODE_PRIVATE);
            upStreamEngine = settings.getString(mLoginUin, "");
        }
        return upStreamEngine;
    }

    @Override
    public void setLocalUpStreamEngine(String key) {
        // Empty keys are ignored. commit() writes synchronously, so the value is on disk before
        // this returns.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null && !TextUtils.isEmpty(key)) {

            SharedPreferences settting = interFace.getShellActivity().getApplicationContext()
                    .getSharedPreferences("video_live_launch_role_6_5_", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settting.edit();
            editor.putString(mLoginUin, key);
            editor.commit();
        }
    }

    /**
     * 采集结果回调-开关摄像头
     *
     * @param errCode
     */
    @Override
    public void enableCameraEvent(int errCode) {
        // On success, marks the camera open, switches the audio category to 1 and turns the mic
        // on, keeping the mic result in bIsOpenVoice. The link-user steps and the controller
        // notification run for failures as well.
        FLog.e(TAG, "enableCamera:" + errCode);
        int EnableCameraErrorCode = errCode;
        if (EnableCameraErrorCode != 0) {

            FLog.e(TAG, "摄像头启动错误码:" + EnableCameraErrorCode);
        } else// 0代表成功
        {
            bIsOpenCamera = true;
            if (mAVAudioControl != null)
                mAVAudioControl.changeAudioCategory(1);
            bIsOpenVoice = this.enableMic(true);
            FLog.i(TAG, "enable mic:" + bIsOpenVoice);
        }

        if (bIsLinkVideoUser) {// 连麦者开启摄像头
            // The stamps are read only when a room exists. They are only logged.
            AVRoomMulti room = getRoom();
            AVEndpoint hostUserEndpoint = room == null ? null : room.getEndpointById(mOwnerUin);
            AVEndpoint linkUserEndpoint = room == null ? null : room.getEndpointById(mLoginUin);
            if (hostUserEndpoint != null && linkUserEndpoint != null) {
                long hostSendStamp = hostUserEndpoint.getLastVideoStampSend();
                long hostRecvStamp = hostUserEndpoint.getLastVideoStampRecv();
                FLog.i(TAG, "SendStamp:" + hostSendStamp + " RecvStamp:" + hostRecvStamp);
            }
            // Link users get beauty level 3 whenever this event fires, whether or not the camera
            // opened.
            setBeautifyLevel(3);
        }

        FLog.i(TAG, "setLocalHasVideo complete");

        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null)
            interFace.enableCameraEvent(errCode);

    }

    /**
     * 摄像头关闭结果回调
     */
    @Override
    public void disableCameraEvent(int errCode) {
        // Clears bIsOpenCamera whatever errCode is. If an exit is pending and nothing is streaming
        // or recording, or no room info was saved, the room is left now. Otherwise the stream
        // and/or record stop requests go out, and their callbacks or the 1500 ms timeout finish
        // the exit.
        FLog.e(TAG, "disable camera complete:" + errCode);
        bIsOpenCamera = false;

        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null)
            interFace.disableCameraEvent(errCode, bIsNeedExitRoom);
        if (bIsNeedExitRoom) {
            // For example, with pushing true and recording false, only the stream stop is sent.
            // Its callback posts MSG_STOP_MULTI_STREAM, which exits once both flags are false.
            if ((!bIsStreamPushing && !bIsRecording) || mRoomInfo == null) {
                int result = exitRoom();
                if (result != 0) {
                    exitRoomEvent(result);
                }
            } else {

                if (bIsStreamPushing && mRoomInfo != null) {
                    stopMultiVideoStream(mRoomInfo);
                }
                if (bIsRecording && mRoomInfo != null) {
                    stopRecord(mRoomInfo);
                }
                if (mHandler != null) {
                    bIsStopStreamAndRecordTimeout = true;
                    // Fallback in case the stop callbacks never clear the flags: exitRoom runs
                    // after 1500 ms if it is still armed.
                    mHandler.sendEmptyMessageDelayed(MSG_STOP_STREAM_RECORD_TIMEOUT, 1500);
                }

            }
        }
    }

    /**
     * 摄像头切换结果回调
     *
     * @param errCode
     * @param bCurCameraID
     */
    @Override
    public void switchCameraEvent(int errCode, int bCurCameraID) {
        // Pure pass-through to the controller, also used for the synchronous 7002 room-missing
        // case.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null)
            interFace.switchCameraEvent(errCode, bCurCameraID);

    }

    /**
     * 本地视频信息通知
     */
    @Override
    public void localPreviewToJpeg(byte[] data, int dataLen, int width, int height, int rotate) {
        // Forwards the preview frame buffer and its size and rotation to the controller unchanged.
        // It is dropped when the controller is gone.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null) {
            FLog.i(TAG, "mFenvoTecVideoActivity == null");
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        }
        if (interFace != null) {
            FLog.i(TAG, "localPreviewToJpeg, activity != null");
            interFace.localPreviewToJpeg(data, dataLen, width, height, rotate);

        }
    }

    @Override
    public void getRemotePreviewFrame() {
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null)
            interFace.getRemotePreviewFrame();

    }

    /**************************** 录像与推流 **************************/
    public void startRecord(final WNSAvManager.RoomInfo room, WNSAvManager.RecordParam param) {
        // Does nothing unless both room and param are given. Only onSuccess sets bIsRecording; an
        // error just notifies the controller.
        if (room != null && param != null) {
            WNSAvManager.getInstance().requestMultiVideoRecorderStart(room, param, new WNSChannel.WNSCallBack() {
                @Override
                public void onError(int code, String descr) {
                    LiveVideoViewController interFace = null;
                    if (mFenvoTecVideoActivity != null)
                        interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
                    FLog.e(TAG, "start record error" + code + " : " + descr);
                    if (interFace != null)
                        interFace.requestMultiVideoRecorderStartErrEvent(code, descr);
                }

                @Override
                public void onSuccess() {

                    LiveVideoViewController interFace = null;
                    if (mFenvoTecVideoActivity != null)
                        interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
                    bIsRecording = true;
                    FLog.e(TAG, "start record success!begin to record");
                    if (interFace != null)
                        interFace.requestMultiVideoRecorderStartSucEvent();
                }
            });
        }
    }

    /**
     * Both outcomes clear bIsRecording and, while an exit is pending, post MSG_STOP_RECORD so the
     * handler can check whether the room can be left.
     */
    public void stopRecord(WNSAvManager.RoomInfo room) {
        if (room != null) {
            WNSAvManager.getInstance().requestMultiVideoRecorderStop(room, new WNSChannel.WNSValueCallBack<List<String>>() {
                @Override
                public void onError(int code, String descr) {
                    if (mHandler != null && bIsNeedExitRoom) {
                        mHandler.sendEmptyMessage(MSG_STOP_RECORD);
                    }
                    LiveVideoViewController interFace = null;
                    if (mFenvoTecVideoActivity != null)
                        interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
                    FLog.e(TAG, "stop record error " + code + " : " + descr);
                    if (interFace != null)
                        interFace.requestMultiVideoRecorderStopErrEvent(code, descr);
                    bIsRecording = false;
                }

                @Override
                public void onSuccess(List<String> vids) {
                    if (mHandler != null && bIsNeedExitRoom) {
                        mHandler.sendEmptyMessage(MSG_STOP_RECORD);
                    }
                    LiveVideoViewController interFace = null;
                    if (mFenvoTecVideoActivity != null)
                        interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
                    for (String id : vids) {
                        FLog.e(TAG, "stopRecord onSuccess file  " + id);
                    }
                    // Only the first returned file id is kept on the controller; the rest are just
                    // logged.
                    if (interFace != null && vids.size() > 0) {// 取第一个录像文件
                        interFace.mVideoRecordId = vids.get(0);
                    }

                    if (interFace != null)
                        interFace.requestMultiVideoRecorderStopSucEvent();
                    bIsRecording = false;
                }
            });
        }
    }

    /**
     * Does nothing but log unless both room and param are given. The stream counts as pushing only
     * if the success result has at least one url.
     */
    public void startMultiVideoStream(WNSAvManager.RoomInfo room, WNSAvManager.StreamParam param) {
        if (room != null && param != null) {
            WNSAvManager.getInstance().requestMultiVideoStreamerStart(room, param, new WNSChannel.WNSValueCallBack<WNSAvManager.StreamRes>() {
                @Override
                public void onError(int code, String descr) {
                    FLog.e(TAG, "create channel failed. code " + code + ", descr " + descr);
                    LiveVideoViewController interFace = null;
                    if (mFenvoTecVideoActivity != null)
                        interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
                    if (interFace != null) {
                        interFace.startMultiVideoStreamErrEvent(code, descr);
                    }
                }

                @Override
                public void onSuccess(WNSAvManager.StreamRes res) {
                    // An empty url list leaves bIsStreamPushing false and the channel id
                    // unchanged, so a later exit will not try to stop this stream.
                    if (res.getUrls().size() > 0) {
                        // The flag and channel id are stored even when the controller is gone, so
                        // the exit chain still stops the stream.
                        bIsStreamPushing = true;
                        mChannelID = res.getChnlId();
                        LiveVideoViewController interFace = null;
                        if (mFenvoTecVideoActivity != null)
                            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
                        if (interFace != null) {
                            interFace.mChannelID = res.getChnlId();
                            FLog.i(TAG, "ChannelID:" + interFace.mChannelID);
                            Iterator<WNSAvManager.LiveUrl> it = res.getUrls().iterator();
                            while (it.hasNext()) {
                                WNSAvManager.LiveUrl url = it.next();
                                // HLS urls are keyed by rate: 900 to 3, 550 to 2 and original to
                                // 1. For example, [HLS 550, HLS original, RTMP] fills keys 2 and
                                // 1, makes the original the default HLS url and sets the RTMP url.
                                // With several RTMP urls the last one wins.
                                if (url.getEncode() == WNSAvManager.StreamEncode.HLS.getEncode()) {
                                    switch (url.getRateType()) {
                                        case RATE_TYPE_900:
                                            interFace.mVideoHlsUrlMap.put(3, url.getUrl());
                                            break;
                                        case RATE_TYPE_550:
                                            interFace.mVideoHlsUrlMap.put(2, url.getUrl());
                                            break;
                                        case RATE_TYPE_ORIGINA:
                                            interFace.mVideoHlsUrlMap.put(1, url.getUrl());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if (url.getEncode() == WNSAvManager.StreamEncode.HLS.getEncode() && url.getRateType() == WNSAvManager.RateType.RATE_TYPE_ORIGINA)
                                {
                                    // 默认取原画
                                    interFace.mMultiVideoStreamHLSUrl = url.getUrl();
                                    FLog.i(TAG, "mMultiVideoStreamHLSUrl:" + interFace.mMultiVideoStreamHLSUrl + " RateType:" + url.getRateType());
                                }

                                if (url.getEncode() == WNSAvManager.StreamEncode.RTMP.getEncode()) {
                                    interFace.mMultiVideoStreamRTMPUrl = url.getUrl();
                                    FLog.i(TAG, "mMultiVideoStreamRTMPUrl:" + interFace.mMultiVideoStreamRTMPUrl);
                                }
                            }
                            interFace.startMultiVideoStreamSucEvent(interFace.mMultiVideoStreamHLSUrl, interFace.mChannelID);
                        }
                    } else {
                        FLog.i(TAG, "mMultiVideoStream get url is null");
                    }

                }
            });
        } else {
            FLog.i(TAG, "mRoomInfo != null or mStreamParam != null");
        }
    }

    /**
     * Does nothing when room is null. Both outcomes clear bIsStreamPushing and, while an exit is
     * pending, post MSG_STOP_MULTI_STREAM so the handler can finish the exit.
     */
    public void stopMultiVideoStream(WNSAvManager.RoomInfo room) {
        if (room != null) {
            List<Long> channelIDs = new ArrayList<Long>();
            // Stops only the channel saved in mChannelID. onSuccess stores the channel id both
            // here and on the controller.
            channelIDs.add(mChannelID);
            WNSAvManager.getInstance().requestMultiVideoStreamerStop(room, null, channelIDs, new WNSChannel.WNSCallBack() {
                @Override
                public void onError(int code, String descr) {
                    FLog.e(TAG, "stop channel failed. code " + code + ", descr " + descr);
                    if (mHandler != null && bIsNeedExitRoom) {
                        mHandler.sendEmptyMessage(MSG_STOP_MULTI_STREAM);
                    }
                    LiveVideoViewController interFace = null;
                    if (mFenvoTecVideoActivity != null)
                        interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
                    if (interFace != null)
                        interFace.stopMultiVideoStreamErrEvent(code, descr);
                    bIsStreamPushing = false;
                }

                @Override
                public void onSuccess() {
                    FLog.e(TAG, "stop channel succ");
                    if (mHandler != null && bIsNeedExitRoom) {
                        mHandler.sendEmptyMessage(MSG_STOP_MULTI_STREAM);
                    }
                    LiveVideoViewController interFace = null;
                    if (mFenvoTecVideoActivity != null)
                        interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
                    if (interFace != null)
                        interFace.stopMultiVideoStreamSucEvent(mChannelID);
                    bIsStreamPushing = false;
                }
            });
        }
    }

    public void registAudioDataCallback() {
        // Forwards to the audio control when it exists.
        if (mAVAudioControl != null)
            mAVAudioControl.registAudioDataCallback();
    }

    /**
     * Only adds: passing false does not remove an id already flagged; clearFlag empties the whole
     * set.
     */
    public void setbIsExitRoomAfterEnterRoom(boolean isNeedExitAfterEnterRoom, String roomId) {

        if (mExitRoomIdSet != null && !TextUtils.isEmpty(roomId))
            if (isNeedExitAfterEnterRoom)
                mExitRoomIdSet.add(roomId);
    }

    public void clearFlag() {
        if (mExitRoomIdSet != null)
            mExitRoomIdSet.clear();
    }

    /**
     * Builds the handler once, on the calling thread's Looper; the no-argument Handler constructor
     * throws if that thread has none. Every message id used by this class is handled here, and
     * unknown ids fall through to the base handleMessage.
     */
    public void initHandle() {
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg != null) {
                        if (msg.what == MSG_STOP_AVCONTEXT) {
                            // 停止avcontext
                            FLog.e(TAG, "receive MSG_STOP_AVCONTEXT");
                            // Setting the flag before stopping makes startContext return 1002
                            // until stopAVContextEvent arrives.
                            bIsStopingAVContext = true;
                            stopContext();
                        } else if (msg.what == MSG_START_AVCONTEXT) {
                            // 重启avcontext
                            FLog.e(TAG, "receive MSG_START_AVCONTEXT");
                            startContext(false);
                        } else if (msg.what == MSG_STOP_MULTI_STREAM || msg.what == MSG_STOP_RECORD) {
                            // Each stop callback posts one of these messages. The room is left
                            // only once neither stream nor record is active, so the first stop to
                            // finish waits for the other.
                            if (!bIsRecording && !bIsStreamPushing) {
                                int result = exitRoom();
                                if (result != 0) {
                                    exitRoomEvent(result);
                                }
                            }
                        } else if (msg.what == MSG_STOP_STREAM_RECORD_TIMEOUT) {// 推流和录像停止超过时
                            // Does nothing if exitRoom already ran, because exitRoom clears this
                            // flag.
                            if (bIsStopStreamAndRecordTimeout) {
                                int result = exitRoom();
                                if (result != 0) {
                                    exitRoomEvent(result);
                                }

                            }
                        } else if (msg.what == MSG_EXIT_ROOM_TIMEOUT) {
                            FLog.e(TAG, "receive MSG_EXIT_ROOM_TIMEOUT");
                            // An exit that took too long is treated as done, and the context is
                            // started again.
                            bIsExitingRoom = false;
                            startContext(false);
                        } else if (msg.what == MSG_EXIT_ROOM) {
                            FLog.e(TAG, "receive MSG_EXIT_ROOM");
                            int result = exitRoom();
                            if (result != 0) {
                                exitRoomEvent(result);
                            }
                        } else if (msg.what == MSG_LINK_USER_OPEN_CAMERA) {

                            // Lets a queued message turn a viewer into a link user with the camera
                            // on.
                            audienceOpenCamera();
                        }
                        super.handleMessage(msg);
                    }
                }
            };
        }
    }

    @Override
    public void setFaceLine(boolean isShow) {
        // Forwards to the controller when it is still reachable.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null) {
            interFace.setFaceLine(isShow);
        }
    }

    public void changeVoice(int value) {
        // Forwards the voice-change value to the audio control when it exists.
        if (mAVAudioControl != null)
            mAVAudioControl.setVoiceChangeType(value);
    }

    public void audienceInitCameraPreview() {
        // Passes isRestart false, so no camera id is chosen and -1 goes to the video control.
        this.toggleEnableCamera(true, false);
    }

    // 通知连麦观众可以打开摄像头
    public void audienceOpenCamera() {

        // The flag is set before the camera call, so enableCameraEvent applies the link-user steps
        // such as the beauty level.
        bIsLinkVideoUser = true;
        this.toggleEnableCamera(true, false);
    }

    // 通知连麦观众可以关闭摄像头
    public void audienceCloseCamera() {
        // Clears the link state first, turns the camera off without choosing an id, then mutes the
        // mic directly on the audio control.
        bIsLinkVideoUser = false;
        this.toggleEnableCamera(false, false);
        if (mAVAudioControl != null)
            mAVAudioControl.enableMic(false);
    }

    // 通知连麦者可以连麦了
    public void linkUserOpenVideoAuthority() {
        // Forwards to the room control when it exists; the result comes back in
        // linkUserOpenVideoAuthorityEvent.
        if (mAVRoomControl != null) {
            mAVRoomControl.linkUserOpenVideoAuthority();
        }
    }

    // 关闭连麦者视频权限
    public void linkUserCloseVideoAuthority() {
        // Forwards to the room control when it exists.
        if (mAVRoomControl != null)
            mAVRoomControl.linkUserCloseVideoAuthority();
    }

    @Override
    public void linkUserOpenVideoAuthorityEvent(int ret) {
        // The ret code is not passed on; the controller is only told that the authority event
        // happened.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null) {
            interFace.onLinkVideoUserOpenVideoAuthorityEvent();
        }
    }

    public boolean getIsLinkVideoUser() {
        return bIsLinkVideoUser;
    }

    public boolean getIsLaunchUser() {
        return bIsLaunchUser;
    }

    public String getOwnerUin() {
        return mOwnerUin;
    }

    public ArrayList<String> getRemoteVideoIds() {
        // Returns the live list, so changes made by callers affect the remote ids this class
        // tracks.
        return mRemoteVideoIds;
    }

    public void removeRemoteVideoMembers(String id) {
        // The list holds no duplicates, so this removes the only entry for the id.
        if (mRemoteVideoIds.contains(id))
            mRemoteVideoIds.remove(id);
    }

    public void clearVideoMembers() {
        mRemoteVideoIds.clear();
    }

    public void setBigAndSmallView(String uin) {
        // Without a UI control, nothing happens and the big-screen id is not recorded.
        if (mAVUIControl != null) {
            bigScreenUin = uin;
            mAVUIControl.switchVideo(0, uin, 1);
        }

    }

    public void setBigScreenUin(String uin) {
        // Stores the id even when there is no UI yet, so the multi-video path in
        // OnSemiAutoRecvCameraVideoEvent can apply it later.
        bigScreenUin = uin;
        if (!TextUtils.isEmpty(bigScreenUin)) {
            setBigAndSmallView(bigScreenUin);
        }

    }

    public void removelinkView(String id) {

        // Only with a UI control: the owner goes back to the big view before the link user's small
        // view and id are removed.
        if (mAVUIControl != null) {// 切换为主播画面并移除连麦者画面
            setBigAndSmallView(mOwnerUin);
            mAVUIControl.setSmallVideoViewLayout(false, id, 0);
            removeRemoteVideoMembers(id);
        }
    }

    public void enableVideoEncode(boolean isNeedEncode) {
        // Forwards to the video control when it exists.
        if (mAVVideoControl != null)
            mAVVideoControl.enableVideoEncode(isNeedEncode);

    }

    public void enableCapture(boolean isNeedCapture) {
        // Forwards to the video control when it exists.
        if (mAVVideoControl != null)
            mAVVideoControl.enableCapture(isNeedCapture);

    }

    public void pauseAudio() {
        // Forwards to the audio control when it exists.
        if (mAVAudioControl != null)
            mAVAudioControl.pauseAudio();
    }

    public void resumeAudio() {
        if (mAVAudioControl != null)
            mAVAudioControl.resumeAudio();
    }

    /*********************** 音乐 **************************/
    @Override
    public void updateMusicProgress(int postion) {
        // The music callbacks below forward to the controller and are dropped once it is gone.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null) {
            interFace.updateMusicProgress(postion);
        }
    }

    @Override
    public void stopCoverRotation() {
        // Forwarded to the controller when it is still reachable.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null) {
            interFace.stopCoverRotation();
        }
    }

    @Override
    public void updateOriObbMenuVisible(boolean hasOri) {
        // Forwarded to the controller when it is still reachable.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null) {
            interFace.updateOriObbMenuVisible(hasOri);
        }
    }

    @Override
    public void playMusicOnMainThread(String obbButtonText, String oriButtonText, String melModelText, boolean isOriPlayNow) {
        // Forwarded to the controller when it is still reachable.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null) {
            interFace.playMusicOnMainThread(obbButtonText, oriButtonText, melModelText, isOriPlayNow);
        }
    }

    @Override
    public void pauseOtherMusic() {
        // Forwarded to the controller when it is still reachable.
        LiveVideoViewController interFace = null;
        if (mFenvoTecVideoActivity != null)
            interFace = (LiveVideoViewController) mFenvoTecVideoActivity.get();
        if (interFace != null) {
            interFace.pauseOtherMusic();
        }
    }
}
