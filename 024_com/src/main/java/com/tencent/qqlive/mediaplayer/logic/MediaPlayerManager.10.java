/*
 * Reacts to an error from the player kernel whose type is 1 and picks one recovery path. The paths
 * are: reopen local content online, report a final error when there is no network, finish playback
 * when the error lands close to the end of the allowed or total length, retry with the next player
 * type queued in cachedTrackIndexes, or fall back to a lower definition. Retries consume the queue
 * from its head. Before each reopen the manager stores isSwitchingPlayer, lastState and
 * basePlayerState so the switch can later resume from the old state. Paths that end in an error
 * first read the session's error code, stop and release the session held in playId, and then go
 * through callOnErrorCB.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.ad.AdController;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.AdConfigStore;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.report.PlayerReporter;
import com.tencent.qqlive.mediaplayer.utils.DeviceInfo;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.MediaStringUtils;
import java.util.List;

/**
 * 类描述: ：Manager类负责视频播放器和播放器内核的切换，信息的收集和状态维护，属于控制逻辑层
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer { 
	// 待尝试的播放器类型
	private List<Integer> cachedTrackIndexes;

	// 降清晰度重试时追加的播放器类型
	private List<Integer> decreasedDefinitionTypes;

	// 播放器内核
	volatile IPlayerBase player;

	/**
	 * Stopped by the error handler, with adState reset to none, before any recovery path is
	 * chosen.
	 */
	private AdController adController;

    MidAdPlayer midAdPlayer;

	/**
	 * Session id inside playManager; zero means no session is held, and the error paths reset it
	 * to zero after stopPlay.
	 */
	int playId; // 播放ID

	IPlayManager playManager;

    // 视频播放信息类（向播放器内核传入的视频播放信息类）
    TVK_PlayerVideoInfo playerVideoInfo;

    String currentDefinition;	// 当前清晰度

	/**
	 * Set together with lastState and basePlayerState just before a retry reopens the content with
	 * another player type.
	 */
	private boolean isSwitchingPlayer; // 是否进行从playerA到playerB的切换动作

	// 记录需要状态转换前一种状态
	private volatile PlayerMgrState lastState; 
	
	// 需要记录进行状态转换时，底层播放器核心的状态
    private IPlayerBase.PlayerState basePlayerState;

	/**
	 * Total length in milliseconds, compared against msg.arg1; it is only used when positive.
	 */
	private long cachedDuration;

	private VideoAdState adState;

	/**
	 * When true, the online fallback for local content is skipped and the error goes through the
	 * other branches.
	 */
	boolean isSwitched;

	/**
	 * Set once the TV path has moved currentUrl to originalUrl; it also blocks the backup-url swap
	 * for error 1009 in the type-1 retry.
	 */
	private boolean isUrlSwitched; // 是否已从代理切换到原始url

	/**
	 * Once set, later errors no longer touch the stored proxy retry counter.
	 */
	private boolean isProxyRetried; // 是否已记录代理重试次数

	//临时变量，记下当前播放器类型，播放失败后切换需要该变量
	private int currentPlayerType;

    private String currentUrl;	// 当前播放url

    private String originalUrl;	// 原始url

    private String[] backupUrls;		// 后备url

	/**
	 * Wall-clock time in milliseconds; the error handler compares the seconds elapsed since it
	 * with the preview length.
	 */
	private long cgiFinishTime;

	/**
	 * Cleared right before handlePlayerComplete so that a preview-timeout completion is issued
	 * only once.
	 */
	private boolean allowPreviewComplete;

    private TVK_NetVideoInfo netVideoInfo;	// 网络下载信息

    String logTag;

    VideoInfoListener eventDispatcher;

	// 播放器状态
	PlayerMgrState playerState;

    Context context;		// 上下文

    volatile PlayerCallback playerListener;

	PlayerQualityReport qualityReport;	

	PlayerReporter reportManager;		//上报

    /**
     * Synchronized so that the checks and writes on the switch state, the queue and playId do not
     * interleave with other synchronized calls on this manager. Returns at once when there is no
     * player, the player type is not 1, or the manager is not preparing, prepared or running.
     */
    private synchronized void handleSystemPlayerError(Message msg) {
        int result = 0;
        if (null != msg) {
            Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                    "handleSystemPlayerError, msg.what=" + msg.what + ", msg.arg1="+msg.arg1);            
        }
		if (null == this.player) {
            Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                    "onError, mediaplayer is null,: " + playerState);
			return;
		}
		if (1 != player.getPlayerType()) {
            Logger.log("MediaPlayerManager.java", 0, 10, logTag,
                    "onError, mediaplayer error: " + playerState);
			return;
		}
		// 非常规状态
		if (playerState != PlayerMgrState.STATE_PREPARING && playerState != PlayerMgrState.STATE_PREPARED
				&& playerState != PlayerMgrState.STATE_RUNNING) {
            Logger.log("MediaPlayerManager.java", 0, 10, logTag, "onError, state error: " + playerState);
			return;
		}

        if (adController != null) {
            adState = VideoAdState.AD_STATE_NONE;
            adController.stop();
        }

        if (playManager != null) {
            Logger.log("MediaPlayerManager.java", 0, 40, logTag, 
                    "system player error, playDWID: " + playId + ",isLocalVideo: " + playManager.isPermitForceOnline(playId) + ", network: " + DeviceInfo.getNetworkName(context) + ", isWitched: " + isSwitched + ", state: " + playerState + ", upc: " + TencentVideo.upc);
        }
        
		// The online fallback needs all of these: the session permits forcing online, a network is
		// up, the network type is 1 or a upc value is set, and no earlier switch has happened. The
		// UI is told playback halted (event 21) before the content is reopened at msg.arg1.
		if (playManager != null && playManager.isPermitForceOnline(playId)
				&& DeviceInfo.isNetworkAvailable(context)
				&& (1 == DeviceInfo.getNetworkType(context) || !TextUtils.isEmpty(TencentVideo.upc))
				&& !isSwitched) {
			if (qualityReport != null) {
				qualityReport.setErrCode(9999);
			}
			// 通知UI播放中止
			if (null != playerListener) {
				playerListener.onEvent(this,21,null);
			}
			openLocalVideoByOnline(currentPlayerType, msg.arg1);
		} else if (!DeviceInfo.isNetworkAvailable(context) && 
				(playerVideoInfo.getPlayType() == 1 || playerVideoInfo.getPlayType() == 5 || playerVideoInfo.getPlayType() == 2)) { // 无网络
			if (playId > 0 && playManager != null) {
                Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                        "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", playId);
                result = playManager.getErrorCode(playId);
                playManager.stopPlay(playId);
				playManager.setPlayListener(null);
				playId = 0;
			}
			// Example: cgiFinishTime 130 s ago and a preview length of 120 s gives 130 > 120, so
			// with allowPreviewComplete set playback completes instead of reporting an error;
			// error 2012 always goes to the error callback.
			if (playerVideoInfo.getPlayType() == 1 && msg.what != 2012) {
				boolean beyondLimit = false;
				if (netVideoInfo != null) {
					beyondLimit = ((System.currentTimeMillis() - cgiFinishTime) / 1000) > netVideoInfo.getPrePlayTime();
				}
				if (beyondLimit && allowPreviewComplete){
					allowPreviewComplete = false;
					handlePlayerComplete(null);
				} else {
				    if (null != player) {
				        reportManager.setErrorPosition(player.getCurrentPosition());
				    }
				    callOnErrorCB(122, msg.what, result, msg.arg1, "" + result, null);
	            }						
			} else {
				callOnErrorCB(122, msg.what, result, msg.arg1, "" + result, null);				
			}
		} else {

			// On TV with the proxy enabled, the first error bumps a persisted "proxy_retry_times"
			// counter. The write happens only while the stored value is at or below
			// use_proxy_max_retry, so the counter stops at max plus one.
			if (BizInfo.isTvPlatform && MediaPlayerConfig.PlayerConfig.use_proxy
				&& FactoryManager.getPlayManager() != null && !isProxyRetried) {

				isProxyRetried = true;
				qualityReport.setProxyFailCode(30005);
				int localProxyRetixTime = MediaStringUtils.parseInt(AdConfigStore.getValue(TencentVideo.getApplicationContext(),
		        		"proxy_retry_times"), 0);
                Logger.log("MediaPlayerManager.java", 0, 20, logTag, 
                		"TV, local proxy retry time " + localProxyRetixTime);
				if (localProxyRetixTime <= MediaPlayerConfig.PlayerConfig.use_proxy_max_retry) {
					AdConfigStore.setValue(TencentVideo.getApplicationContext(), "proxy_retry_times",
							String.valueOf(localProxyRetixTime + 1));
				}
			}
			
			// The head of the queue decides the strategy: type 1 means retry with this same kind
			// of player, and any other type is popped and opened as the next player.
			if (this.cachedTrackIndexes != null && this.cachedTrackIndexes.size() > 0) {
				if (1 == this.cachedTrackIndexes.get(0)) {
					boolean isMakeSureComplete = false;
					// prePlayTime unit:S switchPosition unit:ms
					long prePlayTime = 0;
					// arg1 carries the playback position in milliseconds while the preview length
					// is in seconds, hence the multiply by 1000.
					long switchPositon = msg.arg1;
					if (netVideoInfo != null) {
						prePlayTime = netVideoInfo.getPrePlayTime() * 1000; 
					}
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag, "prePlayTime = " + prePlayTime + ", switchPositon:" + switchPositon);
					if (netVideoInfo != null && netVideoInfo.getPrePlayTime() > 0
							&& switchPositon > 0) {
						// 切换位置已接近结尾时直接走结束流程
						if (prePlayTime == switchPositon
								|| prePlayTime - switchPositon > 0
								&& (prePlayTime / (prePlayTime - switchPositon) 
										> MediaPlayerConfig.PlayerConfig.duration_error_ignore_ratio)) {
							isMakeSureComplete = true;
						}
					}
					if (isMakeSureComplete) {
                        Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                                "switched position is close to Duration,  oncomplete, prePlayTime: "+netVideoInfo.getPrePlayTime());
						// A fresh message with what 0 is handed to handleComplete so the normal
						// completion path runs.
						Message msg1 = Message.obtain();
						msg1.what = 0;
						handleComplete(msg1); // 继续调用正常oncomplete
					} else {
						// url切换
						if (BizInfo.isTvPlatform  && !isUrlSwitched 
								&& MediaPlayerConfig.PlayerConfig.auto_2_non_proxy 
								&& FactoryManager.getPlayManager() != null
								&& playerVideoInfo != null
								&& 2 == playerVideoInfo.getPlayType()) {
							isUrlSwitched = true;
							// Try to switch url
							if (!TextUtils.isEmpty(originalUrl)) {
								currentUrl = originalUrl;
								Logger.log("MediaPlayerManager.java", 0, 40,
										logTag, "Try to switch url, mOriginalUrl" + originalUrl);
							}
							if (null != playerListener) {
								playerListener.onEvent(this, 30, "proxy switch to orignal url, err code ="
										+ msg.what);
							}
							if (null != FactoryManager.getPlayManager()) {
								FactoryManager.getPlayManager().stopPlay(playId);
							}
						}
						// 尝试切换 - 状态保存
						isSwitchingPlayer = true;
						lastState = playerState;
						// arg2 is read as an ordinal of IPlayerBase.PlayerState; any value at or
						// above STOPPED's ordinal is recorded as IDLE.
						if ( msg.arg2 < IPlayerBase.PlayerState.STOPPED.ordinal()){
							basePlayerState = IPlayerBase.PlayerState.values()[msg.arg2];
						}else{
							basePlayerState = IPlayerBase.PlayerState.IDLE;
						}
						if (null != playerListener) {
							playerListener.onEvent(this,21,null);
						}
						
						if (null != playerListener) {
							playerListener.onEvent(this,29,"sys player retry, err code="+msg.what);
						}
						
						// Error 1009 moves to the first backup url, but only when the original-url
						// switch above did not happen, so the two url choices never both apply.
						if (!isUrlSwitched
								&& 1009 == msg.what) {
							if (null != backupUrls && backupUrls.length > 0) {
								currentUrl = backupUrls[0];
							}
						}
						// The head is removed only after the near-end check, so the completion
						// path leaves the queue untouched.
						this.cachedTrackIndexes.remove(0);
                        Logger.log("MediaPlayerManager.java", 0, 40, logTag, 
                        		"Try to switchPlayer. Player: PLAYER_DESC_ID_ANDROIDPLAYER | startPos:" + msg.arg1);
                        qualityReport.setSwitchPlayer(String.valueOf(1));
                        qualityReport.setSwitchReason(String.valueOf(msg.what));
                        if (PlayerMgrState.STATE_PREPARING == lastState) {
                            qualityReport.setSwitchWhilePreparing(true);
                        } else {
                            qualityReport.setSwitchWhilePreparing(false);
                        }
						// Reopens with player type 1 at the failing position, so playback resumes
						// where it stopped.
						openPlayerWithPosition(1, msg.arg1);	// 将之前的进度做为新的起始点
					}
				} else {
					if (qualityReport != null) {
						qualityReport.setErrCode(msg.what);
					}
					if (this.cachedTrackIndexes != null && this.cachedTrackIndexes.size() > 0) {
						isSwitchingPlayer = true;
						lastState = playerState;
						if ( msg.arg2 < IPlayerBase.PlayerState.STOPPED.ordinal()){
							basePlayerState = IPlayerBase.PlayerState.values()[msg.arg2];
						}else{
							basePlayerState = IPlayerBase.PlayerState.IDLE;
						}
						if (null != playerListener) {
							playerListener.onEvent(this,21,null);
						}
						// Peeked and then removed, so each queued player type is tried once unless
						// it is added again.
						Integer playerType = this.cachedTrackIndexes.get(0);
						this.cachedTrackIndexes.remove(0);
                        Logger.log("MediaPlayerManager.java", 0, 40, logTag, 
                        		"Try to switchPlayer. Player: " + playerType + " | startPos:" + msg.arg1);
                        qualityReport.setSwitchPlayer(String.valueOf(playerType));
                        qualityReport.setSwitchReason(String.valueOf(msg.what));
                        if (PlayerMgrState.STATE_PREPARING == lastState) {
                            qualityReport.setSwitchWhilePreparing(true);
                        } else {
                            qualityReport.setSwitchWhilePreparing(false);
                        }
												
						// On TV, player type 3 is tried directly only for play type 8 with the
						// current definition "hd". For other play types the definition is switched
						// first and type 3 is queued again.
						if (BizInfo.isTvPlatform && 3 == playerType) {
							if (8 == playerVideoInfo.getPlayType()) { 
								if (null != netVideoInfo && null != netVideoInfo.getCurDefinition()
										&& "hd".equals(netVideoInfo.getCurDefinition().getmDefn())) {
										qualityReport.setSwitchPlayer(String.valueOf(playerType));
										qualityReport.setSwitchReason(String.valueOf(msg.what));
										if (PlayerMgrState.STATE_PREPARING == lastState) {
								            qualityReport.setSwitchWhilePreparing(true);
								        } else {
								            qualityReport.setSwitchWhilePreparing(false);
								        }
										openPlayerWithPosition(playerType, msg.arg1);	// 将之前的进度做为新的起始点
								} else {
									Logger.log("MediaPlayerManager.java", 0, 40, logTag,
											"current defn isn't hd, not try softDec");		
									// Example: a 30 s preview and position 25000 ms leave 30000 -
									// 25000 = 5000 < 10000, so playback completes and the method
									// returns before releasing the session; netVideoInfo state 2
									// skips this check.
									if (playerVideoInfo.getPlayType() == 2 || playerVideoInfo.getPlayType() == 3) {
										// 距试看结束不足10s时直接走结束流程
										if (null != netVideoInfo 
												&& 2 != netVideoInfo.getState()
												&& msg.arg1 >= 0	
												&& netVideoInfo.getPrePlayTime() >= 0
												&& ((netVideoInfo.getPrePlayTime() * 1000 - msg.arg1)
														< 10000L)	) {
											Logger.log("MediaPlayerManager.java", 0, 40,
													logTag,
													"handleSysPlayerError2(), vod handlePermissionTimeout");
											handlePlayerComplete(null);
											return;
										}
									}
									// The error code is read before stopPlay, then the listener is
									// detached and playId cleared so that no later path reuses the
									// stopped session.
									if (this.playId > 0 && playManager != null) {
                                        Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                                                "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", this.playId);
                                        result = playManager.getErrorCode(this.playId);
										playManager.stopPlay(this.playId);
										playManager.setPlayListener(null);
										this.playId = 0;
									}
									if (playerVideoInfo.getPlayType() == 1) { // 直播
										 boolean beyondLimit = false;
										if (netVideoInfo != null) {
											beyondLimit = ((System.currentTimeMillis() - cgiFinishTime) / 1000) > netVideoInfo.getPrePlayTime();
										}
										if (beyondLimit && allowPreviewComplete) {
											allowPreviewComplete = false;
											handlePlayerComplete(null);
										} else {
									        if (null != player) {
									            reportManager.setErrorPosition(player.getCurrentPosition());
									        }
									        callOnErrorCB(122, msg.what, result, msg.arg1, "" + result, null);
										}
									} else {
										callOnErrorCB(122, msg.what, result, msg.arg1, "" + result, null);
									}
								}
							} else {
								qualityReport.setSwitchPlayer(String.valueOf(playerType));
								qualityReport.setSwitchReason(String.valueOf(msg.what));
								if (PlayerMgrState.STATE_PREPARING == lastState) {
						            qualityReport.setSwitchWhilePreparing(true);
						        } else {
						            qualityReport.setSwitchWhilePreparing(false);
						        }
								// Picks "shd" when the CPU has at least shd_least_core_num cores,
								// otherwise "hd". The pick is then capped at currentDefinition
								// when isDefinitionHigher reports it as higher.
								String desiredDef = "hd";
								if (DeviceInfo.getCpuCoreCount() < MediaPlayerConfig.PlayerConfig.shd_least_core_num) {
									desiredDef = "hd";
								} else {
									desiredDef = "shd";
								}
								if (MediaStringUtils.isDefinitionHigher(desiredDef, currentDefinition)) {
									desiredDef = currentDefinition;
								}
								Logger.log("MediaPlayerManager.java", 0, 40, logTag,
										"Try to switch defn: " + desiredDef);
								// Type 3 goes to the tail of the queue so it is tried again after
								// the definition switch reopens playback.
								this.cachedTrackIndexes.add(3);
								switchDefinitionInner(desiredDef);
							}
						} else {
							qualityReport.setSwitchPlayer(String.valueOf(playerType));
							qualityReport.setSwitchReason(String.valueOf(msg.what));
							if (PlayerMgrState.STATE_PREPARING == lastState) {
					            qualityReport.setSwitchWhilePreparing(true);
					        } else {
					            qualityReport.setSwitchWhilePreparing(false);
					        }
							// Error 1009 makes the retry use the first backup url when one exists.
							if (1009 == msg.what) {
								if (null != backupUrls && backupUrls.length > 0) {
									currentUrl = backupUrls[0];
								}
							} 
							openPlayerWithPosition(playerType, msg.arg1);	// 将之前的进度做为新的起始点
						}
					}
				}
			} else {
				// With the queue empty, VOD play type 2 within 10 s of the end completes instead
				// of failing: a duration of 600000 ms and a position of 595000 ms leave 5000 <
				// 10000.
				if (playerVideoInfo.getPlayType() == 2
						&& null != netVideoInfo
						&& 2 != netVideoInfo.getState()
						&& msg.arg1 > 0
						&& cachedDuration > 0
						&& (cachedDuration - msg.arg1) < 10000L) {
					Logger.log("MediaPlayerManager.java", 0, 40, logTag,
							"handleSysPlayerError2(), vod handlePermissionTimeout");
					handlePlayerComplete(null);
					return;
				}

				if (this.playId > 0 && playManager != null) {
                    Logger.log("MediaPlayerManager.java", 0, 40, logTag,
                            "FacadeFactory.getFacade().stopPlay(mPlayID=%d)", this.playId);
                    result = playManager.getErrorCode(this.playId);
					playManager.stopPlay(this.playId);
					playManager.setPlayListener(null);
					this.playId = 0;
				}
				if (playerVideoInfo.getPlayType() == 1) { // 直播
					boolean beyondLimit = false;
					if (netVideoInfo != null) {
						beyondLimit = ((System.currentTimeMillis() - cgiFinishTime) / 1000) > netVideoInfo.getPrePlayTime();
					}
					if (beyondLimit && allowPreviewComplete) {
						allowPreviewComplete = false;
						handlePlayerComplete(null);
					} else {
				        if (null != player) {
				            reportManager.setErrorPosition(player.getCurrentPosition());
				        }
				        callOnErrorCB(122, msg.what, result, msg.arg1, "" + result, null);
					}
				} else {
                    // Index of the current definition within the definition list; it stays -1 when
                    // there is no network info.
                    int defnIndex = -1;
                    if (netVideoInfo != null) {
                        defnIndex = DefinitionHelper.getDefinitionIndex(netVideoInfo.getCurDefinition(), netVideoInfo.getDefinitionList());    
                    }
                    // Lowering the definition needs the config flag, play type 2, a current
                    // definition not at index 0, and a non-empty decreasedDefinitionTypes list,
                    // whose player types are appended to the retry queue.
                    if (MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition
                            && playerVideoInfo != null
                            && playerVideoInfo.getPlayType() == 2
                            && defnIndex > 0
                            && this.decreasedDefinitionTypes != null
                            && this.decreasedDefinitionTypes.size() > 0
                            && this.cachedTrackIndexes != null
                            && playerVideoInfo != null) {
                        this.cachedTrackIndexes.addAll(this.decreasedDefinitionTypes);
                        // Example: current index 2 picks list entry 1 and leaves defnIndex at 1,
                        // so retry type 2 is set. From index 1 it picks entry 0, defnIndex becomes
                        // 0 and retry type 3 is set.
                        TVK_NetVideoInfo.DefnInfo defnInfo = (TVK_NetVideoInfo.DefnInfo) netVideoInfo.getDefinitionList().get(defnIndex -1);
                        defnIndex -- ;
                        if (defnIndex == 0) {
                            playerVideoInfo.setPlayerRetryType(3);
                        } else {
                            playerVideoInfo.setPlayerRetryType(2);
                        }
                        switchDefinitionInner(defnInfo.getmDefn());
                    } else {
    					// Here the position argument is 0 rather than msg.arg1.
    					callOnErrorCB(122, msg.what, result, 0, "" + result, null);
                    }
				}
			}
		}
	} // handleSystemPlayerError
}
