/*
 * Opens a playback session, either by video id through openMediaPlayer or by a direct address
 * through the openMediaPlayerByUrl overloads, and lazily creates the background handler thread
 * that both paths post work to. Each open checks authorization and input and stores the request in
 * instance fields. It then resets the report objects (adEventListener, reportAgent,
 * mRetryStrategy, reportManager, qualityReport) and tags them with a session id and a report play
 * type before moving playerState off STATE_IDLE. The id path ends by posting requestVideoInfo to
 * the handler in STATE_CGIING. The URL path skips that request and, after trying the pre-roll ad,
 * continues to openMediaPlayerByUrl2 either at once or after the ad timeout.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import com.tencent.qqlive.mediaplayer.adplayer.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerMsg;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.bullet.controller.BulletPlayerListener;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.PlayerConfigManager;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.report.ReportAgent;
import com.tencent.qqlive.mediaplayer.uicontroller.controller.AssetPaths;
import com.tencent.qqlive.mediaplayer.uicontroller.controller.UiController;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.MediaStringUtils;
import com.tencent.qqlive.mediaplayer.utils.ResponseDecoder;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.wrapper.AuthChecker;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@SuppressLint({"HandlerLeak"})
public class MediaPlayerManager implements TVK_IMediaPlayer {
    // Static, so it is shared by every instance; it counts opens that start a new session and is
    // passed to reportPostRollAd.
    static int playCount = 0;
    MainHandler handler;
    UiController uiController;
    private PlayerReporter.ReportListener reportListener;
    // Cleared, or created if absent, on every id-based open, so nothing cached survives from the
    // previous video.
    private HashMap<String, VideoInfo> videoInfoCache;
    BulletPlayerListener bulletManager;
    private TVK_IMediaPlayer.OnDanmuStateCallBack danmuCallback;
    // Set only by the String[] overloads, which then open their first element.
    private String[] cdnUrls;
    // Volatile because the player is read from the handler thread as well as from callers of the
    // synchronized open methods.
    volatile IPlayerBase player;
    MidAdPlayer midAdPlayer;
    private final int instanceId;
    // Monitor for initHandlerThread only, separate from the instance monitor held by the
    // synchronized open methods.
    private Object lock;
    private HandlerThread handlerThread;
    TVK_PlayerVideoInfo playerVideoInfo;
    TVK_UserInfo userInfo;
    int videoFormat;
    // Clamped to at least 0 by openMediaPlayer, where 0 means no start position; the URL path
    // stores the caller's value as given.
    long startPosition;
    long endPosition;
    String currentDefinition;
    // While true, an open is treated as a definition switch: no new session id is generated,
    // playCount is not incremented and the switch definition is reported instead.
    boolean isSwitchDef;
    private boolean isInnerSwitchDef;
    private boolean isUserSwitchDef;
    // Number of consecutive retries reported to qualityReport; see the retry-type rule in
    // openMediaPlayer.
    private int retryCount;
    VideoAdState preAdState;
    VideoAdState postAdState;
    VideoAdState midAdState;
    private boolean isVideoPrepared;
    private boolean isVideoCompleted;
    boolean reportFlag;
    private String currentUrl;
    private String extraParam;
    private String[] backupUrls;
    private String captureImageUrl;
    private boolean isSuccessReportVV;
    int shortVideoFlag;
    private Map<String, String> cdnHeaders;
    // Holds 8 or 9 when openMediaPlayer remapped the requested play type, otherwise -1, so report
    // type selection can still tell the original request apart.
    private int originalPlayType;
    long lastTickMillis;
    // Read from the config map key "player_buffer_size"; 0 when absent or unparsable.
    private int bufferSize;
    String logTag;
    boolean keepLastFrameEnabled;
    IVideoViewBase.IVideoViewCallBack viewCallback;
    private TVK_IMediaPlayer.OnControllerClickListener controllerClickListener;
    danmuState danmuLoadState;
    private boolean controllerViewAttached;
    private boolean bulletEnabled;
    PlayerMgrState playerState;
    private PlayerMgrState pendingState;
    Context context;
    IVideoViewBase videoView;
    PlayerQualityReport qualityReport;
    PlayerReporter reportManager;
    ErrorInfo errorInfo;
    private ReportBundle adEventListener;
    ReportAgent reportAgent;
    PlayTimeStats mRetryStrategy;

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer
    public synchronized void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String lastDefinition, long startPos, long endPos) {
        // Authorization is checked before any field is touched, so an unauthorized call fails with
        // code 105 and leaves the previous session's state as it was.
        if (!AuthChecker.isAuthorized()) {
            Logger.log("MediaPlayerManager.java", 0, 10, this.logTag, "OpenMediaPlayer fail, because unAuthorized or authorized failed!");
            callOnErrorCB(123, 105, 0, 0, "", null);
            return;
        }
        // Reset first so a buffer size from the previous session does not carry over when the new
        // config map has none.
        this.bufferSize = 0;
        // A null context keeps the previously stored application context, which is what
        // checkPlayParams receives below.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.lastTickMillis = System.currentTimeMillis();
        // Play types 8 and 9 are opened as 2 and 1; the requested type is kept aside.
        if (videoInfo != null) {
            if (videoInfo.getPlayType() == 8) {
                this.originalPlayType = 8;
                videoInfo.setPlayType(2);
            } else if (videoInfo.getPlayType() == 9) {
                this.originalPlayType = 9;
                videoInfo.setPlayType(1);
            } else {
                this.originalPlayType = -1;
            }
        } else {
            this.originalPlayType = -1;
        }
        // Any exception while reading or parsing the value is swallowed, leaving bufferSize at the
        // 0 set above; the second argument to toInt is the fallback value.
        try {
            if (videoInfo != null && videoInfo.getConfigMap() != null && !TextUtils.isEmpty((CharSequence) videoInfo.getConfigMap().get("player_buffer_size"))) {
                this.bufferSize = MediaStringUtils.toInt((String) videoInfo.getConfigMap().get("player_buffer_size"), 0);
            }
        } catch (Exception e) {
        }
        // Must run before the handler is used at the end of this method.
        initHandlerThread();
        // Headers come from the user info; when CDN cookies are present they are added under
        // "Cookies", and a new map is made if the user supplied none.
        this.cdnHeaders = null;
        if (userInfo != null) {
            this.cdnHeaders = userInfo.getCdnHttpHeader();
            if (!TextUtils.isEmpty(userInfo.getCdnCookies())) {
                if (this.cdnHeaders == null) {
                    this.cdnHeaders = new HashMap<>();
                }
                this.cdnHeaders.put("Cookies", userInfo.getCdnCookies());
            }
        }
        // Validation sees the caller's videoInfo before any default object is substituted, and the
        // already-resolved application context.
        if (!checkPlayParams(this.context, videoInfo, lastDefinition, startPos)) {
            Logger.log("MediaPlayerManager.java", 0, 10, this.logTag, "OpenMediaPlayer fail, because param is invalid!");
            callOnErrorCB(123, 101, 0, 0, "", null);
            return;
        }
        if (userInfo == null) {
            userInfo = new TVK_UserInfo();
        }
        // Non-positive positions normalise to 0, for example -5 becomes 0 and 30000 stays 30000;
        // both values feed the reports and the position type below.
        this.startPosition = startPos > 0 ? startPos : 0L;
        this.endPosition = endPos > 0 ? endPos : 0L;
        this.playerVideoInfo = videoInfo;
        if (this.playerVideoInfo == null) {
            this.playerVideoInfo = new TVK_PlayerVideoInfo();
        }
        this.userInfo = userInfo;
        // The definition is chosen from the context, the requested video and the caller's last
        // definition, and becomes currentDefinition for the controller and reports.
        String definition = BizInfo.resolveDefinition(this.context, videoInfo, lastDefinition);
        this.currentDefinition = definition;
        this.isVideoPrepared = false;
        this.isVideoCompleted = false;
        this.pendingState = PlayerMgrState.STATE_IDLE;
        // When the config allows lowering the definition, the retry type ends up as 1 whatever the
        // caller set.
        if (MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition && this.playerVideoInfo.getPlayerRetryType() == 0) {
            this.playerVideoInfo.setPlayerRetryType(1);
        }
        if (MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition) {
            this.playerVideoInfo.setPlayerRetryType(1);
        }
        // A retry of type 2 or 3 after a successful VV report is treated as a definition switch,
        // so it keeps the existing session rather than starting a new one.
        if (!this.isSwitchDef && this.isSuccessReportVV && (2 == videoInfo.getPlayerRetryType() || 3 == videoInfo.getPlayerRetryType())) {
            this.isSwitchDef = true;
        }
        if (this.videoView != null) {
            this.videoView.addViewCallBack(this.viewCallback);
            // The last frame is reset only when the config map has "keep_last_frame" equal to
            // "true" in any case and keepLastFrameEnabled is set.
            if (this.playerVideoInfo != null && this.playerVideoInfo.getConfigMap() != null && !TextUtils.isEmpty((CharSequence) this.playerVideoInfo.getConfigMap().get("keep_last_frame")) && ((String) this.playerVideoInfo.getConfigMap().get("keep_last_frame")).equalsIgnoreCase("true") && this.keepLastFrameEnabled) {
                // resetView touches the view, so it is posted to the UI thread unless the caller
                // is already on the main looper.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            if (MediaPlayerManager.this.videoView != null) {
                                MediaPlayerManager.this.videoView.resetView();
                            }
                        }
                    });
                } else if (this.videoView != null) {
                    this.videoView.resetView();
                }
            }
        }
        // Only the local definition changes here; currentDefinition, set above, is what the
        // controller and reports receive.
        if (!TextUtils.isEmpty(MediaPlayerConfig.PlayerConfig.force_definition) && MediaStringUtils.matchDefinition(definition, MediaPlayerConfig.PlayerConfig.force_definition)) {
            definition = MediaPlayerConfig.PlayerConfig.force_definition;
            Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "openMediaPlayer force to set def:" + definition);
        }
        // The controller is created and initialised only once, on the first open with a controller
        // attached; later opens reuse it and only post the PREPARING update.
        if (UIconfig.isControllerEnabled() && this.controllerViewAttached) {
            if (this.uiController == null) {
                this.uiController = AssetPaths.createController(this.context);
                if (this.uiController != null) {
                    if (this.controllerClickListener != null) {
                        this.uiController.setOnControllerClickListener(this.controllerClickListener);
                    }
                    if (this.uiController != null) {
                        this.uiController.initController(this.context, this.userInfo, this.playerVideoInfo, this.currentDefinition, this.startPosition, this.endPosition);
                    }
                }
            }
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    if (MediaPlayerManager.this.uiController != null) {
                        MediaPlayerManager.this.uiController.updateController(TVK_PlayerMsg.PLAYER_INFO_CONTROLLER_PREPARING, 0L, 0L, null);
                    }
                }
            });
        }
        // The bullet view is installed on the UI thread into the video view's parent; videoView is
        // read when the task runs, not when it is posted.
        if (this.bulletEnabled) {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    if (MediaPlayerManager.this.bulletManager != null) {
                        MediaPlayerManager.this.bulletManager.install(MediaPlayerManager.this.videoView.getVideoParentView());
                    }
                }
            });
        }
        // Danmu loading starts over for each opened video.
        this.danmuLoadState = danmuState.STATE_INIT;
        // Without a cid, the vid is used in its place, which also selects the ad config below.
        if (TextUtils.isEmpty(this.playerVideoInfo.getCid())) {
            this.playerVideoInfo.setCid(this.playerVideoInfo.getVid());
        }
        // 1 when the play mode is "SHORT_VIDEO" in any case, otherwise 0.
        this.shortVideoFlag = "SHORT_VIDEO".equalsIgnoreCase(this.playerVideoInfo.getPlayMode()) ? 1 : 0;
        // Final locals for the report calls, taken after the null user and video info were
        // replaced by defaults.
        final TVK_UserInfo userCopy = this.userInfo;
        final TVK_PlayerVideoInfo videoCopy = this.playerVideoInfo;
        final String definitionCopy = this.currentDefinition;
        final long startA = this.startPosition;
        final long endA = this.endPosition;
        // These setters write shared static values, so each open overwrites the identity and
        // report info of any earlier session.
        TencentVideo.setQQ(this.userInfo.getUin());
        TencentVideo.setExtraInfo(videoCopy.getReportExtraInfo());
        TencentVideo.setWxOpenID(this.userInfo.getWx_openID());
        TencentVideo.setReportInfoMap(videoCopy.getReportInfoMap());
        TencentVideo.setVuserId(this.userInfo.getVuserId());
        TencentVideo.setKpOpenID(this.userInfo.getOpenId());
        TencentVideo.setKpAccessToken(this.userInfo.getAccessToken());
        // Login types map to main login type 1 for QQ, 2 for WX and 0 for anything else.
        if (TVK_UserInfo.LOGIN_QQ == this.userInfo.getLogintype()) {
            TencentVideo.setMainLoginType(1);
        } else if (TVK_UserInfo.LOGIN_WX == this.userInfo.getLogintype()) {
            TencentVideo.setMainLoginType(2);
        } else {
            TencentVideo.setMainLoginType(0);
        }
        // All report objects are reset before being configured, so no value from the previous
        // session leaks into this one.
        this.adEventListener.reset();
        this.reportAgent.reset();
        this.mRetryStrategy.reset();
        this.reportManager.reset();
        this.reportListener = new PlayerReporter.ReportListener() {
            @Override // com.tencent.qqlive.mediaplayer.report.PlayerReporter.ReportListener
            public void onReportComplete() {
            }
        };
        this.reportManager.setReportListener(this.reportListener);
        this.reportManager.setPlayInfo(userCopy, videoCopy, definitionCopy, startA, endA, this.isSwitchDef);
        this.qualityReport.reset();
        this.qualityReport.setVideoInfo(videoCopy);
        this.qualityReport.setUserInfo(userCopy);
        this.errorInfo.videoInfo = videoCopy;
        // Retry types 0 and 1 restart the count; other types increase it unless the open is an
        // inner or user definition switch. For example, an open with type 0 gives 0 and two
        // following type-2 retries give 1 and then 2.
        if (1 == videoCopy.getPlayerRetryType() || videoCopy.getPlayerRetryType() == 0) {
            this.retryCount = 0;
        } else if (!this.isInnerSwitchDef && !this.isUserSwitchDef) {
            this.retryCount++;
        }
        this.qualityReport.setRetryCount(this.retryCount);
        // The retry position is recorded only for retries, using the normalised start position.
        if (this.retryCount > 0) {
            this.qualityReport.setRetryPosition(String.valueOf(startA));
        }
        Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "retryType = " + videoCopy.getPlayerRetryType());
        Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "mIsSwitchDef:" + this.isSwitchDef + ",mIsSuccessReportVV:" + this.isSuccessReportVV + ",mIsUserSwitchDef:" + this.isUserSwitchDef + ", mIsInnerSwitchDef:" + this.isInnerSwitchDef);
        this.qualityReport.setStartPosition(startA);
        // reportFlag maps to report flag 1 when set and 0 otherwise, for both reporters.
        if (!this.reportFlag) {
            this.qualityReport.setReportFlag(0);
            this.reportManager.setReportFlag(0);
        } else {
            this.qualityReport.setReportFlag(1);
            this.reportManager.setReportFlag(1);
        }
        // Ad config is looked up by cid, which may be the vid substituted above.
        MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(videoCopy.getCid());
        this.adEventListener.setUseDownload(config.is_use_download);
        this.reportAgent.setUseDownload(config.is_use_download);
        // Report play type mapping: play type 1 reports 2; type 2 reports 1 unless it came from 8;
        // types 3 and 4 report 3 with video type 4; an original 8 reports 7 with video type 3.
        // Type 9 was remapped to 1, so it reports 2, and types not listed set nothing here.
        if (1 == videoCopy.getPlayType()) {
            this.adEventListener.setPlayType(2);
            this.qualityReport.setPlayType(2);
            this.reportAgent.setPlayType(2);
            this.qualityReport.setVid(videoCopy.getVid());
        } else if (2 == videoCopy.getPlayType() && 8 != this.originalPlayType) {
            this.adEventListener.setPlayType(1);
            this.qualityReport.setPlayType(1);
            this.reportAgent.setPlayType(1);
        } else if (3 == videoCopy.getPlayType() || 4 == videoCopy.getPlayType()) {
            this.adEventListener.setPlayType(3);
            this.qualityReport.setPlayType(3);
            this.reportAgent.setPlayType(3);
            this.reportManager.setVideoType(4);
        } else if (8 == this.originalPlayType) {
            this.adEventListener.setPlayType(7);
            this.qualityReport.setPlayType(7);
            this.reportAgent.setPlayType(7);
            this.reportManager.setVideoType(3);
        }
        // Only a fresh open, not a definition switch, counts a play, gets a new random session id
        // shared by both reporters and triggers reportPostRollAd.
        if (!this.isSwitchDef) {
            playCount++;
            UUID uuid = UUID.randomUUID();
            this.qualityReport.setSessionId(uuid.toString());
            this.reportManager.setSessionId(uuid.toString());
            this.adEventListener.setConfig(ReportBundle.DEFAULT_CONFIG);
            this.qualityReport.reportPostRollAd(this.context, this.adEventListener, playCount);
        }
        // Position type encodes which bounds are set: both gives 3, start only 1, end only 2,
        // neither 0. For example, start 30000 and end 0 gives 1.
        if (startA > 0 && endA > 0) {
            this.qualityReport.setPositionType(3);
        } else if (startA > 0) {
            this.qualityReport.setPositionType(1);
        } else if (endA > 0) {
            this.qualityReport.setPositionType(2);
        } else {
            this.qualityReport.setPositionType(0);
        }
        // A switch records the definition as the switched-to one and signals the switch to
        // qualityReport; otherwise it is recorded as the initial definition.
        if (this.isSwitchDef) {
            this.qualityReport.setSwitchDefinition(this.currentDefinition);
        } else {
            this.qualityReport.setDefinition(this.currentDefinition);
        }
        if (true == this.isSwitchDef) {
            this.qualityReport.onSwitchDefinition();
        }
        if (this.videoInfoCache != null) {
            this.videoInfoCache.clear();
        } else {
            this.videoInfoCache = new HashMap<>();
        }
        // The state check comes after the fields and report objects have been updated, so a
        // rejected call with code 102 still leaves them set for the new request.
        if (this.playerState != PlayerMgrState.STATE_IDLE) {
            Logger.log("MediaPlayerManager.java", 0, 10, this.logTag, "OpenMediaPlayer, state error: " + this.playerState + " vid: " + videoInfo.getVid() + " lastDef: " + definition + " startpos: " + startPos + ", playType: " + videoInfo.getPlayType() + ", playMode: " + videoInfo.getPlayMode() + " vip: " + userInfo.isVip() + " name: " + videoInfo.getVideoName() + ", screenshot: " + videoInfo.isScreenShotPage() + ", drm: " + videoInfo.isDrm() + ", upc: " + TencentVideo.upc);
            callOnErrorCB(123, 102, 0, 0, "", null);
            return;
        }
        // All three ad phases start at AD_STATE_NONE, and STATE_CGIING marks the video info
        // request as in flight.
        this.preAdState = VideoAdState.AD_STATE_NONE;
        this.midAdState = VideoAdState.AD_STATE_NONE;
        this.postAdState = VideoAdState.AD_STATE_NONE;
        this.playerState = PlayerMgrState.STATE_CGIING;
        Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "OpenMediaPlayer, vid: " + videoInfo.getVid() + " lastDef: " + definition + " startpos: " + startPos + " endpos: " + endPos + ", playMode: " + videoInfo.getPlayMode() + " vip: " + userInfo.isVip() + " name: " + videoInfo.getVideoName() + ", screenshot: " + videoInfo.isScreenShotPage() + ", drm: " + videoInfo.isDrm() + ", upc: " + TencentVideo.upc);
        // The video info request runs later on the handler thread, after this method has returned
        // and released the instance monitor.
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                MediaPlayerManager.this.requestVideoInfo();
            }
        });
        // Any running bullet session is stopped; a target id is requested only in target-id mode 2
        // and when a danmu callback is registered.
        if (UIconfig.bulletEnabled && this.bulletManager != null) {
            this.bulletManager.stop();
            if (MediaPlayerConfig.PlayerConfig.get_targetid_mode == 2 && this.danmuCallback != null) {
                this.bulletManager.requestTargetId(videoInfo.getVid(), videoInfo.getPlayType());
            }
        }
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer
    public void openMediaPlayerByUrl(Context context, String url, long startPos, long endPos) {
        // Delegates with no user or video info; the next overload in turn passes null headers.
        openMediaPlayerByUrl(context, url, startPos, endPos, null, null);
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer
    public void openMediaPlayerByUrl(Context context, String url, long startPos, long endPos, TVK_PlayerVideoInfo videoInfo) {
        openMediaPlayerByUrl(context, url, startPos, endPos, null, null, videoInfo);
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer
    public void openMediaPlayerByUrl(Context context, String url, long startPos, long endPos, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo) {
        openMediaPlayerByUrl(context, url, startPos, endPos, null, userInfo, videoInfo);
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer
    public void openMediaPlayerByUrl(Context context, String[] urls, long startPos, long endPos, TVK_PlayerVideoInfo videoInfo, TVK_UserInfo userInfo) {
        // The array must have at least one element, because only urls[0] is opened; the whole
        // array stays in cdnUrls.
        this.cdnUrls = urls;
        openMediaPlayerByUrl(context, urls[0], startPos, endPos, null, userInfo, videoInfo);
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer
    public void openMediaPlayerByUrl(Context context, String[] urls, long startPos, long endPos, TVK_PlayerVideoInfo videoInfo, TVK_UserInfo userInfo, String extraParam) {
        this.cdnUrls = urls;
        // extraParam is stored only by this overload; the other overloads leave the previous
        // value.
        this.extraParam = extraParam;
        openMediaPlayerByUrl(context, urls[0], startPos, endPos, null, userInfo, videoInfo);
    }

    @Override // com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer
    public synchronized void openMediaPlayerByUrl(final Context context, final String url, final long startPos, final long endPos, Map<String, String> headers, final TVK_UserInfo userInfo, final TVK_PlayerVideoInfo videoInfo) {
        // The handler thread is started first because the remote-address branch below may post to
        // the handler.
        initHandlerThread();
        this.bufferSize = 0;
        // The context is used directly here, so unlike the id path a null context throws.
        this.context = context.getApplicationContext();
        // Headers replace any CDN headers from a previous session; the shorter overloads pass
        // null, which clears them.
        this.cdnHeaders = headers;
        if (this.videoView != null) {
            this.videoView.addViewCallBack(this.viewCallback);
        }
        // A URL open always starts with video format 0.
        this.videoFormat = 0;
        this.userInfo = userInfo;
        if (this.userInfo == null) {
            this.userInfo = new TVK_UserInfo();
        }
        this.playerVideoInfo = videoInfo;
        if (this.playerVideoInfo == null) {
            this.playerVideoInfo = new TVK_PlayerVideoInfo();
        }
        try {
            if (videoInfo != null && videoInfo.getConfigMap() != null && !TextUtils.isEmpty((CharSequence) videoInfo.getConfigMap().get("player_buffer_size"))) {
                this.bufferSize = MediaStringUtils.toInt((String) videoInfo.getConfigMap().get("player_buffer_size"), 0);
            }
        } catch (Exception e) {
        }
        // Unless the caller asked for play type 1, the type becomes 5 for a local address and 4
        // for a remote one.
        if (this.playerVideoInfo.getPlayType() != 1) {
            if (ResponseDecoder.isLocalUrl(url)) {
                this.playerVideoInfo.setPlayType(5);
            } else {
                this.playerVideoInfo.setPlayType(4);
                // For a remote address, the error info's url is filled on the handler thread, and
                // only while errorInfo.startTimeMs is still 0.
                if (this.errorInfo != null && this.errorInfo.startTimeMs == 0L && url != null) {
                    this.handler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            if (MediaPlayerManager.this.errorInfo != null) {
                                MediaPlayerManager.this.errorInfo.url = url;
                            }
                        }
                    });
                }
            }
        }
        // Here the controller is set up before authorization and the address are checked, and is
        // initialised with an empty definition.
        if (UIconfig.isControllerEnabled() && this.controllerViewAttached) {
            if (this.uiController == null) {
                this.uiController = AssetPaths.createController(this.context);
                // The click listener, if set, is handed to the new controller.
                if (this.uiController != null) {
                    if (this.controllerClickListener != null) {
                        this.uiController.setOnControllerClickListener(this.controllerClickListener);
                    }
                    if (this.uiController != null) {
                        this.uiController.initController(this.context, this.userInfo, this.playerVideoInfo, "", this.startPosition, this.endPosition);
                    }
                }
            }
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    if (MediaPlayerManager.this.uiController != null) {
                        MediaPlayerManager.this.uiController.updateController(TVK_PlayerMsg.PLAYER_INFO_CONTROLLER_PREPARING, 0L, 0L, null);
                    }
                }
            });
        }
        // An unauthorized call fails with code 105 and an empty address with code 101; either way
        // the rest of the method is skipped.
        if (!AuthChecker.isAuthorized()) {
            Logger.log("MediaPlayerManager.java", 0, 10, this.logTag, "OpenMediaPlayerByUrl fail, because unAuthorized or authorized failed!");
            callOnErrorCB(123, 105, 0, 0, "", null);
        } else if (TextUtils.isEmpty(url)) {
            Logger.log("MediaPlayerManager.java", 0, 10, this.logTag, "OpenMediaPlayerByUrl fail, because param is invalid!");
            callOnErrorCB(123, 101, 0, 0, "", null);
        } else {
            final TVK_UserInfo userCopy = this.userInfo;
            final TVK_PlayerVideoInfo videoCopy = this.playerVideoInfo;
            // Unlike the id path, every accepted URL open counts a play and starts a new session,
            // with no definition-switch check.
            playCount++;
            this.adEventListener.reset();
            this.reportAgent.reset();
            this.adEventListener.setUrl(url);
            this.reportManager.reset();
            this.reportListener = new PlayerReporter.ReportListener() {
                @Override // com.tencent.qqlive.mediaplayer.report.PlayerReporter.ReportListener
                public void onReportComplete() {
                }
            };
            TencentVideo.setReportInfoMap(videoCopy.getReportInfoMap());
            this.reportManager.setReportListener(this.reportListener);
            this.reportManager.setPlayInfo(userCopy, videoCopy, "", startPos, endPos, this.isSwitchDef);
            this.qualityReport.reset();
            if (this.errorInfo != null) {
                this.errorInfo.videoInfo = videoCopy;
            }
            UUID uuid = UUID.randomUUID();
            this.qualityReport.setSessionId(uuid.toString());
            this.reportManager.setSessionId(uuid.toString());
            // Report play type: a "channelid" entry in the extra request params gives 5, a local
            // address 6, anything else 4. These values differ from the player play types set
            // above, where a local address is 5.
            if (videoCopy.getExtraRequestParamsMap() != null && videoCopy.getExtraRequestParamsMap().get("channelid") != null) {
                this.qualityReport.setPlayType(5);
                this.adEventListener.setPlayType(5);
                this.reportAgent.setPlayType(5);
            } else if (ResponseDecoder.isLocalUrl(url)) {
                this.qualityReport.setPlayType(6);
                this.adEventListener.setPlayType(6);
                this.reportAgent.setPlayType(6);
            } else {
                this.qualityReport.setPlayType(4);
                this.adEventListener.setPlayType(4);
                this.reportAgent.setPlayType(4);
            }
            this.qualityReport.setUrl(url);
            this.adEventListener.setConfig(ReportBundle.DEFAULT_CONFIG);
            this.qualityReport.reportPostRollAd(this.context, this.adEventListener, playCount);
            this.reportAgent.setUrl(url);
            this.mRetryStrategy.reset();
            if (this.errorInfo != null) {
                this.errorInfo.url = url;
            }
            // Open fails with code 102 unless the manager is idle; as in the id path, the reports
            // have already been configured for the new address.
            if (this.playerState != PlayerMgrState.STATE_IDLE) {
                Logger.log("MediaPlayerManager.java", 0, 10, this.logTag, "OpenMediaPlayerByUrl, state error: " + this.playerState + " url: " + url + " startpos: " + startPos);
                callOnErrorCB(123, 102, 0, 0, "", null);
                return;
            }
            this.preAdState = VideoAdState.AD_STATE_NONE;
            this.midAdState = VideoAdState.AD_STATE_NONE;
            this.postAdState = VideoAdState.AD_STATE_NONE;
            // STATE_PREPARING covers the ad attempt; there is no info request for a direct
            // address, so the state then moves straight to STATE_CGIED.
            this.playerState = PlayerMgrState.STATE_PREPARING;
            this.currentUrl = url;
            this.backupUrls = null;
            // The opened address also serves as the capture-image address, and a URL session has
            // no backup addresses and no definition.
            this.captureImageUrl = url;
            this.currentDefinition = "";
            this.startPosition = startPos;
            this.endPosition = endPos;
            Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "OpenMediaPlayerByUrl, url: " + url + " startpos: " + startPos);
            // tryPlayAd may move preAdState away from AD_STATE_NONE, which decides how playback
            // continues below.
            tryPlayAd();
            this.playerState = PlayerMgrState.STATE_CGIED;
            // Without a pending pre-roll, playback continues at once; otherwise a fallback runs
            // after get_ad_timeout seconds, for example 5 gives 5000 ms.
            if (this.preAdState == VideoAdState.AD_STATE_NONE || this.preAdState == VideoAdState.AD_STATE_DONE) {
                openMediaPlayerByUrl2();
            } else {
                int adTimeoutMs = MediaPlayerConfig.getAdConfig(this.playerVideoInfo.getCid()).get_ad_timeout * 1000;
                this.handler.postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        // The fallback continues only if the pre-roll is still neither absent nor
                        // done when the delay expires.
                        if (MediaPlayerManager.this.preAdState != VideoAdState.AD_STATE_NONE && MediaPlayerManager.this.preAdState != VideoAdState.AD_STATE_DONE) {
                            MediaPlayerManager.this.openMediaPlayerByUrl2();
                        }
                    }
                }, adTimeoutMs);
            }
            // Started for both branches, whether playback continued at once or waits on the
            // pre-roll.
            startStatTimer();
            PlayerConfigManager.getInstance().refresh();
        }
    }

    // Creates the handler once per instance: on a new thread named "TVK_MediaPlayerMgr", else on
    // the calling thread's looper if starting that thread throws, and finally on the main looper
    // if that also fails.
    private void initHandlerThread() {
        synchronized (this.lock) {
            if (this.handlerThread == null) {
                try {
                    this.handlerThread = new HandlerThread("TVK_MediaPlayerMgr");
                    this.handlerThread.start();
                    this.handler = new MainHandler(this, this.handlerThread.getLooper());
                } catch (Throwable th) {
                    Logger.logThrowable(this.logTag, th);
                    try {
                        Looper looper = Looper.myLooper();
                        Looper.prepare();
                        this.handler = new MainHandler(this, looper);
                        Looper.loop();
                    } catch (Throwable th2) {
                        Logger.logThrowable(this.logTag, th2);
                        this.handler = new MainHandler(this, Looper.getMainLooper());
                    }
                }
            }
        }
    }
}
