/*
 * Handles two endings of a playback session: errors raised by the player itself, and normal or
 * forced completion. handleSelfPlayerError2 drops messages that arrive while the manager is idle,
 * stopped or complete. Otherwise it tries one recovery path in a fixed order: reopen as AAC, treat
 * the error as the end of a preview, reopen a local video online, or retry with the next player
 * type queued in cachedTrackIndexes or a lower definition. Only when none applies does it report
 * the error. handlePlayerComplete stops the session, reports its statistics, and then either
 * starts the post-roll ad or resets and signals completion.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.ad.AdController;
import com.tencent.qqlive.mediaplayer.ad.AdPostrollController;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.ad.PostAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.AdConfigStore;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.playback.AdPlayerHolder;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.utils.DeviceInfo;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.MediaStringUtils;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer
{
	/**
	 * Session id on playManager; a value above 0 means a proxy play is active, and completion sets
	 * it back to 0 after stopping that play.
	 */
	int playId;
	PlayTimeStats mRetryStrategy;
	long startPosition;
	long endPosition;
	String currentDefinition;
	String logTag;
	private String currentUrl;

	Context context;
	/**
	 * Volatile because listener callbacks read it without a lock; every callback is guarded by a
	 * null check.
	 */
	volatile PlayerCallback playerListener;

	ErrorInfo errorInfo;
	PlayerReporter reportManager;
	PlayerQualityReport qualityReport;

	MediaPlayerManager.PlayerMgrState playerState;
	/**
	 * Manager state saved when a player switch starts, so the quality report can record whether
	 * the switch happened during preparing.
	 */
	private volatile MediaPlayerManager.PlayerMgrState lastState;

	private IPlayerBase.PlayerState basePlayerState;

	/**
	 * One-shot flag: after the first permission-timeout callback it is cleared, so the listener is
	 * notified at most once.
	 */
	private boolean needPrePlayTimeoutCheck;
	private boolean isSwitchingPlayer;
	boolean isSwitchedToAac;
	boolean isRetryStatEnabled;
	boolean isSwitchedToOnline;
	/**
	 * Resume point for a player switch; only used when greater than 0, otherwise startPosition is
	 * used.
	 */
	private long lastKnownPosition;
	private long cgiFinishTime;
	private int currentPlayerType;
	/**
	 * Only the first entry is used, for error 2041 when the next player type is 1.
	 */
	private String[] backupUrls;

	AdPlayerHolder imageCapturer;
	private String lastVid;

	/**
	 * Static, so it is shared by all managers and passed into the retry statistics report.
	 */
	static int playCount = 0;


	IPlayManager playManager;
	PlayerEventHandler eventDispatcher;

	private TVK_NetVideoInfo netVideoInfo;

	/**
	 * Player types added back to the retry queue when the definition is lowered, so every player
	 * type can be tried again at the new definition.
	 */
	private List<Integer> decreasedDefinitionTypes;

	/**
	 * Queue of player types still to try after an error; entries are removed from the front as
	 * they are used.
	 */
	private List<Integer> cachedTrackIndexes;

	volatile IPlayerBase player;

	TVK_UserInfo userInfo;

	TVK_PlayerVideoInfo playerVideoInfo;

	MediaPlayerManager.VideoAdState preAdState;
	PostAdPlayer postAdPlayer;
	MediaPlayerManager.VideoAdState postAdState;
	private AdController adController;
	private MediaPlayerManager.VideoAdState adControllerState;
	AdPostrollController adPostrollController;
	MidAdPlayer midAdPlayer;


	/**
	 * Synchronized so an error cannot interleave with another synchronized call on this manager
	 * while state and the retry queue change.
	 */
	private synchronized void handleSelfPlayerError2(Message msg)
	{
		if (playerState == MediaPlayerManager.PlayerMgrState.STATE_IDLE
			|| playerState == MediaPlayerManager.PlayerMgrState.STATE_STOPPED_CAN_CONTINUE
			|| playerState == PlayerMgrState.STATE_COMPLETE)
		{
			Logger.log("MediaPlayerManager.java", 0, 10, logTag, "handleSelfPlayerError, state error: " + playerState);
			return;
		}

		if (player == null)
		{
			Logger.log("MediaPlayerManager.java", 0, 10, logTag, "handleSelfPlayerError, mediaplayer is null,: " + playerState);
			return;
		}

		if (msg == null)
		{
			Logger.log("MediaPlayerManager.java", 0, 10, logTag, "handleSelfPlayerError, msg is null,: " + playerState);
			return;
		}

		// The ad controller is stopped on every handled error before any recovery path is chosen,
		// so a reopened player starts without a running controller ad.
		if (adController != null)
		{
			adControllerState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
			adController.stop();
		}

		// 切换到aac，从出错位置重新打开
		if (playerVideoInfo.getPlayType() == 1 && msg.what == 2007)
		{
			if (playerListener != null)
			{
				playerListener.onInfo(this, 27, null);
			}

			long position = msg.arg1;

			Logger.log("MediaPlayerManager.java", 0, 40, logTag, "switchToAac, position: " + position);

			// Fields are copied into locals before stopInternal, so the reopen gets the values
			// held before the stop, whatever stopInternal does to the fields.
			Context context = this.context;

			TVK_UserInfo userInfo = this.userInfo;

			TVK_PlayerVideoInfo playerVideoInfo = this.playerVideoInfo;

			long endPosition = this.endPosition;

			String definition = currentDefinition;

			stopInternal(true);

			// Set after the stop and before the open, so the new open sees that the switch to AAC
			// has already happened.
			isSwitchedToAac = true;

			this.openMediaPlayer(context, userInfo, playerVideoInfo, definition, position, endPosition);

			return;

		}
		else if ((playerVideoInfo.getPlayType() == 1)
			&& (msg.what != 2012)
			)
		{

			if (netVideoInfo != null)
			{
				long lCurrentTime = System.currentTimeMillis();
				// Integer division in seconds: 9500 ms elapsed gives 9, which counts as slow only
				// when prePlayTime is 8 or less.
				boolean isNetSlow = (lCurrentTime - cgiFinishTime) / 1000 > netVideoInfo.getPrePlayTime();

				if (needPrePlayTimeoutCheck && isNetSlow)
				{
					needPrePlayTimeoutCheck = false;
					if (playerListener != null)
						playerListener.onPermissionTimeout(this);
				}
			}

			// This branch does not return, so the error continues into the force-online,
			// extern-output and retry checks below.
			int ver = player.getPlayerVersion();
			reportManager.setPlayerVersion(ver);

		}
		// 试看时间即将结束时出错，按试看结束处理
		else if ((playerVideoInfo.getPlayType() == 2
			|| playerVideoInfo.getPlayType() == 3)
			&& (netVideoInfo != null
			&& 2 != netVideoInfo.getState())
			&& msg.arg1 >= 0
			&& netVideoInfo.getPrePlayTime() >= 0
			&& (netVideoInfo.getPrePlayTime() * 1000 - msg.arg1 < 10000))
		{
			Logger.log("MediaPlayerManager.java", 0, 40, logTag, "handleSelfPlayerError(), vod handlePermissionTimeout");
			handlePlayerComplete(null);
			return;
		}

		if (playManager != null)
		{
			Logger.log("MediaPlayerManager.java", 0, 40, logTag, "player error, playDWID: " + playId +
				",isLocalVideo: " + playManager.isPermitForceOnline(playId) +
				", network: " + DeviceInfo.getNetworkName(context)
				+ ", isWitched: " + isSwitchedToOnline
				+ ", upc: " + TencentVideo.upc
			);
		}

		// Local playback is moved online only once per session, only when the network is up, and
		// only when the network type is 1 or upc is set; arg1 carries the resume position.
		if (playManager != null
			&& playManager.isPermitForceOnline(playId)
			&& DeviceInfo.isNetworkAvailable(context)
			&& (1 == DeviceInfo.getNetworkType(context) || !TextUtils.isEmpty(TencentVideo.upc))
			&& !isSwitchedToOnline
			)
		{

			if (qualityReport != null)
			{
				qualityReport.setCurType(9999);
			}

			if (playerListener != null)
				playerListener.onInfo(this, 21, null);

			openLocalVideoByOnline(currentPlayerType, msg.arg1);

			return;
		}

		if (playerVideoInfo != null && !TextUtils.isEmpty(playerVideoInfo.getPlayMode()) && "extern_video_output".equalsIgnoreCase(playerVideoInfo.getPlayMode()))
		{

			// Error code read from playManager before stopPlay, since stopping the play ends the
			// session it belongs to.
			int iExternErrCode = 0;

			if (playId > 0 && playManager != null)
			{
				Logger.log("MediaPlayerManager.java", 0, 40, logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", playId);

				iExternErrCode = playManager.getErrorCode(playId);
				playManager.stopPlay(playId);
				playManager.setPlayListener(null);
			}

			// When arg2 is 0 and playManager's code is a known one, that code is reported as type
			// 102; otherwise type 122 is reported with msg.what.
			if (msg.arg2 == 0)
			{
				if (BizInfo.isKnownErrorCode(iExternErrCode))
				{
					callOnErrorCB(102, iExternErrCode, iExternErrCode, msg.arg1, "", null);
				}
				else
					callOnErrorCB(122, msg.what, iExternErrCode, msg.arg1, "", null);
			}
			else
				callOnErrorCB(122, msg.what, iExternErrCode, msg.arg1, String.valueOf(msg.arg2), null);

			return;
		}

		// 广告还在播放时，等广告结束后再重试
		if (preAdState != VideoAdState.AD_STATE_NONE
			&& preAdState != VideoAdState.AD_STATE_DONE)
		{
			Logger.log("MediaPlayerManager.java", 0, 40, logTag, "self player error, ad is playing, so wait");
			if (cachedTrackIndexes != null)
			{
				// The failed player type is pushed back to the front, so it is retried after the
				// pre-roll ad; state CGIED marks the video as ready to open again.
				cachedTrackIndexes.add(0, currentPlayerType);
			}
			playerState = PlayerMgrState.STATE_CGIED;
		}
		//cachedTrackIndexes中的第一个是接下来要重试的播放器
		else if (cachedTrackIndexes != null
			&& cachedTrackIndexes.size() > 0)
		{
			// 记录自有播放器的重试次数
			if (BizInfo.isSelfPlayerSwitchEnabled
				&& msg != null
				&& (2000 == msg.what
				|| 2013 == msg.what
				|| 2005 == msg.what
				|| 2006 == msg.what
				|| 2007 == msg.what))
			{
				String strRetryTimes = AdConfigStore.getString(TencentVideo.getApplicationContext(), "self_player_retry_times");
				int iRetryTimes = MediaStringUtils.parseInt(strRetryTimes, 0);
				Logger.log("MediaPlayerManager.java", 0, 40, logTag, "self player, retry time " + iRetryTimes);

				// With use_self_max_retry at 3, stored counts 0 through 3 are each incremented, so
				// the persisted count stops at 4.
				if (iRetryTimes <= MediaPlayerConfig.PlayerConfig.use_self_max_retry)
				{
					AdConfigStore.putString(TencentVideo.getApplicationContext(), "self_player_retry_times", String.valueOf(iRetryTimes + 1));
				}
			}

			isSwitchingPlayer = true;
			lastState = playerState;
			// arg2 is read as the ordinal of the base player state; values from STOPPED onward
			// fall back to IDLE.
			if (msg != null && msg.arg2 < IPlayerBase.PlayerState.STOPPED.ordinal())
				basePlayerState = IPlayerBase.PlayerState.values()[msg.arg2];
			else
				basePlayerState = IPlayerBase.PlayerState.IDLE;

			// 停掉代理播放，改为直接播放url
			if (BizInfo.isSelfPlayerSwitchEnabled
				&& !TextUtils.isEmpty(lastVid)
				&& MediaPlayerConfig.PlayerConfig.use_proxy
				&& FactoryManager.getPlayManager() != null
				&& MediaPlayerConfig.PlayerConfig.is_force_proxy_self_player_bind)
			{
				currentUrl = lastVid;
				FactoryManager.getPlayManager().stopPlay(playId);
			}

			long position = startPosition;
			if (lastKnownPosition > 0)
			{
				position = lastKnownPosition;
			}

			if (playerListener != null)
				playerListener.onInfo(this, 21, null);

			if (playerListener != null)
				playerListener.onInfo(this, 29, "self player switch to sys player, err code =" + msg.what);

			// The head of the queue is read and removed before any branch runs, so a failed switch
			// will move on to the following type.
			int playerType = cachedTrackIndexes.get(0);

			cachedTrackIndexes.remove(0);

			if (msg != null && 2041 == msg.what
				&& 1 == playerType
				&& backupUrls != null && backupUrls.length > 0)
			{
				currentUrl = backupUrls[0];
			}

			Logger.log("MediaPlayerManager.java", 0, 40, logTag, "Try to switchPlayer. " + "Player: " + playerType + " | startPos:" + position);
			if (BizInfo.isSelfPlayerSwitchEnabled && 3 == playerType)
			{
				// For play type 8, soft decoding is tried only at "hd"; any other definition ends
				// in an error report instead of a switch.
				if (8 == playerVideoInfo.getPlayType())
				{
					if (netVideoInfo != null && netVideoInfo.getCurDefinition() != null && "hd".equals(netVideoInfo.getCurDefinition().getmDefn()))
					{
						qualityReport.setSwitchPlayerType(String.valueOf(playerType));
						qualityReport.setSwitchErrorCode(String.valueOf(msg.what));
						if (PlayerMgrState.STATE_PREPARING == lastState)
						{
							qualityReport.setSwitchOnPreparing(true);
						}
						else
						{
							qualityReport.setSwitchOnPreparing(false);
						}
						// Unlike the general branch below, this open resumes at msg.arg1 rather
						// than at the computed position.
						openPlayerWithPosition(playerType, msg.arg1);
					}
					else
					{
						Logger.log("MediaPlayerManager.java", 0, 40, logTag, "current defn isn't hd, not try softDec");

						int iErrCode = 0;
						if (playId > 0 && playManager != null)
						{
							Logger.log("MediaPlayerManager.java", 0, 40, logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", playId);

							iErrCode = playManager.getErrorCode(playId);
							playManager.stopPlay(playId);
							playManager.setPlayListener(null);
						}

						if (msg.arg2 == 0)
						{
							if (BizInfo.isKnownErrorCode(iErrCode))
							{
								callOnErrorCB(102, iErrCode, iErrCode, msg.arg1, "", null);
							}
							else
								callOnErrorCB(122, msg.what, iErrCode, msg.arg1, String.valueOf(iErrCode), null);
						}
						else
							callOnErrorCB(122, msg.what, iErrCode, msg.arg1, String.valueOf(msg.arg2), null);
					}
				}
				else
				{
					qualityReport.setSwitchPlayerType(String.valueOf(playerType));
					qualityReport.setSwitchErrorCode(String.valueOf(msg.what));
					if (PlayerMgrState.STATE_PREPARING == lastState)
					{
						qualityReport.setSwitchOnPreparing(true);
					}
					else
					{
						qualityReport.setSwitchOnPreparing(false);
					}

					// 按CPU核数选择切换的清晰度
					String toDefn = "hd";
					// With shd_least_core_num at 4, an 8-core device targets "shd" and a 2-core
					// device targets "hd".
					int iSoftCoreMinLimit = MediaPlayerConfig.PlayerConfig.shd_least_core_num;
					if (DeviceInfo.getCpuCoreCount() >= iSoftCoreMinLimit)
					{
						toDefn = "shd";
					}

					// When isHigherDefinition reports the target above the current definition, the
					// current definition is kept, so the switch never raises quality.
					if (MediaStringUtils.isHigherDefinition(toDefn, currentDefinition))
					{
						toDefn = currentDefinition;
					}

					Logger.log("MediaPlayerManager.java", 0, 40, logTag, "Try to switch defn: " + toDefn);
					// Type 3 is appended to the end of the queue, so it is retried after the
					// definition switch and after any types already waiting.
					cachedTrackIndexes.add(3);
					switchDefinitionInner(toDefn);
				}

			}
			else
			{
				qualityReport.setSwitchPlayerType(String.valueOf(playerType));
				qualityReport.setSwitchErrorCode(String.valueOf(msg.what));
				if (PlayerMgrState.STATE_PREPARING == lastState)
				{
					qualityReport.setSwitchOnPreparing(true);
				}
				else
				{
					qualityReport.setSwitchOnPreparing(false);
				}
				openPlayerWithPosition(playerType, (int)position);
			}
		}
		else
		{
			int iExternErrCode = 0;
			if (playId > 0 && playManager != null)
			{
				Logger.log("MediaPlayerManager.java", 0, 40, logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", playId);

				// 在stop之前取一下错误码。
				iExternErrCode = playManager.getErrorCode(playId);

				playManager.stopPlay(playId);
				playManager.setPlayListener(null);
			}

			// Stays -1 without netVideoInfo, which rules out lowering the definition below.
			int iDfnIndex = -1;
			// 当前清晰度在清晰度列表中的位置
			if (netVideoInfo != null)
			{
				iDfnIndex = DefinitionHelper.indexOfDefinition(netVideoInfo.getCurDefinition(),
					netVideoInfo.getDefinitionList());
			}

			// 允许降清晰度时，切到下一档清晰度重试
			if (MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition &&
				iDfnIndex > 0 &&
				decreasedDefinitionTypes != null &&
				decreasedDefinitionTypes.size() > 0

				&& cachedTrackIndexes != null &&
				playerVideoInfo != null
				)
			{

				cachedTrackIndexes.addAll(decreasedDefinitionTypes);

				// 找到下一个档次码率
				TVK_NetVideoInfo.DefnInfo tmpDefnInfo = netVideoInfo.getDefinitionList().get(iDfnIndex - 1);
				--iDfnIndex;

				if (iDfnIndex == 0)
				{
					playerVideoInfo.setPlayerRetryType(3);
				}
				else
				{
					playerVideoInfo.setPlayerRetryType(2);
				}
				switchDefinitionInner(tmpDefnInfo.getmDefn());

			}
			else
			{
				if (msg.arg2 == 0)
				{
					if (BizInfo.isKnownErrorCode(iExternErrCode))
					{
						callOnErrorCB(102, iExternErrCode, iExternErrCode, msg.arg1, "", null);
					}
					else
						callOnErrorCB(122, msg.what, iExternErrCode, msg.arg1, String.valueOf(iExternErrCode), null);
				}
				else
					callOnErrorCB(122, msg.what, iExternErrCode, msg.arg1, String.valueOf(msg.arg2), null);
			}

		}
	}

	private void handlePlayerComplete(Message msg)
	{
		// Guarded like the error handler, so a completion arriving after stop or a previous
		// completion is ignored.
		if (playerState == PlayerMgrState.STATE_IDLE ||
			playerState == PlayerMgrState.STATE_STOPPED_CAN_CONTINUE || playerState == PlayerMgrState.STATE_COMPLETE)
		{
			Logger.log("MediaPlayerManager.java", 0, 10, logTag, "IPlayerBase.PLAYER_BASE_PERMISSION_TIMEOUT, state error: " + playerState);
			return;
		}

		// State is set first, so a later error or completion for this session hits the guard
		// above.
		playerState = PlayerMgrState.STATE_COMPLETE;

		if (playId > 0 && playManager != null)
		{
			Logger.log("MediaPlayerManager.java", 0, 40, logTag, "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", playId);

			playManager.stopPlay(playId);
			playManager.setPlayListener(null);
			playId = 0;
		}

		if (adController != null)
		{
			adControllerState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
			adController.stop();
		}

		if (imageCapturer != null)
			imageCapturer.release();

		if (player != null)
		{
			qualityReport.setFirstFrameRenderCost(player.getFirstFrameRenderCost());
			qualityReport.setSecondFrameRenderCost(player.getSecondFrameRenderCost());
			qualityReport.setThirdFrameRenderCost(player.getThirdFrameRenderCost());
			qualityReport.setPlayedDuration(player.getPlayedDuration());

		}

		long currenttime = System.currentTimeMillis();

		// 进行重试统计时上报
		if (isRetryStatEnabled)
		{
			mRetryStrategy.setStatType(4);
			mRetryStrategy.setEndTime(currenttime);
			qualityReport.reportRetryStats(context, mRetryStrategy, playCount);
		}

		// adErrorInfo is filled before finishReport, while playedDuration is set after it, just
		// before updateReportInfo.
		if (errorInfo != null)
		{
			errorInfo.adErrorInfo = qualityReport.getAdErrorInfo();
		}

		finishReport();

		if (errorInfo != null)
		{
			errorInfo.playedDuration = player.getPlayedDuration();
			updateReportInfo(false);
		}

		resetRetryState();

		if (postAdPlayer != null)
			postAdPlayer.onVideoComplete();

		// When a post-roll ad exists it plays instead of completing; a prepared ad starts now, and
		// an unprepared one is prepared while the listener is told it is preparing.
		if (postAdPlayer != null && postAdPlayer.hasAd())
		{
			if (VideoAdState.AD_STATE_PREPARED == postAdState)
			{
				postAdPlayer.start();
				postAdState = VideoAdState.AD_STATE_PLAYING;
				if (playerListener != null && playerListener.hasPostAdListener())
				{
					playerListener.onPostAdStarted(this, postAdPlayer.getAdDuration());
				}
			}
			else
			{
				postAdState = VideoAdState.AD_STATE_PREPARING;
				if (playerListener != null)
				{
					playerListener.onPostAdPreparing(this);

				}
				postAdPlayer.prepare();
			}
		}
		else
		{
			resetPlayer();
			// onCompletion is sent only when onPermissionTimeout returns false, so a listener that
			// handles the timeout suppresses the completion callback.
			if (playerListener != null && !playerListener.onPermissionTimeout(this))
				playerListener.onCompletion(this);
		}
	}

}
