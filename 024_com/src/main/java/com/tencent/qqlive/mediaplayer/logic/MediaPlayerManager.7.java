/*
 * Handles the outcome of a video-info request for the current play id and decides whether, and
 * when, the main video starts, given the pre-roll ad state. The listener setters all hand their
 * argument to the shared m_playerListener. handleOnPlayInfoData drops replies for other play ids
 * and copies stream details. It then either refreshes info for a running type-8 play, or moves the
 * manager from STATE_CGIING to STATE_CGIED, reports, and starts playback now, after a delay, or
 * once the ad finishes through playVideoAfterAd. Failures go through handleOnPlayInfoError, which
 * reports and maps the download error code to a callOnErrorCB call. m_playerState, m_preAdState,
 * m_playId and m_vinfo are the state these paths share.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.ad.AdPlayer;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.utils.DefinitionComparator;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The core of player
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {
    /**
     * Static, so the count is shared by every manager instance; here it is only read and passed to
     * reportVV2.
     */
    static int playCount = 0;
    String m_logTag;

    Context context;
    PlayerReporter m_reportMgr;

    // for handle messages
    PlayerHandler mHander;


    /**
     * Every setOn...Listener method calls this directly, so it must be assigned before any
     * listener is registered; other paths check it for null first.
     */
    volatile PlayerCallback m_playerListener;

    // UI container and data
    VideoInfo m_vinfo;
    LiveProgInfo m_liveProgInfo;
    TVK_PlayerVideoInfo m_playerVideoInfo;
    /**
     * Checked for play type 8 to choose the running-refresh path in handleOnPlayInfoData; its vid
     * is also the cache key there.
     */
    TVK_PlayerVideoInfo m_lastVideoInfo;

    volatile IPlayerBase m_player;

    /**
     * Filled only on the running type-8 path, keyed by the vid of m_lastVideoInfo; a later reply
     * for the same vid replaces the entry.
     */
    private HashMap<String, VideoInfo> m_vinfoCache = new HashMap<String, VideoInfo>();

    //ad players
    AdPlayer mAdPlayer;// for preroll ad
    MidAdPlayer mMidAdPlayer;// for mid ad

    /**
     * Chooses whether video info starts playback at once, after the ad-timeout delay, or waits for
     * the ad.
     */
    VideoAdState m_preAdState; // ad pre


    int m_vvExtraFlag;

    /**
     * Gate for both handlers: video info is processed in full only in STATE_CGIING, and
     * playVideoAfterAd starts playback only from STATE_CGIED.
     */
    PlayerMgrState m_playerState;

    boolean m_replay;
    int m_videoFormat; // Format i.e. SD HD SHD

    // for get playerinfo
    int m_playId;
    IPlayManager m_thirdPartyMgr;

    private String m_adUrl;
    private TVK_NetVideoInfo m_netVideoInfo;
    private boolean m_bLive;
    private int m_adio_codec;
    private int m_video_drmType;
    // current video play rotation
    private int m_video_rotation;
    private int m_video_formatIndex;

    /**
     * Holds the error arguments that playVideoAfterAd passes to callOnErrorCB when the state is
     * STATE_ERROR.
     */
    private AdParams m_adParams;

    /**
     * Subtracted from the current time when video info arrives, to see how much of the ad-timeout
     * window is left.
     */
    long m_cgiStartTime;
    int m_vvStatus;

    // set to 1 once the play count has been reported
    private int m_vvReportedFlag;
    /**
     * Set to 3 when the info is null and to 2 on success before reporting.
     */
    private int m_getVinfoResult;
	PlayerQualityReport m_qualityReport;
    /**
     * Together with m_isPreparedDownload, lets prepareMP4 run at most once while a pre-roll ad is
     * still in progress.
     */
    private boolean m_preAdReady;
    private boolean m_isPreparedDownload;

	/**
	 * Lookup tables used only with describeErrorId to make log lines readable.
	 */
	private SparseArray<String> errNames;
	private SparseArray<String> formatNames;

    /**
     * Each setter passes its argument to the same overloaded setListener, which picks the listener
     * slot by parameter type.
     */
    @Override
    public void setOnPreAdListener(TVK_IMediaPlayer.OnPreAdListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnMidAdListener(TVK_IMediaPlayer.OnMidAdListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnPostrollAdListener(TVK_IMediaPlayer.OnPostrollAdListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnVideoPreparingListener(TVK_IMediaPlayer.OnVideoPreparingListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnVideoPreparedListener(TVK_IMediaPlayer.OnVideoPreparedListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnCompletionListener(TVK_IMediaPlayer.OnCompletionListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnPermissionTimeoutListener(TVK_IMediaPlayer.OnPermissionTimeoutListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnSeekCompleteListener(TVK_IMediaPlayer.OnSeekCompleteListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnErrorListener(TVK_IMediaPlayer.OnErrorListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnInfoListener(TVK_IMediaPlayer.OnInfoListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnCaptureImageListener(TVK_IMediaPlayer.OnCaptureImageListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnNetVideoInfoListener(TVK_IMediaPlayer.OnNetVideoInfoListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnAdClickedListener(TVK_IMediaPlayer.OnAdClickedListener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnLogoPositonlistener(TVK_IMediaPlayer.OnLogoPositonlistener l) {
        m_playerListener.setListener(l);
    }

    @Override
    public void setOnVideoSizeChangedListener(TVK_IMediaPlayer.OnVideoSizeChangedListener listener) {
        m_playerListener.setListener(listener);
    }

    @Override
    public void setOnExternalSubtitleInfoListener(TVK_IMediaPlayer.OnExternalSubtitleInfoListener l) {
        m_playerListener.setListener(l);
    }

    /**
     * Runs after the pre-roll ad ends or after the ad-timeout delay, and acts on m_playerState. It
     * is synchronized with handleOnPlayInfoData, so a delayed call cannot run while a reply is
     * being handled.
     */
    private synchronized void playVideoAfterAd(final boolean ad_done) {
        // Reported first, so the ad result is recorded even when the state below leads to an error
        // or nothing is done.
        m_reportMgr.onAdFinished(ad_done);

        // if video conn fail
        // send error
        if (PlayerMgrState.STATE_ERROR == m_playerState) {
            Logger.log("MediaPlayerManager.java", 0, 10, m_logTag, "PlayVideoAfterAd, error state, on error");
            // The saved error is sent only when BizInfo.enabled is set; otherwise the method
            // returns with no callback.
            if (BizInfo.enabled)
                callOnErrorCB(m_adParams.what, m_adParams.errorCode, m_adParams.extraCode, m_adParams.arg1, m_adParams.message,
                        m_adParams.payload);
            return;
        }
        // if video prepared
        // send UI to show, and notify prepared to quit preparing UI
        else if (PlayerMgrState.STATE_PREPARED == m_playerState) {
            Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "PlayVideoAfterAd, video has prepared, so send to UI");

            if (m_playerListener != null) {
                m_playerListener.notifyPrepared(this);
            }
        }
        // if video is preparing
        // send UI to show
        else if (PlayerMgrState.STATE_PREPARING == m_playerState) {
            Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "PlayVideoAfterAd, video preparing, just wait");

            if (m_playerListener != null) {
                m_playerListener.notifyPreparing(this);
            }
        } else {
            Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "PlayVideoAfterAd, mgrState: " + m_playerState + ", preAdState: " + m_preAdState);

            // Only STATE_CGIED, where video info has arrived but no player is open, leads to
            // opening the video; any other state is just logged.
            if (m_playerState == PlayerMgrState.STATE_CGIED) {
                // With ad_done true, which the delayed and preload calls pass, no preparing notice
                // is sent from here.
                if (m_playerListener != null && !ad_done) {
                    m_playerListener.notifyPreparing(this);
                }

                // Play type 1 uses the live program info, types 4 and 5 open by URL, and every
                // other type plays from m_vinfo.
                if(m_playerVideoInfo.getPlayType() == 1){
                    //直播
                    playWithLiveInfo(m_liveProgInfo);
                }else if(m_playerVideoInfo.getPlayType() == 4
                     ||m_playerVideoInfo.getPlayType() == 5){
                    openMediaPlayerByUrl2();
                }else{
                    playWithVideoInfo(m_vinfo);
                }
            } else {
                Logger.log("MediaPlayerManager.java", 0, 10, m_logTag, "PlayVideoAfterAd, error state, mgrState: " + m_playerState);
            }
        }

    }

    /**
     * Entry point for a video-info reply. It copies stream fields, then either refreshes info for
     * a running type-8 play or, in STATE_CGIING, reports and starts the main video subject to the
     * pre-roll ad.
     */
    private synchronized void handleOnPlayInfoData(final int playId, VideoInfo videoInfo) {

        // Stale replies end here before any field is touched.
        if (playId != m_playId) {
            Logger.log("MediaPlayerManager.java", 0, 10, m_logTag, "handleOnPlayInfoData, id not equal error, returnID: " + playId);
            return;
        }
        
        // These fields are overwritten before any state check, so even a reply that is later
        // rejected for its state updates them.
        if(videoInfo!=null){
            m_netVideoInfo = videoInfo.getNetInfo();
            m_adio_codec = videoInfo.getAudioCodec();
            m_video_drmType = videoInfo.getDrmType();
            m_video_rotation = videoInfo.getRotation();
            m_video_formatIndex = videoInfo.getFormatIndex();
            m_bLive = videoInfo.isLive();

            // An empty sign keeps the previous m_adUrl and only clears UIconfig.hasSign, a static
            // flag seen by every instance.
            if(!TextUtils.isEmpty(videoInfo.getSign())){
                m_adUrl = videoInfo.getSign();
                UIconfig.hasSign = true;
            }else{
                UIconfig.hasSign = false;
            }

        }

        // A reply for a running type-8 play does not restart playback; it only caches the info and
        // reports stream details.
        if (PlayerMgrState.STATE_RUNNING == m_playerState && m_lastVideoInfo != null && 8 == m_lastVideoInfo.getPlayType()) {

            Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "onPlayInfoData, lunbo");
            if (videoInfo == null) {
                Logger.log("MediaPlayerManager.java", 0, 10, m_logTag, "handleOnPlayInfoData data is null, return error");
                // With no info, the download is stopped and its listener cleared before error
                // 123/107 is raised.
                if (m_playId > 0 && m_thirdPartyMgr != null) {
                    Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "mIDownloadProxy.stopPlay(mPlayID=%d)", m_playId);
                    m_thirdPartyMgr.stopPlay(m_playId);
                    m_thirdPartyMgr.setPlayListener(null);
                }
                callOnErrorCB(123, 107, 0, 0, "", null);
            } else {
                try {
                    if (m_lastVideoInfo != null && m_lastVideoInfo.getVid() != null) {
                        m_vinfoCache.put(m_lastVideoInfo.getVid(), videoInfo);
                    }

                    if (m_playerListener != null) {
                        m_playerListener.notifyVideoStreamInfo(this, m_adio_codec, m_video_drmType, m_video_rotation, m_video_formatIndex, m_bLive);
                        // The definition list is joined only for the log, so "a,b," is logged for
                        // two entries, trailing comma included.
                        if(m_netVideoInfo != null && m_netVideoInfo.getDefinitionList() != null){
                            Iterator<TVK_NetVideoInfo.DefnInfo> it = m_netVideoInfo.getDefinitionList().iterator();
                            String des = "";
                            while (it.hasNext()) {
                                des += it.next().getmDefn();
                                des += ",";
                            }
                            Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "PlayVideoWithGetVInfoRet, curDef: " + (m_netVideoInfo.getCurDefinition() != null ? m_netVideoInfo.getCurDefinition().getmDefn() : null) + " list: " + des);
                        }
                        m_playerListener.notifyNetVideoInfo(this, m_netVideoInfo);
                    }


                } catch (Exception e) {
                    Logger.log("MediaPlayerManager.java", 0, 20, m_logTag, "handleOnPlayInfoData, getNetVInfo throw exception:" + e.toString());
                }
            }
        } else {
            // Assigned before the state check, so a reply outside STATE_CGIING still replaces
            // m_vinfo.
            m_vinfo = videoInfo;
            if (PlayerMgrState.STATE_CGIING != m_playerState) {
                Logger.log("MediaPlayerManager.java", 0, 10, m_logTag, "onPlayInfoData, state error: " + m_playerState + " playId: " + playId + ", data is null: " + (videoInfo == null));
            } else {
                Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "onPlayInfoData, adState: " + m_preAdState + " playId: " + playId + ", data is: " + (videoInfo == null));
                // Set before the null check, so a null reply also leaves STATE_CGIED before the
                // error path runs.
                m_playerState = PlayerMgrState.STATE_CGIED;

                m_qualityReport.endGetVinfo(0, 0, 0, 0, 0, 0);

                if (videoInfo != null) {
                    m_qualityReport.setVideoInfo(videoInfo);
                }
                m_reportMgr.onVideoInfo(0, videoInfo);
                // A null reply takes the error path with code 10005, which reports once more,
                // through handleOnPlayInfoError.
                if (videoInfo == null) {
                    m_getVinfoResult = 3;
                    m_videoFormat = 6;
                    handleOnPlayInfoError(playId, 10005);
                } else {
                    if (m_playerListener != null) {
                        m_playerListener.notifyInfo(this, 26, (int) m_vinfo.getDurationSec());
                    }
                    m_reportMgr.setStreamUrl(videoInfo.getHeadUrl());

                    // VIP type 4 reports source 2, type 3 reports source 3, and every other value
                    // reports source 1.
                    if (4 == videoInfo.getVipType()) {
                        m_reportMgr.setSourceType(2);
                    } else if (3 == videoInfo.getVipType()) {
                        m_reportMgr.setSourceType(3);
                    } else {
                        m_reportMgr.setSourceType(1);
                    }

                    // On replay the reporter's own start position is written back to itself.
                    if (m_replay) {
                        m_reportMgr.setStartPosition(m_reportMgr.getStartPosition());
                    }
                    m_reportMgr.setTimeoutCode(videoInfo.getErrCode());
                    m_reportMgr.setStartOffsetReport(videoInfo.getStartOffset());
                    m_getVinfoResult = 2;
					
                    int index = BizInfo.getFormatIndex(videoInfo);

                    Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "onPlayInfoData(playId=%d) format=(Svr=%s)", m_playId, describeErrorId(formatNames, index));
                    m_videoFormat = index;

                    m_qualityReport.setGetvinfoErrCode(m_getVinfoResult);

                    // A buffer-size value of 2 sets the DRM flag to 1; any other value sets it to
                    // 0.
                    if (videoInfo.getBufferSize() == 2) {
                        m_qualityReport.setDrmVideo(1);
                    } else {
                        m_qualityReport.setDrmVideo(0);
                    }

                    // Skipped on replay, so replaying does not add to the play count.
                    if (!m_replay) {
                        Logger.log("MediaPlayerManager.java", 0, 10, "播放量上报", "获取正片信息结束上报播放量");
                        m_qualityReport.reportVV2(context, null, m_getVinfoResult, 8, m_vvReportedFlag, m_vvStatus, playCount, m_vvExtraFlag, m_playerVideoInfo.getExtraRequestParamsMap());
                        m_vvReportedFlag = 1;
                    }

                    Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "onPlayInfoData(), start prepared download, mIsPreparedDownload: " + m_isPreparedDownload);
                    try {

                        if (m_playerListener != null) {
                            if(m_netVideoInfo != null && m_netVideoInfo.getDefinitionList() != null){
                                // Sorts the list in place, so the listener and later readers see
                                // it in DefinitionComparator order.
                                Collections.sort(m_netVideoInfo.getDefinitionList(), new DefinitionComparator());
                                Iterator<TVK_NetVideoInfo.DefnInfo> it = m_netVideoInfo.getDefinitionList().iterator();
                                String des = "";
                                while (it.hasNext()) {
                                    des += it.next().getmDefn();
                                    des += ",";
                                }

                                // The current definition's id goes to the quality report only when
                                // both it and the report exist.
                                TVK_NetVideoInfo.DefnInfo curDef= m_netVideoInfo.getCurDefinition();
                                if(curDef!=null && m_qualityReport!=null){
                                    m_qualityReport.setVideoFormat(curDef.getmDefnId());
                                }

                                Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "PlayVideoWithGetVInfoRet, curDef: " + (curDef != null ? curDef.getmDefn() : null) + " list: " + des
                                        + ", previewtime: " + m_netVideoInfo.getPrePlayTime()
                                        + ", st: " + m_netVideoInfo.getState()
                                );
                            }
                            m_playerListener.notifyNetVideoInfo(this, m_netVideoInfo);
                        }

                    } catch (Exception e) {
                        Logger.logException(m_logTag, e);
                    }
					
                    // Elapsed request time; for example, a request started 1200 ms ago gives
                    // cgi_time 1200.
                    long cgi_time = System.currentTimeMillis() - m_cgiStartTime;
        
                    //判断前贴片状态
                    if(m_preAdState == VideoAdState.AD_STATE_CGIING){
                        // The configured timeout is in seconds; a value of 5 gives 5000 ms, and
                        // with cgi_time 1200 playback is posted to run in 3800 ms.
                        int ad_cgi_timeout = MediaPlayerConfig.getAdConfig(m_playerVideoInfo.getCid()).get_ad_timeout * 1000;
                        Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "onPlayInfoData, ad cgiing, timeout: " + ad_cgi_timeout + ", use time: " + cgi_time);
                        if(cgi_time < ad_cgi_timeout) { //正片cgi未超时，需要通过handler延迟执行
                            Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "onPlayInfoData vod cgi reach，need wait:" + (ad_cgi_timeout - cgi_time));

                            // The delayed call passes true, so playVideoAfterAd sends no second
                            // preparing notice before opening the video.
                            mHander.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playVideoAfterAd(true);
                                }
                            }, ad_cgi_timeout - cgi_time);
                        }
                        else{
                            // Once the window has passed, the pending ad is stopped and released,
                            // and the video plays at once.
                            if(VideoAdState.AD_STATE_CGIING == m_preAdState && mAdPlayer != null){
                                try {
                                    mAdPlayer.stop();
                                    mAdPlayer.release();
                                    mAdPlayer = null;
                                } catch (Exception e) {
                                    Logger.logException(m_logTag, e);
                                }

                            }
                            m_preAdState = VideoAdState.AD_STATE_DONE;
                            playWithVideoInfo(videoInfo);
                        }
                    } else if(m_preAdState != VideoAdState.AD_STATE_DONE && m_preAdState != VideoAdState.AD_STATE_NONE) {
                        m_vinfo = videoInfo;

                        if(m_preAdReady) {
                            Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "onPlayInfoData, start prepared download ,getvinfo cig too late, mIsPreparedDownload: " + m_isPreparedDownload);
                            // The flag is set before prepareMP4, so another reply during the same
                            // ad cannot prepare the download again.
                            if (!m_isPreparedDownload && m_thirdPartyMgr != null) {
                                m_isPreparedDownload = true;

                                m_thirdPartyMgr.prepareMP4(playId);
                                
                                // With preloading allowed by config and BizInfo, the video is
                                // opened at once, without waiting for the ad to end.
                                if (MediaPlayerConfig.PlayerConfig.is_allow_preload_video && BizInfo.isPreloadAllowed(context)) {
                                    playVideoAfterAd(true);
                                }
                            }
                        }
                    } else {
                        // it does not have ad or video ad is over
                        if( m_playerListener!= null && m_preAdState==VideoAdState.AD_STATE_DONE){
                            m_playerListener.notifyPreparing(this);
                        }
                       playWithVideoInfo(videoInfo);
                    }
                }
            }
        }

    }

    /**
     * Not synchronized itself; from handleOnPlayInfoData it runs while that method holds the lock.
     */
    private void handleOnPlayInfoError(final int playId, final int errorCode) {
        if (playId != m_playId) {
            Logger.log("MediaPlayerManager.java", 0, 10, m_logTag, "handleOnPlayInfoData, id not equal error, returnID: " + playId);
        } else {
            Logger.log("MediaPlayerManager.java", 0, 10, "播放量上报", "获取正片信息结束上报播放量");
            // The play count is reported with the download error code as the result.
            m_qualityReport.reportVV2(context, null, errorCode, 8, m_vvReportedFlag, m_vvStatus, playCount, m_vvExtraFlag, m_playerVideoInfo.getExtraRequestParamsMap());
            m_vvReportedFlag = 1;

            m_qualityReport.endGetVinfo(0, 0, 0, 0, 0, 0);
            m_reportMgr.onVideoInfo(errorCode, null);

            Logger.log("MediaPlayerManager.java", 0, 10, m_logTag, "onPlayInfoError (playId:" + playId + ", errorCode:" + describeErrorId(errNames, errorCode) + ")");
            if (playId != m_playId) {
                Logger.log("MediaPlayerManager.java", 0, 20, m_logTag, "onPlayInfoError() downloadMgr handle differ!! mPlayID=" + m_playId + ", playId=" + playId);
            } else {
                int errType = 0;
                // The third-party error code is read before stopPlay, then the listener is cleared
                // so no further callbacks arrive for this id.
                if (playId > 0 && m_thirdPartyMgr != null) {
                    errType = m_thirdPartyMgr.getErrorCode(playId);
                    Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "FacadeFactory.getFacade().stopPlay(playId=%d), err:%d", playId, errType);
                    m_thirdPartyMgr.stopPlay(playId);
                    m_thirdPartyMgr.setPlayListener(null);
                }

                // 10006 becomes callback 101, 10010 becomes 400 with the original code, 30001
                // becomes 105, and any other code becomes 230 with the original code.
                if (10006 == errorCode) {
                    if (null == m_vinfo) {
                        callOnErrorCB(101, errType, errType, 0, "", null);
                    } else {
                        TVK_NetVideoInfo netInfo = null;
                        try {
                            netInfo = m_vinfo.getNetInfo();
                        } catch (Exception e) {
                            Logger.logException(m_logTag, e);
                            Logger.log("MediaPlayerManager.java", 0, 40, m_logTag, "PlayVideoWithGetVInfoRet, parse error!");
                        }

                        // A share URL containing an XML header is passed as the error message;
                        // otherwise the message is null.
                        if (m_vinfo != null && m_vinfo.getShareUrl() != null && m_vinfo.getShareUrl().contains("<?xml")) {
                            callOnErrorCB(101, errType, errType, 0, m_vinfo.getShareUrl(), netInfo);
                        } else {
                            callOnErrorCB(101, errType, errType, 0, null, netInfo);
                        }
                    }
                } else if (10010 == errorCode) {
                    callOnErrorCB(400, errorCode, errType, 0, "", null);
                } else if (30001 == errorCode) {
                    callOnErrorCB(105, errType, errType, 0, "", null);
                } else {
                    callOnErrorCB(230, errorCode, errType, 0, "", null);
                }
            }
        }
    }
}
