/*
 * Turns the result of a video-info lookup into an opened player, with one path for on-demand
 * VideoInfo and one for live LiveProgInfo. Both paths act only while playerState is STATE_CGIED
 * and move it to STATE_PREPARING. Each then picks the play URL and backups, fills in the quality
 * and playback reports, chooses and creates a player core, calls openPlayer and starts the stat
 * timer. A failure goes through callOnErrorCB with code 123 and a detail code; the on-demand path
 * also stops the proxy play session named by playId. Fields such as currentUrl, backupUrls,
 * captureImageUrl and startPosition keep the chosen values for the rest of the class.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.bullet.controller.BulletPlayerListener;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.live.LiveHelper;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.report.ReportUtils;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.MediaStringUtils;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

/**
 * Player manager that holds playback state in fields, so the two handlers below depend on values
 * that other members of the class set before they run.
 */
@SuppressLint({"HandlerLeak"})
public class MediaPlayerManager
        implements TVK_IMediaPlayer {

    // Selects the report mode written to qualityReport after a lookup: true gives mode 2, false
    // gives mode 1.
    private boolean useSecondReportMode;
    // When true, the live path skips qualityReport.setStartInfo even if skipStartReport is false.
    private boolean skipLiveStartReport;
    // URL finally handed to openPlayer; in the on-demand path it can be replaced by originalUrl in
    // TV mode and then by a non-empty proxy URL.
    private String currentUrl;
    // Read only in TV mode: when non-empty it can replace the proxy URL and is the URL sent to
    // onPlayUrl.
    private String originalUrl;

    private String logTag;
    // The MP4 capture-image URL when one was built (format 6 only), otherwise the same as
    // currentUrl.
    private String captureImageUrl;

    // ---------------------------------------------

    private TVK_NetVideoInfo netVideoInfo;

    // ---------------------------------------------
    IPlayManager playManager;
    // Stream format: 6 and 5 build MP4 URLs with backups, and 7 and 8 only set a format type on
    // the quality report.
    int videoFormat;
    // ---------------------------------------------
    MidAdPlayer midAdPlayer;
    // ---------------------------------------------
    boolean skipStartReport;
    // Requested start offset; a positive value marks the start report with flag 1, and the live
    // path resets it to 0.
    long startPosition;
    // Passed unchanged to openPlayer as the end position in both paths.
    long endPosition;
    // Sent with proxyPlayId to the video proxy's setPlayerState when the video info asks for
    // preload.
    private int currentServerType;
    // ---------------------------------------------
    PlayerReporter reportManager;

    // Quality report that receives charge type, report mode, format type, player type and start
    // info during open.
    PlayerQualityReport qualityReport;
    // When non-null, receives the chosen player type so that later error reports carry it.
    ErrorInfo errorInfo;
    // 播放参数
    TVK_PlayerVideoInfo playerVideoInfo;

    // --------------------Live相关数据---------------------
    LiveHelper liveHelper;
    // Only passed to describeErrorId to build the format text in log lines.
    private SparseArray<String> formatNames;
    // 播放器内核
    volatile IPlayerBase player;
    // 缓冲播放的后备地址
    private String[] backupUrls;
    // These four counts and isSurfaceView are forwarded as they are to playerListener.onReportInfo
    // once the net info is read.
    private int reportCount;
    private int coreSwitchCount;
    private int coreRebuildCount;
    private int normalRebuildCount;
    private boolean isSurfaceView;
    // Proxy-side play id used only for the preload call to setPlayerState.
    int proxyPlayId;
    // Volatile because it can be replaced while these handlers run, so each use checks it for null
    // first.
    volatile PlayerCallback playerListener;
    // Notified with the MP4 play URL for formats 5 and 6 when the play manager's getDWType returns
    // 3.
    private TVK_IMediaPlayer.OnFreeNewWorkFlowListener freeWorkFlowListener;
    // 播放器状态机
    MediaPlayerManager.PlayerMgrState playerState;
    // Id of the download-proxy session; stopPlay is called only when it is positive and
    // playManager exists.
    int playId;
    BulletPlayerListener bulletManager;
    // Set to STATE_CGIED when no bullet manager exists yet, in place of passing the sign to one.
    MediaPlayerManager.danmuState currentDanmuState;

    // Handles an on-demand lookup result. It sets the state to PREPARING before checking the
    // input, so a null videoInfo or an empty URL leaves the manager in PREPARING after the error
    // callback.
    private void playWithVideoInfo(VideoInfo videoInfo) {
        if (MediaPlayerManager.PlayerMgrState.STATE_CGIED != playerState) {
            Logger.log(
                            "MediaPlayerManager.java", 0, 10, logTag,
                            "PlayVideoWithGetVInfoRet, state Error, mMgrState: " + playerState);
            return;
        } else {
            playerState = MediaPlayerManager.PlayerMgrState.STATE_PREPARING;
        }
        reportManager.setVinfoStage(1);
        String url = null;
        String[] backups = null;
        String uhdUrl = "";
        if (null == videoInfo) {
            Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                            "PlayVideoWithGetVInfoRet data is null, return error");
            // Stops the proxy session and detaches its listener so it does not report on a play
            // that has already failed.
            if (playId > 0 && playManager != null) {
                Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                                "mIDownloadProxy.stopPlay(mPlayID=%d)", playId);
                playManager.stopPlay(playId);
                playManager.setPlayListener(null);
            }
            callOnErrorCB(123, 107, 0, 0, "", null);
        } else {
            Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                            "PlayVideoWithGetVInfoRet, The final streaming format: " + describeErrorId(formatNames, videoFormat));

            try {
                // Net info is read inside its own try block, so an exception here is only logged
                // and the URL building below still runs.
                netVideoInfo = videoInfo.getNetInfo();
                if (reportManager != null) {
                    reportManager.setNetVideoInfo(netVideoInfo);
                }

                if (netVideoInfo != null && qualityReport != null) {
                    int chargeState = netVideoInfo.getChargeState();
                    int logoState = netVideoInfo.getState();

                    // Charge type mapping: state 8 gives 1; state 2 gives 2 if chargeState is
                    // positive and 0 if it is zero; anything else gives 9, e.g. state 2 with
                    // chargeState -1 gives 9.
                    if (8 == logoState) {
                        qualityReport.setChargeType(1);
                    } else if (chargeState > 0 &&
                            2 == logoState) {
                        // vip.
                        qualityReport.setChargeType(2);
                    } else if (chargeState == 0 &&
                            2 == logoState) {
                        // free.
                        qualityReport.setChargeType(0);
                    } else {
                        qualityReport.setChargeType(9);
                    }

                    if (useSecondReportMode) {
                        qualityReport.setReportMode(2);
                    } else {
                        qualityReport.setReportMode(1);
                    }

                }


                if (playerListener != null) {
                    playerListener.onReportInfo(this, reportCount, coreSwitchCount,
                                    coreRebuildCount, normalRebuildCount, isSurfaceView);
                }

            } catch (Exception e) {
                Logger.logException(logTag, e);
                Logger.log("MediaPlayerManager.java", 0, 20,
                                logTag, "PlayVideoWithGetVInfoRet, getNetVInfo throw exception:" + e.toString());
            }

            // The video sign becomes the bullet target id when a bullet manager exists.
            if (bulletManager != null) {
                bulletManager.settargetid(videoInfo.getSign());
            } else {
                currentDanmuState = MediaPlayerManager.danmuState.STATE_CGIED;
            }

            if (playManager != null) {
                // Reported format types are 1 for format 6, 3 for 5, 5 for 7, 6 for 8 and 0 for
                // any other value; only format 6 also builds a capture-image URL.
                if (6 == videoFormat) {
                    qualityReport.setFormatType(1);
                    url = playManager.buildPlayURLMP4(playId, false);
                    uhdUrl = playManager.buildCaptureImageURLMP4(playId, false);
                    backups = playManager.buildPlayURLMP4Back(playId);
                    if (null != freeWorkFlowListener && 3 == playManager.getDWType()) {
                        freeWorkFlowListener.onFreeNewWorkFlow(this, url);
                    }

                } else if (5 == videoFormat) {
                    qualityReport.setFormatType(3);
                    url = playManager.buildPlayURLMP4(playId, false);
                    backups = playManager.buildPlayURLMP4Back(playId);
                    if (null != freeWorkFlowListener && 3 == playManager.getDWType()) {
                        freeWorkFlowListener.onFreeNewWorkFlow(this, url);
                    }
                } else if (7 == videoFormat) {
                    qualityReport.setFormatType(5);
                } else if (8 == videoFormat) {
                    qualityReport.setFormatType(6);
                } else {
                    qualityReport.setFormatType(0);
                    Logger.log("MediaPlayerManager.java", 0, 10,
                                    logTag, "Unknown media type:" + videoFormat);
                    url = playManager.buildPlayURLMP4(playId, false);

                }
                url = playManager.buildPlayURLMP4(playId, false);
            } else {
                Logger.log("MediaPlayerManager.java", 0, 10,
                                logTag, "download proxy is null");
            }

            if (!skipStartReport) {
                // The start flag marks a resumed play, e.g. startPosition 30000 gives flag 1 and 0
                // gives flag 0, sent with the current play mode.
                int flag = (startPosition > 0) ? 1 : 0;
                int mode = qualityReport.getPlayMode();
                qualityReport.setStartInfo(flag, mode);
            }
            try {
                reportManager.setRequestFormat(videoFormat);


                // An empty URL ends the attempt with 123/107 after stopping the proxy session, and
                // no player is created.
                if (TextUtils.isEmpty(url)) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                                    "PlayVideoWithGetVInfoRet, url is null");

                    if (playId > 0 && playManager != null) {
                        Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                                        "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", playId);
                        playManager.stopPlay(playId);
                        playManager.setPlayListener(null);
                    }
                    callOnErrorCB(123, 107, 0, 0, "", null);
                } else {
                    currentUrl = url;
                    backupUrls = backups;

                    if (TextUtils.isEmpty(uhdUrl)) {
                        captureImageUrl = currentUrl;
                    } else {
                        captureImageUrl = uhdUrl;
                    }

                    // The open-start time is recorded before player choice and creation, so those
                    // steps count toward the open time.
                    reportManager.setFinalFormat(videoFormat);
                    reportManager.recordOpenStart();

                    int playerType = choosePlayer();
                    qualityReport.setPlayerType(playerType);

                    if (null != errorInfo) {
                        errorInfo.playerType = playerType;
                    }

                    // In TV mode, with proxy use on, the forced self-player binding set, player
                    // type 1 and a non-empty originalUrl, the manager plays originalUrl directly,
                    // stops the proxy session and reports useProxy 0.
                    if (BizInfo.isTvMode && MediaPlayerConfig.PlayerConfig.use_proxy && (1 == playerType)
                                    && !TextUtils.isEmpty(originalUrl) && FactoryManager.getPlayManager() != null
                                    && MediaPlayerConfig.PlayerConfig.is_force_proxy_self_player_bind) {
                        currentUrl = originalUrl;

                        FactoryManager.getPlayManager().stopPlay(playId);
                        qualityReport.setUseProxy(0);
                        Logger.log("MediaPlayerManager.java", 0, 40,
                                        logTag, "PlayVideoWithGetVInfoRet, TV, android use original url");
                    }

                    // 通知外层调用者当前播放的链接地址
                    if (BizInfo.isTvMode && playerListener != null) {
                        // Only TV mode reports the URL; originalUrl is preferred when set,
                        // otherwise the chosen currentUrl is sent.
                        if (!TextUtils.isEmpty(originalUrl)) {
                            playerListener.onPlayUrl(this, originalUrl);
                        } else {
                            playerListener.onPlayUrl(this, currentUrl);
                        }
                    }

                    // play types 1 and 8 always start from the beginning
                    int startPosType = playerVideoInfo.getPlayType() != 1
                                    && playerVideoInfo.getPlayType() != 8 ? 2 : 1;

                    // For example, play type 2 with startPosition 5000 opens at 5000, while play
                    // type 1 opens at 0 for the same field value.
                    long realStartPos = startPosition;

                    if (1 == startPosType) {
                        realStartPos = 0L;
                    }

                    Logger.log("MediaPlayerManager.java", 0, 40,
                                    logTag, "PlayVideoWithGetVInfoRet, Open PlayerCore finally... url="
                                            + currentUrl + " | format=" + describeErrorId(formatNames, videoFormat) + " | startPos="
                                            + realStartPos);

                    // The player core is created before the proxy URL is built, and a non-empty
                    // proxy URL replaces currentUrl for the open call.
                    createPlayer(playerType);
                    String playProxyUrl = buildProxyUrl(currentUrl, videoInfo);

                    if (!TextUtils.isEmpty(playProxyUrl)) {
                        currentUrl = playProxyUrl;
                    }

                    // On preload the proxy is given state 10 for this server type and proxy play
                    // id before the player opens.
                    if (playerVideoInfo.isPreLoad()) {
                        VideoProxyFactory.createVideoProxy()
                                        .setPlayerState(currentServerType, proxyPlayId, 10);
                    }

                    // The local backups array is passed here; it holds the same array just stored
                    // in backupUrls.
                    player.openPlayer(currentUrl, backups, realStartPos, endPosition,
                                    playerVideoInfo.isOnlyAudio(), null);

                    int currentPlayId = playId;

                    // The stat timer starts only after openPlayer returns without throwing.
                    startStatTimer();
                }

            } catch (MediaPlayerManager.InternException vInternalException) {
                Logger.logException(logTag, vInternalException);

                Logger.log(
                                "MediaPlayerManager.java", 0, 10, logTag,
                                "PlayVideoWithGetVInfoRet,open error: " + vInternalException.toString()
                );

                if (playId > 0 && playManager != null) {
                    Logger.log(
                                    "MediaPlayerManager.java", 0, 40, logTag,
                                    "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", playId
                    );

                    playManager.stopPlay(playId);
                    playManager.setPlayListener(null);
                }

                // An InternException reports its own error code after stopping the proxy session.
                // Other exceptions below report 102 after stopping the proxy session.
                callOnErrorCB(123, vInternalException.getErrCode(), 0, 0, "", null);

            } catch (Exception e) {
                // Any other exception reports 123/102 after the same cleanup.
                Logger.logException(logTag, e);

                Logger.log(
                                "MediaPlayerManager.java", 0, 10, logTag,
                                "PlayVideoWithGetVInfoRet,open error: " + e.toString()
                );
                if (playId > 0 && playManager != null) {
                    playManager.stopPlay(playId);
                    playManager.setPlayListener(null);
                }
                callOnErrorCB(123, 102, 0, 0, "", null);

            }
        }
    }

    // Handles a live lookup result. Unlike the on-demand path, it moves the state to PREPARING
    // only after the null and error checks pass, and it never stops a proxy session on failure.
    private void playWithLiveInfo(LiveProgInfo progInfo) {
        if (MediaPlayerManager.PlayerMgrState.STATE_CGIED != playerState) {
            Logger.log("MediaPlayerManager.java", 0, 40,
                            logTag, "PlayLiveVideoWithCGIRet, mMgrState: " + playerState);
            return;

        } else {
            // A null result reports 123/100 and leaves the state at STATE_CGIED.
            if (progInfo == null) {
                Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                                "PlayLiveVideoWithCGIRet, param is null");
                callOnErrorCB(123, 100, 0, 0, "", null);
                return;

            } else {
                String playUrl = null;
                String[] backups = null;

                // A server error with return code 10001 is reported under code 104 with the
                // server's own error code; any other nonzero error code becomes 123/103.
                if (0 != progInfo.getErrCode()) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                                    "PlayLiveVideoWithCGIRet, return err:" + progInfo.getErrCode());
                    if (progInfo.getRetCode() == 10001) {
                        callOnErrorCB(104, progInfo.getErrCode(), 0, 0, "", null);
                    } else {
                        callOnErrorCB(123, 103, 0, 0, "", null);
                    }

                    return;
                } else {
                    playerState = MediaPlayerManager.PlayerMgrState.STATE_PREPARING;
                }

                // choose url and report
                playUrl = progInfo.getPlayUrl();
                // The URL goes through ReportUtils.processUrl only when TencentVideo.upc is empty.
                if (TextUtils.isEmpty(TencentVideo.upc)) {
                    playUrl = ReportUtils.processUrl(playUrl);
                }

                backups = progInfo.getBackupUrls();
                // The URL fields are set before the empty check, so an empty URL still overwrites
                // currentUrl, captureImageUrl and backupUrls before error 107 is reported.
                currentUrl = playUrl;
                captureImageUrl = currentUrl;
                backupUrls = backups;

                if (TextUtils.isEmpty(playUrl)) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                                    "PlayLiveVideoWithCGIRet, url is null");
                    callOnErrorCB(123, 107, 0, 0, "", null);
                    return;
                }

                try {
                    // 开始选择播放器
                    int playerType = choosePlayer();
                    qualityReport.setPlayerType(playerType);

                    if (null != errorInfo) {
                        errorInfo.playerType = playerType;
                    }

                    reportManager.recordOpenStart();

                    int playMode = qualityReport.getPlayMode();
                    // Live start info always uses flag 0, and it is skipped if either skip flag is
                    // set.
                    if (!skipLiveStartReport && !skipStartReport) {
                        qualityReport.setStartInfo(0, playMode);
                    }

                    qualityReport.setProgId(progInfo.getProgId());

                    reportManager.setProgId(progInfo.getProgId());

                    // A special URL is reported as live URL type 1 and its backup URLs are
                    // dropped, so openPlayer gets null backups.
                    if (MediaStringUtils.isSpecialUrl(playUrl)) {
                        reportManager.setLiveUrlType(1);
                        backupUrls = null;
                    } else {
                        reportManager.setLiveUrlType(0);
                    }

                    // Live streams always open at position 0, and the field itself is reset, so
                    // later readers of startPosition also see 0.
                    startPosition = 0;

                    Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                                    "playLiveVideoWithCGIRet, Open PlayerCore finally..." +
                                            " url=" + playUrl + " | format=" + describeErrorId(formatNames, videoFormat) +
                                            " | startPos=" + startPosition);
                    createPlayer(playerType);

                    player.openPlayer(currentUrl, backupUrls, startPosition, endPosition,
                                    playerVideoInfo.isOnlyAudio(), null);

                    startStatTimer();

                } catch (MediaPlayerManager.InternException vInternalException) {
                    // Reports the InternException's own code under 123.
                    Logger.logException(logTag, vInternalException);

                    Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                                    "PlayLiveVideoWithCGIRet error: " + vInternalException.getErrMsg());

                    callOnErrorCB(123, vInternalException.getErrCode(),
                                    0, 0, "", null);

                } catch (Exception e) {
                    // Any other failure while choosing or opening the player reports 123/102.
                    Logger.logException(logTag, e);
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                                    "PlayLiveVideoWithCGIRet,open error: " + e.toString());
                    callOnErrorCB(123, 102, 0, 0, "", null);
                }

            }
        }
    }
}
