/*
 * Runs one player instance through its pre-roll, mid-roll and post-roll ad phases and its main
 * content, with a separate state field for each phase. tryPlayAd decides whether to request a
 * pre-roll ad and sets preAdState to match. When the rendering surface goes away,
 * stopOnSurfaceDestroyed saves the manager state, interrupts whichever ad phase is active, records
 * the resume position and duration, and releases the content player. restoreOnSurfaceCreated later
 * reads the same fields in the same order of precedence (pre-roll, mid-roll, post-roll, then
 * content) to restore the ad player or call continueLastPlay. continueLastPlay either repeats the
 * play-info request when no URL is kept, or reopens the saved URL at the saved position.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.ad.AdPlayer;
import com.tencent.qqlive.mediaplayer.ad.AdPlayer$AdListener;
import com.tencent.qqlive.mediaplayer.ad.AdPlayerFactory;
import com.tencent.qqlive.mediaplayer.ad.AdSwitchController;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.ad.PostAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnGetUserInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.live.LiveHelper;
import com.tencent.qqlive.mediaplayer.log.Logger;
import com.tencent.qqlive.mediaplayer.playback.AdPlayerHolder;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {

    String logTag;
    /**
     * Static, so the count is shared by every instance; it is passed to both reportPlayStep and
     * reportVV2 when a pre-roll is requested.
     */
    static int playCount = 0;

    private final int instanceId2;
    // cgi start time
    long cgiStartTime;

    Context context;
    /**
     * Declared volatile so that each read sees the latest listener written by any thread; every
     * callback site checks it for null first.
     */
    volatile PlayerCallback playerListener;
    IVideoViewBase videoView;
    int videoFormat;
    long startPosition;
    long endPosition;
    boolean liveFlag;
    String currentDefinition;
    private String currentUrl;
    private String captureImageUrl;
    private String[] backupUrls;
    /**
     * Read through getNameFromArray to turn a numeric play type into a label for the log line in
     * continueLastPlay.
     */
    SparseArray<String> playTypeNames;




    /** 调度器句柄*/
    private HandlerThread handlerThread;
    /**
     * Receives the deferred open (MediaPlayerManager$3) that restoreOnSurfaceCreated posts when
     * pendingOpen is set.
     */
    MediaPlayerManager$PlayerHandler handler;

    /**
     * Id returned by playManager.startOnlineOrOfflinePlay; only values above zero are passed to
     * stopPlay, and continueLastPlay sets it to -1 after stopping the old play.
     */
    int playId;

    /**
     * Result of liveHelper.requestLiveInfo, which continueLastPlay calls only for play type 1.
     */
    int livePlayId;
    LiveHelper liveHelper;
    IPlayManager playManager;
    TVK_PlayerVideoInfo playerVideoInfo;
    Object adParam;
    /**
     * Pre-roll state; the surface methods treat CGIING, PREPARING, PREPARED and PLAYING as an
     * active pre-roll.
     */
    MediaPlayerManager$VideoAdState preAdState;
    MediaPlayerManager$VideoAdState postAdState;
    /**
     * Mid-roll state; the same four values mark it active, and continueLastPlay suppresses
     * onContentStart while it is PLAYING.
     */
    MediaPlayerManager$VideoAdState midAdState;
    AdPlayer adPlayer;
    PostAdPlayer postAdPlayer;
    MidAdPlayer midAdPlayer;
    AdSwitchController adSwitchController;
    private int currentPlayerType;
    AdPlayerHolder imageCapturer;

    // for upload report
    PlayerQualityReport qualityReport;
    PlayerReporter reportManager;

    TVK_IMediaPlayer$OnGetUserInfoListener userInfoListener;
    TVK_UserInfo userInfo;

    /**
     * Content state. The surface callbacks move it among CGIING, CGIED, PREPARING, PREPARED and
     * STOPPED_CAN_CONTINUE.
     */
    MediaPlayerManager$PlayerMgrState playerState;
    /**
     * Snapshot of playerState taken when the surface is destroyed, read back in the pre-roll
     * branch of restoreOnSurfaceCreated.
     */
    private MediaPlayerManager$PlayerMgrState pendingState;
    private boolean continuedPlay;
    /**
     * Cleared on every path that restores an ad or resumes content after the surface returns.
     */
    private boolean playInterrupted;

    /**
     * Position at which content resumes. When playback had not begun it is startPosition,
     * otherwise the player's current position.
     */
    private long continuePosition;
    /**
     * Duration read from the player before release; it is zero when the player was only preparing.
     */
    private long cachedDuration;
    private MediaPlayerManager$VideoAdState midAdStateBeforeInterrupt;
    /**
     * When true, tryPlayAd skips the ad request and goes straight to content.
     */
    boolean skipAd;
    private boolean playerStarted;

    /**
     * Passed to reportVV2 on each pre-roll request and then set to 1, so only the first report
     * carries the earlier value.
     */
    int requestCount;
    int videoPlayCount;
    int todayPlayIndex;
    long adRequestStartTime;  //记录广告cgi请求时间
    /**
     * Marks an open that waits for a surface; restoreOnSurfaceCreated posts it and clears the
     * flag.
     */
    private boolean pendingOpen;
    /**
     * Set when continueLastPlay reopens the kept URL instead of requesting play info again.
     */
    private boolean reopenedFromUrl;

    private AdPlayer$AdListener adListener;
    private PlayReportInfo reportInfo;
    /**
     * Volatile because it is read and nulled from different paths; it is null after every release
     * on surface destroy.
     */
    volatile IPlayerBase player;

    /**
     * When a pre-roll interrupts a preparing or prepared content player, currentPlayerType is
     * inserted at index 0.
     */
    private List<Integer> cachedTrackIndexes;

    /**
     * Requests a pre-roll only if ads are on, skipAd is false and the video is not a screenshot
     * page. Otherwise it marks the pre-roll as NONE and tells the listener that content starts.
     * For example, isScreenShotPage() returning true takes the no-ad branch even with ads enabled.
     */
    final void tryPlayAd() {

        if (MediaPlayerConfig$PlayerConfig.is_ad_on && !skipAd && !playerVideoInfo.isScreenShotPage()) {

            Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "Need play ad");
            // 获取广告信息前上报
            qualityReport.setNeedAd(1);
            // The need-ad flags are set before the factory call, so they stay set even when no ad
            // player can be created.
            reportManager.setHasAd(true);
            if (playerListener != null) {
                playerListener.onAdStart(this);
            }
            adPlayer = AdPlayerFactory.createAdPlayer(context, videoView, adParam);
            if (adPlayer != null) {
                try {
                    // 设置广告的监听器
                    adPlayer.setListener(adListener);
                    // The state is set to CGIING before requestAd, so a surface destroy during the
                    // request already sees an active pre-roll and interrupts it.
                    preAdState = MediaPlayerManager$VideoAdState.AD_STATE_CGIING;
                    adRequestStartTime = System.currentTimeMillis();
                    adPlayer.requestAd(playerVideoInfo, currentDefinition, userInfo);

                    // The field is read again after requestAd returns, and the request id is
                    // recorded only if the field is still set.
                    if (adPlayer != null) {
                        qualityReport.setRequestId(adPlayer.getRequestId());
                    }
                    // report ad request
                    reportInfo.setStep(PlayReportInfo.STEP_AD_REQUEST);
                    qualityReport.reportPlayStep(context, reportInfo, playCount);
                    Logger.printTag("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5",
                            "\u83b7\u53d6\u5e7f\u544a\u4fe1\u606f\u5f00\u59cb\u4e0a\u62a5\u64ad\u653e\u91cf");

                    // Reports the current requestCount before it is reset to 1. A first call with
                    // requestCount 0 reports 0, and later calls report 1.
                    qualityReport.reportVV2(context, null, 0, 5, requestCount, videoPlayCount, playCount, todayPlayIndex, playerVideoInfo.getExtraRequestParamsMap());
                    requestCount = 1;
                } catch (Exception e) {
                    Logger.printException(logTag, e);
                }
            }else{ //创建对象失败

                Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "create ad instance failed");
                // With no ad instance, NONE keeps both surface methods from treating the pre-roll
                // as active.
                preAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
            }


        } else {

            Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "Need not play ad");
            preAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
            if (playerListener != null) {
                playerListener.onContentStart(this);
            }
        }

    }

    /**
     * 播放器Surface创建
     */
    final synchronized void restoreOnSurfaceCreated(){
        // Called when the surface becomes available again. Only the first active phase is handled:
        // pre-roll, then mid-roll, then post-roll, and content only when no ad phase is active.
        // The whole body is guarded, so exceptions are logged and not rethrown.
        try {
        if (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING  ||
                preAdState == MediaPlayerManager$VideoAdState.AD_STATE_CGIING ||
                preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING ||
                preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED) {

            /** 前置广告 */
            if (adPlayer == null) {
                Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "onSurfaceCreated, pread is null");
                preAdState = MediaPlayerManager$VideoAdState.AD_STATE_DONE;
            } else {
                Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "onSurfaceCreated, mgrStateBeforeInterrupt: " + pendingState);

                // A player that was preparing when the surface came back has its current type
                // queued at the front of cachedTrackIndexes.
                if ((playerState == MediaPlayerManager$PlayerMgrState.STATE_PREPARING ||
                        playerState == MediaPlayerManager$PlayerMgrState.STATE_PREPARED)
                        && cachedTrackIndexes != null) {
                    cachedTrackIndexes.add(0, currentPlayerType);
                }
                // If content had reached CGIED or later when the surface was lost, the state
                // returns to CGIED. The content player was released in the pre-roll branch of
                // stopOnSurfaceDestroyed, so content must be opened again after the ad.
                if (pendingState == MediaPlayerManager$PlayerMgrState.STATE_CGIED ||
                        pendingState == MediaPlayerManager$PlayerMgrState.STATE_PREPARING ||
                        pendingState == MediaPlayerManager$PlayerMgrState.STATE_PREPARED) {
                    playerState = MediaPlayerManager$PlayerMgrState.STATE_CGIED;
                }
                playInterrupted = false;

                // User info is refreshed from the listener before the ad restores; without a
                // listener the previous userInfo is reused.
                if (userInfoListener != null) {
                    userInfo = userInfoListener.onGetUserInfo(this);
                }

                adPlayer.setUserInfo(userInfo);
                adPlayer.restore();

            }
        } else if (midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING  ||
                midAdState == MediaPlayerManager$VideoAdState.AD_STATE_CGIING ||
                midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING ||
                midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED) {

            /** 中插广告 */
            if (midAdPlayer == null) {
                // With no mid-roll player the mid-roll is marked DONE, and content resumes only if
                // it was stopped in a resumable state.
                Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "onSurfaceCreated, mid is null");
                playInterrupted = false;
                midAdState = MediaPlayerManager$VideoAdState.AD_STATE_DONE;
                if (playerState == MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE) {
                    continueLastPlay();
                }
            } else {
                playInterrupted = false;
                if (userInfoListener != null) {
                    userInfo = userInfoListener.onGetUserInfo(this);
                }
                midAdPlayer.setUserInfo(userInfo);

                // The mid-roll restores, and content resumes, only when the content was stopped in
                // a resumable state; otherwise only the user info is updated.
                if (playerState == MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE) {
                    midAdPlayer.restore();
                    continueLastPlay();
                }
            }
        } else if (postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING) {

            /** 播放后置广告 */
            if (postAdPlayer == null) {
                // Only PLAYING counts as an active post-roll here, unlike the four states checked
                // for pre-roll and mid-roll.
                Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "onSurfaceCreated, state is error");
                postAdState = MediaPlayerManager$VideoAdState.AD_STATE_DONE;
            } else {
                playInterrupted = false;
                if (userInfoListener != null) {
                    userInfo = userInfoListener.onGetUserInfo(this);
                }
                postAdPlayer.setUserInfo(userInfo);
                postAdPlayer.restore();
            }

        } else {

            /** 播放内容 */
            if (playerState == MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE) {
                // Content was released when the surface was lost, so it resumes from
                // continuePosition.
                continueLastPlay();
            } else if (playerState == MediaPlayerManager$PlayerMgrState.STATE_CGIING) {
                // A play-info request is still outstanding, so nothing is opened here.
                Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "onSurfaceCreated, cgiing ,return");
            } else if (pendingOpen) {
                playInterrupted = false;
                Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "onSurfaceCreated, open MediaPlayer really, " +
                        "url:" + currentUrl + "mMediaFormat : " + videoFormat + " mStartPosition:" + startPosition);
                // The flag is cleared before posting, so a second surface-created call does not
                // post the open twice.
                pendingOpen = false;
                // The open runs as a posted task on handler instead of inside this synchronized
                // method.
                handler.post(new MediaPlayerManager$3(this));
            }
        }

        } catch (Exception e) {
            Logger.printException(logTag, e);
        }
    }

    /**
     * 播放器Surface销毁
     */
    final synchronized void stopOnSurfaceDestroyed() {
        // 销毁时保存之前的状态
        pendingState = playerState;
        // Called when the surface is destroyed. Both snapshots are taken before any branch changes
        // the state. Only the first active phase is handled, in the same order as in
        // restoreOnSurfaceCreated.
        midAdStateBeforeInterrupt = midAdState;
        if ((preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING  ||
                preAdState == MediaPlayerManager$VideoAdState.AD_STATE_CGIING ||
                preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING ||
                preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED) && adPlayer != null) { // 前置广告

            if (adPlayer == null) {
                Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "OnSurfaceDestory, pointer is null");
            } else {
                Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "mPreAdState:" + preAdState + ", PreAd.getAdCurrentPosition():" + adPlayer.getAdCurrentPosition());
                // 广告播放时长上报
                if (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING && adPlayer.getAdCurrentPosition() > 0) {
                    qualityReport.setAdPlayTime((int) adPlayer.getAdCurrentPosition());
                }
                adPlayer.interrupt();
            }
            try {
                // Content has not started during a pre-roll, so it resumes from the requested
                // start position.
                continuePosition = startPosition;
                if ((playerState == MediaPlayerManager$PlayerMgrState.STATE_PREPARED || playerState == MediaPlayerManager$PlayerMgrState.STATE_PREPARING) && player != null) {

                     // Duration is read only in PREPARED, since a preparing player has none yet.
                     if (playerState == MediaPlayerManager$PlayerMgrState.STATE_PREPARED) {
                        cachedDuration = (int) player.getDuration();
                     }
                    stopStatTimer();
                    // CGIED rather than STOPPED_CAN_CONTINUE keeps the URL, and content is opened
                    // again after the pre-roll ends.
                    playerState = MediaPlayerManager$PlayerMgrState.STATE_CGIED;
                    Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "OnSurfaceDestory, pread, stop player, lastPosition: " + continuePosition + " isPaused: " + player.isPaused());
                    playerStarted = false;
                    if (cachedTrackIndexes != null) {
                        cachedTrackIndexes.add(0, currentPlayerType);
                    }

                    // A failing stop is ignored, so release and nulling still run.
                    try {
                        player.stop();
                    } catch (Exception e) {
                    }
                    player.release();
                    player = null;
                } else {
                    Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "OnSurfaceDestory, pread, stop player, mgrState: " + playerState);
                }
            } catch (Exception e) {
                Logger.printTag("MediaPlayerManager.java", 0, 20, logTag, "OnSurfaceDestory,stop mediaplayer, Exception happened: " + e.toString());
            }
        } else if ((midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING  ||
                midAdState == MediaPlayerManager$VideoAdState.AD_STATE_CGIING ||
                midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING ||
                midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED) && midAdPlayer != null) { // 中插广告
            if (midAdPlayer == null) {
                Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "OnSurfaceDestory, midAdBase pointer is null");
            } else {
                midAdPlayer.interrupt();
            }

            try {
                // In PREPARED playback has not begun, so the start position is kept; in any other
                // state the live position is taken. For example, a player at 90000 ms saves 90000.
                if (playerState == MediaPlayerManager$PlayerMgrState.STATE_PREPARED) {
                    continuePosition = startPosition;
                    cachedDuration = (int) player.getDuration();
                } else {
                    continuePosition = (int) player.getCurrentPosition();
                    cachedDuration = (int) player.getDuration();
                }
                stopStatTimer();
                // STOPPED_CAN_CONTINUE lets the mid-roll branch of restoreOnSurfaceCreated call
                // continueLastPlay.
                playerState = MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE;
                Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "OnSurfaceDestory, midad, stop player, lastPosition: " + continuePosition + " isPaused: " + player.isPaused());
                playerStarted = false;
                if (imageCapturer != null) {
                    imageCapturer.reset();
                }

                try {
                    player.stop();
                } catch (Exception e) {
                }
                player.release();
                player = null;
            } catch (Exception e) {
                Logger.printTag("MediaPlayerManager.java", 0, 20, logTag, "OnSurfaceDestory,stop mediaplayer, Exception happened: " + e.toString());
            }
        } else if (postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING && postAdPlayer != null) { // 后置广告

            if (postAdPlayer == null) {
                Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "OnSurfaceDestory, pointer is null");
            } else {
                // Only the post-roll is interrupted; the content player is left as it is.
                postAdPlayer.interrupt();
            }
        } else {
            // 播放内容
            try {

                // No content player exists yet. Clearing the URL, backups and capture URL makes
                // continueLastPlay take its play-info request path.
                if (playerState == MediaPlayerManager$PlayerMgrState.STATE_CGIED  ||
                        playerState == MediaPlayerManager$PlayerMgrState.STATE_CGIING) {
                    currentUrl = "";
                    backupUrls = null;
                    captureImageUrl = "";
                    playerState = MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE;
                } else {
                    if (player == null) {
                        Logger.printTag("MediaPlayerManager.java", 0, 20, logTag, "OnSurfaceDestory,Pointer '" + "mMediaPlayer" + "' is NullPointer!!");
                    } else {
                        if (playerState == MediaPlayerManager$PlayerMgrState.STATE_CGIING ||
                                playerState == MediaPlayerManager$PlayerMgrState.STATE_CGIED  ||
                                playerState == MediaPlayerManager$PlayerMgrState.STATE_PREPARING) {
                            // A preparing player has no duration yet, so zero is stored and
                            // resumption starts at startPosition.
                            continuePosition = startPosition;
                            cachedDuration = 0;
                        } else {
                            if (playerState == MediaPlayerManager$PlayerMgrState.STATE_PREPARED) {
                                continuePosition = startPosition;
                                cachedDuration = (int) player.getDuration();
                            } else {
                                // Any state past PREPARED saves the live position, so content
                                // resumes where it was.
                                continuePosition = (int) player.getCurrentPosition();
                                cachedDuration = (int) player.getDuration();
                            }
                        }
                        stopStatTimer();
                        playerState = MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE;
                        Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "OnSurfaceDestory, stop player, lastPosition: " + continuePosition + " isPaused: " + player.isPaused());
                        playerStarted = false;
                        if (imageCapturer != null) {
                            imageCapturer.reset();
                        }

                        try {
                            player.stop();
                        } catch (Exception e) {
                        }
                        player.release();
                        player = null;
                    }
                }
            } catch (Exception e) {
                Logger.printTag("MediaPlayerManager.java", 0, 20, logTag, "OnSurfaceDestory,stop mediaplayer, Exception happened: " + e.toString());
                Logger.printException(logTag, e);
            }
        }
    }

    /**
     * Resumes content after the surface returns, and runs only in STOPPED_CAN_CONTINUE. With no
     * URL kept it repeats the play-info request; otherwise it creates a player and opens the kept
     * URL. Failures in either path are reported through callOnErrorCB with code 123.
     */
    private void continueLastPlay() {
        if (playerState != MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE) {
            Logger.printTag("MediaPlayerManager.java", 0, 20, logTag, "ContinueLastPlay, state error: " + playerState);
            return;
        }

        if (playerListener != null) {
            // onContentStart fires only when no mid-roll is playing and no pre-roll is in any
            // active state.
            if (midAdState != MediaPlayerManager$VideoAdState.AD_STATE_PLAYING  && preAdState != MediaPlayerManager$VideoAdState.AD_STATE_CGIING &&
                    preAdState != MediaPlayerManager$VideoAdState.AD_STATE_PREPARING &&
                    preAdState != MediaPlayerManager$VideoAdState.AD_STATE_PREPARED &&
                    preAdState != MediaPlayerManager$VideoAdState.AD_STATE_PLAYING) {
                playerListener.onContentStart(this);
            }
        }
        continuedPlay = true;
        playInterrupted = false;
        if (TextUtils.isEmpty(currentUrl)) {
            Logger.printTag("MediaPlayerManager.java", 0, 20, logTag, "ContinueLastPlay, url is null, try again cgi ");
            playerState = MediaPlayerManager$PlayerMgrState.STATE_CGIING;
            // Any proxy play still running is stopped, and its id cleared, before a new one
            // starts.
            if (playId > 0) {
                if (playManager != null) {
                    Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "mIDownloadProxy.stopPlay(mPlayID=%d)", playId);
                    playManager.stopPlay(playId);
                    playId = -1;
                }
            }
            cgiStartTime = System.currentTimeMillis();
            if (1==playerVideoInfo.getPlayType()) {
                // HD format is assumed only when videoFormat is 2.
                boolean isHdFormat = (2 == videoFormat);
                livePlayId = liveHelper.requestLiveInfo(userInfo, playerVideoInfo.getVid(),
                        currentDefinition, isHdFormat, BizInfo.getLiveFlag(context, liveFlag), playerVideoInfo.getExtraRequestParamsMap());
            }else {
                int type = BizInfo.getPlayType(context, playerVideoInfo, currentDefinition);
                Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "ContinueLastPlay, Send out request... | vid=" + playerVideoInfo.getVid() + " | def=" + currentDefinition + " | type="+ getNameFromArray(playTypeNames, type));

                // An event is pushed to the play manager only when the proxy is enabled and a play
                // manager exists.
                if (MediaPlayerConfig$PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
                    FactoryManager.getPlayManager().pushEvent(6);
                }

                prepareOnlinePlay();

                // Defaults to 0 when the parameter is absent. A value such as "1" gives 1, while a
                // non-numeric value throws and is caught below as a start failure.
                int usecacheflag = 0;
                try {
                    if (playerVideoInfo.getOtherParams("usecacheflag") != null) {
                        usecacheflag = Integer.valueOf(playerVideoInfo.getOtherParams("usecacheflag")).intValue();
                    }
                    playId = playManager.startOnlineOrOfflinePlay(context, type,
                            playerVideoInfo.getCid(), playerVideoInfo.getVid(),
                            currentDefinition, playerVideoInfo.isNeedCharge(), playerVideoInfo.isDrm(), usecacheflag,playerVideoInfo.getExtraRequestParamsMap());
                } catch (Throwable t) {
                    // Start failures are reported as code 123 with sub-code 100 at startPosition,
                    // and the method returns while the state is still CGIING.
                    Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "ContinueLastPlay, download start failed, " + t.toString());
                    callOnErrorCB(123, 100, 0, (int)(startPosition), "", null);
                    return;
                }
                if (qualityReport != null && MediaPlayerConfig$PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null) {
                    qualityReport.setProxyVer(FactoryManager.getPlayManager().getCurrentVersion());
                }
            }
        } else {
            try {
                reopenedFromUrl = true;
                // The state is set to PREPARING before the open, so a surface loss during the open
                // takes the PREPARING branches.
                playerState = MediaPlayerManager$PlayerMgrState.STATE_PREPARING;
                // Player type
                int playerType = currentPlayerType;
                Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "ContinueLastPlay, startpos: " + continuePosition + ", url: " + currentUrl);

                // Play types 1 and 8 are treated as live (1), everything else as 2. Live always
                // opens at 0; for example, type 8 with continuePosition 30000 opens at 0.
                int playType = 2;
                if (playerVideoInfo.getPlayType() == 1 ||
                        playerVideoInfo.getPlayType() == 8) {
                    playType = 1;
                }
                long seekMs = continuePosition;
                if (1 == playType) {
                    // 直播从0开始
                    seekMs = 0;
                }
                // A fresh player of the saved type is needed because the previous one was released
                // and nulled when the surface was destroyed.
                this.createPlayer(playerType);
                player.open(currentUrl, backupUrls, seekMs,
                        endPosition, playerVideoInfo.isOnlyAudio(), null);
                // startPosition follows continuePosition, so another surface loss before playback
                // begins resumes from the same point.
                startPosition = continuePosition;
                startStatTimer();
            } catch (MediaPlayerManager$InternException mre) {
                Logger.printException(logTag, mre);
                Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "ContinueLastPlay error: " + mre.getErrorMsg());
                if (playId > 0) {
                    if (playManager != null) {
                        Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "mIDownloadProxy.stopPlay(mPlayID=%d)", playId);
                        playManager.stopPlay(playId);
                        playManager.setPlayListener(null);
                    }
                }
                callOnErrorCB(123, mre.getErrorCode(), 0, (int)(continuePosition), "", null);
            } catch (Exception ex) {
                Logger.printException(logTag, ex);
                Logger.printTag("MediaPlayerManager.java", 0, 10, logTag, "ContinueLastPlay error: " + ex.toString());
                if (playId > 0) {
                    if (playManager != null) {
                        Logger.printTag("MediaPlayerManager.java", 0, 40, logTag, "mIDownloadProxy.stopPlay(mPlayID=%d)", playId);
                        playManager.stopPlay(playId);
                        playManager.setPlayListener(null);
                    }
                }
                callOnErrorCB(123, 102, 0, (int)(continuePosition), "", null);

            }
        }
    }
}
