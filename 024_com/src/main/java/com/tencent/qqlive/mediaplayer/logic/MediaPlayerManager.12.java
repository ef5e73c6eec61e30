/*
 * Drives one playback session's underlying player through preparation, completion and creation,
 * and forwards per-play settings to the video proxy. onPrepared and handleComplete are
 * synchronized handlers for player messages. They share the playerState machine with
 * isSwitchingPlayer, lastState and the pre-, mid- and post-roll ad states to decide whether to
 * start playback, wait, report, reopen or finish. handleComplete can reopen playback through
 * openPlayerWithPosition, and the resulting prepare message comes back to onPrepared with the
 * switch flags set. createPlayer builds and configures each new IPlayerBase and calls
 * setupVideoProxy before applying buffer sizes.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.ad.AdController;
import com.tencent.qqlive.mediaplayer.ad.AdPostrollController;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.ad.PostAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.playback.AdPlayerHolder;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase$AudioOutputCallback;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase$PlayerState;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase$VideoOutputCallback;
import com.tencent.qqlive.mediaplayer.player.MediaPlayerCore;
import com.tencent.qqlive.mediaplayer.player.PlayerFactory;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.MediaStringUtils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import java.util.Map;
import java.util.Timer;
import org.json.JSONObject;

@SuppressLint({"HandlerLeak"})
public class MediaPlayerManager implements TVK_IMediaPlayer {
    private Timer progressTimer;
    // Lookup table passed to describeErrorId, only to label the player type in the creation log.
    private SparseArray<String> playerNames;
    // Extra HTTP headers handed to each newly created player, and only when the map is non-empty.
    private Map<String, String> cdnHeaders;
    String logTag;
    // Manager state machine: onPrepared acts only in STATE_PREPARING, and handleComplete ignores
    // STATE_IDLE, STATE_STOPPED_CAN_CONTINUE and STATE_COMPLETE.
    MediaPlayerManager$PlayerMgrState playerState;
    Context context;
    MediaPlayerManager$PlayerHandler handler;
    // Volatile and null-checked before every callback, because it may be cleared while a message
    // is being handled.
    volatile PlayerCallback playerListener;
    IVideoViewBase videoView;
    PlayerReporter reportManager;
    PlayerQualityReport qualityReport;
    ErrorInfo errorInfo;
    MediaPlayerManager$PlayInfo playInfo;
    // In the code here it collects seek statistics: status 4 and an end time are set when playback
    // completes during a seek.
    PlayTimeStats mRetryStrategy;
    int videoFormat;
    // Static, so the count is shared by every manager instance and passed to both VV and seek
    // reports.
    static int playCount;
    int reportPlayIndex;
    MediaPlayerManager$VideoAdState midAdState;
    MediaPlayerManager$VideoAdState postAdState;
    // Session id with playManager; a value above zero marks an active play that handleComplete
    // stops, after which it is reset to 0.
    int playId;
    private TVK_NetVideoInfo netVideoInfo;
    private String extraInfo;
    IPlayManager playManager;
    TVK_UserInfo userInfo;
    TVK_PlayerVideoInfo playerVideoInfo;
    // When set, onPrepared skips reportPrepared and the first-loading and VV reports, and also
    // waits for a playing mid-roll ad before notifying the listener.
    private boolean isContinuedPlay;
    // Set when the player is prepared but the view's surface is not yet ready, so the prepared
    // callback was held back.
    private boolean waitingForSurface;
    // Step value passed to reportVV2; it becomes 1 after the first VV report.
    private int vvReportStep;
    boolean isSeeking;
    private boolean pendingPrepare;
    int vvReportType;
    private AdController adController;
    AdPlayerHolder imageCapturer;
    PostAdPlayer postAdPlayer;
    AdPostrollController adPostrollController;
    MidAdPlayer midAdPlayer;
    private MediaPlayerManager$VideoAdState midAdSubState;
    private MediaPlayerManager$VideoAdState adControllerState;
    MediaPlayerManager$VideoAdState preAdState;
    // Filled once from the player; a later prepare, such as after a switch, does not overwrite a
    // non-zero value.
    private long cachedDuration;
    volatile IPlayerBase player;
    private String currentUrl;
    private IPlayerBase$PlayerState basePlayerState;
    int videoWidth;
    // Despite the name, onPrepared stores the player's video height here.
    int currentPlayerState;
    private IPlayerBase$VideoOutputCallback playerBaseListener;
    // When true, the listener receives info code 22 on every prepare.
    private boolean notifyPreparedInfo;
    boolean skipPlayReport;
    // Set by handleComplete before reopening, so the next onPrepared restores lastState instead of
    // running first-prepare handling.
    private boolean isSwitchingPlayer;
    // Type 1 builds MediaPlayerCore, type 2 uses PlayerFactory, and type 3 uses PlayerFactory with
    // software decoding forced.
    private int currentPlayerType;
    private int videoType;
    private boolean isPlayLimited;
    // The value 1f counts as unchanged and is not pushed to the player.
    private float audioGainRatio;
    // Key passed with every video proxy call.
    private int currentServerType;
    private boolean audioOutputEnabled;
    // Position to seek to once a type-2 player is prepared; -1 means there is no pending seek.
    private int currentPlayIndex;
    // Used together with maxRetryTimes only when the timeout is positive and the retry count is
    // not negative; otherwise config defaults apply.
    private int connectTimeOut;
    private int maxRetryTimes;
    private boolean forceSoftDecode;
    private int bufferSize;
    private boolean outputMute;
    // Volatile copy of playerState taken just before a player switch, and read by onPrepared to
    // restore the earlier state.
    private volatile MediaPlayerManager$PlayerMgrState lastState;
    private IPlayerBase$AudioOutputCallback audioOutputCallback;

    // Runs only in STATE_PREPARING and moves to STATE_PREPARED. It refreshes duration, size and
    // stream info, applies any pending seek, then either restores the pre-switch state or runs
    // first-prepare reporting. Finally it notifies the listener unless an ad is playing or the
    // surface is missing.
    private synchronized void onPrepared(Message msg) {
        // A prepared message that arrives in any other state is logged and dropped, so the reports
        // and callbacks below fire at most once per preparing phase.
        if (this.playerState != MediaPlayerManager$PlayerMgrState.STATE_PREPARING) {
            Logger.log("MediaPlayerManager.java", 0, 10, this.logTag, new StringBuilder().append("onPrepared, state error: ").append(this.playerState).toString());
            return;
        }
        this.pendingPrepare = false;
        this.playerState = MediaPlayerManager$PlayerMgrState.STATE_PREPARED;
        // The reporter gets whole seconds: a duration of 125400 gives 125.
        this.reportManager.setVideoDuration((int)(this.getDuration() / 1000L));
        if(this.player != null) {
            this.videoWidth = this.player.getVideoWidth();
            this.currentPlayerState = this.player.getVideoHeight();
            // The size callback needs both dimensions to be positive; a zero width or height skips
            // it.
            if(this.currentPlayerState > 0 && this.videoWidth > 0) this.onVideoSizeReady();
        }
        if(this.cachedDuration == 0L && this.player != null) {
            this.cachedDuration = this.player.getPlayerDuration();
        }
        // Stream extra info is fetched only while still empty, so the first non-empty value is
        // kept.
        if(this.player != null && TextUtils.isEmpty(this.extraInfo)) {
            this.extraInfo = this.player.getStreamExtraInfo();
        }
        // Example: currentPlayIndex 30000 with player type 2 calls seekTo(30000, 2). The index is
        // then reset to -1 even if the seek throws, so a later prepare does not seek again.
        if(this.currentPlayIndex >= 0 && 2 == this.currentPlayerType) {
            Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, new StringBuilder().append("onPrepared, seekWhenPrepared = ").append(this.currentPlayIndex).toString());
            try {
                this.player.seekTo(this.currentPlayIndex, 2);
            } catch (Exception e) {
                Logger.log("MediaPlayerManager.java", 0, 20, this.logTag, new StringBuilder().append("onPrepared, seekTo : ").append(e.toString()).toString());
            }
            this.currentPlayIndex = -1;
        }
        // If notifyPreparedInfo and isSwitchingPlayer are both set, the listener receives info 22
        // twice.
        if(this.notifyPreparedInfo && this.playerListener != null) {
            this.playerListener.onInfo(this, 22, null);
        }
        if(this.isSwitchingPlayer) {
            if(this.playerListener != null) {
                this.playerListener.onInfo(this, 22, null);
            }
            // If the session was running before the switch, the new player starts automatically
            // unless the old one had been paused or was seeking while paused, so a user pause
            // survives the switch.
            if(this.lastState == MediaPlayerManager$PlayerMgrState.STATE_RUNNING) {
                if(this.basePlayerState != IPlayerBase$PlayerState.PAUSED && this.basePlayerState != IPlayerBase$PlayerState.PAUSED_SEEKING) {
                    Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "switch onPrepared, last state is running");
                    try {
                        if(this.player == null) {
                            Logger.log("MediaPlayerManager.java", 0, 10, this.logTag, "PLAYER_PREPARED, switchpalyer, pointer is null");
                        }
                        else {
                            Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "PLAYER_PREPARED, switchpalyer, start auto");
                            // State becomes RUNNING before start(); if start throws, the exception
                            // is only logged and the state stays RUNNING.
                            this.playerState = MediaPlayerManager$PlayerMgrState.STATE_RUNNING;
                            this.player.start();
                        }
                    }
                    catch(Exception e) {
                        Logger.log("MediaPlayerManager.java", 0, 20, this.logTag, new StringBuilder().append("StartVideo, Exception happened: ").append(e.toString()).toString());
                        Logger.logException(this.logTag, e);
                    }
                }
                else {
                    Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "switch onPrepared, last state is pause");
                    this.playerState = MediaPlayerManager$PlayerMgrState.STATE_PREPARED;
                }
                // Returning here keeps the running and paused cases away from the first-prepare
                // reporting below.
                return;
            }

            // The listener already saw a prepare before the switch and is told again for the new
            // player.
            if(this.lastState == MediaPlayerManager$PlayerMgrState.STATE_PREPARED) {
                Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "switch onPrepared, last state is prepared");
                if(this.playerListener != null) {
                    this.playerListener.onVideoPrepared(this);
                }
            }
            else if(this.lastState == MediaPlayerManager$PlayerMgrState.STATE_PREPARING) {
                Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "switch onPrepared, last state is preparing");
                this.qualityReport.setDownloadSpeed(((long)this.playInfo.downloadSpeed));
                this.qualityReport.setVideoTime(((int)this.getDuration()));
                if(!this.isContinuedPlay) {
                    this.reportManager.reportPrepared();
                }

                // First-loading and VV reports need both isContinuedPlay and skipPlayReport to be
                // false; errorInfo then copies the quality report's timing values.
                if(!this.isContinuedPlay && !this.skipPlayReport) {
                    this.qualityReport.recordFirstLoading();
                    this.reportManager.reportLoadingResult(0, 0, 0, 0, "");
                    if(this.errorInfo != null) {
                        this.errorInfo.firstLoadingTime = this.qualityReport.getFirstLoadingDuration();
                        this.errorInfo.totalBufferingTime = this.qualityReport.getTotalBufferingTime();
                        this.errorInfo.secondBufferingTimes = this.qualityReport.getSecondBufferingTimes();
                    }

                    Logger.log("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5", "\u6b63\u7247\u7f13\u51b2\u5c31\u7eea\u4e0a\u62a5\u64ad\u653e\u91cf");
                    this.qualityReport.reportVV2(this.context, this.currentUrl, 0, 10, this.vvReportStep, this.vvReportType, MediaPlayerManager.playCount, this.reportPlayIndex, this.playerVideoInfo.getExtraRequestParamsMap());
                    // After the first VV report the step becomes 1, so later reports are sent with
                    // step 1.
                    this.vvReportStep = 1;
                }

                // While a pre-roll ad is in any state other than NONE or DONE, the listener is not
                // told the video is prepared.
                if(this.preAdState != MediaPlayerManager$VideoAdState.AD_STATE_NONE && this.preAdState != MediaPlayerManager$VideoAdState.AD_STATE_DONE) {
                    Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "PLAYER_PREPARED, ad is playing, so wait");
                }
                else if(this.playerListener != null) {
                    // With no view, or a ready surface, the listener is notified; otherwise only
                    // waitingForSurface is set.
                    if(this.videoView == null || this.videoView.isSurfaceReady()) {
                        this.playerListener.onVideoPrepared(this);
                    }
                    else {
                        this.waitingForSurface = true;
                        Logger.log("MediaPlayerManager.java", 0, 20, this.logTag, "PLAYER_PREPARED, switch player, surface not ready:, wait surface create");
                    }
                }

                int currentPlayId = this.playId;
            }
        }
        else {
            this.qualityReport.setDownloadSpeed(((long)this.playInfo.downloadSpeed));
            // Here the full getDuration value is cast to int, unlike the per-second value given to
            // reportManager above.
            this.qualityReport.setVideoTime(((int)this.getDuration()));
            if(!this.isContinuedPlay) {
                this.reportManager.reportPrepared();
            }

            if(!this.isContinuedPlay && !this.skipPlayReport) {
                this.qualityReport.recordFirstLoading();
                this.reportManager.reportLoadingResult(0, 0, 0, 0, "");
                if(this.errorInfo != null) {
                    this.errorInfo.firstLoadingTime = this.qualityReport.getFirstLoadingDuration();
                    this.errorInfo.totalBufferingTime = this.qualityReport.getTotalBufferingTime();
                    this.errorInfo.secondBufferingTimes = this.qualityReport.getSecondBufferingTimes();
                }

                Logger.log("MediaPlayerManager.java", 0, 10, "\u64ad\u653e\u91cf\u4e0a\u62a5", "\u6b63\u7247\u7f13\u51b2\u5c31\u7eea\u4e0a\u62a5\u64ad\u653e\u91cf");
                this.qualityReport.reportVV2(this.context, this.currentUrl, 0, 10, this.vvReportStep, this.vvReportType, MediaPlayerManager.playCount, this.reportPlayIndex, this.playerVideoInfo.getExtraRequestParamsMap());
                this.vvReportStep = 1;
            }

            if(this.preAdState != MediaPlayerManager$VideoAdState.AD_STATE_NONE && this.preAdState != MediaPlayerManager$VideoAdState.AD_STATE_DONE) {
                Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, new StringBuilder().append("PLAYER_PREPARED, pre ad is playing, so wait, state: ").append(this.preAdState).toString());
            }
            else if(this.isContinuedPlay && (this.midAdSubState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING || this.midAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING)) {
                Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, new StringBuilder().append("PLAYER_PREPARED, mid ad is playing, so wait, midad state: ").append(this.midAdState).toString());
            }
            else if(this.playerListener != null) {
                if(this.videoView == null || this.videoView.isSurfaceReady()) {
                    this.playerListener.onVideoPrepared(this);
                }
                else {
                    this.waitingForSurface = true;
                    Logger.log("MediaPlayerManager.java", 0, 20, this.logTag, "PLAYER_PREPARED, surface have not create, wait surface create");
                }
            }

            int currentPlayId = this.playId;
        }

    }

    // Handles the end of playback. For play type 8 it reopens from position 0, possibly with
    // another player type. Otherwise it ends the play-manager session and ads, collects decoder
    // stats and sends reports. It then starts or prepares a post-roll ad, or delivers the final
    // listener callback and resets the player.
    private synchronized void handleComplete(Message msg) {
        if(this.playerState != MediaPlayerManager$PlayerMgrState.STATE_IDLE && this.playerState != MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE && this.playerState != MediaPlayerManager$PlayerMgrState.STATE_COMPLETE) {
            // Player type for a play-type-8 restart, checked in order. No self player gives 1; a
            // forced type of 1 or 2 is used as is; otherwise the current type toggles if config
            // allows. Example: current type 2 with is_allow_self_2_system set and the format
            // supported by type 1 becomes 1. If nothing matches, the type is kept.
            if(this.playerVideoInfo != null && 8 == this.playerVideoInfo.getPlayType()) {
                if(!BizInfo.isSelfPlayerAvailable(this.context)) {
                    this.currentPlayerType = 1;
                }
                else if(1 == this.playerVideoInfo.getPlayerForceType()) {
                    this.currentPlayerType = 1;
                }
                else if(2 == this.playerVideoInfo.getPlayerForceType()) {
                    this.currentPlayerType = 2;
                }
                else if(1 == this.currentPlayerType && BizInfo.isSelfPlayerAvailable(this.context) && MediaPlayerConfig$PlayerConfig.is_allow_system_2_self && !MediaPlayerConfig$PlayerConfig.is_allow_switch_2_soft_in_ffmpeg && BizInfo.canUseHardwareDecoder()) {
                    this.currentPlayerType = 2;
                }
                else if(2 == this.currentPlayerType && MediaPlayerConfig$PlayerConfig.is_allow_self_2_system && BizInfo.isFormatSupported(1, this.videoFormat)) {
                    this.currentPlayerType = 1;
                }

                Logger.log("MediaPlayerManager.java", 0, 10, this.logTag, new StringBuilder().append("handleComplete,loop cann't been completed, switch player retry: ").append(this.currentPlayerType).toString());
                // Both flags are set before opening so the resulting onPrepared resumes the state
                // the session had now.
                this.isSwitchingPlayer = true;
                this.lastState = this.playerState;
                this.openPlayerWithPosition(this.currentPlayerType, 0);
                return;
            }

            // The state is set to COMPLETE first, so a repeated completion message falls into the
            // guard and is only logged.
            this.playerState = MediaPlayerManager$PlayerMgrState.STATE_COMPLETE;
            // Stops the play session, detaches its listener and zeroes the id, so the session
            // cannot be stopped twice.
            if(this.playId > 0 && this.playManager != null) {
                Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "handleComplete,FacadeFactory.getFacade().stopPlay(mPlayID=%d)", Integer.valueOf(this.playId));
                this.playManager.stopPlay(this.playId);
                this.playManager.setPlayListener(null);
                this.playId = 0;
            }

            if(this.adController != null) {
                this.adControllerState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
                this.adController.stop();
            }

            if(this.imageCapturer != null) {
                this.imageCapturer.stop();
            }

            // Any Throwable from these decoder statistics getters is swallowed so that completion
            // always proceeds.
            try {
                if(this.player != null) {
                    this.qualityReport.setUseOmx(this.player.getUseOmx());
                    this.qualityReport.setUseOmxRet(this.player.getUseOmxRet());
                    this.qualityReport.setBlocktime1(this.player.getBlockTime1());
                    this.qualityReport.setHaErrorCode(this.player.getHaErrorCode());
                }
            }
            catch(Throwable ignored) {
            }

            long currentTimeMillis = System.currentTimeMillis();
            // A seek still in progress at the end is closed with status 4 and the current time,
            // then sent as a seek report.
            if(this.isSeeking) {
                this.mRetryStrategy.setStatus(4);
                this.mRetryStrategy.setEndTime(currentTimeMillis);
                this.qualityReport.reportSeek(this.context, this.mRetryStrategy, MediaPlayerManager.playCount);
            }

            if(this.reportManager != null) {
                this.reportManager.reportComplete();
            }

            if(this.errorInfo != null) {
                this.errorInfo.totalBufferingTime = this.qualityReport.getTotalBufferingTime();
            }

            // Report info is updated, the report finished and retry state reset before any
            // post-roll ad handling.
            this.updateReportInfo(true);
            this.finishReport();
            this.resetRetryState();
            // The post-roll player is told the video ended before hasAd is checked.
            if(this.postAdPlayer != null) {
                this.postAdPlayer.onVideoComplete();
            }

            // An already prepared post-roll ad starts at once and its duration goes to a post-roll
            // listener if there is one; otherwise it is prepared now. In this branch resetPlayer
            // is not called.
            if(this.postAdPlayer != null && this.postAdPlayer.hasAd()) {
                if(MediaPlayerManager$VideoAdState.AD_STATE_PREPARED == this.postAdState) {
                    this.postAdPlayer.start();
                    this.postAdState = MediaPlayerManager$VideoAdState.AD_STATE_PLAYING;
                    if(this.playerListener != null && this.playerListener.hasPostrollAdListener()) {
                        this.playerListener.onPostrollAdPrepared(this, this.postAdPlayer.getAdDuration());
                    }
                }
                else {
                    this.postAdState = MediaPlayerManager$VideoAdState.AD_STATE_PREPARING;
                    if(this.playerListener != null) {
                        this.playerListener.onPostrollAdPreparing(this);
                    }

                    this.postAdPlayer.prepare();
                }
            }
            else {
                // With no post-roll ad, the ad player is released, a final callback is chosen and
                // the player is reset.
                if(this.postAdPlayer != null) {
                    this.postAdPlayer.release();
                }

                // These defaults apply when netVideoInfo is null or its getters throw, which leads
                // to the plain onCompletion path unless the preview check below matches.
                long prePlayTime = 0L;
                int netState = 2;
                if(this.netVideoInfo != null) {
                    try {
                        prePlayTime = this.netVideoInfo.getPrePlayTime();
                        netState = this.netVideoInfo.getState();
                    }
                    catch(Exception ignored) {
                    }
                }

                // Play type 1 with a positive preview time asks the listener about the permission
                // timeout; if there is no listener or it returns false, onCompletion follows.
                if(prePlayTime > 0L && this.playerVideoInfo.getPlayType() == 1) {
                    if(this.playerListener != null) {
                        this.isPlayLimited = false;
                    }
                    if(this.playerListener == null || !this.playerListener.onPermissionTimeout(this)) {
                        Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "In Play limited!mOnPermissionTimeoutListener is null!", Integer.valueOf(this.playId));
                        if(this.playerListener != null) {
                            this.playerListener.onCompletion(this);
                        }
                    }
                }
                else if(2 != netState && (this.playerVideoInfo.getPlayType() == 2 || this.playerVideoInfo.getPlayType() == 3)) {
                    if(this.playerListener != null) {
                        this.isPlayLimited = false;
                        if(!this.playerListener.onPermissionTimeout(this)) {
                            Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "In Play limited!mOnPermissionTimeoutListener is null!", Integer.valueOf(this.playId));
                            if(this.playerListener != null) {
                                this.playerListener.onCompletion(this);
                            }
                        }
                    }
                }
                else if(this.playerListener != null) {
                    this.playerListener.onCompletion(this);
                }

                this.resetPlayer();
            }

            return;
        }

        // Completion in STATE_IDLE, STATE_STOPPED_CAN_CONTINUE or STATE_COMPLETE is logged and
        // ignored.
        Logger.log("MediaPlayerManager.java", 0, 10, this.logTag, new StringBuilder().append("handleComplete, state error: ").append(this.playerState).toString());
    }

    // Creates the IPlayerBase for the given type and applies every per-play option to it. The
    // listener receives info 31 with 1 for type 1 and 2 for any other type, so type 3 is also
    // reported as 2. A failure in PlayerFactory is rethrown as InternException with code 106.
    private void createPlayer(int playerType) {
        this.currentPlayerType = playerType;
        if(this.playerListener != null) {
            if(1 == this.currentPlayerType) {
                this.playerListener.onInfo(this, 31, Integer.valueOf(1));
            }
            else {
                this.playerListener.onInfo(this, 31, Integer.valueOf(2));
            }
        }

        if(1 == playerType) {
            this.player = new MediaPlayerCore(this.context, this.handler, this.videoView);
            if(this.netVideoInfo != null) {
                // Definition "fhd" selects the 1080 buffer timeout for option 4, and any other
                // definition selects the lower one.
                if(this.netVideoInfo.getCurDefinition().getmDefn().equals("fhd")) {
                    this.player.setPlayerOption(4, String.valueOf(MediaPlayerConfig$PlayerConfig.buffer_timeout_1080));
                }
                else {
                    this.player.setPlayerOption(4, String.valueOf(MediaPlayerConfig$PlayerConfig.buffer_timeout_1080_below));
                }
            }
        }
        else if(2 == playerType) {
            try {
                this.player = PlayerFactory.create(this.context, this.handler, this.videoView);
            }
            catch(Exception e) {
                throw new MediaPlayerManager$InternException(this, 106, e.toString());
            }
            // A screenshot page always forces software decoding on a type-2 player.
            if(!this.playerVideoInfo.isScreenShotPage()) {
                if(this.forceSoftDecode) {
                }
            }
            else {
                this.player.setSoftwareDecode(true);
            }
        }
        else if(3 == playerType) {
            try {
                this.player = PlayerFactory.create(this.context, this.handler, this.videoView);
            }
            catch(Exception e) {
                throw new MediaPlayerManager$InternException(this, 106, e.toString());
            }
            this.player.setSoftwareDecode(true);
        }

        this.player.setLogTag(this.logTag);
        // Example of the fallback: a max_play_timeout of 30 is sent as "30000" for option 2, with
        // max_retry_times for option 3.
        if(this.connectTimeOut > 0 && this.maxRetryTimes >= 0) {
            this.player.setPlayerOption(2, String.valueOf(this.connectTimeOut));
            this.player.setPlayerOption(3, String.valueOf(this.maxRetryTimes));
        }
        else {
            this.player.setPlayerOption(2, String.valueOf(MediaPlayerConfig$PlayerConfig.max_play_timeout * 1000));
            this.player.setPlayerOption(3, String.valueOf(MediaPlayerConfig$PlayerConfig.max_retry_times));
        }

        // userInfo must be non-null here, since its uin is read without a check.
        this.player.setPlayerOption(1, this.userInfo.getUin());
        // Mute, audio output and gain are set only when they differ from their defaults, so a
        // fresh player keeps its own defaults otherwise.
        if(this.outputMute) {
            this.player.setOutputMute(this.outputMute);
        }

        if(this.audioOutputEnabled) {
            this.player.setAudioOutput(this.audioOutputEnabled);
        }

        if(this.audioGainRatio != 1f) {
            this.player.setAudioGainRatio(this.audioGainRatio);
        }

        // Option 6 is set to 1 for every play type except 2.
        if(2 != this.playerVideoInfo.getPlayType()) {
            this.player.setPlayerOption(6, String.valueOf(1));
        }

        // Play types 2 and 3 with a known duration get a play limit of prePlayTime times 1000, for
        // example 360 gives 360000.
        if(this.playerVideoInfo != null && (2 == this.playerVideoInfo.getPlayType() || 3 == this.playerVideoInfo.getPlayType()) && this.netVideoInfo != null && this.netVideoInfo.getDuration() > 0) {
            this.player.setPlayLimitTime(this.netVideoInfo.getPrePlayTime() * 1000L);
        }

        // Play mode names match without regard to case. Video output modes also force software
        // decoding and external rendering, while extern_audio_output only installs the audio
        // callback.
        if(this.playerVideoInfo != null && !TextUtils.isEmpty(this.playerVideoInfo.getPlayMode()) && "extern_video_output".equalsIgnoreCase(this.playerVideoInfo.getPlayMode())) {
            this.player.setVideoOutputCallback(this.playerBaseListener);
            this.player.setSoftwareDecode(true);
            this.player.setExternalRender(true);
        }

        if(this.playerVideoInfo != null && !TextUtils.isEmpty(this.playerVideoInfo.getPlayMode()) && "extern_audio_output".equalsIgnoreCase(this.playerVideoInfo.getPlayMode())) {
            this.player.setAudioOutputCallback(this.audioOutputCallback);
        }

        if(this.playerVideoInfo != null && !TextUtils.isEmpty(this.playerVideoInfo.getPlayMode()) && "extern_video_audio_output".equalsIgnoreCase(this.playerVideoInfo.getPlayMode())) {
            this.player.setVideoOutputCallback(this.playerBaseListener);
            this.player.setAudioOutputCallback(this.audioOutputCallback);
            this.player.setSoftwareDecode(true);
            this.player.setExternalRender(true);
        }

        // Unlike the play mode, config map flags must equal "true" exactly, with case.
        if(this.playerVideoInfo != null && this.playerVideoInfo.getConfigMap() != null && !TextUtils.isEmpty((CharSequence)this.playerVideoInfo.getConfigMap().get("software_play")) && ((String) this.playerVideoInfo.getConfigMap().get("software_play")).equals("true")) {
            this.player.setSoftwareDecode(true);
        }

        // Post-processing stays on unless RawVideoPlay is "true".
        if(this.playerVideoInfo != null && this.playerVideoInfo.getConfigMap() != null && !TextUtils.isEmpty((CharSequence)this.playerVideoInfo.getConfigMap().get("RawVideoPlay")) && ((String) this.playerVideoInfo.getConfigMap().get("RawVideoPlay")).equals("true")) {
            this.player.setPostProcessEnabled(false);
        }
        else {
            this.player.setPostProcessEnabled(true);
        }

        if(this.cdnHeaders != null && this.cdnHeaders.size() > 0) {
            this.player.setHttpHeaders(this.cdnHeaders);
        }

        if(this.bufferSize > 0) {
            this.player.setPlayerOption(100, String.valueOf(this.bufferSize));
        }

        if(this.playerVideoInfo != null && this.playerVideoInfo.getConfigMap() != null && !TextUtils.isEmpty((CharSequence)this.playerVideoInfo.getConfigMap().get("enable_cover_frame")) && ((String) this.playerVideoInfo.getConfigMap().get("enable_cover_frame")).equals("true")) {
            this.player.setPlayerOption(8, String.valueOf(1));
        }

        // ff_probesize is passed as option 46 only when it is numeric.
        if(this.playerVideoInfo != null && this.playerVideoInfo.getConfigMap() != null && MediaStringUtils.isNumeric((String) this.playerVideoInfo.getConfigMap().get("ff_probesize"))) {
            this.player.setPlayerOption(46, (String) this.playerVideoInfo.getConfigMap().get("ff_probesize"));
        }

        // Option 47 is always set explicitly, to 1 only for "true" and to 0 otherwise.
        if(this.playerVideoInfo != null && this.playerVideoInfo.getConfigMap() != null && TextUtils.equals((CharSequence) this.playerVideoInfo.getConfigMap().get("is_ff_probelist_switch"), "true")) {
            this.player.setPlayerOption(47, (String.valueOf(1)));
        }
        else {
            this.player.setPlayerOption(47, (String.valueOf(0)));
        }

        this.setupVideoProxy();
        // Video types 8 and 9 get the minimum buffer size, which a dynamic buffer config below can
        // still override because it is applied later.
        if(this.videoType == 8 || this.videoType == 9) {
            this.player.setBufferSize(MediaPlayerConfig$PlayerConfig.player_buffer_min_size);
        }

        // Dynamic buffering is enabled by "1" or "true". Example config {"buffer_size":"2048"}
        // calls setBufferSize(2048). Any parse failure is caught and printed, and values applied
        // before the failure remain.
        if(this.playerVideoInfo != null && this.playerVideoInfo.getConfigMap() != null && (TextUtils.equals((CharSequence) this.playerVideoInfo.getConfigMap().get("dynamic_buffer_switch"), "1") || TextUtils.equals((CharSequence) this.playerVideoInfo.getConfigMap().get("dynamic_buffer_switch"), "true"))) {
            try {
                JSONObject bufferConfig = new JSONObject((String) this.playerVideoInfo.getConfigMap().get("dynamic_buffer_config_json"));
                if(bufferConfig.has("buffer_size") && !TextUtils.isEmpty(bufferConfig.getString("buffer_size"))) {
                    this.player.setBufferSize(Integer.parseInt(bufferConfig.getString("buffer_size")));
                }

                if(bufferConfig.has("min_buffer_size_for_buffering") && !TextUtils.isEmpty(bufferConfig.getString("min_buffer_size_for_buffering"))) {
                    this.player.setMinBufferSizeForBuffering(Integer.parseInt(bufferConfig.getString("min_buffer_size_for_buffering")));
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, new StringBuilder().append("To create: ").append(describeErrorId(this.playerNames, playerType)).toString());
    }

    // Sends config map settings to the video proxy for currentServerType, calling createVideoProxy
    // again for each setting.
    private void setupVideoProxy() {
        // Async IO is 1 only when the flag is "true"; a missing map or any other value gives 0.
        if(this.playerVideoInfo != null && this.playerVideoInfo.getConfigMap() != null && TextUtils.equals((CharSequence) this.playerVideoInfo.getConfigMap().get("is_download_async_io"), "true")) {
            VideoProxyFactory.createVideoProxy().setEnableAsyncIO(this.currentServerType, 1);
        }
        else {
            VideoProxyFactory.createVideoProxy().setEnableAsyncIO(this.currentServerType, 0);
        }

        // Applied only for a numeric value, for example "5" becomes 5.
        if(this.playerVideoInfo != null && this.playerVideoInfo.getConfigMap() != null && MediaStringUtils.isNumeric((String) this.playerVideoInfo.getConfigMap().get("httpbuffertime_for_playpreload"))) {
            VideoProxyFactory.createVideoProxy().setHttpBufferTimeForPlayPreLoad(this.currentServerType, Integer.parseInt(((String) this.playerVideoInfo.getConfigMap().get("httpbuffertime_for_playpreload"))));
        }

        // The speed limit changes only for exactly "true" or "false"; a missing or other value
        // leaves the proxy's setting untouched.
        if(this.playerVideoInfo != null && this.playerVideoInfo.getConfigMap() != null) {
            String httpSpeedLimit = (String) this.playerVideoInfo.getConfigMap().get("HttpSpeedLimitEnable");
            if("true".equals(httpSpeedLimit)) {
                VideoProxyFactory.createVideoProxy().setHttpSpeedLimitEnable(this.currentServerType, true);
            }
            else if("false".equals(httpSpeedLimit)) {
                VideoProxyFactory.createVideoProxy().setHttpSpeedLimitEnable(this.currentServerType, false);
            }
        }
    }

    @Override
    public void setHttpBufferRange(int min, int max) {
        // Both bounds must be positive, otherwise the call is silently ignored; the range is keyed
        // by currentServerType as it is at the time of the call.
        if(min > 0 && max > 0) {
            VideoProxyFactory.createVideoProxy().setHttpBufferRange(this.currentServerType, min, max);
        }
    }

}
