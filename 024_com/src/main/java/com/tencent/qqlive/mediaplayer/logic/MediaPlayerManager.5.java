/*
 * Routes playback between a main video player and separate pre-roll, mid-roll, post-roll and
 * pause-ad players. A manager state and one state field per ad slot decide which player a start,
 * pause or resume call reaches. start() chooses between startVideo() and resumeVideo().
 * startVideo() either moves a ready ad to playing or starts the main player and sends the
 * view-count report. pause() and resumeVideo() act on the active ad player before falling through
 * to the main player. A click pause also loads a pause ad through an ad controller, which the next
 * main or mid-roll start or resume closes, while timing and report objects are told of each step.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.qqlive.mediaplayer.ad.AdController;
import com.tencent.qqlive.mediaplayer.ad.AdController$EngineListener;
import com.tencent.qqlive.mediaplayer.ad.AdPlayer;
import com.tencent.qqlive.mediaplayer.ad.AdPlayerFactory;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.ad.PostAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnGetUserInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.bullet.api.BulletPlayerListener;
import com.tencent.qqlive.mediaplayer.capture.AdPlayerHolder;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase$PlayerState;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.report.ReportAgent;
import com.tencent.qqlive.mediaplayer.uicontroller.api.UiController;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import java.util.Timer;

/**
 * 播放器管理类
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
    String logTag;
    /**
     * Static, so the value is shared by every instance; it is passed unchanged into each ad and
     * view-count report below.
     */
    static int playCount = 0;

    Context context;
    /**
     * Volatile so a reference written on another thread is seen here; every method still
     * null-checks it before use.
     */
    volatile IPlayerBase player;
    /**
     * Report bundle for pre-roll ad play events; startVideo fills in event id, code and sub code
     * on it just before reportPreRollAd.
     */
    private ReportBundle adEventListener;
    /**
     * Created lazily by onClickPause only; startVideo and resumeVideo close it and reset
     * pauseAdState whenever the main video or a mid-roll ad starts playing.
     */
    private AdController adController;
    AdPlayer adPlayer;
    MidAdPlayer midAdPlayer;
    PostAdPlayer postAdPlayer;
    AdPlayerHolder imageCapturer;
    String currentDefinition;

    IVideoViewBase videoView;
    MediaPlayerManager$MainHandler handler;
    private Timer progressTimer;
    /**
     * Millisecond timestamp written when a pre-roll or post-roll ad play report is sent.
     */
    private long preAdPlayingTime;
    /**
     * When true, startVideo clears the pending drag in the quality report instead of sending a
     * view-count report.
     */
    boolean isDragging;
    /**
     * Gates every write to lastState and basePlayerState; when false those two fields are left
     * untouched.
     */
    private boolean recordLastState;
    TVK_UserInfo userInfo;
    MediaPlayerManager$PlayerMgrState playerState;

    private volatile MediaPlayerManager$PlayerMgrState lastState;
    private IPlayerBase$PlayerState basePlayerState;
    BulletPlayerListener bulletManager;
    MediaPlayerManager$danmuState danmuState;

    /**
     * The three ad slot states; start, pause and resumeVideo test them in the order pre-roll,
     * mid-roll, post-roll, so an active pre-roll always wins.
     */
    MediaPlayerManager$VideoAdState preAdState;
    MediaPlayerManager$VideoAdState postAdState;
    MediaPlayerManager$VideoAdState midAdState;
    private MediaPlayerManager$VideoAdState pauseAdState;
    /**
     * Read and cleared by the main-video path of startVideo; while true the first main start skips
     * the view-count report.
     */
    private boolean seekBeforeStart;
    /**
     * Set together with currentPlayerState, and only when the player reports both dimensions above
     * zero.
     */
    int videoWidth;
    private int playSource;
    /**
     * Passed into each view-count report and reset to 1 right after one is sent.
     */
    private int bufferCount;
    /**
     * startVideo stores the player's video height here, paired with the width in videoWidth.
     */
    int currentPlayerState;
    private String captureImageUrl;
    private int currentServerType;
    private String currentUrl;
    int proxyPlayId;
    private boolean seekApplied;
    private TVK_NetVideoInfo netVideoInfo;
    /**
     * When true, startVideo and resumeVideo notify the video proxy with currentServerType and
     * proxyPlayId before the main player starts.
     */
    private boolean needPreload;
    int videoFormat;
    private boolean mainVvReported;
    private boolean vvReported;
    private AdController$EngineListener engineListener;
    TVK_PlayerVideoInfo playerVideoInfo;
    int vvSubType;
    int playStatus;
    Object adParam;
    TVK_IMediaPlayer$OnGetUserInfoListener userInfoListener;
    /**
     * When true, start() posts a task to the handler after starting the prepared main video.
     */
    boolean postStartTask;
    /**
     * Its timing is paused by pause() and onClickPause() and resumed at the end of every start()
     * call.
     */
    PlayTimeStats mRetryStrategy;
    PlayerReporter reportManager;
    PlayerQualityReport qualityReport;
    ErrorInfo errorInfo;
    UiController uiController;
    ReportAgent postRollReport;

    @Override
    public void start() {
        // 预加载时通知下载模块
        if (playerVideoInfo != null && playerVideoInfo.isPreLoad()) {
            // A failure from the proxy is swallowed so start continues to the state checks below.
            try {
                VideoProxyFactory.createVideoProxy().setPlayerState(
                        currentServerType, proxyPlayId, 6);
            } catch (Exception e) {
            }
        }

        // 判断播放器状态（主要针对广告播放比较特殊的处理, 一般情况下根据广告播放状态）
        Logger.log("MediaPlayerManager.java", 0, 40, logTag, "start, state: " + playerState + ", midAdState: " + midAdState
                + ", postrollAdState: " + postAdState);
        if (!PlayerSwitches.enabled) {
        }
        // A pending pre-roll or a prepared post-roll goes to startVideo. Example: pre-roll
        // PREPARING but its player not yet ready fails every ad branch in startVideo and reaches
        // the pending-pre-roll branch, which only logs. A post-roll PREPARED while the main state
        // is not COMPLETE starts the main video instead if the pre-roll is NONE or DONE.
        if ((preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING)
                || (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED)
                || (postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED)) {
            // 广告准备中或准备好启动播放
            startVideo();
            if (uiController != null) {
                uiController.informJustStart(true);
            }
        } else if (((MediaPlayerManager$VideoAdState.AD_STATE_PREPARED == midAdState) ||
                (MediaPlayerManager$VideoAdState.AD_STATE_PLAYING == midAdState))
                && (null != midAdPlayer) && (midAdPlayer.isReadyToPlay())) {
            // 中贴广告
            startVideo();
            if (uiController != null) {
                uiController.informJustStart(true);
            }
        } else if ((MediaPlayerManager$PlayerMgrState.STATE_PREPARED == playerState)
                && (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_NONE || preAdState == MediaPlayerManager$VideoAdState.AD_STATE_DONE)
                && (postAdState == MediaPlayerManager$VideoAdState.AD_STATE_NONE || postAdState == MediaPlayerManager$VideoAdState.AD_STATE_DONE)) {
            // 播放器准备好,且没有待播的前贴和后贴广告
            if (uiController != null) {
                uiController.informJustStart(false);
            }
            startVideo();
            if (postStartTask) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else {// 其余情况恢复播放
            // Covers a paused running video and any ad state the branches above did not claim;
            // resumeVideo decides which player restarts.
            resumeVideo();
        }

        // Runs on every path, including when resumeVideo returns early for an ad.
        mRetryStrategy.resumeTiming();
    }

    @Override
    public void pause() {
        Logger.log("MediaPlayerManager.java", 0, 40, logTag, "Pause");
        try {
            // Any active pre-roll state takes the pause, then a playing mid-roll, then a playing
            // post-roll; each returns so the main player is not paused while an ad owns the
            // screen, and a missing ad player also returns without touching it.
            if ((preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING)
                    || (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_CGIING)
                    || (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING)
                    || (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED)) {
                if (adPlayer == null) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag, "Pause, state is error");
                    return;
                }
                adPlayer.pause();
                return;
            } else if (midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING) {
                if (midAdPlayer == null) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag, "Pause, mMidAdBase is null");
                    return;
                }
                midAdPlayer.pause();
                return;
            } else if (postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING) {
                if (postAdPlayer == null) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag, "Pause, state is error");
                    return;
                }
                postAdPlayer.pause();
                return;
            }

        } catch (Exception e4) {
            Logger.logException(logTag, e4);
        }
        try {
            if (player == null) {
                Logger.log("MediaPlayerManager.java", 0, 20, logTag, "Pause, mMediaPlayer is null ");
            } else {
                player.pause();
                // Bullet layer in any state but STATE_MIN is simply paused.
                if (bulletManager != null) {
                    if (danmuState != MediaPlayerManager$danmuState.STATE_MIN) {
                        bulletManager.pause();
                    }
                }
                // In STATE_MIN it is paused and marked STATE_MIN_PAUSE; resumeVideo turns that
                // mark back into toggle(true) and STATE_RUNNING.
                if (bulletManager != null) {
                    if (danmuState == MediaPlayerManager$danmuState.STATE_MIN) {
                        bulletManager.pause();
                        danmuState = MediaPlayerManager$danmuState.STATE_MIN_PAUSE;
                    }
                }
                // The UI is told of a user pause only when the manager state is RUNNING.
                if (uiController != null && playerState == MediaPlayerManager$PlayerMgrState.STATE_RUNNING) {
                    uiController.informJustPause(false);
                }
                if (recordLastState) {
                    lastState = MediaPlayerManager$PlayerMgrState.STATE_RUNNING;
                    basePlayerState = IPlayerBase$PlayerState.PAUSED;
                }
                // Reporting and timing stop only when the main player was actually paused.
                qualityReport.onPause();
                mRetryStrategy.pauseTiming();
                reportManager.onPause();
            }
        } catch (Exception e2) {
            Logger.log("MediaPlayerManager.java", 0, 20, logTag, "Pause, Exception happened: " + e2.toString());
        }
    }


    @Override
    public void onClickPause(ViewGroup adContainer) {
        try {
            if (player == null) {
                Logger.log("MediaPlayerManager.java", 0, 20, logTag, "OnClickPause, mMediaPlayer is null ");
            } else {
                Logger.log("MediaPlayerManager.java", 0, 40, logTag, "OnClickPause");

                // Unlike pause(), the main player is paused first, whatever the ad states are.
                player.pause();
                qualityReport.onPause();
                mRetryStrategy.pauseTiming();

                if (recordLastState) {
                    lastState = MediaPlayerManager$PlayerMgrState.STATE_RUNNING;
                    basePlayerState = IPlayerBase$PlayerState.PAUSED;
                }

                // With any ad slot active the pause ad is not loaded; the main player stays paused
                // anyway.
                if ((preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING)
                        || (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_CGIING)
                        || (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING)
                        || (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED)
                        || (midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED)
                        || (midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING)
                        || (postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING)) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag, "OnClickPause, state is error, preAd: " + preAdState + ", midAd: " + midAdState
                            + ", postrallAd: " + postAdState);
                } else {
                    // The controller is built once, only while ads are enabled in config and a
                    // container is given; a null container with no earlier controller means no
                    // pause ad.
                    if (MediaPlayerConfig$PlayerConfig.is_ad_on && adController == null && adContainer != null) {
                        adController = AdPlayerFactory.create(context, adContainer, adParam);
                    }

                    if (adController != null) {
                        adController.setListener(engineListener);

                        // User info is refreshed from the listener right before the ad request.
                        if (userInfoListener != null) {
                            userInfo = userInfoListener.onGetUserInfo(this);
                        }

                        // On a screenshot page the listener is still set but no pause ad is
                        // requested.
                        if (!playerVideoInfo.isScreenShotPage()) {
                            // Frame size, position and the current display view, which stays null
                            // without a video view, are handed to the ad controller before loadAd.
                            int w = player.getVideoWidth();
                            int h = player.getVideoHeight();
                            long pos = player.getCurrentPosition();

                            View playerView = null;
                            if (videoView != null) {
                                playerView = videoView.getCurrentDisplayView();
                            }

                            adController.setPlayerInfo(playerView, captureImageUrl, videoFormat, pos, w, h);
                            adController.loadAd(playerVideoInfo, currentDefinition, userInfo);
                        }
                    }
                }
            }
        } catch (Exception e3) {
            Logger.log("MediaPlayerManager.java", 0, 20, logTag, "Pause, Exception happened: " + e3.toString());
        }
    }

    @Override
    public void onClickPause() {
        // The video view serves as the ad container only when it is a ViewGroup; otherwise null is
        // passed and no new controller can be created.
        if(videoView instanceof ViewGroup){
            onClickPause((ViewGroup)videoView);
        } else{
            onClickPause(null);
        }
    }

    public void startVideo() {
        try {
            // Window type 1 gives play status 2, any other gives 1; the value feeds setPlayStatus
            // and every view-count report below.
            if (playerVideoInfo.getPlayWindowType() == 1) {
                playStatus = 2;
            } else {

                playStatus = 1;
            }
            qualityReport.setPlayStatus(playStatus);

            qualityReport.markSeekTime(seekBeforeStart, isDragging);

            if (null != errorInfo) {
                // Records the press time for error statistics.
                errorInfo.playClickTime = System.currentTimeMillis(); // 错误统计中按下播放键的时间
            }

            // A pre-roll starts when PREPARED, or when PREPARING and its player already reports
            // ready.
            if ((preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED)
                    || ((preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING) && (null != adPlayer) && (adPlayer.isReadyToPlay()))) {
                // The state is set before the player is checked, so later pause() and
                // resumeVideo() calls take the pre-roll path.
                preAdState = MediaPlayerManager$VideoAdState.AD_STATE_PLAYING;
                if (adPlayer == null) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag, "StartVideo, adbase is null");
                } else {
                    boolean isSkipPlay = false;
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag, "StartVideo pre ad");
                    try {
                        // An invalid ad sets isSkipPlay, which suppresses the ad play report and
                        // the view-count report below.
                        isSkipPlay = adPlayer.isAdValid() ? false : true;

                        if (userInfoListener != null) {
                            userInfo = userInfoListener.onGetUserInfo(this);
                        }
                        adPlayer.setUserInfo(userInfo);

                        reportManager.onPreAdStart();

                        adPlayer.start();

                        reportManager.setPreAdPlaying(true);
                    } catch (Exception e2) {
                        Logger.logException(logTag, e2);
                    }

                    // While dragging only the drag mark is cleared, and no report is sent.
                    if (true == isDragging) {
                        MediaPlayerManager playermanaget=MediaPlayerManager.this;
                        playermanaget.qualityReport.clearDragPending(true);
                    } else if (!isSkipPlay) {
                        // The ad play event is built with code and sub code 0 before
                        // reportPreRollAd.
                        adEventListener.setEventId(ReportBundle.EVENT_AD_PLAY);
                        adEventListener.setCode(0);
                        adEventListener.setSubCode(0);
                        MediaPlayerManager playermanaget=MediaPlayerManager.this;
                        playermanaget.qualityReport.reportPreRollAd(context, adEventListener, playCount);
                        preAdPlayingTime = System.currentTimeMillis();
                        qualityReport.setVideoType(-1);
                        
                        Logger.log("MediaPlayerManager.java", 0, 10, "播放量上报", "广告缓冲就绪开始播放上报播放量");
                        // Here the value 11 is passed, while the main-video path passes 12.
                        qualityReport.reportVV2(context, currentUrl, playSource, 11, bufferCount, playStatus, playCount, vvSubType, playerVideoInfo.getExtraRequestParamsMap());
                        qualityReport.markStartTime(0, context);
                        vvReported = true;
                        // After this report vvReported is true and the buffer count starts again
                        // from 1.
                        bufferCount = 1;
                    }
                }
            } else if (((MediaPlayerManager$VideoAdState.AD_STATE_PREPARED == midAdState)
                    || (MediaPlayerManager$VideoAdState.AD_STATE_PLAYING == midAdState))
                    && (null != midAdPlayer) && (midAdPlayer.isReadyToPlay())) {
                // Also reached when the mid-roll is already PLAYING, so a repeated start keeps
                // that state and restarts the ad player.
                midAdState = MediaPlayerManager$VideoAdState.AD_STATE_PLAYING;

                if (midAdState == null) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag, "StartVideo, mibad is null");
                } else {
                    midAdPlayer.start();
                }
            } else if (MediaPlayerManager$VideoAdState.AD_STATE_PREPARED == postAdState
                    && playerState == MediaPlayerManager$PlayerMgrState.STATE_COMPLETE) {
                postAdState = MediaPlayerManager$VideoAdState.AD_STATE_PLAYING;

                if (postAdPlayer == null) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag, "StartVideo, adbase is null");
                } else {
                    boolean isSkipPlay = postAdPlayer.isAdValid() ? false : true;
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag, "StartVideo postroll ad");

                    if (userInfoListener != null) {
                        userInfo = userInfoListener.onGetUserInfo(this);
                    }
                    postAdPlayer.setUserInfo(userInfo);
                    postAdPlayer.start();

                    // A valid post-roll sends only its ad play report; no view-count report is
                    // made here.
                    if (!isSkipPlay) {
                        postRollReport.setEventId(ReportAgent.EVENT_AD_PLAY);
                        postRollReport.setCode(0);
                        postRollReport.setSubCode(0);
                        qualityReport.reportPostRollAd(context, postRollReport, playCount);
                        preAdPlayingTime = System.currentTimeMillis();
                        qualityReport.setVideoType(-1);
                    }
                }
            } else if ((preAdState != MediaPlayerManager$VideoAdState.AD_STATE_NONE)
                    && (preAdState != MediaPlayerManager$VideoAdState.AD_STATE_DONE)) {
                Logger.log("MediaPlayerManager.java", 0, 10, logTag, "StartVideo, ad state is error, state: " + preAdState);
            } else {
                try {
                    if (player == null) {
                        Logger.log("MediaPlayerManager.java", 0, 10, logTag, "StartVideo, mMediaPlayer is null");
                    } else {
                        // Before the main video starts, the pre-roll player is closed, the pause
                        // ad is closed with its state reset, and the mid-roll player is stopped.
                        if (adPlayer != null) {
                            adPlayer.close();
                        }

                        // 主片启动播放,关闭暂停广告
                        if (adController != null) {
                            pauseAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
                            adController.close();
                        }
                        if (midAdPlayer != null) {
                            midAdPlayer.stop();
                        }
                        // When the current definition is named "audio", ignoring case, the video
                        // view is reset before playback.
                        if (videoView != null && netVideoInfo != null &&
                                netVideoInfo.getCurDefinition() != null &&
                                "audio".equalsIgnoreCase(netVideoInfo.getCurDefinition().getmDefn())) {
                            videoView.resetView();
                        }
                        // 需要时在开始播放前通知下载模块
                        try {
                            if (needPreload) {
                                VideoProxyFactory.createVideoProxy().setPlayerState(
                                        currentServerType, proxyPlayId, 6);
                            }
                        } catch (Exception e) {

                        }
                        Logger.log("MediaPlayerManager.java", 0, 40, logTag, "StartVideo");
                        // Set before player.start(), since resumeVideo acts on the main player
                        // only in the RUNNING state.
                        playerState = MediaPlayerManager$PlayerMgrState.STATE_RUNNING;
                        player.start();
                        // The bullet layer resumes only if it was in STATE_RUNNING.
                        if (bulletManager != null
                                && danmuState == MediaPlayerManager$danmuState.STATE_RUNNING) {
                            bulletManager.resume();
                        }
                        if (recordLastState) {
                            lastState = MediaPlayerManager$PlayerMgrState.STATE_RUNNING;
                            basePlayerState = IPlayerBase$PlayerState.STARTED;
                        }

                        // Dimensions are copied only when both are positive. Example: 1280 by 720
                        // sets videoWidth to 1280 and currentPlayerState to 720, while 0 by 0
                        // before decoding keeps the old values.
                        int w = player.getVideoWidth();
                        int h = player.getVideoHeight();
                        int hn, hwn = 0;
                        boolean isChanged = ((hn = h) > 0 && (hwn = w) > 0);
                        if (isChanged) {
                            videoWidth = hwn;
                            currentPlayerState = hn;
                        }

                        startTimer();

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                        // Three cases: a drag with its seek applied clears the drag mark; without
                        // a seek before start the main view count is reported once; otherwise the
                        // seek flag is cleared so the next start reports. Example: seekBeforeStart
                        // true and not dragging sends nothing now and leaves the flag false.
                        if (true == isDragging && seekApplied) {
                            qualityReport.clearDragPending(true);
                        } else if (!seekBeforeStart) {
                            Logger.log("MediaPlayerManager.java", 0, 10, "播放量上报", "正片缓冲就绪开始播放上报播放量");
                            qualityReport.reportVV2(context, currentUrl, playSource, 12, bufferCount, playStatus, playCount, vvSubType, playerVideoInfo.getExtraRequestParamsMap());
                            qualityReport.markStartTime(0, context);
                            mainVvReported = true;
                            vvReported = true;
                            bufferCount = 1;
                            
                            // The play-start callback fires only together with the main view-count
                            // report.
                            reportManager.onPlayStart();
                        } else {
                            seekBeforeStart = false;
                        }
                        // Also clears the flag in the drag case, so every main start leaves
                        // seekBeforeStart false.
                        if (true == seekBeforeStart) {
                            seekBeforeStart = false;
                        }
                    }
                } catch (IllegalStateException e1) {
                    // An illegal player state releases the image capturer, stops the player and
                    // reports error 123 with 100 through handleError.
                    Logger.log("MediaPlayerManager.java", 0, 20, logTag, "StartVideo, IllegalStateException happened: "
                            + e1.toString());

                    try {
                        if (imageCapturer != null) {
                            imageCapturer.release();
                        }

                        if (player != null) {
                            player.stop();
                        }
                    } catch (Exception e4) {
                        Logger.logException(logTag, e4);
                    }
                    handleError(123, 100,
                            0, 0, "", null);
                } catch (Exception e3) {
                    // Any other exception is only logged, and no error is reported.
                    Logger.log("MediaPlayerManager.java", 0, 20, logTag, "StartVideo, Exception happened: " + e3.toString());
                    Logger.logException(logTag, e3);
                }
            }
        } catch (Exception e) {
            Logger.logException(logTag, e);
        }
        
    }

    public void resumeVideo() {
        try {
            // 当广告状态为播放状态时，需要简单的resume一下。
            if ((preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING)
                    || (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_CGIING)
                    || (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING)
                    || (preAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED)) {
                if (adPlayer == null) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag, "ResumeVideo, mVideoPreAdBase is null");
                    return;
                }

                Logger.log("MediaPlayerManager.java", 0, 40, logTag, "ResumeVideo pre ad");

                adPlayer.start();

                if (uiController != null) {
                    uiController.informJustResume(true);
                }
                return;
            } else if (midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING) {
                if (midAdPlayer == null) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag, "ResumeVideo, mMidAdBase is null");
                    return;
                }
                Logger.log("MediaPlayerManager.java", 0, 40, logTag, "ResumeVideo mid ad");

                if (adController != null) {
                    pauseAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
                    adController.close();
                }

                midAdPlayer.start();

                if (uiController != null) {
                    uiController.informJustResume(true);
                }

                return;
            } else if (midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED) {
                if (midAdPlayer != null) {
                    midAdPlayer.stop();
                }
            }

            // A playing post-roll resumes and returns before the main player is reached.
            if (postAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING) {
                if (postAdPlayer == null) {
                    Logger.log("MediaPlayerManager.java", 0, 10, logTag, "ResumeVideo,  PostrollAd state is error");
                    return;
                }
                Logger.log("MediaPlayerManager.java", 0, 40, logTag, "ResumeVideo PostrollAd ad");
                postAdPlayer.start();
                if (uiController != null) {
                    uiController.informJustResume(true);
                }
                return;
            }
        } catch (Exception e3) {
            Logger.logException(logTag, e3);
        }

        try {
            // The main player resumes only in the RUNNING state; a PREPARED or COMPLETE manager
            // state just logs.
            if ((player == null) || (MediaPlayerManager$PlayerMgrState.STATE_RUNNING != playerState)) {
                Logger.log("MediaPlayerManager.java", 0, 20, logTag, "ResumeVideo, mMediaPlayer is null or state error: "
                        + playerState);
            } else {
                Logger.log("MediaPlayerManager.java", 0, 40, logTag, "ResumeVideo");
                // 主片恢复播放,关闭暂停广告
                if (adController != null) {
                    pauseAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
                    adController.close();
                }
                if (uiController != null && playerState == MediaPlayerManager$PlayerMgrState.STATE_RUNNING) {
                    uiController.informJustResume(false);
                }
                // 需要时在恢复播放前通知下载模块
                try {
                    // Failures here are caught as Throwable so resuming still reaches
                    // player.start().
                    if (needPreload) {
                        VideoProxyFactory.createVideoProxy().setPlayerState(
                                currentServerType, proxyPlayId, 6);
                    }
                } catch (Throwable e) {
                    // 捕获异常，防止应用死掉
                }
                player.start();
                // Bullet layers in neither STATE_MIN nor STATE_MIN_PAUSE resume; a plain STATE_MIN
                // is left as it is.
                if (bulletManager != null) {
                    if (danmuState != MediaPlayerManager$danmuState.STATE_MIN
                            && danmuState != MediaPlayerManager$danmuState.STATE_MIN_PAUSE) {
                        bulletManager.resume();
                    }
                }
                // A layer paused while in STATE_MIN is toggled back on and marked STATE_RUNNING.
                if (bulletManager != null) {
                    if (danmuState == MediaPlayerManager$danmuState.STATE_MIN_PAUSE) {
                        bulletManager.toggle(true);
                        danmuState = MediaPlayerManager$danmuState.STATE_RUNNING;
                    }
                }
                if (recordLastState) {
                    lastState = MediaPlayerManager$PlayerMgrState.STATE_RUNNING;
                    basePlayerState = IPlayerBase$PlayerState.STARTED;
                }

                // Reports resume only after the main player has started.
                reportManager.onResume();
                PlayerQualityReport playerQualityReport = qualityReport;
                if (playerQualityReport != null) {
                    playerQualityReport.onResume();
                }
            }
        } catch (Exception e2) {
            Logger.logException(logTag, e2);
        }
    }

    @Override
    public void stop() {
        // Stop goes through stopInternal with the flag false.
        stopInternal(false);
    }

}
