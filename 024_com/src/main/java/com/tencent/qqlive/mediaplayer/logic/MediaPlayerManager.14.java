/*
 * Manages a media playback session by combining a player engine, ad players, a download-speed
 * sampler and a quality report. updateDownloadSpeed and checkBuffering are meant to be called on a
 * periodic tick, and their arithmetic assumes 400 ms per tick. On each tick, checkBuffering reads
 * the playback position and decides whether to stop a preview, mark real playback as started,
 * trigger mid, switch or postroll ads, preload the next video's ad, or open or close a
 * stall-buffering record. finishReport closes any pending records and sends the quality report.
 * choosePlayer takes player candidates in order from a try list that is built once and then
 * consumed.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.DeviceInfo;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;
import com.tencent.qqlive.mediaplayer.ad.AdPlayer;
import com.tencent.qqlive.mediaplayer.ad.AdPlayerFactory;
import com.tencent.qqlive.mediaplayer.ad.AdPostrollController;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.live.LiveHelper;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer
{
	MainHandler handler;
	// 播放器尝试列表
	private List<Integer> cachedTrackIndexes;
	/**
	 * Filled by choosePlayer with the candidates still left in cachedTrackIndexes after the head
	 * entry has been taken.
	 */
	private List<Integer> decreasedDefinitionTypes;
	Object adParam;
	TVK_IMediaPlayer.OnGetUserInfoListener userInfoListener;
	volatile IPlayerBase player;
	
	// 视频广告相关
	AdPlayer adPlayer;
	MidAdPlayer midAdPlayer;
	AdPostrollController adPostrollController;
	LiveHelper liveHelper;
	
	private boolean playerChooseFlag;
	int playId;
	IPlayManager playManager;
	TVK_PlayerVideoInfo playerVideoInfo;
	TVK_UserInfo userInfo;
	int videoFormat;
	long endPosition;
	String currentDefinition;
	boolean isUserSeek;
	private boolean isSeeking;
	private long lastKnownPosition;
	private long cachedDuration;
	// 是否处于缓冲中
	private boolean isBuffering;
	VideoAdState preAdState;
	VideoAdState postAdState;
	VideoAdState midAdState;
	VideoAdState switchAdState;
	// 是否已预加载下一个视频的广告
	private boolean nextAdPreloaded;
	/**
	 * Despite its name, this holds the traffic byte counter read at the last speed sample, and it
	 * is reset to 0 whenever the player is not running.
	 */
	private long bufferStartTime;
	private boolean hadBuffering;
	// 已经开始播放
	private boolean isPlaybackStarted;
	private int stallCount;
	private int bufferLevelMin;
	private int bufferLevelMax;
	private TVK_NetVideoInfo netVideoInfo;
	int playCount;
	String logTag;
	PlaybackController playbackController;
	/**
	 * Number of ticks per download-speed sample; speedTickCounter counts ticks up to this value.
	 */
	private int speedSampleCount;
	private int speedTickCounter;
	/**
	 * Lead time in milliseconds before the end of the video at which the next video's ad is
	 * preloaded; it is loaded from the ad config only while it is still 0.
	 */
	private int nextAdPreloadTime;
	PlayerMgrState playerState;
	Context context;
	IVideoViewBase videoView;
	volatile PlayerListeners playerListener;
	PlayerQualityReport qualityReport;
	PlayerReporter reportManager;
	SpeedStats downloadSpeedStats;
	
	/**
	 * Turns the change in the device traffic counter into bytes per second, once every
	 * speedSampleCount ticks, and feeds the result to both reporters.
	 */
	protected void updateDownloadSpeed()
	{
		if (false == isPlayerRunning())
		{
			// 仅在播放时统计下载速度
			bufferStartTime = 0;
			return;
		}

		// The counter is reset only after a sample is taken, so with a count of 5 a sample is
		// taken on every fifth running tick.
		speedTickCounter++;
		if (speedTickCounter < speedSampleCount)
		{
			return;
		}

		long lCurTrafficStats = DeviceInfo.getTrafficBytes(context);
		// The window is speedSampleCount × 400 ms. Example: 5 ticks span 2000 ms, so 1,000,000
		// bytes gives 500,000 B/s, which is reported as 488 KB/s.
		long lDownloadSpeed = (long) ((lCurTrafficStats - bufferStartTime) * 1000.0 / (speedSampleCount * 400));

		bufferStartTime = lCurTrafficStats;

		// 过滤非法值
		if ((lDownloadSpeed >= 0 && lDownloadSpeed < 1024 * 1024 * 8L))
		{
			// 对下载速率进行累计统计
			qualityReport.addDownloadSpeedSample(lDownloadSpeed);
			if (reportManager != null)
			{
				reportManager.reportDownloadSpeed((int)(lDownloadSpeed / 1024));
			}
			// 对下载速率进行平均统计，并换算为KB/s
			downloadSpeedStats.sampleCount++;
			downloadSpeedStats.speedSum += lDownloadSpeed;

			if(downloadSpeedStats.sampleCount > 0)
			{
				downloadSpeedStats.avgSpeedKb = (int) (downloadSpeedStats.speedSum / (downloadSpeedStats.sampleCount) / 1024);

				// The running average goes to the quality report on samples 10, 20 and so on, and
				// to reportManager on samples 1, 11, 21 and so on.
				if ((downloadSpeedStats.sampleCount) % 10 == 0)
				{
					final int iAvgDownloadSpeed = downloadSpeedStats.avgSpeedKb;
					qualityReport.addAvgSpeedSample(iAvgDownloadSpeed);
				}
				
				if ((downloadSpeedStats.sampleCount) % 10 == 1)
				{
					final int iAvgDownloadSpeed = downloadSpeedStats.avgSpeedKb;
					if (reportManager != null)
						reportManager.reportAvgDownloadSpeed(iAvgDownloadSpeed);
				}

			}
		}

		speedTickCounter = 0;
	}
	
	/**
	 * Runs once per tick to drive preview timeout, start detection, ad triggers and stall tracking
	 * from the current position. lastKnownPosition is updated last so that the next tick compares
	 * against this one.
	 */
	protected void checkBuffering()
	{
		int curPosition = (int) getCurrentPostion();
		// Preview limit: play type 2 or 3, a net state other than 2, and a position of at least
		// prePlayTime seconds. Example: a prePlayTime of 360 triggers at 360000 ms.
		if (netVideoInfo != null && 2 != netVideoInfo.getState()
				&& (2 == playerVideoInfo.getPlayType() || 3 == playerVideoInfo.getPlayType())
				&& curPosition >= netVideoInfo.getPrePlayTime() * 1000L)
		{
			Logger.log("MediaPlayerManager.java", 0, 40, logTag, "checkBuffing(), vod handlePermissionTimeout!, prePlayTime: " + netVideoInfo.getPrePlayTime());
			if (handler != null)
			{
				// The timeout handling is posted to the handler and not run inline, so it executes
				// on the handler's thread.
				handler.post(new Runnable() {

					@Override
					public void run()
					{
						handlePermissionTimeout();
					}

				});
				
			}

		}
		else if (null == playerVideoInfo || 2 == playerVideoInfo.getPlayType() )
		{
			if (!isPlayerRunning())
			{
				return;
			}
			
			if (reportManager != null)
				reportManager.reportPlayPosition(curPosition);
			
			// 开始播放
			if (curPosition != lastKnownPosition 
					&& curPosition != 0 
					&& lastKnownPosition != 0 
					&& curPosition - lastKnownPosition < 1500 
					&& false == isPlaybackStarted)
			{
				Logger.log("MediaPlayerManager.java", 0, 40, logTag, "CheckWaitMediaData:RealStartPlay:mLastPosition = " + lastKnownPosition + ",mCurPosition = " + curPosition);
				isPlaybackStarted = true;
			}

			// 中插广告
			if (shouldStartMidAd(curPosition))
			{
				midAdState = VideoAdState.AD_STATE_CGIING;
				ThreadHelper.execute(new Runnable() {
	
					@Override
					public void run() {
						startMidAd();
					}
				});		
			}
			
			// The switch ad is requested by posting message 900003 rather than by a direct call.
			if(true == shouldStartSwitchAd(curPosition))
			{
				switchAdState = VideoAdState.AD_STATE_CGIING;
				handler.sendEmptyMessage(900003);
			}
			
            long lCurrentPos = curPosition;
			if (nextAdPreloadTime == 0)
			{
				nextAdPreloadTime = MediaPlayerConfig.getAdConfig(playerVideoInfo.getCid()).preload_nextad_beforetimes * 1000;
			}
			
			//判断是否需要进行广告预加载
			do
			{
				if (false == MediaPlayerConfig.PlayerConfig.is_ad_on
						|| true == nextAdPreloaded)
				{
					break;
				}
				// Remaining time is cachedDuration − position − endPosition. Example: 600000 −
				// 580000 − 0 = 20000, which preloads if the lead time is 20 s or more.
				if (cachedDuration - lCurrentPos - endPosition <= nextAdPreloadTime)
				{
					if(TextUtils.isEmpty(playerVideoInfo.getNextVid()))
					{
						break;
					}

					nextAdPreloaded = true;
					if(null == adPlayer)
					{
						adPlayer = AdPlayerFactory.create(context,videoView,adParam);
					}
					
					if(null != adPlayer)
					{
						if (null != userInfoListener)
							userInfo = userInfoListener.onGetUserInfo(this);
						adPlayer.loadNextVideoAd(playerVideoInfo,currentDefinition,userInfo);
						nextAdPreloaded = true;
					}
				}
			}
			while (false);

            lCurrentPos = curPosition;
			do
			{
				MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig
						.getAdConfig(playerVideoInfo.getCid());

				// Because && binds tighter than ||, this continues when ads are on and the
				// pre-roll never ran, or when the pre-roll is done.
				if (!(MediaPlayerConfig.PlayerConfig.is_ad_on
						&& preAdState == VideoAdState.AD_STATE_NONE
						|| preAdState == VideoAdState.AD_STATE_DONE))
				{
					break;
				}
				if (midAdState != VideoAdState.AD_STATE_NONE
						&& midAdState != VideoAdState.AD_STATE_DONE)
				{
					break;
				}
				if (postAdState != VideoAdState.AD_STATE_NONE)
				{
					break;
				}
				// Example: a duration of 600000 with position 590000 and endPosition 0 leaves
				// 10000 ms, which loads the postroll if get_postroll_ad_time is 10 or more. Play
				// type 1 never loads a postroll.
				if (getDuration() - lCurrentPos - endPosition > adConfig.get_postroll_ad_time
						* 1000L || 1 == playerVideoInfo.getPlayType())
				{
					break;
				}
				Logger.log("MediaPlayerManager.java", 0, 40, logTag, "start load postrollAd ,mCurPosition = " + lCurrentPos + ", endPosition: " + endPosition + ",dura: " + getDuration());

				// Setting the state to CGIING before posting 900001 makes the earlier postAdState
				// check fail on later ticks, so the request is sent once.
				postAdState = VideoAdState.AD_STATE_CGIING;

				handler.sendEmptyMessage(900001);
			} while (false);

			// isBuffering

				if (true == isPlaybackStarted)
				{
					if (curPosition == lastKnownPosition)
					{
						stallCount++;

						// Buffering is declared after six consecutive ticks with an unchanged
						// position. isBuffering stops it from being opened again until the
						// position moves.
						if (stallCount >= 6 && false == isBuffering)
						{

							// This evaluates as isAfterSeek || (isUserSeek && isSeeking). Stalls
							// caused by a seek are recorded as drag buffering and keep
							// hadBuffering unchanged.
							if (true == qualityReport.isAfterSeek()
									|| true == isUserSeek
									&& true == isSeeking)
							{
								qualityReport.setSeekBufferingTime(qualityReport.getSeekTime());
								qualityReport.startBufferingAfterDrag(curPosition);
								Logger.log("MediaPlayerManager.java", 0, 40, logTag, "startBufferingAfterDrag");
							}
							else
							{
								final int curDownloadSpeed = getDownloadSpeed(1);
								final int avgDownloadSpeed = getDownloadSpeed(2);
								Logger.log("MediaPlayerManager.java", 0, 40, logTag, "startBuffering currentPosition:" + curPosition + " curDownloadSpeed:" + curDownloadSpeed + "Kb/s avgDownloadSpeed:" + avgDownloadSpeed + "Kb/s");
								qualityReport.setAvgDownloadSpeed(avgDownloadSpeed);
								qualityReport.setCurDownloadSpeed(curDownloadSpeed);
								qualityReport.startBuffering(curPosition);
								hadBuffering = true;
							}
							isBuffering = true;
						}
					}
					else
					{
						// The first tick on which the position moves closes the open buffering
						// record, using the same seek test that opened it, so that each start is
						// paired with its matching finish.
						if (true == isBuffering)
						{
							if (true == qualityReport.isAfterSeek()
									|| true == isUserSeek
									&& true == isSeeking)
							{
								qualityReport.finishBufferingAfterDrag(curPosition,0, bufferLevelMin, bufferLevelMax, DeviceInfo.getNetworkType(context));
								Logger.log("MediaPlayerManager.java", 0, 50, logTag, "finishBufferingAfterDrag");
							}
							else
							{
								qualityReport.finishBuffering(curPosition,0, bufferLevelMin, bufferLevelMax, DeviceInfo.getNetworkType(context));
								Logger.log("MediaPlayerManager.java", 0, 50, logTag, "finishBuffering");
							}
							isBuffering = false;
						}

						// Each tick with a moving position adds one 400 ms tick to the play
						// duration.
						qualityReport.addPlayDuration(400L);

						stallCount = 0;
					}
				}
				else if (1 != playerVideoInfo.getPlayType())
				{
				}
			
			
			lastKnownPosition = curPosition;
			
		}
	}
	
	/**
	 * Fills in the final network, URL and offset data, closes any buffering or seek record still
	 * open, and sends the quality report before notifying reportManager that playback ended.
	 */
	private void finishReport()
	{
		Logger.log("MediaPlayerManager.java", 0, 40, logTag,"finishReport");
		
		if (qualityReport != null)
		{
			qualityReport.setNetworkInfo(DeviceInfo.getNetworkInfo(context));
			final String fileHash = (FactoryManager.getPlayManager() == null ? null : FactoryManager.getPlayManager().getCurrentPlayURL());
			
			if (null != fileHash && !TextUtils.isEmpty(fileHash))
			{
				qualityReport.setPlayUrl(fileHash);
			}
			
			if(qualityReport.isBufferingPending())
			{
				qualityReport.endPendingBuffering();
			}
			
			if(qualityReport.hasPendingSeek())
			{
				qualityReport.endPendingSeek();
			}
			
			// The smooth-play flag is set only for error types 2 and 7, and equals 1 when no
			// non-seek buffering occurred.
			if(qualityReport.getErrorType() == 2 || qualityReport.getErrorType() == 7)
			{
				qualityReport.setSmoothPlay(!hadBuffering?1:0 );
			}
			
			if (null != playManager)
			{
				qualityReport.setTotalOffset((int)playManager.getTotalOffset(playId));
				qualityReport.setCurrentOffset((int)playManager.getCurrentOffset(playId));
			}

			qualityReport.setAvgDownloadSpeed(getDownloadSpeed(2));
			
			qualityReport.report(context, DeviceInfo.getNetworkStatus(context), hadBuffering, playCount);
		}
		
		if (reportManager != null)
			reportManager.onPlayEnd();
	}
	
	/**
	 * Checks are made in this order: video info, context, handler, then a non-empty vid and a play
	 * type from 1 to 8, and finally the required listeners. The first failure is logged and
	 * returns false.
	 */
	private boolean checkPlayParams(Context context, TVK_PlayerVideoInfo videoInfo, String definition, long videoFormat)
	{
		if(null == videoInfo)
		{
			Logger.log("MediaPlayerManager.java", 0, 10, logTag,"isValidForInParam ,videoInfo is null");
			return false;
		}	
		if(null == context)
		{
			Logger.log("MediaPlayerManager.java", 0, 10, logTag,"isValidForInParam ,context is null");
			return false;
		}
		if(null == handler)
		{
			Logger.log("MediaPlayerManager.java", 0, 10, logTag,"isValidForInParam ,eventHandler is null");
			return false;
		}
		
		if(TextUtils.isEmpty(videoInfo.getVid())
				|| videoInfo.getPlayType() < 1
				|| videoInfo.getPlayType() > 8 )
		{
			Logger.log("MediaPlayerManager.java", 0, 10, logTag,"isValidForInParam ,videoInfo.getEpisode() is null or vid is empty or type wrong");
			return false;
		}
		
		if (playerListener == null || !playerListener.hasRequiredListeners()) {
			Logger.log("MediaPlayerManager.java", 0, 10, logTag,"mOnVideoPreparedListener or mOnCompletionListener is null");
			return false;
		}
		return true;
	}

    /**
     * Sends message 900008 to the handler, with the flag encoded in arg1 as 1 or 0.
     */
    private void sendFlagMessage(final boolean newFlag)
    {
        final Message msg = handler.obtainMessage(900008);
        msg.arg1 = (newFlag ? 1 : 0);
        handler.sendMessage(msg);
    }
    
    /**
     * Each call removes and returns the next player id from the try list. The list is built on the
     * first call only, so later calls fall back to the next candidate, and a call fails once the
     * list is empty.
     */
    private int choosePlayer() throws Exception {
        // The call is valid only once the manager has reached STATE_CGIED or a later state in the
        // enum order.
        if(this.playerState.ordinal() < PlayerMgrState.STATE_CGIED.ordinal())
        {
        	throw new Exception("choosePlayer, state error: " + this.playerState);
        }
        
        // 按尝试列表逐一尝试播放器
        if(null == cachedTrackIndexes)
        {
        	
        	if(this.playerVideoInfo.getPlayType() == 4 || this.playerVideoInfo.getPlayType() == 5)
        	{
        		// Play types 4 and 5 build the list from the requested definition with format 0.
        		// Other types prefer the definition the server reports, if it has one.
        		cachedTrackIndexes = BizInfo.getPlayerTryList(this.context, this.playerVideoInfo, this.currentDefinition, 0, this.playerChooseFlag);
        	}
        	else
        	{
        		String defn = this.currentDefinition;
        		if(this.netVideoInfo != null && this.netVideoInfo.getCurDefinition() != null && !TextUtils.isEmpty(this.netVideoInfo.getCurDefinition().getmDefn()))
        		{
        			defn = this.netVideoInfo.getCurDefinition().getmDefn();
        		}
        		cachedTrackIndexes = BizInfo.getPlayerTryList(this.context, this.playerVideoInfo, defn, this.videoFormat, this.playerChooseFlag);
        	}
        }
        if (cachedTrackIndexes.size() <= 0)
        {
        	throw new Exception("choosePlayer, playerTryList size error: " + cachedTrackIndexes.size());
        }
        int playerChooseId = cachedTrackIndexes.get(0);
        // 直接取走
        this.cachedTrackIndexes.remove(0);
        // A new list is created each time, so later changes to cachedTrackIndexes do not affect
        // this copy.
        this.decreasedDefinitionTypes = new ArrayList<Integer>();
        this.decreasedDefinitionTypes.addAll(this.cachedTrackIndexes);

        return playerChooseId;
    }
	
	@Override
	public String getCurrentSubText() {
		// All of the subtitle and audio-track methods delegate to the current player. With no
		// player they return an empty string, null or false.
		return (player == null ? "" : player.getCurrentSubText());
	}	
	@Override
	public boolean setExternalSubtitlePath(String path, String fileMD5, int id)
	{
		return (player == null ? false : player.setExternalSubtitlePath(path,fileMD5,id));
	}	
	@Override
	public String[] getSubtitleList(){
		return (player == null ? null : player.getSubtitleList());
	}
	@Override
	public boolean setCurrentSubtitle(int id)
	{
		return (player == null ? false : player.setCurrentSubtitle(id));
	}
	@Override
	public String[] getAudioTrackList()
	{
		return (player == null ? null : player.getAudioTrackList());
	}
	@Override
	public boolean setCurrentAudioTrack(int audioTrackIndex)
	{
		return (player == null ? false : player.setCurrentAudioTrack(audioTrackIndex));
	}
	
	/**
	 * Adds a normalized definition to the list in netVideoInfo and returns that same object. Only
	 * an hd definition gets special treatment.
	 */
	private TVK_NetVideoInfo mergeHdDefinition(TVK_NetVideoInfo netVideoInfo, TVK_NetVideoInfo.DefnInfo newDefnInfo)
	{
		TVK_NetVideoInfo.DefnInfo defnInfo = normalizeDefinition(newDefnInfo);
		
		// 新定义为hd且列表中已有hd时：名称与默认hd名称不同则替换旧hd，相同则不添加；
		// 其余情况直接添加新定义
		boolean isNeedRemove = false;
		boolean isNeedAdd = true;
		TVK_NetVideoInfo.DefnInfo oldHdDefnInfo = null;
		if (defnInfo.getmDefn().equalsIgnoreCase("hd") && (netVideoInfo.getDefinitionList() != null))
		{
			for(TVK_NetVideoInfo.DefnInfo item : netVideoInfo.getDefinitionList())
			{
				if (item.getmDefn().compareToIgnoreCase("hd") == 0)
				{
					// The new entry's name is compared with the default hd name, not with the
					// existing item's name. A custom name replaces the old hd entry, and the
					// default name means the existing entry is kept and nothing is added.
					if (defnInfo.getmDefnName().compareToIgnoreCase(DefinitionNames.getDefinitionName("hd")) != 0)
					{
						oldHdDefnInfo = item;
						isNeedRemove = true;
					}
					else
					{
						isNeedAdd = false;
					}
					break;
				}
			}
		}
		// 移除旧的hd定义
		if (netVideoInfo.getDefinitionList() != null && isNeedRemove && oldHdDefnInfo != null)
		{
			Logger.log("MediaPlayerManager.java", 0, 40, logTag, "isNeedRemove");
			netVideoInfo.getDefinitionList().remove(oldHdDefnInfo);
		}
		// 添加新定义
		if (isNeedAdd)
		{
			netVideoInfo.addDefinition(defnInfo);
		}
		return netVideoInfo;
	}

	/**
	 * Changes the given object in place: mp4 becomes hd with the default hd name, and an empty
	 * display name is filled with the default name for its definition.
	 */
	private TVK_NetVideoInfo.DefnInfo normalizeDefinition(TVK_NetVideoInfo.DefnInfo defnTemp)
	{
		if(defnTemp == null)
			return null;
		
		// mp4定义统一转换为hd
		if(defnTemp.getmDefn().equalsIgnoreCase("mp4"))
		{
			defnTemp.setmDefn("hd");
			defnTemp.setmDefnName(DefinitionNames.getDefinitionName("hd"));
		}
		
		if (TextUtils.isEmpty(defnTemp.getmDefnName())) {
			defnTemp.setmDefnName(DefinitionNames.getDefinitionName(defnTemp.getmDefn()));
		}
		return defnTemp;
	}
	
}
