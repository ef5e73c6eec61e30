/*
 * Holds the playback, ad, reporting and view state of a media player manager, and provides static
 * methods that other classes in the package call with a manager instance. Most of these static
 * methods only forward a result or a Message to the instance method of the same purpose. Three
 * contain their own logic: stopping online playback when the network changes, turning a failed
 * live info request into an error, and sending the live or on-demand info request that starts a
 * play. These three read and write the manager's shared fields, such as playId, livePlayId,
 * playManager, player and the reporters, so they act on the same state as the instance handlers.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.ad.AdController;
import com.tencent.qqlive.mediaplayer.ad.AdItem;
import com.tencent.qqlive.mediaplayer.ad.AdPlayer;
import com.tencent.qqlive.mediaplayer.ad.AdPostrollController;
import com.tencent.qqlive.mediaplayer.ad.AdSwitchController;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.ad.PostAdPlayer;
import com.tencent.qqlive.mediaplayer.adplayer.AdPlayerHolder;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnControllerClickListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnDanmuStateCallBack;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnDownloadCallbackListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnFreeNewWorkFlowListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnGetUserInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoOutputFrameListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.onAudioOutputFrameListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.bullet.controller.BulletPlayerListener;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.live.LiveHelper;
import com.tencent.qqlive.mediaplayer.live.LiveHelperFactory;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.report.ReportAgent;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.UiController;
import com.tencent.qqlive.mediaplayer.utils.DeviceUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.videoad.AdPlayUrlInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IVideoViewCallBack;
import com.tencent.qqlive.mediaplayer.vodcgi.CgiPlayManager;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Silences Android lint's HandlerLeak warning, which lint raises for non-static Handler subclasses
 * that keep an implicit reference to their outer instance, such as the type behind mainHandler.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements	TVK_IMediaPlayer
{
	/**
	 * Static, so one counter is shared by every manager instance; dealVideoRequest passes it to
	 * reportPlayCount.
	 */
	static int playSequence;
	private static boolean staticInitDone;
	MainHandler mainHandler;
	AdPlayerHolder adPlayerHolder;
	UiController uiController;
	OnDownloadCallbackListener downloadCallbackListener;
	LiveProgInfo liveProgInfo;
	long requestStartTime;
	private List<AdItem> firstAdItems;
	AdItem firstAdItem;
	private List<AdItem> secondAdItems;
	AdItem secondAdItem;
	private List<Integer> formatList;
	private List<Integer> triedFormatList;
	private BasePlayerListener basePlayerListener;
	VideoInfo videoInfo;
	private OnFreeNewWorkFlowListener freeNewWorkFlowListener;
	OnVideoOutputFrameListener videoOutputFrameListener;
	onAudioOutputFrameListener audioOutputFrameListener;
	private PlayerReporter.ReportListener reportListener;
	private HashMap<String, VideoInfo> videoInfoCache;
	BulletPlayerListener bulletPlayerListener;
	private String playUrl;
	Object adParam;
	OnGetUserInfoListener getUserInfoListener;
	AudioManager audioManager;
	private OnDanmuStateCallBack danmuStateCallBack;
	private String[] cdnUrls;
	private String currentCdnUrl;
	/**
	 * Volatile, so another thread reading the field sees a new value at once, including the null
	 * written after stop in onNetworkChanged.
	 */
	volatile IPlayerBase player;
	AdPlayer adPlayer;
	private AdController adController;
	AdPostrollController adPostrollController;
	AdSwitchController adSwitchController;
	MidAdPlayer midAdPlayer;
	PostAdPlayer postAdPlayer;
	private Timer progressTimer;
	private final int msgCodeStart;
	private final int msgCodeStop;
	private final int msgCodeSeek;
	private final int msgCodePause;
	private final int msgCodeResume;
	private final int msgCodeSwitch;
	private final int msgCodeRelease;
	LiveHelper liveHelper;
	private Object lock;
	private HandlerThread handlerThread;
	private boolean isInitialized;
	/**
	 * Holds the id returned by startOnlineOrOfflinePlay. onNetworkChanged sets it to -1 after
	 * stopping, and its greater-than-zero check then skips a second stopPlay.
	 */
	int playId;
	/**
	 * Holds the id returned by requestLiveInfo for the live path; it is kept apart from playId,
	 * which the on-demand path uses.
	 */
	int livePlayId;
	private int retryCount;
	/**
	 * dealVideoRequest replaces this with a new instance from PlayManagerFactory on every
	 * on-demand request.
	 */
	IPlayManager playManager;
	TVK_PlayerVideoInfo playerVideoInfo;
	TVK_PlayerVideoInfo lastVideoInfo;
	TVK_UserInfo userInfo;
	int liveFormat;
	/**
	 * Sent as "play_start_time" after integer division by 1000, so 125700 becomes "125".
	 */
	long startPosition;
	long endPosition;
	String definition;
	boolean skipPlayCountReport;
	private boolean isPaused;
	private boolean isSeeking;
	private boolean isBuffering;
	/**
	 * Volatile for the same cross-thread visibility as player.
	 */
	private volatile PlayerMgrState mgrState;
	private PlayerState playerState;
	private long bufferStartTime;
	private long bufferEndTime;
	private long lastPositionTime;
	private int bufferingCount;
	private boolean firstFrameShown;
	VideoAdState preAdState;
	VideoAdState midAdState;
	VideoAdState postAdState;
	private VideoAdState pauseAdState;
	VideoAdState loopAdState;
	VideoAdState ivbAdState;
	private VideoAdState superIvbAdState;
	private List<AdPlayUrlInfo> adPlayUrlInfos;
	private boolean isAdPrepared;
	private boolean isAdPlaying;
	private boolean isMidAdPlaying;
	boolean isAdSkipped;
	private int adDuration;
	private int adCount;
	private int adIndex;
	/**
	 * Passed to reportPlayCount and then set to 1, so later play-count reports from this manager
	 * carry step 1.
	 */
	int reportStep;
	private int skipAdTime;
	int reportPlayType;
	private int adRetryTimes;
	private boolean isRequestingAd;
	private boolean isLoopPlay;
	private boolean isOutputMute;
	private boolean isLiveBackPlay;
	/**
	 * onNetworkChanged only acts while this is true.
	 */
	boolean isOnlinePlaying;
	private PlayerMgrState stateBeforePause;
	private int videoWidth;
	private int videoHeight;
	boolean isVideoPrepared;
	private boolean isScreenOn;
	private boolean isPreload;
	private float audioGainRatio;
	boolean useSystemPlayer;
	private boolean isSwitchingDefinition;
	private boolean isSeekPending;
	private int pendingSeekPosition;
	private String adRequestId;
	private String adVid;
	private String adTitle;
	private String[] backupUrls;
	private String mainUrl;
	private int bufferPercent;
	private int downloadSpeed;
	private long totalFileSize;
	private long downloadedSize;
	private int skipEndTime;
	private boolean isDownloadFinished;
	private boolean isViewShown;
	private int currentClipIndex;
	private int clipCount;
	private int clipPosition;
	private int clipDuration;
	int liveRetryCount;
	int vodRetryCount;
	private String flowId;
	private long cgiStartTime;
	private int cgiRetryTimes;
	private IPlayManager offlinePlayManager;
	private boolean isOfflinePlay;
	private long lastTickMillis;
	private boolean isHevc;
	private boolean isDrmPlay;
	private boolean isChargeVideo;
	private int hevcLevel;
	private int drmType;
	private int chargeType;
	private TVK_NetVideoInfo netVideoInfo;
	long videoDuration;
	private long prepareStartTime;
	private long prepareEndTime;
	int reportScene;
	/**
	 * Set in dealVideoRequest: false when the play manager is a CgiPlayManager, true for any other
	 * type.
	 */
	boolean usingProxy;
	IVideoViewBase adVideoView;
	private Map<String, String> cdnHeaders;
	private int cdnIndex;
	private String cdnHost;
	boolean isCdnSwitched;
	private int cdnRetryCount;
	private String serverType;
	private boolean isSubtitleEnabled;
	long pauseTime;
	StreamMonitor streamMonitor;
	String sessionId;
	private int sessionCount;
	/**
	 * Used as the log tag on every log call made for this manager.
	 */
	String logTag;
	boolean isAudioFocusGained;
	private boolean isReportSent;
	IVideoViewCallBack videoViewCallBack;
	VideoInfoCallback videoInfoCallback;
	LiveHelper.LiveProgListener liveProgListener;
	private ViewController viewController;
	private int viewWidth;
	private int viewHeight;
	private int viewRotation;
	private AdPlayer.AdListener adPlayerListener;
	private AdController.EngineListener adEngineListener;
	AdPostrollController.PostrollListener postrollListener;
	AdSwitchController.ControlListener switchListener;
	MidAdPlayer.SurfaceListener midAdListener;
	PostAdPlayer.StreamListener postAdListener;
	AdPlayerHolder.CaptureListener captureListener;
	private NetworkChangeReceiver networkChangeReceiver;
	private OnControllerClickListener controllerClickListener;
	danmuState currentDanmuState;
	boolean isDanmuEnabled;
	AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
	private boolean isFullScreen;
	private boolean isMirror;
	private IPlayerBase.VideoOutputCallback videoOutputCallback;
	private IPlayerBase.AudioOutputCallback audioOutputCallback;
	private int decoderType;
	private com.tencent.qqlive.mediaplayer.qqvideoproxy.api.IPlayManager proxyPlayManager;
	int proxyPlayId;
	private TVK_IDownloadMgr.ICallBackListener downloadMgrListener;
	/**
	 * onGetLiveInfoFailed handles a failure only while this equals STATE_CGIING.
	 */
	PlayerMgrState currentState;
	private PlayerMgrState lastState;
	Context context;
	IVideoViewBase videoView;
	volatile PlayerEventListener eventListener;
	private SparseArray<String> playerBaseErrorNames;
	private SparseArray<String> playerNames;
	private SparseArray<String> definitionNames;
	/**
	 * Looked up through getNameFromArray to log the on-demand format by name.
	 */
	SparseArray<String> formatNames;
	private SparseArray<String> errorNames;
	PlayerQualityReport qualityReport;
	PlayerReporter playerReporter;
	ProgressReporter progressReporter;
	private StatReporter statReporter;
	ReportAgent reportAgent;
	ProgressTask progressTask;
	ActionReporter actionReporter;

	/**
	 * Passes a failed on-demand info result, together with the play id it belongs to, to the given
	 * manager. The other static methods named call-something below forward to their instance
	 * methods in the same way.
	 */
	static void callOnGetVodInfoFailed(MediaPlayerManager manager, int playId, int errorCode)
	{
		manager.onGetVodInfoFailed(playId, errorCode);
	}

	static void callOnGetVodInfoSuccess(MediaPlayerManager manager, int playId, VideoInfo info)
	{
		manager.onGetVodInfoSuccess(playId, info);
	}

	/** Stops online playback when the network switches to a mobile network without a free-flow code. */
	static void onNetworkChanged(MediaPlayerManager manager, Context context)
	{
		// Every check must pass: a non-null context, an available network that is mobile, an empty
		// TencentVideo.upc and online playback in progress. If any one fails, the call does
		// nothing.
		if (context != null && DeviceUtils.isNetworkAvailable(context)
				&& DeviceUtils.isMobileNetwork(context) && TextUtils.isEmpty(TencentVideo.upc) && manager.isOnlinePlaying) {
			LogUtil.printTag("MediaPlayerManager.java", 0, 10, manager.logTag,
					"Network switch to 3G, and stop online player");
			// The ad holder is stopped before the main player so that no ad keeps playing once
			// playback is torn down.
			if (manager.adPlayerHolder != null) {
				manager.adPlayerHolder.stop();
			}
			// Stays 0 if reading the position throws, and this value goes into the error report
			// below.
			int position = 0;
			// The read, stop and null assignment share one try block. If getCurrentPosition or
			// stop throws, the remaining steps in the block are skipped, the player field keeps
			// its old value, and only the exception and playId are logged.
			try {
				position = (int) manager.player.getCurrentPosition();
				manager.player.stop();
				manager.player = null;
			} catch (Exception e) {
				LogUtil.printException(manager.logTag, e);
				LogUtil.printTag("MediaPlayerManager.java", 0, 10, manager.logTag,
						"stop exception(mPlayID=%d)", Integer.valueOf(manager.playId));
			}
			// The play session is stopped only when a positive id exists and a play manager is
			// present. Its listener is detached so that no further callbacks reach this manager.
			if (manager.playId > 0 && manager.playManager != null) {
				LogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.logTag,
						"FacadeFactory.getFacade().stopPlay(mPlayID=%d)", Integer.valueOf(manager.playId));
				manager.playManager.stopPlay(manager.playId);
				manager.playManager.setPlayListener(null);
				manager.playId = -1;
			}
			// Reports error model 122 with code 202 and the position captured above. With a player
			// at 45000, for example, 45000 is passed.
			manager.handleError(122, 202, 0, position, "", null);
		}
	}

	static void callHandleDownloadEvent(MediaPlayerManager manager, Message message)
	{
		manager.handleDownloadEvent(message);
	}

	static void callProcessLiveInfo(MediaPlayerManager manager, LiveProgInfo info)
	{
		manager.processLiveInfo(info);
	}

	static void callProcessVodInfo(MediaPlayerManager manager, VideoInfo info)
	{
		manager.processVodInfo(info);
	}

	static void callHandleAdEvent(MediaPlayerManager manager, Message message)
	{
		manager.handleAdEvent(message);
	}

	static void callOnGetLiveInfoSuccess(MediaPlayerManager manager, LiveProgInfo info)
	{
		manager.onGetLiveInfoSuccess(info);
	}

	static void callHandleLiveEvent(MediaPlayerManager manager, Message message)
	{
		manager.handleLiveEvent(message);
	}

	static void onGetLiveInfoFailed(MediaPlayerManager manager, LiveProgInfo info)
	{
		// In any other state the failure is only logged, and no reporting or error handling takes
		// place.
		if (manager.currentState != PlayerMgrState.STATE_CGIING) {
			LogUtil.printTag("MediaPlayerManager.java", 0, 10, manager.logTag,
					"onGetLiveInfoFailed, state error: " + manager.currentState);
		} else {
			LogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.logTag,
					"onGetLiveInfoFailed, get live info failed, module: " + info.getModule() + ", retCode: " + info.getRetCode());
			// The CGI time cost is recorded as all zeros for a failed live request.
			manager.playerReporter.onLiveCgiFailed();
			manager.qualityReport.setCgiTimeCost(0, 0, 0, 0, 0, 0);
			// A sub error code is recorded only when it is non-zero.
			if (info.getSubErrorCode() != 0) {
				manager.qualityReport.setLiveErrorCode(info.getSubErrorCode());
			}
			int errorCode;
			int errorModel;
			TVK_NetVideoInfo netVideoInfo;
			// For module 10001 the CGI return code becomes the error code, and the CGI content is
			// parsed into a TVK_NetVideoInfo. The error model is 104 whether parsing succeeds or
			// throws; when it throws, netVideoInfo stays null. Any other module gives model 123
			// with code 103 and no video info.
			if (info.getModule() == 10001) {
				errorCode = info.getRetCode();
				netVideoInfo = null;
				try {
					netVideoInfo = manager.parseNetVideoInfo(info.getCgiContent());
					LogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.logTag,
							"onGetLiveInfoFailed, cgi Error: " + errorCode);
					errorModel = 104;
				} catch (Exception e) {
					LogUtil.printException(manager.logTag, e);
					LogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.logTag,
							"onGetLiveInfoFailed, parse live cgi exception!" + e.getMessage());
					errorModel = 104;
				}
			} else {
				errorModel = 123;
				errorCode = 103;
				netVideoInfo = null;
			}
			manager.handleError(errorModel, errorCode, 0, 0, "", netVideoInfo);
		}
	}

	static void callReleasePlayer(MediaPlayerManager manager, boolean flag)
	{
		manager.releasePlayer(flag);
	}

	static void callHandlePlayerError(MediaPlayerManager manager, Message message)
	{
		manager.handlePlayerError(message);
	}

	static void ignoreEvent(MediaPlayerManager manager, int value) {}

	static void callHandlePlayerInfo(MediaPlayerManager manager, Message message)
	{
		manager.handlePlayerInfo(message);
	}

	/** Sends the live or on-demand video info request for the current video. */
	static void dealVideoRequest(MediaPlayerManager manager)
	{
		// The request start time is recorded, and the listener receives it as the payload of event
		// 33.
		manager.requestStartTime = System.currentTimeMillis();
		if (manager.eventListener != null) {
			manager.eventListener.onEvent(manager, 33, Long.valueOf(manager.requestStartTime));
		}
		// With the flag set, the start and end positions are sent as whole seconds. Play type 8
		// also gets "tv_task_type" set to "1".
		if (PlayerHelper.addTimeParams) {
			manager.playerVideoInfo.addExtraParamsMap("play_start_time", String.valueOf(manager.startPosition / 1000L));
			manager.playerVideoInfo.addExtraParamsMap("play_end_time", String.valueOf(manager.endPosition / 1000L));
			if (8 == manager.playerVideoInfo.getPlayType()) {
				manager.playerVideoInfo.addExtraParamsMap("tv_task_type", String.valueOf(1));
			}
		}
		// Play type 1 takes the live path. A new LiveHelper is created for each request, and its
		// listener is attached before the request is sent, so the result reaches liveProgListener.
		if (1 == manager.playerVideoInfo.getPlayType()) {
			manager.liveHelper = LiveHelperFactory.create(manager.context);
			manager.liveHelper.setListener(manager.liveProgListener);
			manager.liveFormat = PlayerHelper.getLiveFormat(manager.context, manager.playerVideoInfo);
			boolean isHls;
			// isHls is true only when the live format is exactly 2.
			if (2 == manager.liveFormat) {
				isHls = true;
			} else {
				isHls = false;
			}
			manager.playerReporter.onLiveCgiStart();
			manager.livePlayId = manager.liveHelper.requestLiveInfo(manager.userInfo, manager.playerVideoInfo.getVid(),
					manager.definition, isHls, PlayerHelper.getLiveRequestFlag(manager.context, manager.useSystemPlayer),
					manager.playerVideoInfo.getExtraRequestParamsMap());
			manager.qualityReport.onRequestSent();
			LogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.logTag,
					"Send out request... | vid=" + manager.playerVideoInfo.getVid() + " | def=" + manager.definition + " | isHls=" + isHls
					+ " playID = " + manager.livePlayId);
		} else {
			// When the proxy config is on and a global play manager exists, the user's cookie,
			// OpenAPI credentials and VIP flag are pushed to it, event 6 is sent, and its version
			// is recorded in the quality report.
			if (MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
				FactoryManager.getPlayManager().setCookie(manager.userInfo.getLoginCookie());
				FactoryManager.getPlayManager()
						.setOpenApi(manager.userInfo.getOpenId(), manager.userInfo.getAccessToken(),
						manager.userInfo.getOauthConsumeKey(), manager.userInfo.getPf());
				FactoryManager.getPlayManager().setIsVip(manager.userInfo.isVip());
				FactoryManager.getPlayManager().pushEvent(6);
				manager.qualityReport.setProxyVersion(FactoryManager.getPlayManager().getCurrentVersion());
			}
			// Wraps videoInfoCallback together with the current video info, so the result of the
			// info request is delivered through videoInfoCallback.
			GetVideoInfoWrapper wrapper = new GetVideoInfoWrapper(manager.videoInfoCallback, manager.playerVideoInfo);
			manager.playManager = PlayManagerFactory.create(manager.playerVideoInfo, manager.definition);
			manager.playManager.setPlayListener(wrapper);
			// The proxy flag is recorded in the quality report as 1 or 0 according to the play
			// manager's type.
			if (manager.playManager != null) {
				if (manager.playManager instanceof CgiPlayManager) {
					manager.usingProxy = false;
				} else {
					manager.usingProxy = true;
				}
				if (manager.qualityReport != null) {
					manager.qualityReport.setUseProxy(manager.usingProxy ? 1 : 0);
				}
			}
			// Play type 8 requires a non-CGI play manager. With a CgiPlayManager the method
			// reports error 123/108, and no play is started or counted.
			if (8 == manager.playerVideoInfo.getPlayType() && !manager.usingProxy) {
				manager.handleError(123, 108, 0, 0, null, null);
			} else {
				if (manager.playManager != null) {
					manager.playManager.setCookie(manager.userInfo.getLoginCookie());
					manager.playManager.setOpenApi(manager.userInfo.getOpenId(), manager.userInfo.getAccessToken(),
							manager.userInfo.getOauthConsumeKey(), manager.userInfo.getPf());
				}
				// A positive configured hevclv is sent as is. With 0 or less, the device's own
				// HEVC level from DeviceUtils is sent instead.
				if (MediaPlayerConfig.PlayerConfig.is_use_hevc) {
					if (MediaPlayerConfig.PlayerConfig.hevclv > 0) {
						manager.playerVideoInfo.addExtraParamsMap("hevclv", String.valueOf(MediaPlayerConfig.PlayerConfig.hevclv));
					} else {
						manager.playerVideoInfo.addExtraParamsMap("hevclv", String.valueOf(DeviceUtils.getHevcLevel()));
					}
				}
				// The same format value is given to the reporter, to startOnlineOrOfflinePlay and
				// to the log line at the end.
				int format = PlayerHelper.getVodFormat(manager.context, manager.playerVideoInfo, manager.definition);
				manager.playerReporter.setFormat(format);
				manager.setDownloadParams();
				int defaultCacheFlag = 0;
				try {
					// Uses "usecacheflag" when present and 0 otherwise. A non-numeric value throws
					// while parsing, which leads to the catch below. There the method reports
					// error 123/100 with startPosition and returns before any play-count or
					// request reporting.
					int useCacheFlag = manager.playerVideoInfo.getOtherParams("usecacheflag") != null
							? Integer.valueOf(manager.playerVideoInfo.getOtherParams("usecacheflag")).intValue() : defaultCacheFlag;
					manager.playId = manager.playManager.startOnlineOrOfflinePlay(manager.context, format, manager.playerVideoInfo.getCid(),
							manager.playerVideoInfo.getVid(), manager.definition, manager.playerVideoInfo.isNeedCharge(),
							manager.playerVideoInfo.isDrm(), useCacheFlag,
							manager.playerVideoInfo.getExtraRequestParamsMap());
				} catch (Throwable e) {
					LogUtil.printException(manager.logTag, e);
					LogUtil.printTag("MediaPlayerManager.java", 0, 10, manager.logTag,
							"dealVideoRequest, download start failed, " + e.toString());
					manager.handleError(123, 100, 0, (int) manager.startPosition, "", null);
					return;
				}
				// The play count is reported here unless skipPlayCountReport is set, and only
				// after playId has been obtained successfully.
				if (!manager.skipPlayCountReport) {
					LogUtil.printTag("MediaPlayerManager.java", 0, 10,
							"\u64ad\u653e\u91cf\u4e0a\u62a5",
							"\u83b7\u53d6\u6b63\u7247\u4fe1\u606f\u5f00\u59cb\u4e0a\u62a5\u64ad\u653e\u91cf");
					manager.qualityReport.reportPlayCount(manager.context, null, 0, 6, manager.reportStep, manager.reportPlayType,
							playSequence, manager.reportScene, manager.playerVideoInfo.getExtraRequestParamsMap());
					manager.reportStep = 1;
				}
				// Request-sent and CGI-start events are recorded only after
				// startOnlineOrOfflinePlay has returned without throwing.
				manager.qualityReport.onRequestSent();
				manager.playerReporter.onVodCgiStart();
				LogUtil.printTag("MediaPlayerManager.java", 0, 40, manager.logTag,
						"Send out request... | vid=" + manager.playerVideoInfo.getVid() + " | def=" + manager.definition + " | type="
						+ manager.getNameFromArray(manager.formatNames, format) + " playDWID = " + manager.playId);
			}
		}
	}
}
