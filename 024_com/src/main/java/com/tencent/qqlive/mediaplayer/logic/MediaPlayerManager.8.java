/*
 * Drives playback for a player that implements TVK_IMediaPlayer by coordinating a live info
 * request, a pre-roll ad, an optional caching video proxy and the underlying player.
 * onGetLiveInfoSucceed runs when the live info request returns: it accepts the result only in
 * STATE_CGIING, stores it, moves to STATE_CGIED, passes the parsed video info to the listener, and
 * then either plays at once or waits out the rest of the ad timeout on the handler before calling
 * playWithLiveInfo. openMediaPlayerByUrl2 takes currentUrl, may route it through a video proxy
 * whose setup is kept in isDownloadInit, currentServerType and cacheDir across calls, and hands
 * the final URL to player.openPlayer. Failures reach callOnErrorCB with 123 as the first argument
 * and a subcode.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.ad.AdPlayer;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.bullet.manager.BulletPlayerListener;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.live.LiveHelper;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.utils.FileUtils;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.MediaStringUtils;

import java.io.File;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
    /**
     * Only the "cookies" entry is read here; when non-empty it is passed to the video proxy as a
     * cookie.
     */
    private Map<String, String> cdnHeaders;
    /**
     * Set outside this code; onGetLiveInfoSucceed subtracts it from the current time to learn how
     * much of the ad timeout is already used.
     */
    long cgiStartTime;
    /**
     * Stamped when a live info result is accepted.
     */
    private long cgiFinishTime;
    /**
     * Address to open; when the proxy path runs, it is replaced by the URL the proxy builds for
     * proxyPlayId.
     */
    private String currentUrl;
    /**
     * Entries from index 1 onward are used as backup addresses: they are joined after currentUrl
     * for the proxy, or passed to the player when proxy setup throws; index 0 is skipped in both
     * cases.
     */
    private String[] cdnUrls;
    private String extraParam;
    /**
     * Set to STATE_CGIED when the target id is kept here instead of being handed to bulletManager.
     */
    MediaPlayerManager.danmuState danmuCgiState;
    /**
     * Receives the live info target id when bulletManager does not take it.
     */
    private String adUrl;
    TVK_PlayerVideoInfo playerVideoInfo;
    private TVK_NetVideoInfo netVideoInfo;
    /**
     * True only after a proxy init returned 0; while true, a callback listener is registered for
     * currentServerType and must be removed before another init.
     */
    boolean isDownloadInit;
    /**
     * Server type of the last successful proxy init; compared with the configured type to decide
     * whether to init again.
     */
    private int currentServerType;
    /**
     * Directory passed to, or chosen for, the last successful proxy init.
     */
    private String cacheDir;
    /**
     * Id returned by the proxy start calls; later calls use it to set state, set clip info and
     * build the play URL.
     */
    int proxyPlayId;
    private boolean cacheEnabled;
    /**
     * Recomputed on each accepted live info result, so a stale true never survives a new result.
     */
    private boolean backPlayAvailable;
    /**
     * openMediaPlayerByUrl2 only ever sets this to true, so once set the proxy stays skipped on
     * later calls.
     */
    private boolean bypassVideoProxy;

    /**
     * Passed unchanged to openPlayer.
     */
    long endPosition;
    /**
     * Passed to openPlayer; a positive value also makes the quality report record stream type 1
     * instead of 0.
     */
    long startPosition;
    /**
     * When true, onLoadingUrlStart is not sent to the quality report.
     */
    boolean isReported;
    /**
     * Pre-roll ad progress; decides whether live playback starts now, after a delay, or not from
     * onGetLiveInfoSucceed.
     */
    MediaPlayerManager.VideoAdState preAdState;
    /**
     * Guards both methods: live results are accepted only in STATE_CGIING, the delayed start runs
     * only in STATE_CGIED, and opening by URL sets STATE_PREPARING.
     */
    MediaPlayerManager.PlayerMgrState playerState;
    /**
     * Download session id; a positive value means there is a session to stop when the URL is
     * empty.
     */
    int playId;

    LiveHelper liveHelper;
    IPlayManager playManager;
    AdPlayer adPlayer;
    MidAdPlayer midAdPlayer;
    Context context;
    TVK_UserInfo userInfo;
    /**
     * Read by openMediaPlayerByUrl2 after createPlayer.
     */
    volatile IPlayerBase player;
    BulletPlayerListener bulletManager;
    PlayerReporter reportManager;
    /**
     * Checked for null before every callback.
     */
    volatile PlayerCallback playerListener;
    private TVK_IDownloadMgr.ICallBackListener callBackListener;
    /**
     * Runs the delayed start when the live result arrives before the ad timeout ends.
     */
    MainHandler handler;

    String logTag;
    /**
     * When present, its load time is reset to 0 at the start of each URL open.
     */
    PlayDetailsStats configHolder;
    ErrorInfo errorInfo;
    PlayerQualityReport qualityReport;
    /**
     * Marks the start of the current URL open when configHolder is present.
     */
    long lastTickMillis;
    /**
     * Kept so the delayed runnable plays the same result that was accepted.
     */
    LiveProgInfo liveProgInfo;

    /**
     * cgi请求成功
     *
     * @param info 带有播放参数的对象
     */
    private synchronized void onGetLiveInfoSucceed(LiveProgInfo info) {
        // A result arriving after the state moved on is logged and dropped, so a late response
        // cannot start playback.
        if (playerState != MediaPlayerManager.PlayerMgrState.STATE_CGIING) {
            Logger.log("MediaPlayerManager.java", 0, 10, logTag, "onGetLiveInfoSucceed, state error: " + playerState);
        } else if (info == null) {
            Logger.log("MediaPlayerManager.java", 0, 10, logTag, "onGetLiveInfoSucceed, proginfo is null ");
        } else {
            // The target id goes to bulletManager only when it exists and get_targetid_mode is 1;
            // otherwise it is kept locally and marked as received.
            if (info != null && !TextUtils.isEmpty(info.getTargetId())) {
                if (bulletManager != null && PlayerConfig.get_targetid_mode == 1) {
                    bulletManager.settargetid(info.getTargetId());
                } else {
                    danmuCgiState = MediaPlayerManager.danmuState.STATE_CGIED;
                    adUrl = info.getTargetId();

                }
            }
            // A cdn id of 0 is skipped, leaving any value the report already has.
            if (info.getCdnId() != 0) {
                qualityReport.setCdnId(info.getCdnId());
            }
            qualityReport.endGetVinfo(0, 0, 0, 0, 0, 0);
            liveProgInfo = info;
            // The state must be STATE_CGIED before any delayed start is posted, because the
            // runnable checks for exactly this state.
            playerState = MediaPlayerManager.PlayerMgrState.STATE_CGIED;
            reportManager.onCgiFinished();
            cgiFinishTime = System.currentTimeMillis();

            // Back play needs all five conditions: non-zero server time, positive play time,
            // status other than 1, back play flag 1 and a non-null back play URL.
            if ((info.getServerTime() != 0L) && (info.getPlayTime() > 0) && (info.getStatus() != 1)
                    && (info.getBackPlayFlag() == 1) && (info.getBackPlayUrl() != null)) {
                backPlayAvailable = true;
            } else {
                backPlayAvailable = false;
            }

            // Parsing and notification sit in a try block so a bad vod cgi string is only logged;
            // the ad and playback steps below still run.
            try {
                String vodCgi = info.getVodCgi();
                netVideoInfo = parseNetVideoInfo(vodCgi);
                if ((reportManager != null) && (info != null)) {
                    reportManager.setLiveProgInfo(info);
                }

                if (playerListener != null) {
                    if ((netVideoInfo != null) && (netVideoInfo.getDefinitionList() != null)) {
                        String list = "";
                        // Builds a comma-terminated list of definition names, such as "a,b,", used
                        // only in the log line.
                        for (Object item : netVideoInfo.getDefinitionList()) {
                            list += ((TVK_NetVideoInfo.DefnInfo) item).getmDefn();
                            list += ",";
                        }
                        Logger.log("MediaPlayerManager.java", 0, 40, logTag, "PlayLiveVideoWithCGIRet, curDef: " + (netVideoInfo.getCurDefinition() != null ? netVideoInfo.getCurDefinition().getmDefn() : null) + " list: " + list
                                + ", previewTime: " + netVideoInfo.getPrePlayTime()
                                + ", st: " + netVideoInfo.getState());
                    }
                    // The listener is called even when parsing produced null.
                    playerListener.onNetVideoInfo(this, netVideoInfo);
                }

                // Pay type: isPay 0 with needPay 1 gives 1, isPay 1 with needPay 1 gives 2,
                // anything else gives 0; for example isPay 1 with needPay 0 gives 0.
                if (netVideoInfo != null && qualityReport != null) {
                    int isPay = netVideoInfo.isPay();
                    int needPay = netVideoInfo.isNeedPay();
                    if ((0 == isPay) && (1 == needPay)) {
                        qualityReport.setPayType(1);
                    } else if ((1 == isPay) && (1 == needPay)) {
                        qualityReport.setPayType(2);
                    } else {
                        qualityReport.setPayType(0);
                    }
                }
            } catch (Exception e) {
                Logger.logException(logTag, e);
                Logger.log("MediaPlayerManager.java", 0, 40, logTag, "PlayLiveVideoWithCGIRet, parse vod cgi " + e.getMessage());
            }

            long date = System.currentTimeMillis();
            long useTime = date - cgiStartTime;
            // The ad config holds seconds and this converts to milliseconds; with get_ad_timeout 5
            // the timeout is 5000, and if the request took 1200 ms the delayed start waits 3800
            // ms.
            int timeout = MediaPlayerConfig.getAdConfig(playerVideoInfo.getCid()).get_ad_timeout * 1000;

            Logger.log("MediaPlayerManager.java", 0, 40, logTag, "onGetLiveInfoSucceed, ad cgiing, timeout: " + timeout + ", use time: " + useTime);

            /* 当前在拉广告？ */
            if ((preAdState != MediaPlayerManager.VideoAdState.AD_STATE_DONE) && (preAdState != MediaPlayerManager.VideoAdState.AD_STATE_NONE)) {
                if ((netVideoInfo != null) && (!TextUtils.isEmpty(netVideoInfo.getCurDefinition().getmDefn())) && (netVideoInfo.getCurDefinition().getmDefn().equalsIgnoreCase("audio"))) {
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag, "onGetLiveInfoSucceed, audio, closead, queue: " + netVideoInfo.getQueue_status());
                    if (adPlayer != null) {
                        adPlayer.stop();
                        adPlayer.release();
                        adPlayer = null;
                    }
                    preAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
                }
            }

            // Only while the ad request is still running does the remaining timeout matter.
            if (preAdState == MediaPlayerManager.VideoAdState.AD_STATE_CGIING) {
                if (useTime < timeout) {
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag, "onGetLiveInfoSucceed, live cgi reach，need wait:" + (timeout - useTime));
                    // The runnable checks the state again because the manager can be stopped or
                    // restarted during the delay; a state other than STATE_CGIED cancels the
                    // start.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (playerState != MediaPlayerManager.PlayerMgrState.STATE_CGIED) {
                                Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                                        "onGetLiveInfoSucceed, delayed play, state error: " + playerState);
                                return;
                            }
                            // The ad may have finished during the delay; the ad player is torn
                            // down only if it is still being requested.
                            if (MediaPlayerManager.VideoAdState.AD_STATE_CGIING == preAdState) {
                                try {
                                    if (adPlayer != null) {
                                        adPlayer.stop();
                                        adPlayer.release();
                                        adPlayer = null;
                                    }
                                } catch (Exception e) {
                                    Logger.logException(logTag, e);
                                }
                            }
                            // Marked done before onAdFinished and playWithLiveInfo so a later
                            // state check sees the ad as finished.
                            preAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;

                            if (playerListener != null) {
                                playerListener.onAdFinished(MediaPlayerManager.this);
                            }
                            playWithLiveInfo(liveProgInfo);
                        }
                    }, timeout - useTime);
                } else {
                    // The timeout has already passed, so the pending ad is abandoned and playback
                    // starts at once with the same teardown as the delayed path.
                    if (MediaPlayerManager.VideoAdState.AD_STATE_CGIING == preAdState) {
                        try {
                            if (adPlayer != null) {
                                adPlayer.stop();
                                adPlayer.release();
                                adPlayer = null;
                            }
                        } catch (Exception e) {
                            Logger.logException(logTag, e);
                        }
                    }
                    preAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;

                    if (playerListener != null) {
                        playerListener.onAdFinished(this);
                    }

                    playWithLiveInfo(liveProgInfo);
                }
            } else if ((preAdState == MediaPlayerManager.VideoAdState.AD_STATE_DONE) || (preAdState == MediaPlayerManager.VideoAdState.AD_STATE_NONE)) {
                if ((playerListener != null) && (preAdState == MediaPlayerManager.VideoAdState.AD_STATE_DONE)) {
                    playerListener.onAdFinished(this);
                }
                playWithLiveInfo(liveProgInfo);
            }
        }
    }

    /**
     * 通过URL 打开指定的播放器
     */
    final void openMediaPlayerByUrl2() {
        try {
            // Resets load timing at the start of each open so the recorded load time covers this
            // attempt only.
            if (configHolder != null) {
                lastTickMillis = System.currentTimeMillis();
                configHolder.recordLoadTime(0L);
            }
            // 检查播放地址
            if (TextUtils.isEmpty(currentUrl)) {
                Logger.log("MediaPlayerManager.java", 0, 10, logTag, "playVideoWithUrl, build url is null");
                int httpCode = 0;
                // The session is stopped only when playId is positive and playManager is present;
                // otherwise the reported code stays 0.
                if ((playId > 0) && (playManager != null)) {
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", playId);
                    httpCode = playManager.getErrorCode(playId);
                    playManager.stopPlay(playId);
                    playManager.setPlayListener(null);
                }
                // 没有播放地址，带上下载组件的错误码上报
                callOnErrorCB(123, 107, httpCode, 0, "", null);
            } else {
                int videoStreamType = 0;

                if (startPosition > 0) {
                    videoStreamType = 1;
                }

                if (!isReported && qualityReport != null) {
                    int playType = qualityReport.getPlayMode();
                    qualityReport.onLoadingUrlStart(videoStreamType, playType);
                }
                // The state is set before the player is created and opened, so later callbacks see
                // a preparing manager.
                playerState = MediaPlayerManager.PlayerMgrState.STATE_PREPARING;

                boolean hasSetDataSource = false;
                // The chosen player type is stored in errorInfo before creation so an error report
                // reflects it.
                int whichPlayer = choosePlayer();

                if (errorInfo != null) {
                    errorInfo.playerType = whichPlayer;
                }

                createPlayer(whichPlayer);

                if (playerVideoInfo != null && !TextUtils.isEmpty(playerVideoInfo.getPlayMode())
                        && playerVideoInfo.getPlayMode().equals("yunbo")) {
                    bypassVideoProxy = true;
                }

                if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("127.0.0.1")) {
                    bypassVideoProxy = true;
                }

                String[] _cdnUrls = null;
                try {
                    // Play types 4 and 1 also skip the proxy, as does any earlier bypass.
                    if ((playerVideoInfo != null) && (playerVideoInfo.getPlayType() != 4)
                            && (playerVideoInfo.getPlayType() != 1) && (!bypassVideoProxy)) {
                        int serverType;
                        String saveDir = "";
                        if (cacheEnabled == false) {
                            cacheEnabled = true;
                        }

                        // Starts from the default service type; the config map can override it
                        // below.
                        serverType = PlayerConfig.cache_default_service_type;

                        // saveDir is taken only when both "file_dir" and "cache_servers_type" are
                        // non-empty, but the next check takes the server type whenever
                        // "cache_servers_type" alone is set; for example {cache_servers_type: "3"}
                        // gives type 3 and an empty saveDir, and text that does not parse falls
                        // back to the default.
                        if ((playerVideoInfo != null) && (playerVideoInfo.getConfigMap() != null)
                                && (TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("file_dir")) == false)
                                && (TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("cache_servers_type")) == false)) {
                            saveDir = playerVideoInfo.getConfigMap().get("file_dir");
                            serverType = MediaStringUtils.parseInt(playerVideoInfo.getConfigMap().get("cache_servers_type"), PlayerConfig.cache_default_service_type);
                        }

                        if ((playerVideoInfo != null) && (playerVideoInfo.getConfigMap() != null)
                                && (TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("cache_servers_type")) == false)) {
                            serverType = MediaStringUtils.parseInt(playerVideoInfo.getConfigMap().get("cache_servers_type"), PlayerConfig.cache_default_service_type);
                        }

                        Logger.log("MediaPlayerManager.java", 0, 40, logTag, "OpenMediaPlayerByUrl:serversType = " + serverType + ";cachefile==" + saveDir + ";current="
                                + currentServerType);

                        // Three cases follow: a new type with a save dir inits with an empty path
                        // and keeps saveDir as cacheDir; a new type without one inits with the
                        // preload folder; the same type inits the default type only if nothing is
                        // initialised yet.
                        if ((currentServerType != serverType) && (TextUtils.isEmpty(saveDir) == false)) {
                            // The listener is removed from the old type before re-init so it is
                            // not left registered on a type that is no longer current.
                            if (isDownloadInit == true) {
                                VideoProxyFactory.createVideoProxy().removeCallBackListener(currentServerType,
                                        callBackListener, 1);
                                isDownloadInit = false;
                            }

                            Logger.log("MediaPlayerManager.java", 0, 40, logTag, "OpenMediaPlayerByUrl:serversType = " + serverType + ";cachefile==" + saveDir);

                            int iret = VideoProxyFactory.createVideoProxy().init(context, serverType, "");
                            // Init returns 0 on success; on failure isDownloadInit stays false and
                            // currentServerType is unchanged, so the next open tries again.
                            if (iret == 0) {
                                isDownloadInit = true;
                                currentServerType = serverType;
                                cacheDir = saveDir;

                                VideoProxyFactory.createVideoProxy().setCallBackListener(currentServerType,
                                        callBackListener, 1);
                                setupVideoProxy();
                            }

                        } else if (currentServerType != serverType) {
                            if (isDownloadInit) {
                                VideoProxyFactory.createVideoProxy().removeCallBackListener(currentServerType,
                                        callBackListener, 1);
                                isDownloadInit = false;
                            }

                            // 切换缓存类型的时候会执行
                            Logger.log("MediaPlayerManager.java", 0, 40, logTag, "OpenMediaPlayerByUrl:serversType = " + serverType + ";cachefile==" + saveDir);
                            // Without a configured save dir the proxy caches into the preload
                            // download folder.
                            String msPath = FileUtils.getDirectory(context, PlayerConfig.preload_download_folder).getAbsolutePath();

                            int iret = VideoProxyFactory.createVideoProxy().init(context, serverType, msPath);
                            if (iret == 0) {
                                isDownloadInit = true;
                                currentServerType = serverType;
                                cacheDir = msPath;

                                VideoProxyFactory.createVideoProxy().setCallBackListener(currentServerType,
                                        callBackListener, 1);
                                setupVideoProxy();
                            }

                        } else {
                            // With an unchanged type the proxy is initialised once; later opens
                            // reuse that setup.
                            if (!(isDownloadInit)) {
                                File cacheFile = FileUtils.getDirectory(context,
                                        PlayerConfig.preload_download_folder);

                                int iret = VideoProxyFactory.createVideoProxy()
                                        .init(context, PlayerConfig.cache_default_service_type,
                                                cacheFile.getAbsolutePath());
                                if (iret == 0) {
                                    Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                                            "playVideoWithUrl() serverTypeSet, \tisDownloadInit:" + isDownloadInit + "\tmCurrentServerType:"
                                                    + currentServerType + "serverType:" + serverType + "\n stack:"
                                                    + Log.getStackTraceString(new Throwable()));

                                    isDownloadInit = true;
                                    currentServerType = PlayerConfig.cache_default_service_type;
                                    cacheDir = cacheFile.getAbsolutePath();

                                    VideoProxyFactory.createVideoProxy().setCallBackListener(currentServerType,
                                            callBackListener, 1);
                                    setupVideoProxy();
                                }
                            }
                        }

                        Logger.log("MediaPlayerManager.java", 0, 40, logTag, "OpenMediaPlayerByUrl vid = " + playerVideoInfo.getVid() + ", isDownloadInit:" + isDownloadInit);

                        // The save-path path needs a working proxy, a save dir, play mode
                        // "cache_extend_video" or "extern_video_output", and a vid, which becomes
                        // the cache file name.
                        if ((isDownloadInit) && (TextUtils.isEmpty(saveDir) == false) && (TextUtils.isEmpty(playerVideoInfo.getPlayMode()) == false)
                                && (playerVideoInfo.getPlayMode().equals("cache_extend_video")
                                || playerVideoInfo.getPlayMode().equals("extern_video_output"))
                                && (TextUtils.isEmpty(playerVideoInfo.getVid()) == false)) {

                            String msdFileName = playerVideoInfo.getVid();
                            String cdnstring = currentUrl;
                            // Joins backups after the main address with ";": currentUrl "u0" and
                            // cdnUrls ["u0","u1","u2"] give "u0;u1;u2".
                            if (cdnUrls != null) {
                                int i = 1;
                                for (i = 1; i < cdnUrls.length; i++) {
                                    cdnstring += ";" + cdnUrls[i];
                                }
                            }

                            Logger.log("MediaPlayerManager.java", 0, 40, logTag, "OpenMediaPlayerByUrl:cdnString = " + cdnstring + ";vid==" + msdFileName);

                            // Defaults when the config map lacks a key: size 0, duration 0, cache
                            // duration 0 and download flag 1; unparsable values fall back to the
                            // same defaults.
                            long msdFileSize = 0;
                            int msdFileDuration = 0;
                            int msdFileSummary = 0; //默认0
                            int isDownload = 1;
                            if ((playerVideoInfo.getConfigMap() != null) && (TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("filesize")) == false)) {
                                msdFileSize = MediaStringUtils.parseLong(playerVideoInfo.getConfigMap().get("filesize"), 0L);
                            }

                            if ((playerVideoInfo.getConfigMap() != null) && (TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("duration")) == false)) {
                                msdFileDuration = MediaStringUtils.parseInt(playerVideoInfo.getConfigMap().get("duration"), 0);
                            }

                            if ((playerVideoInfo.getConfigMap() != null) && (TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("cache_duration")) == false)) {
                                msdFileSummary = MediaStringUtils.parseInt(playerVideoInfo.getConfigMap().get("cache_duration"), 0);
                            }

                            if ((playerVideoInfo.getConfigMap() != null) && (TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("downloadflag")) == false)) {
                                isDownload = MediaStringUtils.parseInt(playerVideoInfo.getConfigMap().get("downloadflag"), 1);
                            }
                            // A positive "cache_duration" selects the preload call that takes a
                            // cache duration; otherwise the plain save-path start is used.
                            if (msdFileSummary > 0) {
                                proxyPlayId = VideoProxyFactory.createVideoProxy()
                                        .startPreLoadWithSavePathAndDuration(currentServerType,
                                                cdnstring, msdFileName,
                                                msdFileSize, msdFileDuration, saveDir,
                                                isDownload, msdFileSummary);
                            } else {
                                proxyPlayId = VideoProxyFactory.createVideoProxy().startPlayWithSavePath(currentServerType, cdnstring, msdFileName,
                                        msdFileSize, msdFileDuration, saveDir, isDownload);
                            }

                            VideoProxyFactory.createVideoProxy().setPlayerState(currentServerType, proxyPlayId, 6);
                            // Cookies from the user info and from cdnHeaders are both sent when
                            // present, the header cookies second.
                            if ((userInfo != null) && (TextUtils.isEmpty(userInfo.getCdnCookies()) == false)) {
                                VideoProxyFactory.createVideoProxy().setCookie(currentServerType, userInfo.getCdnCookies());
                            }
                            if ((cdnHeaders != null) && (TextUtils.isEmpty(cdnHeaders.get("cookies")) == false)) {
                                VideoProxyFactory.createVideoProxy().setCookie(currentServerType, cdnHeaders.get("cookies"));
                            }
                            // From here the player opens the proxy's URL for this play id instead
                            // of the CDN address.
                            currentUrl = VideoProxyFactory.createVideoProxy().buildPlayURLMp4(proxyPlayId);

                        } else if (isDownloadInit) {
                            // The default proxy path names the cache file after the vid with
                            // ".msd" appended, or after the URL's file name when there is no vid.
                            String msdFileName = null;
                            if ((playerVideoInfo != null) && (TextUtils.isEmpty(playerVideoInfo.getVid()) == false)) {
                                msdFileName = playerVideoInfo.getVid() + ".msd";
                            } else {
                                msdFileName = MediaStringUtils.getFileName(currentUrl);
                            }

                            proxyPlayId = VideoProxyFactory.createVideoProxy().startPlay(currentServerType,
                                    1, msdFileName, true, 0);
                            VideoProxyFactory.createVideoProxy().setPlayerState(currentServerType, proxyPlayId, 6);
                            if ((userInfo != null) && (TextUtils.isEmpty(userInfo.getCdnCookies()) == false)) {
                                VideoProxyFactory.createVideoProxy().setCookie(currentServerType, userInfo.getCdnCookies());
                            }
                            if ((cdnHeaders != null) && (TextUtils.isEmpty(cdnHeaders.get("cookies")) == false)) {
                                VideoProxyFactory.createVideoProxy().setCookie(currentServerType, cdnHeaders.get("cookies"));
                            }

                            /* ================ 设置clip相关信息给msd ================= */
                            String cdnstring = currentUrl;
                            if (cdnUrls != null) {
                                int i = 1;
                                for (i = 1; i < cdnUrls.length; i++) {
                                    cdnstring += ";" + cdnUrls[i];
                                }
                            }

                            Logger.log("MediaPlayerManager.java", 0, 40, logTag, "OpenMediaPlayerByUrl:cdnString = " + cdnstring + ";vid==" + msdFileName);

                            long msdFileSize = 0;
                            int msdFileDuration = 0;
                            if ((playerVideoInfo.getConfigMap() != null) && (TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("filesize")) == false)) {
                                msdFileSize = MediaStringUtils.parseLong(playerVideoInfo.getConfigMap().get("filesize"), 0L);
                            }

                            if ((playerVideoInfo.getConfigMap() != null) && (TextUtils.isEmpty(playerVideoInfo.getConfigMap().get("duration")) == false)) {
                                msdFileDuration = MediaStringUtils.parseInt(playerVideoInfo.getConfigMap().get("duration"), 0);
                            }

                            // Clip info is set after startPlay because it needs the play id; it
                            // gives the proxy the joined CDN list, size and duration.
                            VideoProxyFactory.createVideoProxy().setClipInfo(proxyPlayId, 1, cdnstring,
                                    msdFileSize, msdFileDuration);

                            currentUrl = VideoProxyFactory.createVideoProxy().buildPlayURLMp4(proxyPlayId);
                        } else {
                            // The proxy could not be initialised, so the original address is
                            // opened directly.
                            Logger.log("MediaPlayerManager.java", 0, 40, logTag, "OpenMediaPlayerByUrl: by original url == " + currentUrl);
                        }
                    }

                    // 预加载时更新代理的播放状态
                    if (playerVideoInfo.isPreLoad()) {
                        VideoProxyFactory.createVideoProxy().setPlayerState(currentServerType, proxyPlayId, 10);
                    }
                } catch (Exception e) {
                    // Any exception in proxy setup leaves currentUrl as it stood and lets playback
                    // go on without the proxy, with backup addresses passed to the player instead.
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                            "OpenMediaPlayerByUrl: " + e.toString());
                    // 代理失败时把备用 cdn 地址交给播放器
                    try {
                        // Builds the backup array by dropping index 0 and turning empty entries
                        // into ""; ["a","","c"] becomes ["","c"]. When setup succeeded, _cdnUrls
                        // stays null.
                        if ((this.cdnUrls != null) && (this.cdnUrls.length > 1)) {
                            _cdnUrls = new String[this.cdnUrls.length - 1];
                            for (int i = 1; i < this.cdnUrls.length; i++) {
                                if (TextUtils.isEmpty(this.cdnUrls[i])) {
                                    _cdnUrls[i - 1] = "";
                                } else {
                                    _cdnUrls[i - 1] = this.cdnUrls[i];
                                }
                            }
                        }
                    } catch (Exception e2) {
                        Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                                "OpenMediaPlayerByUrl: " + e2.toString());
                    }

                }

                // 播放
                Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                        "OpenMediaPlayerByUrl: " + currentUrl);
                // hasSetDataSource is always false here; currentUrl is either the original address
                // or the proxy URL.
                player.openPlayer(currentUrl, _cdnUrls, startPosition, endPosition, hasSetDataSource, extraParam);
            }
        } catch (MediaPlayerManager.InternException e) {
            // An InternException carries its own subcode for the report; any other exception is
            // reported with subcode 102.
            Logger.logException(logTag, e);
            Logger.log("MediaPlayerManager.java", 0, 10, logTag, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(123, e.getErrorCode(), 0, 0, "", null);
        } catch (Exception e) {
            Logger.logException(logTag, e);
            Logger.log("MediaPlayerManager.java", 0, 10, logTag, "OpenMediaPlayerByUrl,open error: " + e.toString());
            callOnErrorCB(123, 102, 0, 0, "", null);
        }
    }

}
