package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.qqlive.mediaplayer.bullet.player.BulletPlayerListener;
import com.tencent.qqlive.mediaplayer.capture.AdPlayerHolder;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.report.ReportManager;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.UiController;
import com.tencent.qqlive.mediaplayer.utils.Logger;

/**
 * Implements TVK_IMediaPlayer over one main player plus pre-roll, mid-roll, post-roll, switch and
 * controller ads. Queries go to whichever ad is active before the main video.
 */
@SuppressLint({"HandlerLeak"})
public class MediaPlayerManager implements TVK_IMediaPlayer
{
    static int playCount = 0;
    AdPlayerHolder imageCapturer;
    UiController uiController;
    AdItem pendingSeekAd;
    BulletPlayerListener bulletManager;
    // Volatile because stopInternal sets it to null while the unsynchronized getters read it.
    volatile IPlayerBase player;
    AdPlayer adPlayer;
    private AdController adController;
    PostAdPlayer postAdPlayer;
    MidAdPlayer midAdPlayer;
    AdSwitchController adSwitchController;
    AdPostrollController adPostrollController;
    // -1 when no play is registered with playManager. Stop only calls stopPlay when it is
    // positive.
    int playId;
    int livePlayId;
    IPlayManager playManager;
    TVK_PlayerVideoInfo playerVideoInfo;
    long startPosition;
    boolean stopRequested;
    private long lastKnownPosition;
    // Reported as the current position while progress is frozen or playback is
    // stopped-can-continue.
    private long continuePosition;
    // Once positive, it is returned by getDuration without querying the player.
    private long cachedDuration;
    VideoAdState preAdState;
    VideoAdState postAdState;
    VideoAdState midAdState;
    VideoAdState switchAdState;
    private VideoAdState adControllerState;
    private boolean progressFrozen;
    private boolean continueRequested;
    // a seek is in progress and its timing is still to be reported
    boolean isSeeking;
    // The last value returned by getBufferPercent, reused while progress is frozen.
    private int bufferPercentCache;
    private int cachePercent;
    private int currentPlayIndex;
    private TVK_NetVideoInfo netVideoInfo;
    long adRequestStartTime;
    private long preAdPreparedTime;
    private long preAdPlayingTime;
    boolean isProxyPlay;
    private int currentServerType;
    private int bufferSize;
    String logTag;
    VideoInfoListener eventDispatcher;
    int playDataId;
    PlayerMgrState playerState;
    Context context;
    PlayerQualityReport qualityReport;
    ReportManager reportManager;
    ErrorInfo errorInfo;
    private ReportBundle adEventListener;
    PlayTimeStats mRetryStrategy;

    // Tears down ads, reports, the proxy play and the main player. The UI is reset even when the
    // state is idle. With ifSwitchDefinition the final report is skipped and stopRequested is set
    // at the end.
    private synchronized void stopInternal(boolean ifSwitchDefinition)
    {
        Logger.log("MediaPlayerManager.java", 0, 40, logTag,
            new StringBuilder().append("Stop, ifSwitchDefinition: ").append(ifSwitchDefinition).toString());
        
        if (uiController != null)
        {
            uiController.resetUI();
        }

        // In the idle state nothing is released; the call only logs.
        if (playerState == PlayerMgrState.STATE_IDLE)
        {
            Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                new StringBuilder().append("Stop, state error: ").append(playerState).toString());

        }
        else
        {
            
            this.bufferSize = 0;
            try
            {
                long currentTime = System.currentTimeMillis();
                // A seek still open at stop is closed with end reason 3. A seek replaced by a
                // newer seek in seekTo is closed with end reason 2 instead.
                if (isSeeking)
                {
                    mRetryStrategy.setEndReason(3);
                    mRetryStrategy.setEndTime(currentTime);
                    qualityReport.reportSeek(context, mRetryStrategy, playCount);
                }
                
                if (reportManager != null)
                {
                    reportManager.onStop(ifSwitchDefinition);
                }
                
                if (adPlayer != null)
                {
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag, "Stop, stop ad");
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag, "mPreAdState:" + preAdState
                        + ", PreAd.getAdCurrentPosition():" + adPlayer.getAdCurrentPosition());
                    
                    // The pre-roll position is only recorded while the ad is playing and the
                    // position is positive. It must be read before adPlayer.stop() and release()
                    // below.
                    if ((preAdState == VideoAdState.AD_STATE_PLAYING) && (adPlayer.getAdCurrentPosition() > 0))
                    {
                        qualityReport.setPreAdPlayedTime((int) adPlayer.getAdCurrentPosition());
                    }
                    adPlayer.stop();
                    adPlayer.release();
                }
                
                // For a definition switch, the quality report is not finished and retry state is
                // kept. Codec and decoder info are taken from the player before it is stopped
                // further down.
                if (!ifSwitchDefinition)
                {
                    if (player != null)
                    {
                        qualityReport.setDecoderMode(player.getDecoderMode());
                        qualityReport.setVideoCodec(player.getVideoCodec());
                        qualityReport.setAudioCodec(player.getAudioCodec());
                        qualityReport.setPlayerType(player.getPlayerType());
                    }
                    
                    if (errorInfo != null)
                    {
                        errorInfo.reportTime = qualityReport.getReportTime();
                    }
                    finishReport();
                    updateReportInfo(true);
                }
                
                if (!ifSwitchDefinition)
                {
                    resetRetryState();
                }

                // report how far the pre-roll ad got before the stop
                switch (this.preAdState)
                {
                case AD_STATE_CGIING:
                    this.adEventListener.setStopType(ReportBundle.AD_STOP_IN_CGI);
                    this.adEventListener.setPlayedTime(0);
                    this.adEventListener.setErrorCode(0);
                    qualityReport.reportAdEvent(this.context, this.adEventListener, playCount);
                    break;
                case AD_STATE_PREPARING:
                    this.adEventListener.setStopType(ReportBundle.AD_STOP_IN_PREPARING);
                    this.adEventListener.setPlayedTime(0);
                    this.adEventListener.setWaitTime((int)(System.currentTimeMillis() - this.adRequestStartTime));
                    this.adEventListener.setErrorCode(0);
                    qualityReport.reportAdEvent(this.context, this.adEventListener, playCount);
                    break;
                case AD_STATE_PREPARED:
                    this.adEventListener.setStopType(ReportBundle.AD_STOP_IN_PREPARED);
                    this.adEventListener.setPlayedTime(0);
                    this.adEventListener.setWaitTime((int)(System.currentTimeMillis() - this.preAdPreparedTime));
                    this.adEventListener.setErrorCode(0);
                    qualityReport.reportAdEvent(this.context, this.adEventListener, playCount);
                    break;
                case AD_STATE_PLAYING:
                    // Played time and wait time are both the time elapsed since the pre-roll
                    // started playing. For example, if it started at 10 000 ms and was stopped at
                    // 13 500 ms, both are reported as 3 500.
                    int adLeftTime = (int)(System.currentTimeMillis() - this.preAdPlayingTime);
                    this.adEventListener.setStopType(ReportBundle.AD_STOP_IN_PLAYING);
                    this.adEventListener.setPlayedTime(adLeftTime);
                    this.adEventListener.setWaitTime((int) (System.currentTimeMillis() - this.preAdPlayingTime));
                    this.adEventListener.setErrorCode(0);
                    qualityReport.reportAdEvent(this.context, this.adEventListener, playCount);
                    break;
                default:
                    Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "广告事件,当前状态=" + this.preAdState);
                }

                
                if (adController != null)
                {
                    adControllerState = VideoAdState.AD_STATE_NONE;
                    adController.stop();
                }
                
                if (adSwitchController != null)
                {
                    adSwitchController.stop();
                }
                
                if (postAdPlayer != null)
                {
                    postAdPlayer.stop();
                    postAdPlayer.release();
                }
                
                if (midAdPlayer != null)
                {
                    midAdPlayer.stop();
                    midAdPlayer.release();
                    // Only the mid-roll player reference is cleared here. The pre- and post-roll
                    // players stay referenced after release.
                    midAdPlayer = null;
                }
                
                
            }
            
            catch (Exception e)
            {
                Logger.logException(logTag, e);
            }
            
            
            // This second block runs even if ad teardown above threw, so the proxy, the player and
            // playManager are still released.
            try
            {
                // -1 means no proxy play is registered for playDataId.
                if (playDataId != -1)
                {
                    VideoProxyFactory.createVideoProxy().stopPlay(currentServerType, playDataId);
                    Logger.log("MediaPlayerManager.java", 2787, 40, logTag, "stopPlay , playDataId = "
                        + playDataId);
                }
                
                if (player == null)
                {
                    Logger
                        .log("MediaPlayerManager.java", 0, 20, logTag,
                            "Stop, Pointer 'mMediaPlayer' is NullPointer!!");
                    
                    // playId is reset to -1 and the listener is detached after stopPlay, so a
                    // repeated stop does not stop the same play again.
                    if ((0 < playId) && (playManager != null))
                    {
                        Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                            "FacadeFactory.getFacade().stopPlay(mPlayID=%d)",
                            Integer.valueOf(playId));
                        playManager.stopPlay(playId);
                        playManager.setPlayListener(null);
                        playId = -1;
                    }
                    
                }
                else
                {
                    // The position is only logged. It is read before stop because the player is
                    // cleared right after.
                    long position = player.getCurrentPosition();
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag, "Stop, position: " + position);
                    
                    if (imageCapturer != null)
                    {
                        imageCapturer.release();
                    }
                    
                    // The player is cleared right after stop. Because the field is volatile, other
                    // threads see null, and the getters that check for null return their defaults.
                    player.stop();
                    player = null;
                    
                    if ((0 < playId) && (playManager != null))
                    {
                        Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                            new StringBuilder().append("FacadeFactory.getFacade().stopPlay(mPlayID=%d)").toString(),
                            Integer.valueOf(playId));
                        playManager.stopPlay(playId);
                        playManager.setPlayListener(null);
                        playId = -1;
                    }
                    
                }
                
                // resetPlayer and stopRequested run on both the normal and the exception path.
                // This keeps the state consistent whether or not teardown failed.
                resetPlayer();
                if (ifSwitchDefinition)
                {
                    stopRequested = true;
                }
                
            }
            catch (Exception e)
            {
                Logger
                    .log("MediaPlayerManager.java", 0, 20, logTag,
                        new StringBuilder().append("Stop, Exception happened: ")
                            .append(e.toString()).toString());
                Logger.logException(logTag, e);
                resetPlayer();
                if (ifSwitchDefinition)
                {
                    stopRequested = true;
                }
                
            }
            
        }

    }
    
    @Override
    public void seekTo(int postionMilsec)
    {
        Logger.log("MediaPlayerManager.java", 0, 40, logTag,
            new StringBuilder().append("SeekTo, state: ").append(playerState)
                .append(", postionMilsec = ").append(postionMilsec).toString());
        
        // Before playback has started, a seek without a player only stores startPosition and
        // returns.
        if ((PlayerMgrState.STATE_IDLE == playerState)
            || (PlayerMgrState.STATE_CGIING == playerState)
            || (PlayerMgrState.STATE_CGIED == playerState)
            || (PlayerMgrState.STATE_PREPARING == playerState))
        {
            if (player == null)
            {
                startPosition = postionMilsec;
                return;
            }
            try
            {
                player.seekTo(postionMilsec, 2);

            }
            catch (Exception e)
            {
                Logger.log("MediaPlayerManager.java", 0, 20, this.logTag,
                    "SeekTo, Exception happened: " + e.toString());
                Logger.logException(this.logTag, e);
            }

            // Stored even if the player seek threw.
            this.currentPlayIndex = postionMilsec;
            
            return;
        }
        // states in which playback has already started
        if ((this.playerState == PlayerMgrState.STATE_RUNNING)
            || (PlayerMgrState.STATE_PREPARED == this.playerState))
        {
            try
            {
                
                Logger.log("MediaPlayerManager.java", 0, 40, this.logTag, "SeekTo, position: "
                    + postionMilsec + ", state: " + this.playerState);
                // A switch ad still in progress is marked done and its controller dropped, so the
                // seek goes straight to the main video.
                if ((adSwitchController != null)
                    && (switchAdState != VideoAdState.AD_STATE_NONE)
                    && (switchAdState != VideoAdState.AD_STATE_DONE))
                {
                    switchAdState = VideoAdState.AD_STATE_DONE;
                    adSwitchController.stop();
                    adSwitchController = null;
                }
                this.pendingSeekAd = null;
                // When the info state is not 2, only the first getPrePlayTime() seconds are
                // playable. Seeking to or past that limit ends playback instead of seeking. For
                // example, with prePlayTime 360, any target of 360 000 ms or more stops the player
                // and runs completion handling.
                if ((this.netVideoInfo != null) && (2 != this.netVideoInfo.getState())
                    && (postionMilsec >= this.netVideoInfo.getPrePlayTime() * 1000L))
                {
                    Logger.log("MediaPlayerManager.java", 0, 40, this.logTag,
                        "seekto(), vod handlePermissionTimeout, preplayTime: "
                            + this.netVideoInfo.getPrePlayTime());
                    if (this.player != null)
                    {
                        this.player.stop();
                    }
                    handlePlayerComplete(null);
                }
                else
                {
                    long crpbtime = System.currentTimeMillis();
                    // An earlier seek that has not finished is reported first, because the fields
                    // below overwrite its from, to and start values.
                    if (this.isSeeking)
                    {
                        this.mRetryStrategy.setEndReason(2);
                        this.mRetryStrategy.setEndTime(crpbtime);
                        this.qualityReport.reportSeek(this.context, this.mRetryStrategy, playCount);
                    }
                    
                    this.isSeeking = true;
                    
                    // Read before player.seekTo, so seekFrom is the position before the jump.
                    this.mRetryStrategy.setSeekFrom(getCurrentPostion());
                    this.mRetryStrategy.setSeekTo(postionMilsec);
                    this.mRetryStrategy.setStartTime(crpbtime);
                    // If player is null or the seek throws, the catch below clears isSeeking, so
                    // the open seek is never reported.
                    this.player.seekTo(postionMilsec, 2);
                    
                    if (this.bulletManager != null)
                    {
                        this.bulletManager.seek(postionMilsec);
                    }
                    
                    this.reportManager.onSeek();
                    this.qualityReport.onSeek();
                    
                }
                
            }
            catch (Exception e)
            {
                this.isSeeking = false;
                Logger.log("MediaPlayerManager.java", 0, 20, this.logTag,
                    "SeekTo, Exception happened: " + e.toString());
                Logger.logException(this.logTag, e);
            }
            return;
        }
        // In any other state the seek is ignored apart from this log.
        Logger.log("MediaPlayerManager.java", 0, 10, this.logTag, "SeekTo, state error: "
            + this.playerState);
    }
    
    @Override
    public int getDownloadSpeed(int type)
    {
        int i = -1;
        // Returns 0 without playManager or playerVideoInfo. Otherwise the id is passed through,
        // which may be -1 when no play is registered.
        if ((this.playerVideoInfo == null) || (this.playManager == null))
        {
            return 0;
        }
        // Live play (type 1) uses livePlayId, and every other type uses playId.
        if (1 == this.playerVideoInfo.getPlayType())
        {
            if (this.livePlayId != -1)
            {
                i = this.livePlayId;
            }
            return this.playManager.GetDownloadSpeed(i, type);
        }
        if (this.playId != -1)
        {
            i = this.playId;
        }
        return playManager.GetDownloadSpeed(i, type);
    }

    @Override
    public long getDuration()
    {
        long duration = 0L;
        try
        {
            // Once a positive duration has been cached, it is returned without asking the player
            // again.
            if (cachedDuration > 0L)
            {
                duration = cachedDuration;
            }
            else
            {
                if (player != null)
                {
                    duration = player.getDuration();
                }
                else
                {
                    duration = 0L;
                }
                // fall back to the CGI info for vod while the player has no duration yet
                if (duration <= 0L && netVideoInfo != null && (playerState == PlayerMgrState.STATE_PREPARED
                    || playerState == PlayerMgrState.STATE_RUNNING) && playerVideoInfo != null
                    && (2 == playerVideoInfo.getPlayType() || 3 == playerVideoInfo.getPlayType()))
                {
                    if (2 == netVideoInfo.getState())
                    {
                        duration = netVideoInfo.getDuration() * 1000L;
                    }
                    else
                    {
                        duration = netVideoInfo.getPrePlayTime() * 1000L;
                    }
                }
            }
        }
        catch (Exception ignored)
        {
        }
        // A result of 0 is cached as well, so the next call asks the player again.
        cachedDuration = duration;
        return cachedDuration;
    }

    @Override
    public long getCurrentPostion()
    {
        long position;
        // While progress is frozen or playback is stopped-can-continue, the saved continuePosition
        // is returned instead of the player's position.
        if (!progressFrozen && playerState != PlayerMgrState.STATE_STOPPED_CAN_CONTINUE)
        {
            if (player == null)
            {
                position = 0L;
            }
            else
            {
                position = 0L;
                try
                {
                    position = player.getCurrentPosition();
                }
                catch (Exception ignored)
                {
                }
                // A negative player position is replaced by lastKnownPosition. A thrown exception
                // yields 0.
                if (position < 0L)
                {
                    position = lastKnownPosition;
                }
            }
        }
        else
        {
            position = continuePosition;
        }
        return position;
    }

    @Override
    public long getAdCurrentPosition()
    {
        // Returns -1 when no ad is playing. A playing mid-roll takes precedence over the pre-roll,
        // and the post-roll is only read when the mid-roll is not playing.
        long position = -1L;
        if (preAdState == VideoAdState.AD_STATE_PLAYING && adPlayer != null)
        {
            position = adPlayer.getAdCurrentPosition();
        }
        if (midAdState == VideoAdState.AD_STATE_PLAYING)
        {
            if (midAdPlayer != null)
            {
                position = midAdPlayer.getAdCurrentPosition();
            }
        }
        else if (postAdState == VideoAdState.AD_STATE_PLAYING && postAdPlayer != null)
        {
            position = postAdPlayer.getAdCurrentPosition();
        }
        return position;
    }

    @Override
    public int getVideoWidth()
    {
        IPlayerBase currentPlayer = player;
        return currentPlayer == null ? 0 : currentPlayer.getVideoWidth();
    }

    @Override
    public long getPlayedTime()
    {
        long playedTime;
        if (qualityReport != null && playerVideoInfo != null)
        {
            if (1 == playerVideoInfo.getPlayType())
            {
                playedTime = qualityReport.getLivePlayedTime();
            }
            else
            {
                playedTime = qualityReport.getVodPlayedTime();
            }
            if (playedTime <= 0L)
            {
                playedTime = 0L;
            }
        }
        else
        {
            playedTime = 0L;
        }
        return playedTime;
    }

    @Override
    public int getVideoHeight()
    {
        IPlayerBase currentPlayer = player;
        return currentPlayer == null ? 0 : currentPlayer.getVideoHeight();
    }

    @Override
    public boolean isADRunning()
    {
        return preAdState == VideoAdState.AD_STATE_PLAYING
            || postAdState == VideoAdState.AD_STATE_PLAYING
            || midAdState == VideoAdState.AD_STATE_PLAYING;
    }

    @Override
    public boolean isPlayingAD()
    {
        // Unlike isADRunning, any active pre-roll stage counts, including CGI and preparing. The
        // controller ad counts only when BizInfo.controllerAdEnabled is set. && binds tighter than
        // || here.
        return preAdState != VideoAdState.AD_STATE_NONE
            && preAdState != VideoAdState.AD_STATE_DONE
            || postAdState == VideoAdState.AD_STATE_PLAYING
            || midAdState == VideoAdState.AD_STATE_PLAYING
            || BizInfo.controllerAdEnabled && adControllerState == VideoAdState.AD_STATE_PLAYING;
    }

    @Override
    public boolean isPlaying()
    {
        boolean playing = false;
        // Checked in this order: pre-roll, mid-roll, post-roll, then main video. The first active
        // one decides the result.
        if (preAdState != VideoAdState.AD_STATE_NONE && preAdState != VideoAdState.AD_STATE_DONE)
        {
            if (adPlayer != null)
            {
                playing = adPlayer.isPlaying();
            }
        }
        else if (midAdState == VideoAdState.AD_STATE_PLAYING)
        {
            if (midAdPlayer != null)
            {
                playing = midAdPlayer.isPlaying();
            }
        }
        else if (postAdState == VideoAdState.AD_STATE_PLAYING)
        {
            // Repeats the outer state check and adds the null check for postAdPlayer.
            if (postAdState == VideoAdState.AD_STATE_PLAYING && postAdPlayer != null)
            {
                playing = postAdPlayer.isPlaying();
            }
        }
        else if (playerState == PlayerMgrState.STATE_RUNNING)
        {
            try
            {
                // A null player throws here, and the catch turns that into false.
                playing = player.isPlaying();
            }
            catch (Exception ignored)
            {
            }
        }
        return playing;
    }

    @Override
    public boolean isPauseing()
    {
        boolean paused = false;
        IPlayerBase currentPlayer = player;
        if (preAdState == VideoAdState.AD_STATE_PLAYING)
        {
            if (adPlayer != null)
            {
                paused = adPlayer.isPaused();
            }
        }
        else if (preAdState == VideoAdState.AD_STATE_PREPARED)
        {
            paused = true;
        }
        else if (midAdState == VideoAdState.AD_STATE_PLAYING)
        {
            if (midAdPlayer != null)
            {
                paused = midAdPlayer.isPaused();
            }
        }
        else if (postAdState == VideoAdState.AD_STATE_PLAYING)
        {
            if (postAdPlayer != null)
            {
                paused = postAdPlayer.isPaused();
            }
        }
        else if (postAdState == VideoAdState.AD_STATE_PREPARED)
        {
            paused = true;
        }
        else if (playerState == PlayerMgrState.STATE_RUNNING && currentPlayer != null)
        {
            paused = currentPlayer.isPaused();
        }
        return paused;
    }

    final boolean isVideoPlaying()
    {
        boolean playing = false;
        if (playerState == PlayerMgrState.STATE_RUNNING)
        {
            try
            {
                playing = player.isPlaying();
            }
            catch (Exception ignored)
            {
            }
        }
        return playing;
    }

    @Override
    public boolean isContinuePlaying()
    {
        boolean stoppedCanContinue = playerState == PlayerMgrState.STATE_STOPPED_CAN_CONTINUE;
        // True when continue was requested, even if the state is no longer stopped-can-continue.
        return !continueRequested ? stoppedCanContinue : true;
    }

    @Override
    public boolean isAdMidPagePresent()
    {
        // The first active ad in the order pre-roll, mid-roll, post-roll, switch ad answers.
        // Otherwise adController does, or false when it is absent.
        if ((preAdState == VideoAdState.AD_STATE_PLAYING || preAdState == VideoAdState.AD_STATE_PREPARED)
            && adPlayer != null)
        {
            return adPlayer.isMidPagePresent();
        }
        if ((midAdState == VideoAdState.AD_STATE_PLAYING || midAdState == VideoAdState.AD_STATE_PREPARED)
            && midAdPlayer != null)
        {
            return midAdPlayer.isMidPagePresent();
        }
        if ((postAdState == VideoAdState.AD_STATE_PLAYING || postAdState == VideoAdState.AD_STATE_PREPARED)
            && postAdPlayer != null)
        {
            return postAdPlayer.isMidPagePresent();
        }
        if (switchAdState == VideoAdState.AD_STATE_PLAYING && adSwitchController != null)
        {
            return adSwitchController.isMidPagePresent();
        }
        return adController != null ? adController.isMidPagePresent() : false;
    }

    @Override
    public void removeAdMidPagePresent()
    {
        if (preAdState == VideoAdState.AD_STATE_PLAYING && adPlayer != null)
        {
            adPlayer.removeMidPagePresent();
        }
        else if (midAdState == VideoAdState.AD_STATE_PLAYING && midAdPlayer != null)
        {
            midAdPlayer.removeMidPagePresent();
        }
        else if (postAdState == VideoAdState.AD_STATE_PLAYING && postAdPlayer != null)
        {
            postAdPlayer.removeMidPagePresent();
        }
        else if (switchAdState == VideoAdState.AD_STATE_PLAYING && adSwitchController != null)
        {
            adSwitchController.removeMidPagePresent();
        }
        else if (adController != null)
        {
            adController.removeMidPagePresent();
        }
    }

    @Override
    public boolean isNeedPlayPostrollAd()
    {
        return postAdState == VideoAdState.AD_STATE_PREPARING
            || postAdState == VideoAdState.AD_STATE_PREPARED
            || postAdState == VideoAdState.AD_STATE_PLAYING;
    }

    @Override
    public int getBufferPercent()
    {
        int percent;
        IPlayerBase currentPlayer = player;
        // While progress is frozen, the last computed value is returned unchanged.
        if (progressFrozen)
        {
            percent = this.bufferPercentCache;
        }
        else if (playerState != PlayerMgrState.STATE_IDLE
            && playerState != PlayerMgrState.STATE_CGIING
            && playerState != PlayerMgrState.STATE_CGIED
            && playerState != PlayerMgrState.STATE_PREPARING
            && playerState != PlayerMgrState.STATE_COMPLETE)
        {
            // Play type 4 is always reported as fully buffered. playerVideoInfo must be non-null
            // here, because nothing catches an exception at this point.
            if (4 == playerVideoInfo.getPlayType())
            {
                this.bufferPercentCache = 100;
                percent = 100;
            }
            else if (1 != playerVideoInfo.getPlayType() && 5 != playerVideoInfo.getPlayType())
            {
                // With DW type 3 the player's own percentage is used instead of playManager
                // offsets.
                if (playManager != null && playManager.getDWType() == 3)
                {
                    if (currentPlayer != null)
                    {
                        this.bufferPercentCache = currentPlayer.getBufferPercent();
                        percent = this.bufferPercentCache;
                    }
                    else
                    {
                        this.bufferPercentCache = 0;
                        percent = 0;
                    }
                }
                else if (isSeeking)
                {
                    // While seeking, only a cached 99 or 100 is trusted. Any other value reports 0
                    // until the seek ends.
                    if (cachePercent >= 99 && cachePercent <= 100)
                    {
                        this.bufferPercentCache = cachePercent;
                        percent = cachePercent;
                    }
                    else
                    {
                        this.bufferPercentCache = 0;
                        percent = 0;
                    }
                }
                else
                {
                    long currentOffset;
                    long totalOffset;
                    if (playManager != null)
                    {
                        currentOffset = playManager.getCurrentOffset(playId);
                        totalOffset = playManager.getTotalOffset(playId);
                    }
                    else
                    {
                        totalOffset = 0L;
                        currentOffset = 0L;
                    }
                    if (totalOffset <= 0L)
                    {
                        cachePercent = 0;
                        this.bufferPercentCache = cachePercent;
                        Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                            "getBufferPercent, error, current: " + currentOffset + " total:" + totalOffset);
                        percent = 0;
                    }
                    else
                    {
                        // Long arithmetic keeps 100 * offset from overflowing int. For example, 30
                        // 000 000 of 120 000 000 bytes gives 25. A result outside 0–100 is
                        // returned as 0, while cachePercent keeps the raw value.
                        cachePercent = (int) (100L * currentOffset / totalOffset);
                        this.bufferPercentCache = cachePercent;
                        if (cachePercent >= 0 && cachePercent <= 100)
                        {
                            percent = cachePercent;
                        }
                        else
                        {
                            this.bufferPercentCache = 0;
                            percent = 0;
                        }
                    }
                }
            }
            else
            {
                // When the play-mode check passes and isProxyPlay is set, the percentage comes
                // from the proxy's offsets for playDataId. If the check fails, the value is out of
                // range, or an exception occurs, it falls through to the player's own percentage.
                try
                {
                    if (!TextUtils.isEmpty(playerVideoInfo.getPlayMode())
                        && (playerVideoInfo.getPlayMode().equals("cache_extend_video")
                            || playerVideoInfo.getPlayMode().equals("extern_video_output")
                                && playerVideoInfo.getPlayType() == 4)
                        && isProxyPlay)
                    {
                        long currentOffset = VideoProxyFactory.createVideoProxy().getCurrentOffset(playDataId);
                        long totalOffset = VideoProxyFactory.createVideoProxy().getTotalOffset(playDataId);
                        if (totalOffset <= 0L)
                        {
                            cachePercent = 0;
                            this.bufferPercentCache = cachePercent;
                            Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                                "getBufferPercent, error, current: " + currentOffset + " total:" + totalOffset);
                            return 0;
                        }
                        cachePercent = (int) (100L * currentOffset / totalOffset);
                        this.bufferPercentCache = cachePercent;
                        Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                            "getBufferPercent, mCachePercent:" + cachePercent + " current: " + currentOffset
                                + " total:" + totalOffset);
                        if (cachePercent >= 0 && cachePercent <= 100)
                        {
                            return cachePercent;
                        }
                        this.bufferPercentCache = 0;
                    }
                }
                catch (Exception e)
                {
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag, e.toString());
                }
                Logger.log("MediaPlayerManager.java", 0, 40, logTag, "getbufferpercent");
                if (currentPlayer != null)
                {
                    this.bufferPercentCache = currentPlayer.getBufferPercent();
                    percent = this.bufferPercentCache;
                }
                else
                {
                    this.bufferPercentCache = 0;
                    percent = 0;
                }
            }
        }
        else
        {
            this.bufferPercentCache = 0;
            percent = 0;
        }
        return percent;
    }
}
