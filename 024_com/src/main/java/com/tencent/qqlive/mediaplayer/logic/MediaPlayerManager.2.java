/*
 * Implements the public TVK_IMediaPlayer interface on top of an IPlayerBase player, with pre-,
 * mid- and post-roll ad players, a switch controller and a large set of playback, buffering, ad
 * and reporting flags. The constructor builds a log tag, resets the ad and manager states, keeps
 * the application context, fills lookup tables that turn numeric codes into readable names,
 * registers the view callback and creates the reporting helpers. Listener objects created as field
 * initializers, each bound to this instance, take events from the view, the ad players, the live
 * helper, audio focus and the base player. updatePlayerVideoView swaps the rendering view, hands
 * the new view to every component that holds one, and updates the base player last before
 * resetting the old view.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.view.TextureView;
import android.view.ViewGroup;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.adplayer.AdEngine;
import com.tencent.qqlive.mediaplayer.adplayer.AdHelper;
import com.tencent.qqlive.mediaplayer.adplayer.AdPlayer;
import com.tencent.qqlive.mediaplayer.adplayer.AdSwitchController;
import com.tencent.qqlive.mediaplayer.adplayer.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.adplayer.PostAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.bullet.core.BulletPlayerFactory;
import com.tencent.qqlive.mediaplayer.bullet.core.BulletPlayerListener;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.live.LiveHelper;
import com.tencent.qqlive.mediaplayer.playback.CaptureHelper;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.report.ReportAgent;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.MediaStringUtils;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;
import com.tencent.qqlive.mediaplayer.videoad.AdPlayUrlInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import java.util.List;
import java.util.Map;

/**
 * Acts as the playback facade callers use through TVK_IMediaPlayer; the suppressed lint warning
 * concerns Handler subclasses that keep an implicit reference to this outer instance.
 */
@SuppressLint({"HandlerLeak"})
public class MediaPlayerManager implements TVK_IMediaPlayer {

    // Volatile so that a swap of the base player made on one thread is seen by callback threads;
    // updatePlayerVideoView pushes the current view into it after all other components.
    volatile IPlayerBase player;
    AdPlayer adPlayer;
    PostAdPlayer postAdPlayer;
    MidAdPlayer midAdPlayer;
    AdSwitchController adSwitchController;

    // 内部消息ID
    private final int msgPostrollAd = 900001;
    // Except for the two reserved ids, each of these internal message ids is also put into
    // playerBaseErrorNames by the constructor, so log lines that look a code up by number can
    // print its name.
    private final int msgIvbAd = 900003;
    private final int msgPlayInfoData = 900004;
    private final int msgPlayInfoError = 900005;
    private final int msgReserved1 = 900006;
    private final int msgReserved2 = 900007;
    private final int msgPlayAfterAd = 900008;
    LiveHelper liveHelper = null;
    private Object lock = new Object();
    private HandlerThread handlerThread = null;
    private boolean handlerThreadStarted = false;
    int playId = -1;
    int livePlayId = -1;
    private int lastPlayId = -1;
    IPlayManager playManager = null;
    // 播放视频基本信息
    TVK_PlayerVideoInfo playerVideoInfo = null;
    TVK_PlayerVideoInfo lastVideoInfo = null;
    TVK_UserInfo userInfo = null;
    // Starts at 0, which formatNames maps to "Format_Unknown".
    int videoFormat = 0;
    long startPosition = 0;
    long endPosition = 0;
    String currentDefinition = "";
    boolean switchingDefinition = false;
    private boolean seekPending = false;
    private boolean pausedByUser = false;
    private boolean reopenPending = false;
    // Volatile because it can be read from listener threads while the manager thread writes it.
    private volatile PlayerMgrState lastState = PlayerMgrState.STATE_IDLE;
    private IPlayerBase.PlayerState basePlayerState = IPlayerBase.PlayerState.IDLE;
    private long lastKnownPosition = 0;
    private long continuePosition = 0;
    private long cachedDuration = 0;
    private int retryCount = 0;
    private boolean retrying = false;
    // Every ad slot starts at AD_STATE_NONE; the constructor sets the pre, mid and post slots to
    // that value again.
    VideoAdState preAdState = VideoAdState.AD_STATE_NONE;
    VideoAdState postAdState = VideoAdState.AD_STATE_NONE;
    VideoAdState midAdState = VideoAdState.AD_STATE_NONE;
    private VideoAdState lastAdState = VideoAdState.AD_STATE_NONE;
    VideoAdState switchAdState = VideoAdState.AD_STATE_NONE;
    VideoAdState loopAdState = VideoAdState.AD_STATE_NONE;
    private VideoAdState pendingAdState = VideoAdState.AD_STATE_NONE;
    private List<AdPlayUrlInfo> adPlayUrlInfos = null;
    private boolean adSkipped = false;
    private boolean adPaused = false;
    private boolean adPrepared = false;
    boolean adPlaying = false;
    private int bufferCount = 0;
    private int seekCount = 0;
    private int errorCount = 0;
    int switchCount = 0;
    private int openCount = 0;
    int completeCount = 0;
    // Unlike the other counters here, which start at 0, the loop count starts at 1.
    private int loopCount = 1;
    private boolean loopback = false;

    private boolean adLoaded = false;
    private boolean adStarted = false;
    private boolean adFinished = false;
    boolean adClicked = false;
    private PlayerMgrState lastMgrState = PlayerMgrState.STATE_IDLE;
    private int connectTimeOut = 0;

    private int formatIndex = 0;
    boolean viewReady = false;

    private boolean playStarted = false;

    private boolean audioOutputEnabled = false;
    // Starts at 1.0f, and audioGainSet starts false until a gain is applied.
    private float audioGainRatio = 1.0f;
    boolean audioGainSet = false;

    private boolean bufferingStarted = false;
    private boolean bufferingReported = false;

    // Starts at 1, the key that playerNames maps to "AndroidMediaPlayer"; 2 and 3 map to the
    // FFmpeg players.
    private int currentPlayerType = 1;

    private String currentUrl = null;
    private String lastVid = null;
    private String extraParam = null;
    private String[] backupUrls = null;
    private String captureImageUrl = null;

    private int bufferPercentCache = 0;
    private int cachePercent = 0;
    private long openTime = 0;
    private long cgiFinishTime = 0;

    private int currentPlayIndex = -1;
    private boolean playerStarted = false;
    private boolean playerPaused = false;

    private int downloadSpeed = -1;
    private int lastDownloadSpeed = -1;
    private int bitrate = -1;
    private int lastBitrate = -1;
    int currentPlayerState = -1;
    int lastPlayerState = -1;

    private String extraInfo = "";
    private long lastUpdateTime = 0;
    private int updateCount = 0;
    private IPlayManager downloadPlayManager = null;

    private boolean downloadStarted = false;
    private long bufferStartTime = 0;
    private boolean buffering = false;
    private boolean bufferReported = false;
    private boolean stallReported = false;
    private int stallCount = 0;
    private int bufferLevelMin = 0;
    private int bufferLevelMax = 0;
    private TVK_NetVideoInfo netVideoInfo = null;
    long adRequestStartTime = 0;
    private long preAdPreparedTime = 0;
    private long preAdPlayingTime = 0;
    int adCount = 0;
    boolean adRequested = false;

    IVideoViewBase currentVideoView = null;
    private Map<String, String> cdnHeaders = null;

    private int cdnIndex = -1;
    private String cdnParam = "";
    boolean isDownloadInit = false;

    private int currentServerType = 0;
    private String cacheDir = "";
    private boolean cacheEnabled = false;

    long lastTickMillis = 0;
    PlayDetailsStats configHolder = null;
    String playDetailsJson = "";
    private int bufferSize = 0;
    String logTag = "MediaPlayerMgr";

    boolean downloading = false;
    private boolean downloadFinished = false;

    // A single instance is used both to register on a view and to remove from it, so
    // removeViewCallBack in updatePlayerVideoView finds the same object that addViewCallBack
    // stored.
    IVideoViewBase.IVideoViewCallBack viewCallback = new MediaPlayerManager$2(this);

    VideoInfoListener eventDispatcher = new MediaPlayerManager$7(this);

    LiveHelper.LiveProgListener liveListener = new MediaPlayerManager$9(this);
    
    private ProxyHelper statTask = null;
    
    private int maxRetryCount = 5;
    private int retryTimes = 0;
    private int switchTimes = 0;

    private AdPlayer.AdListener adListener =
            new MediaPlayerManager$13(this);

    private AdEngine.EngineListener engineListener =
            new MediaPlayerManager$14(this);

    PostAdPlayer.StreamListener streamListener =
            new MediaPlayerManager$15(this);

    MidAdPlayer.SurfaceListener surfaceListener =
            new MediaPlayerManager$16(this);

    AdSwitchController.ControlListener controlListener =
            new MediaPlayerManager$17(this);

    AdHelper.Listener adHelperListener =
            new MediaPlayerManager$18(this);

    CaptureHelper.CaptureListener captureListener =
            new MediaPlayerManager$19(this);

    private NetworkChangeReceiver networkReceiver = null;

    private TVK_IMediaPlayer.OnControllerClickListener controllerClickListener = null;

    // 弹幕
    danmuState currentDanmuState = danmuState.STATE_INIT;
    boolean danmuStarted = false;

    // Created when the manager is built and bound to this instance, so it can reach the manager's
    // state when audio focus changes.
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new MediaPlayerManager$26(this);

    private boolean controllerViewAttached = false;
    private boolean bulletEnabled = false;

    private IPlayerBase.VideoOutputCallback playerBaseListener = new MediaPlayerManager$28(this);

    private IPlayerBase.AudioOutputCallback audioOutputCallback = new MediaPlayerManager$29(this);

    private int audioMode = 0;
    private com.tencent.qqlive.mediaplayer.qqvideoproxy.api.IPlayManager qqProxyPlayManager = null;

    int versionIndex = -1;
    private TVK_IDownloadMgr.ICallBackListener callBackListener = new MediaPlayerManager$30(this);

    // The constructor sets this to STATE_IDLE; when it is STATE_STOPPED_CAN_CONTINUE, attaching a
    // view whose surface is already ready calls restoreOnSurfaceCreated.
    PlayerMgrState playerState;
    private PlayerMgrState pendingState;

    // 核心组件
    Context context = null;
    IVideoViewBase videoView = null;
    // Volatile because callbacks from other threads read it; the constructor assigns it before any
    // listener is registered on the view.
    volatile PlayerCallback playerListener;

    // 错误信息映射表
    private SparseArray<String> playerBaseErrorNames;
    // Keys 3 and 4 are absent, so for example a videoFormat of 5 prints "VOD_HLS" but a format of
    // 3 looks up null.
    private SparseArray<String> formatNames;
    private SparseArray<String> playerNames;
    // Package-visible, unlike the other name tables, so code in this package outside the class can
    // read definition names.
    SparseArray<String> definitionNames;
    private SparseArray<String> errorNames;
    PlayerQualityReport qualityReport;
    PlayerReporter reportManager;
    ErrorInfo errorInfo;
    private ReportBundle adEventListener;
    ReportAgent reportAgent;
    PlayInfo playInfo;
    PlayTimeStats mRetryStrategy;

    BulletPlayerListener bulletManager;

    // The context must not be null because getApplicationContext is called on it; videoView may be
    // null, in which case no tag is set and no view callback is added until updatePlayerVideoView
    // gets a view.
    public MediaPlayerManager(Context context, IVideoViewBase videoView) {
        try {
            // On success the tag becomes "MediaPlayerMgr-" followed by the suffix; if the suffix
            // lookup throws, the catch keeps the plain default tag and construction goes on.
            logTag += "-" + MediaStringUtils.getTagSuffix();
        } catch (Exception e) {
            // 忽略，保留默认日志标签
        }

        Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                "Create MediaPlayerManager, version: " +
                VersionInfo.getVersion());

        // The ad slots and both manager states are reset here, before any listener is attached, so
        // callbacks that arrive later never see unset states.
        preAdState = VideoAdState.AD_STATE_NONE;
        midAdState = VideoAdState.AD_STATE_NONE;
        postAdState = VideoAdState.AD_STATE_NONE;
        playerState = PlayerMgrState.STATE_IDLE;
        pendingState = PlayerMgrState.STATE_IDLE;

        // Only the application context is kept, so the manager holds no reference to the caller's
        // context object beyond this call.
        this.context = context.getApplicationContext();
        this.videoView = videoView;
        // The tag is set on the view first so that its log lines share this manager's tag.
        if (this.videoView != null)
            this.videoView.setLogTag(this.logTag);

        // 初始化各种组件
        this.configHolder = new PlayDetailsStats();
        this.userInfo = new TVK_UserInfo();

        // If building the callback throws ArrayIndexOutOfBoundsException, the field is cleared and
        // construction is tried once more; a second failure of that kind propagates out of the
        // constructor.
        try {
            playerListener = new PlayerCallback();
        } catch (ArrayIndexOutOfBoundsException e) {
            playerListener = null;
            playerListener = new PlayerCallback();
        }

        // 初始化错误码映射表
        playerBaseErrorNames = new SparseArray<String>();
        // Codes fall into bands: 0 to 7 for playback events, 20 to 29 for info events, the 1000
        // band for system player errors, the 2000 band for the self-built player, and the 900000
        // band for this class's internal messages.
        playerBaseErrorNames.put(0, "PLAYER_BASE_COMPLETE");
        playerBaseErrorNames.put(1, "PLAYER_BASE_SEEK_COMPLETED");
        playerBaseErrorNames.put(2, "PLAYER_BASE_PREPARED");
        playerBaseErrorNames.put(3, "PLAYER_BASE_SIZE_CHANGE");
        playerBaseErrorNames.put(4, "PLAYER_BASE_PERMISSION_TIMEOUT");
        playerBaseErrorNames.put(5, "PLAYER_BASE_SUB_FINISH");
        playerBaseErrorNames.put(6, "PLAYER_BASE_SUB_ERROR");
        playerBaseErrorNames.put(7, "PLAYER_BASE_SKIP_LOTS_OF_FRAMES");
        playerBaseErrorNames.put(20, "PLAYER_BASE_INFO_UNKNOW");
        playerBaseErrorNames.put(21, "PLAYER_BASE_INFO_START_BUFFERING");
        playerBaseErrorNames.put(22, "PLAYER_BASE_INFO_ENDOF_BUFFERING");
        playerBaseErrorNames.put(23, "PLAYER_BASE_INFO_START_RENDERING");
        playerBaseErrorNames.put(24, "PLAYER_BASE_INFO_SUCC_SET_DECODER_MODE");
        playerBaseErrorNames.put(26, "PLAYER_BASE_INFO_NOMORE_DATA");
        playerBaseErrorNames.put(27, "PLAYER_BASE_INFO_REDIRECT_IPADDR");
        playerBaseErrorNames.put(28, "PLAYER_BASE_INFO_RETRY_CONNECT");
        playerBaseErrorNames.put(29, "PLAYER_BASE_INFO_TCP_CONNECT_TIME");
        playerBaseErrorNames.put(1000, "PLAYER_ERR_SYSPLAYER_UNKNOW");
        playerBaseErrorNames.put(1001, "PLAYER_ERR_SYSPLAYER_PREPARE_TIMEOUT");
        playerBaseErrorNames.put(1002, "PLAYER_ERR_SYSPLAYER_PREPARED_BUT_NODATA");
        playerBaseErrorNames.put(1014, "PLAYER_BASE_ERR_SYSPLAYER_BUFFER_LAST_TOO_LONG");
        playerBaseErrorNames.put(1003, "PLAYER_ERR_SYSPLAYER_OPEN_ILLEGALSTATE_EXCEPTION");
        playerBaseErrorNames.put(1004, "PLAYER_ERR_SYSPLAYER_OPEN_ILLEGALARGUMENT_EXCEPTION");
        playerBaseErrorNames.put(1005, "PLAYER_ERR_SYSPLAYER_OPEN_SECURITY_EXCEPTION");
        playerBaseErrorNames.put(1006, "PLAYER_ERR_SYSPLAYER_MALFORMED");
        playerBaseErrorNames.put(1007, "PLAYER_ERR_SYSPLAYER_UNSUPPORTED");
        playerBaseErrorNames.put(1008, "PLAYER_ERR_SYSPLAYER_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
        playerBaseErrorNames.put(1009, "PLAYER_ERR_SYSPLAYER_NET_ERR");
        playerBaseErrorNames.put(1010, "PLAYER_ERR_SYSPLAYER_TIMEOUT");
        playerBaseErrorNames.put(1011, "PLAYER_ERR_SYSPLAYER_SVR_DIED");
        playerBaseErrorNames.put(1012, "PLAYER_BASE_ERR_SYSPLAYER_OPEN_IO_EXCEPTION");
        playerBaseErrorNames.put(1013, "PLAYER_BASE_ERR_SYSPLAYER_OPEN_GENERAL_EXCEPTION");
        playerBaseErrorNames.put(2000, "PLAYER_BASE_ERR_SELFPLAYER_UNKNOW");
        playerBaseErrorNames.put(2001, "PLAYER_BASE_ERR_SELFPLAYER_AVSRC_ERROR");
        playerBaseErrorNames.put(2011, "PLAYER_BASE_ERR_SELFPLAYER_URL_ERROR");
        playerBaseErrorNames.put(2012, "PLAYER_BASE_ERR_SELFPLAYER_OPEN_FAILED");
        playerBaseErrorNames.put(2013, "PLAYER_BASE_ERR_SELFPLAYER_START_EXCE");
        playerBaseErrorNames.put(2041, "PLAYER_BASE_ERR_SELFPLAYER_NETWORK_ERR");
        playerBaseErrorNames.put(2042, "PLAYER_BASE_ERR_SELFPLAYER_TIMEOUT");
        playerBaseErrorNames.put(2005, "PLAYER_BASE_ERR_SELFPLAYER_SET_DEC_FAILED");
        // The internal message ids share this table with the player codes, so a single lookup
        // names any code that passes through the message path.
        playerBaseErrorNames.put(msgPostrollAd, "INTERNAL_Main_MSG_Load_PostrollAd");
        playerBaseErrorNames.put(msgIvbAd, "INTERNAL_Main_MSG_Load_IvbAd");
        playerBaseErrorNames.put(msgPlayInfoData, "INTERNAL_MSG_ONPLAYINFODATA");
        playerBaseErrorNames.put(msgPlayInfoError, "INTERNAL_MSG_ONPLAYINFOERROR");
        playerBaseErrorNames.put(msgPlayAfterAd, "INTERNAL_MSG_PLAYAFTERAD");

        // 初始化格式和类型映射表
        formatNames = new SparseArray<String>();
        formatNames.put(0, "Format_Unknown");
        formatNames.put(1, "Live_FLV");
        formatNames.put(2, "Live_HLS");
        formatNames.put(5, "VOD_HLS");
        formatNames.put(6, "VOD_WholeMP4");
        formatNames.put(7, "VOD_5minMP4");
        formatNames.put(8, "VOD_20minMP4");

        playerNames = new SparseArray<String>();
        // These keys are the same values that currentPlayerType holds.
        playerNames.put(1, "AndroidMediaPlayer");
        playerNames.put(2, "FFmpegPlayer");
        playerNames.put(3, "FFmpegPlayer_softdec");

        definitionNames = new SparseArray<String>();
        // Key 2 is missing here, so a lookup for definition 2 returns null.
        definitionNames.put(0, "AUTO");
        definitionNames.put(1, "HTTP");
        definitionNames.put(3, "HLS");
        definitionNames.put(4, "MP4_5MIN");
        definitionNames.put(5, "MP4_20MIN");

        errorNames = new SparseArray<String>();
        // The 10000, 20000, 30000 and 40000 bands are kept apart in a separate table, so they
        // never clash with the player codes above.
        errorNames.put(10001, "ERROR_NETWORK");
        errorNames.put(20001, "ERROR_STORAGE");
        errorNames.put(10002, "ERROR_OUT_OF_MEMORY");
        errorNames.put(20002, "ERROR_REC_NOT_FOUND");
        errorNames.put(10003, "ERROR_PLAYDATA_NOT_FOUND");
        errorNames.put(10007, "ERROR_INVALID_VIDEO_INFO");
        errorNames.put(20004, "ERROR_INVAL_URL");
        errorNames.put(20005, "ERROR_INVAL_IP");
        errorNames.put(10004, "ERROR_FORMAT_NOT_FOUND");
        errorNames.put(10005, "ERROR_HTTP_ERROR");
        errorNames.put(20006, "ERROR_INVAL_GETKEY");
        errorNames.put(40000, "ERROR_UNKNOWN");
        errorNames.put(30001, "ERROR_CODE_QQOPEN_ERROR");

        // 设置事件监听
        if (this.videoView != null)
            this.videoView.addViewCallBack(viewCallback);

        // 初始化各种管理器
        this.qualityReport = new PlayerQualityReport(this.context.getApplicationContext());
        // Both reporters get the application context, taken again from the already stored
        // application context.
        this.reportManager = new PlayerReporter(this.context.getApplicationContext());
        this.errorInfo = new ErrorInfo();
        this.adEventListener = new ReportBundle();
        this.reportAgent = new ReportAgent();
        // PlayInfo receives this manager itself, so it can read the manager's fields directly.
        this.playInfo = new PlayInfo(this);
        this.mRetryStrategy = new PlayTimeStats();

        // 打印配置信息
        MediaPlayerConfig.PlayerConfig.printPlayerConfig();

        // 初始化弹幕
        this.bulletEnabled = false;
    }

    // Forwards the scale settings to the current view; when no view is attached the call is
    // silently dropped.
    @Override
    public void setVideoScaleParam(int width, int height, float aspect) {
        if (this.videoView != null) {
            this.videoView.setScaleParam(width, height, aspect);
        }
    }

    // Forwards the axis mode to the current view, and does nothing while no view is attached.
    @Override
    public void setXYaxis(int mode) {
        if (this.videoView != null) {
            this.videoView.setXYaxis(mode);
        }
    }

    // Synchronized so that two view swaps cannot interleave their remove, add and update steps;
    // passing the view already held returns at once, without removing or re-adding its callback.
    @Override
    public synchronized void updatePlayerVideoView(IVideoViewBase newView) {
        if (newView == this.videoView) {
            Logger.log("MediaPlayerManager.java", 0, 20, this.logTag,
                    "updatePlayerVideoView, the same");
            return;
        }

        Logger.log("MediaPlayerManager.java", 0, 40, this.logTag,
                "updatePlayerVideoView, is null: " +
                (newView == null));

        // The old view is kept in a local so that its callback can be removed now and the view
        // reset only after every component has been moved to the new one.
        IVideoViewBase oldView = this.videoView;
        if (oldView != null) {
            oldView.removeViewCallBack(this.viewCallback);
        }

        // Null is allowed here; it detaches all components from any view.
        this.videoView = newView;
        if (this.videoView != null) {
            this.videoView.setLogTag(this.logTag);
        }

        // 更新各子组件的videoView引用
        if (this.adPlayer != null) {
            // Each ad component receives the new view, including null, before the attach checks
            // below run.
            this.adPlayer.updateVideoView(this.videoView);
        }
        if (this.midAdPlayer != null) {
            this.midAdPlayer.updateVideoView(this.videoView);
        }
        if (this.adSwitchController != null) {
            this.adSwitchController.updateVideoView(this.videoView);
        }
        if (this.midAdPlayer != null) {
            this.midAdPlayer.updateVideoView(this.videoView);
        }
        if (this.postAdPlayer != null) {
            this.postAdPlayer.updateVideoView(this.videoView);
        }

        if (this.videoView != null) {
            // The callback is registered again only when the view is a ViewGroup; any other view
            // type is stored but gets no callback, no parent check and no restore.
            if (this.videoView instanceof ViewGroup) {
                this.videoView.addViewCallBack(this.viewCallback);

                Logger.log("MediaPlayerManager.java", 0, 40, this.logTag,
                        "updatePlayerVideoView, ready:" +
                        this.videoView.isSurfaceReady() +
                        ", NO: " +
                        this.videoView.getSeriableNO());
                
                ViewGroup viewGroup = (ViewGroup) this.videoView;
                // A view without a parent or root is not kept: its callback is taken off again and
                // the field becomes null, so the base player updated at the end receives null,
                // while the ad components above already hold the rejected view.
                if (viewGroup.getParent() == null || viewGroup.getRootView() == null) {
                    Logger.log("MediaPlayerManager.java", 0, 10, this.logTag,
                            "updatePlayerVideoView, parent is null:");
                    this.videoView.removeViewCallBack(this.viewCallback);
                    this.videoView = null;
                }

                // Both conditions are checked after the detach step, so a view dropped just above
                // never triggers a restore.
                if (this.playerState == PlayerMgrState.STATE_STOPPED_CAN_CONTINUE &&
                        this.videoView != null && this.videoView.isSurfaceReady()) {
                    restoreOnSurfaceCreated();
                }
            }
        }

        // Runs only when UI configuration is enabled and a controller view has been attached; the
        // posted work runs later through ThreadHelper, not inline.
        if (UIconfig.isEnabled() && this.controllerViewAttached) {
            ThreadHelper.post(new MediaPlayerManager$1(this));
        }

        // 重新初始化弹幕（2: TextureView，1: 其他视图）
        if (this.bulletEnabled) {
            // The constructor sets bulletEnabled to false, so this branch runs only after it has
            // been turned on; the player is created again on every swap, with type 2 for a
            // TextureView display and type 1 otherwise, including a null view.
            if (this.videoView != null && this.videoView.getCurrentDisplayView() != null
                    && this.videoView.getCurrentDisplayView() instanceof TextureView) {
                this.bulletManager = BulletPlayerFactory.create(this.context, 2);
            } else {
                this.bulletManager = BulletPlayerFactory.create(this.context, 1);
            }
            if (this.bulletManager != null && this.videoView != null) {
            	// The setup work is posted only when the view is a ViewGroup; for any other view
            	// type the new bullet player is created but nothing is posted.
            	if (this.bulletManager != null && this.videoView instanceof ViewGroup) {
                    ThreadHelper.post(new MediaPlayerManager$12(this));
                }
            }
        }

        // The base player is updated last, so it gets the final value of videoView after the
        // detach check, which may be null.
        if (this.player != null) {
            this.player.updateVideoView(this.videoView);
        }

        // The old view is reset only at the end, after it has lost its callback and every
        // component has moved off it.
        if (oldView != null) {
            oldView.resetView();
        }
    }
}
