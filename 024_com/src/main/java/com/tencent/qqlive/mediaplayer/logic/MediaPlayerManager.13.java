/*
 * Opens the underlying player for a session, turns any failure into a single error path, and tears
 * the whole session back to idle. Both open methods set the state to preparing, build the player
 * through createPlayer and hand it the current URL. Every failure stops the play-manager session
 * for playID and funnels into callOnErrorCB. callOnErrorCB either holds the error in adParams
 * while a pre-roll ad runs, or reports it, maps the raw code to a client-facing code, calls
 * resetPlayer and notifies playerListener. resetPlayer releases the player, the ad players and
 * controllers, the handler thread, the stat timer and the network receiver, and returns every
 * state field to its idle value.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.FrameLayout;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.ad.AdController;
import com.tencent.qqlive.mediaplayer.ad.AdItem;
import com.tencent.qqlive.mediaplayer.ad.AdPlayer;
import com.tencent.qqlive.mediaplayer.ad.AdPostrollController;
import com.tencent.qqlive.mediaplayer.ad.AdSwitchController;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.ad.PostAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.bullet.controller.BulletPlayerListener;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.live.LiveHelper;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.uicontroller.base.UiController;
import com.tencent.qqlive.mediaplayer.utils.LogControl;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Most fields are package-private; helper objects such as NetworkChangeReceiver and ProxyHelper
 * receive this instance in their constructors.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer
{
	/**
	 * Static, so it is shared by every instance; it is passed to qualityReport.reportSeek when an
	 * error arrives during a seek.
	 */
	static int playCount = 0;
	MainHandler handler;
	UiController uiController;
	LiveProgInfo liveProgInfo;
	private List<AdItem> adItemList;
	private List<AdItem> extraAdItemList;
	private List<Integer> cachedTrackIndexes;
	/**
	 * Holds one error that callOnErrorCB deferred while a pre-roll ad was active, with its model,
	 * what, extra, position, detail and data.
	 */
	private AdParams adParams;
	private PlayerReporter.ReportListener reportListener;
	private HashMap<String, VideoInfo> videoInfoCache;
	BulletPlayerListener bulletManager;
	AudioManager audioManager;
	/**
	 * Set by createPlayer; both resetPlayer and callOnErrorCB set it to null, so code that runs
	 * after a teardown has to null-check it.
	 */
	volatile IPlayerBase player;
	AdPlayer adPlayer;
	private AdController adController;
	PostAdPlayer postAdPlayer;
	MidAdPlayer midAdPlayer;
	AdSwitchController adSwitchController;
	AdPostrollController adPostrollController;
	private Timer progressTimer;
	private final int instanceId;
	LiveHelper liveHelper;
	/**
	 * Guards quitting and clearing handlerThread in resetPlayer.
	 */
	private Object lock;
	private HandlerThread handlerThread;
	private boolean prepareRequested;
	int playID;
	int livePlayID;
	IPlayManager playManager;
	TVK_PlayerVideoInfo playerVideoInfo;
	TVK_PlayerVideoInfo lastVideoInfo;
	int videoFormat;
	long startPosition;
	long endPosition;
	String currentDefinition;
	boolean definitionChanged;
	private boolean isSwitching;
	private boolean viewReady;
	private boolean surfaceReady;
	/**
	 * Read with isSwitching in callOnErrorCB to choose the switch-time error codes; resetPlayer
	 * sets it to STATE_IDLE.
	 */
	private volatile PlayerMgrState lastState;
	private IPlayerBase.PlayerState basePlayerState;
	private long lastKnownPosition;
	private long cachedDuration;
	private int retryCount;
	private boolean retryStarted;
	VideoAdState preAdState;
	VideoAdState postAdState;
	VideoAdState midAdState;
	private VideoAdState backupAdState;
	VideoAdState switchAdState;
	VideoAdState extraAdState;
	private boolean adSkipped;
	private boolean seekPending;
	private boolean seekCompleted;
	boolean seeking;
	private int bufferCount;
	private int loadingCount;
	private int seekCount;
	int switchCount;
	private int errorCount;
	int skipCount;
	private int loopCount;
	private boolean viewAttached;
	private boolean adClicked;
	private boolean adPaused;
	private boolean adFullScreen;
	boolean openingByOnline;
	/**
	 * Records the manager state from just before openLocalVideoByOnline moves it to preparing, so
	 * callOnErrorCB can tell whether playback had been running or prepared.
	 */
	private PlayerMgrState lastMgrState;
	boolean downloadStarted;
	private boolean loadingShown;
	private boolean audioOutputEnabled;
	boolean replaying;
	private boolean mirrorEnabled;
	private boolean outputMuted;
	private int currentPlayerType;
	private String currentUrl;
	private String lastVid;
	private String[] backupUrls;
	private String captureImageUrl;
	private int bufferPercentCache;
	private int cachePercent;
	private int currentPlayIndex;
	private String extraInfo;
	private int openCount;
	private long bufferStartTime;
	private boolean bufferStarted;
	private boolean bufferReported;
	private boolean bufferEnded;
	private int stallCount;
	private int bufferLevelMin;
	private int bufferLevelMax;
	private TVK_NetVideoInfo netVideoInfo;
	long adRequestStartTime;
	int stuckCount;
	boolean preloadStarted;
	IVideoViewBase currentVideoView;
	private Map<String, String> cdnHeaders;
	boolean isDownloadInit;
	PlayDetailsStats configHolder;
	String playDetailsJson;
	String logTag;
	/**
	 * Set in resetPlayer from the "keep_last_frame" config entry; when true the video view is not
	 * reset.
	 */
	boolean keepLastFrame;
	private boolean downloadPlaying;
	IVideoViewBase.IVideoViewCallBack viewCallback;
	PlayerContext playerContext;
	/**
	 * Timer task run every 400 ms by progressTimer; it is created in startStatTimer and cancelled
	 * in stopStatTimer.
	 */
	private ProxyHelper statTask;
	/**
	 * Registered at most once by openLocalVideoByOnline and unregistered in resetPlayer, which
	 * lets the next online open register a new one.
	 */
	private NetworkChangeReceiver networkReceiver;
	danmuState currentDanmuState;
	boolean audioFocusGained;
	AudioManager.OnAudioFocusChangeListener audioFocusListener;
	private boolean bulletEnabled;
	private int frameCount;
	int downloadPlayID;
	PlayerMgrState playerState;
	private PlayerMgrState pendingState;
	Context context;
	IVideoViewBase videoView;
	volatile PlayerCallback playerListener;
	PlayerQualityReport qualityReport;
	PlayerReporter reportManager;
	ErrorInfo errorInfo;
	PlayTimeStats retryStrategy;

	/**
	 * Opens the player for the current URL and backup URLs; the start offset depends on the play
	 * type, and the end is bounded by endPosition.
	 */
	private void openPlayerWithPosition(int model, int startPos) {
		try
		{
			currentPlayerType = model;

			// Set before createPlayer so that a failure reaches callOnErrorCB in a non-idle state;
			// callOnErrorCB drops errors that arrive while the state is idle.
			playerState = PlayerMgrState.STATE_PREPARING;

			// play types 1 and 8 always start from the beginning
			int mode = playerVideoInfo.getPlayType() != 1 && playerVideoInfo.getPlayType() != 8 ? 2 : 1;

			// Example: play type 3 with startPos 5000 gives mode 2, so the player opens at 5000;
			// play type 8 gives mode 1, so it opens at 0.
			long pos = mode == 1 ? 0L : startPos;
			// Has to run before openPlayer, because the next line calls the player instance that
			// this creates.
			createPlayer(model);

			player.openPlayer(currentUrl, backupUrls, pos, endPosition, playerVideoInfo.isOnlyAudio(), null);

		} catch (InternException e)
		{

			Logger.printException(logTag, e);
			Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "openPlayerWithPosition,open error: " + e.toString());
			// Stops the play-manager session and detaches its listener before the error is raised.
			if (playID > 0 && playManager != null)
			{
				Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", playID);

				playManager.stopPlay(playID);
				playManager.setPlayListener(null);
			}
			// An InternException supplies its own error code as what; extra is 0.
			callOnErrorCB(123, e.getErrCode(), 0, 0, "", null);
		} catch (Exception e)
		{
			Logger.printException(logTag, e);
			Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "openPlayerWithPosition,open error: " + e.toString());
			int errCode = 0;
			if (playID > 0 && playManager != null)
			{
				Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", playID);

				// For other exceptions, the play manager's error code for this session is read
				// before the session is stopped and is sent as extra; what is fixed at 102.
				errCode = playManager.getErrorCode(playID);
				playManager.stopPlay(playID);
				playManager.setPlayListener(null);
			}
			callOnErrorCB(123, 102, errCode, 0, "", null);
		}
	}

	/**
	 * Opens the video through the play manager's MP4 URL for playID, and starts watching
	 * connectivity changes once the URL is handed to the player.
	 */
	private void openLocalVideoByOnline(int model, int startPos) {
		try
		{
			// Tells callOnErrorCB to use lastMgrState to choose the error code for this open.
			openingByOnline = true;

			// Captured before the state is overwritten on the next lines.
			lastMgrState = playerState;
			currentPlayerType = model;

			playerState = PlayerMgrState.STATE_PREPARING;
			cdnHeaders = null;

			createPlayer(model);

			if (playManager != null)
			{
				// Both URLs are built from the same playID; the capture-image URL falls back to
				// the play URL when it comes back empty.
				String url = playManager.buildPlayURLMP4(playID, true);
				String imageURL = playManager.buildCaptureImageURLMP4(playID, true);

				// An empty play URL ends the open with what 107, and the play manager's error code
				// as extra.
				if (TextUtils.isEmpty(url))
				{
					Logger.printTag("MediaPlayerManager.java", 0, 10, logTag,
							"openLocalVideoByOnline, build url is null");

					int errCode = 0;
					if (playID > 0 && playManager != null)
					{
						Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)",
								playID);
						errCode = playManager.getErrorCode(playID);
						playManager.stopPlay(playID);
						playManager.setPlayListener(null);
					}
					callOnErrorCB(123, 107, errCode, 0, "", null);
				} else
				{
					Logger.printTag("MediaPlayerManager.java", 0, 20, logTag, "openLocalVideoByOnline, mLastUrl: " + url
							+ "pos: " + startPos + ", skipend: " + endPosition);

					currentUrl = url;
					if (TextUtils.isEmpty(imageURL))
					{
						captureImageUrl = currentUrl;
					} else
					{
						captureImageUrl = imageURL;
					}
					// Unlike openPlayerWithPosition, the start position is passed through
					// unchanged, whatever the play type.
					player.openPlayer(currentUrl, backupUrls, startPos, endPosition, playerVideoInfo.isOnlyAudio(), null);
					// The null check means one receiver serves repeated opens until resetPlayer
					// unregisters it.
					if (networkReceiver == null)
					{
						networkReceiver = new NetworkChangeReceiver(this);
						IntentFilter filter = new IntentFilter();
						filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
						context.registerReceiver(networkReceiver, filter);
					}
				}
			} else
			{
				// With no play manager, no URL can be built, so the open fails with what 100.
				Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "openLocalVideoByOnline, fmt error: "
						+ videoFormat);

				int errCode = 0;
				if (playID > 0 && playManager != null)
				{
					Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)",
							playID);

					errCode = playManager.getErrorCode(playID);
					playManager.stopPlay(playID);
					playManager.setPlayListener(null);
				}
				callOnErrorCB(123, 100, errCode, 0, "", null);
			}

		} catch (InternException e)
		{
			Logger.printException(logTag, e);
			Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "openLocalVideoByOnline error: " + e.getErrMsg());
			int errCode = 0;
			if (playID > 0)
			{
				Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)",
						playID);

				errCode = playManager.getErrorCode(playID);
				playManager.stopPlay(playID);
				playManager.setPlayListener(null);
			}
			// The exception's own code becomes what, and the play manager's error code becomes
			// extra.
			callOnErrorCB(123, e.getErrCode(), errCode, 0, "", null);
		} catch (Exception e)
		{
			Logger.printException(logTag, e);
			Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "openLocalVideoByOnline,open error: " + e.toString());
			int errCode = 0;
			if (playID > 0)
			{
				Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)",
						playID);

				errCode = playManager.getErrorCode(playID);
				playManager.stopPlay(playID);
				playManager.setPlayListener(null);
			}
			callOnErrorCB(123, 102, errCode, 0, "", null);
		}
	}

	/**
	 * Central error path: it drops errors while idle, can defer errors during a pre-roll ad, and
	 * otherwise reports the error, maps the code, resets the session and notifies the listener
	 * once.
	 */
	final void callOnErrorCB(int model, int what, int extra, int currentPos, String code2, Object data)
	{

		// Errors that arrive after resetPlayer are ignored, because resetPlayer leaves the state
		// idle.
		if (playerState == PlayerMgrState.STATE_IDLE)
		{
			Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "callOnErrorCB, state error, model:" + model
					+ ",what = " + what + ",extra= " + currentPos);
			return;
		}

		// These four states mean a pre-roll ad is requesting, preparing, prepared or playing.
		if (preAdState == VideoAdState.AD_STATE_CGIING
				|| preAdState == VideoAdState.AD_STATE_PLAYING
				|| preAdState == VideoAdState.AD_STATE_PREPARING
				|| preAdState == VideoAdState.AD_STATE_PREPARED)
		{
			Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "callOnErrorCB, preAd is running, so wait, model:"
					+ model + ",what = " + what + ",extra= " + currentPos);
			// When deferral is on, the state becomes error and the arguments are kept in adParams;
			// nothing is reported and the session is not reset here.
			if (BizInfo.deferErrorForAd)
			{
				// keep the error until the pre-roll ad is done
				playerState = PlayerMgrState.STATE_ERROR;

				adParams = new AdParams();
				adParams.model = model;
				adParams.what = what;
				adParams.extra = extra;
				adParams.position = currentPos;
				adParams.detail = code2;
				adParams.data = data;
				return;
			}
			// Without deferral, the pre-roll ad is marked done and finished, so the error can take
			// over.
			if (adPlayer != null)
			{
				preAdState = VideoAdState.AD_STATE_DONE;
				adPlayer.finish();
			}
		}

		if (reportManager != null)
		{
			reportManager.reportError(model, what, extra, currentPos, code2);
		}

		// Copies the total buffering time into errorInfo before the report is updated.
		if (errorInfo != null && qualityReport != null)
		{
			errorInfo.bufferingTime = qualityReport.getTotalBufferingTime();
		}

		if (qualityReport != null)
		{
			qualityReport.setErrCode(what);
			qualityReport.setDownLastError(extra);

			long end = System.currentTimeMillis();
			// An error during a seek also closes a seek record of type 3 that ends at the current
			// time.
			if (seeking)
			{
				retryStrategy.setType(3);
				retryStrategy.setEndTime(end);
				qualityReport.reportSeek(context, retryStrategy, playCount);
			}

			if (player != null)
			{
				qualityReport.setUseOmx(player.getUseOmx());
				qualityReport.setUseOmxRet(player.getUseOmxRet());
				qualityReport.setBlocktime1(player.getBlocktime1());

				qualityReport.setHaErrorCode(player.getHaErrorCode());
			}

			if (playerVideoInfo != null)
			{
				// For retry types 1 and 2, the code is appended to the retry list and the report's
				// error code is cleared, so the report and retry state stay open; any other type
				// finishes the report.
				if (1 == playerVideoInfo.getPlayerRetryType())
				{
					qualityReport.appendRetryErrorCode(String.valueOf(what));
					qualityReport.setErrCode(0);
				} else if (2 == playerVideoInfo.getPlayerRetryType())
				{
					qualityReport.appendRetryErrorCode(String.valueOf(what));
					qualityReport.setErrCode(0);
				} else
				{
					finishReport();
					resetRetryState();
				}
			} else
			{
				finishReport();
				resetRetryState();
			}
		}

		if (errorInfo != null)
		{
			errorInfo.errCode = what;
			errorInfo.errModel = model;
			errorInfo.errExtra = extra;
			errorInfo.errDetail = code2;
			updateReportInfo(false);
		}

		Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "callOnErrorCB = " + model + ",what = " + what
				+ ",extra= " + currentPos);

		// Example: while switching from a running state, what 1006 maps to 203, 2001 to 202, and
		// any other value to 204. Outside those cases, 1003 maps to 201, 2000 to 200, and an
		// unlisted code such as 3 passes through unchanged.
		int errorCode = what;
		if (isSwitching && (lastState == PlayerMgrState.STATE_RUNNING || lastState == PlayerMgrState.STATE_PREPARED))
		{
			errorCode = (2001 == what) ? 202
					: (1006 == what || 1007 == what) ? 203
					: 204;

		} else if (openingByOnline && (lastMgrState == PlayerMgrState.STATE_RUNNING || lastMgrState == PlayerMgrState.STATE_PREPARED))
		{
			errorCode = (2001 == what) ? 202
					: (1006 == what || 1007 == what) ? 203
					: 204;

		} else if (2011 == what || 2012 == what || 2013 == what || 1001 == what || 1003 == what || 1004 == what
				|| 1005 == what || 1012 == what || 1013 == what || 1008 == what)
		{
			errorCode = 201;
		} else if (2041 == what || 2042 == what || 1009 == what || 1010 == what || 1002 == what || 1014 == what
				|| 1011 == what)
		{
			errorCode = 204;
		} else if (1006 == what || 1007 == what || 2005 == what)
		{
			errorCode = 203;
		} else
		{
			errorCode = (2001 == what) ? 202
					: (2000 == what || 1000 == what) ? 200
					: what;
		}

		// Leaves the state idle, so any later call to this method returns at the first check.
		resetPlayer();

		// Retry state survives only for retry types 1 and 2, the same condition as the report
		// branch above.
		if (null == playerVideoInfo
				|| (1 != playerVideoInfo.getPlayerRetryType())
				&& (2 != playerVideoInfo.getPlayerRetryType()))
		{
			resetRetryState();
		}
		player = null;
		if (playerListener != null)
		{
			// The listener receives the mapped code, not the raw what.
			playerListener.onError(this, model, errorCode, currentPos, code2, data);
		}
	}

	/**
	 * Returns the manager to idle: it releases audio focus, bullets, the download session, the
	 * player, the ad players, the live session, the handler thread and the receiver, and resets
	 * every counter and flag.
	 */
	final void resetPlayer()
	{
		Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "reset, game over");
		if (audioManager != null)
		{
			audioManager.abandonAudioFocus(audioFocusListener);
		}
		audioFocusGained = false;
		bulletEnabled = false;
		if (bulletManager != null)
		{
			if (currentDanmuState != danmuState.STATE_INIT) {
				bulletManager.stop();
				currentDanmuState = danmuState.STATE_INIT;
			}
		}
		// A download session is stopped only when download was initialised and a positive download
		// play ID exists.
		if (isDownloadInit)
		{
			if (downloadPlayID > 0 && playManager != null)
			{
				try
				{
					downloadPlaying = false;
					playManager.stopPlay(downloadPlayID);
					downloadPlayID = 0;
				} catch (Throwable e)
				{
					Logger.printException(logTag, e);
				}
			}
		}
		// Release errors are logged and swallowed, so the rest of the teardown still runs.
		if (player != null)
		{
			try
			{
				player.release();
			} catch (Throwable e)
			{
				Logger.printTag("MediaPlayerManager.java", 0, 20, logTag, "reset," + e.toString());
			}
			player = null;
		}
		playerState = PlayerMgrState.STATE_IDLE;
		preAdState = VideoAdState.AD_STATE_NONE;
		midAdState = VideoAdState.AD_STATE_NONE;
		postAdState = VideoAdState.AD_STATE_NONE;
		switchAdState = VideoAdState.AD_STATE_NONE;
		extraAdState = VideoAdState.AD_STATE_NONE;
		backupAdState = VideoAdState.AD_STATE_NONE;
		pendingState = PlayerMgrState.STATE_IDLE;
		lastState = PlayerMgrState.STATE_IDLE;
		basePlayerState = IPlayerBase.PlayerState.IDLE;
		lastMgrState = PlayerMgrState.STATE_IDLE;
		viewAttached = false;
		stopStatTimer();
		playDetailsJson = "";
		videoFormat = 0;
		isSwitching = false;
		openingByOnline = false;
		cachePercent = 0;
		bufferPercentCache = 0;
		startPosition = 0L;
		cachedDuration = 0L;
		currentDefinition = "";
		definitionChanged = false;
		seekPending = false;
		seekCompleted = false;
		// -1 marks no session; the error paths only stop sessions whose playID is above 0.
		playID = -1;
		bufferCount = 0;
		loadingCount = 0;
		seekCount = 0;
		switchCount = 0;

		errorCount = 0;
		skipCount = 0;
		// Reset to 1, not 0.
		loopCount = 1;
		adClicked = false;
		adFullScreen = false;
		adRequestStartTime = 0;
		openingByOnline = false;
		adPaused = false;

		seeking = false;
		downloadStarted = false;
		adSkipped = false;
		loadingShown = false;
		audioOutputEnabled = false;
		currentPlayIndex = -1;
		replaying = false;
		prepareRequested = false;
		reportListener = null;
		netVideoInfo = null;
		cachedTrackIndexes = null;
		mirrorEnabled = false;
		viewReady = false;
		surfaceReady = false;
		outputMuted = false;
		lastVid = "";
		extraInfo = "";
		outputMuted = false;
		extraAdItemList = null;
		adItemList = null;
		extraInfo = "";
		lastVideoInfo = null;
		preloadStarted = false;
		frameCount = 0;
		// Off the main thread, the view work is posted to the UI thread, because Android views may
		// only be changed there; the view is captured in currentVideoView for the posted task.
		if (videoView != null && Looper.myLooper() != Looper.getMainLooper())
		{

			currentVideoView = videoView;
			ThreadHelper.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					if (currentVideoView != null) {
						if (bulletManager != null){
							((FrameLayout)currentVideoView).removeView(bulletManager.getBulletView());
							bulletManager = null;
						}
					    // The config is read when the task runs; a case-insensitive "true" keeps
					    // the last frame, and any other value resets the view.
					    if(null!=playerVideoInfo&&null!=playerVideoInfo.getConfigMap()
                                &&!TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("keep_last_frame"))
                                &&(playerVideoInfo.getConfigMap().get("keep_last_frame")).equalsIgnoreCase("true")){
                            keepLastFrame = true;
					    }else{
                            currentVideoView.resetView();
                            keepLastFrame = false;
					    }
						currentVideoView.removeViewCallBack(viewCallback);
					}
				}
			});
		} else
		{
			if (videoView != null){
				if (videoView != null && bulletManager != null){
					((FrameLayout)videoView).removeView(bulletManager.getBulletView());
					bulletManager = null;
				}
                if(null!=playerVideoInfo&&null!=playerVideoInfo.getConfigMap()
                        &&!TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("keep_last_frame"))
                        &&(playerVideoInfo.getConfigMap().get("keep_last_frame")).equalsIgnoreCase("true")){
                    keepLastFrame = true;
                }else{
                    videoView.resetView();
                    keepLastFrame = false;
                }
				videoView.removeViewCallBack(viewCallback);
			}
		}
		// Each ad component is released in its own try, so a failure in one does not skip the
		// rest; its reference is cleared only when release succeeds.
		if (adPlayer != null) {
			try
			{
				adPlayer.setListener((AdPlayer.AdListener) null);
				adPlayer.release();
				adPlayer = null;
			} catch (Exception e)
			{
				Logger.printException(logTag, e);
			}
		}

		if (midAdPlayer != null) {
			try
			{
				midAdPlayer.setListener((MidAdPlayer.SurfaceListener) null);
				midAdPlayer.release();
				midAdPlayer = null;
			} catch (Exception e)
			{
				Logger.printException(logTag, e);
			}
		}

		if (adController != null) {
			try
			{
				adController.setListener((AdController.EngineListener) null);
				adController.release();
				adController = null;
			} catch (Exception e)
			{
				Logger.printException(logTag, e);
			}
		}
		if (adSwitchController != null) {
			try
			{
				adSwitchController.setListener((AdSwitchController.ControlListener) null);
				adSwitchController.release();
				adSwitchController = null;
			} catch (Exception e)
			{
				Logger.printException(logTag, e);
			}
		}

		if (postAdPlayer != null) {
			try
			{
				postAdPlayer.setListener((PostAdPlayer.StreamListener) null);
				postAdPlayer.release();
				postAdPlayer = null;
			} catch (Exception e)
			{
				Logger.printException(logTag, e);
			}
		}

		if (liveHelper != null)
		{
			liveHelper.setListener(null);
		}
		// A null token removes every pending callback and message from this handler.
		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
		}
		if(LogControl.isStarted()){
			LogControl.stop();
		}
		// A live session is stopped only when one has a positive ID, after which the ID returns to
		// -1.
		if (livePlayID > 0 && liveHelper != null)
		{
			Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "reset, stop livePlay, mLivePlayID: "
					+ livePlayID);
			liveHelper.stopLivePlay(livePlayID);
			livePlayID = -1;
			liveProgInfo = null;
		}

		if (videoInfoCache != null)
		{
			videoInfoCache.clear();
			videoInfoCache = null;
		}

		synchronized (lock)
		{
			if (handlerThread != null)
			{
				handlerThread.quit();
				handlerThread = null;
			}
		}

		if (configHolder != null)
		{
			configHolder.reset();
		}

		// Any exception from unregistering is ignored, and the field then stays set.
		if (networkReceiver != null) {
			try {
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		} catch (Exception e) {

		}
	}
		openCount = 0;
	}

	/**
	 * Clears the buffering, stall and retry counters that carry across retry attempts;
	 * callOnErrorCB keeps them for retry types 1 and 2.
	 */
	private void resetRetryState()
	{
		bufferStartTime = 0L;
		bufferStarted = false;
		bufferReported = false;
		bufferEnded = false;
		stallCount = 0;
		bufferLevelMin = 0;
		bufferLevelMax = 0;
		retryStarted = false;
		lastKnownPosition = 0;
		stuckCount = 0;
		retryCount = 0;
	}


	/**
	 * Example: if 5 is not a key, this returns "Unknown(id=5)"; otherwise it returns the mapped
	 * text.
	 */
	private String describeErrorId(SparseArray<String> map, int err)
	{

		if (map.indexOfKey(err) < 0)
		{
			return "Unknown(id=" + err + ")";
		}

		return map.get(err);
	}

	/**
	 * Each part is created only if it is absent, so repeated calls do not start a second timer;
	 * the task is created first because the timer schedules it, with no delay and a 400 ms period.
	 */
	private void startStatTimer()
	{

		/* Start statTask */
		if (statTask == null)
		{
			try
			{
				statTask = new ProxyHelper(this);
				statTask.setRunning(true);
			} catch (Exception e)
			{
			} catch (OutOfMemoryError e)
			{
			}
		}

		/* Start progressTimer */
		if (progressTimer == null)
		{
			try
			{
				progressTimer = new Timer("TVK_MediaPlayerManager.startStatTimer");
				progressTimer.schedule(statTask, 0l, 400l);
			} catch (Exception e)
			{
				Logger.printException(logTag, e);
			} catch (OutOfMemoryError e)
			{
				Logger.printException(logTag, e);
			}
		}
	}

	/**
	 * Both fields are set to null after cancelling, because a cancelled TimerTask or Timer cannot
	 * be scheduled again, and startStatTimer needs to build new ones.
	 */
	private void stopStatTimer()
	{
		/* Cancel progressTimer and statTask */
		try
		{
			if (statTask != null)
			{
				statTask.setRunning(false);
				statTask.cancel();
				statTask = null;
			}
			if (progressTimer != null)
			{
				progressTimer.purge();
				progressTimer.cancel();
				progressTimer = null;
			}
		} catch (Exception e)
		{
			Logger.printException(logTag, e);
		}
	}

	/**
	 * Returns at once when UI config is globally disabled.
	 */
	protected void checkUiConfig()
	{

		if (UIconfig.UIConfigFlags.disabled)
		{
			return;
		}

		if (uiController != null)
		{
		}
	}
}
