/*
 * Handles user and server-driven ad skips across the pre-roll, mid-roll and post-roll phases,
 * stopping the matching ad player and resuming or finishing main playback. It also passes device
 * and user data to the proxy play manager, maps a logo rectangle from video pixels into view
 * coordinates, and decides from the playback position whether a mid-roll or ivb ad is due. The
 * fields preAdState, midAdState and postAdState choose which phase a skip affects. A pre-roll that
 * is not done or none always wins; otherwise an active mid-roll, then an unfinished post-roll.
 * release() clears listeners and the handler thread, and nothing should be called afterwards.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.ad.AdItem;
import com.tencent.qqlive.mediaplayer.ad.AdPlayer;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.ad.PostAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IDownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.qqvideoproxy.api.VideoProxyFactory;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.UiController;
import com.tencent.qqlive.mediaplayer.utils.DeviceInfo;
import com.tencent.qqlive.mediaplayer.utils.LogControl;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Fields below are shared by the skip, release, logo and ad-scheduling paths; several are
 * package-private so other code in this package reads and writes them.
 */
@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {

	/**
	 * Cache directory and flag are only reset here, in release().
	 */
	private String cacheDir;
	private boolean cacheEnabled;
	
	/**
	 * Guards handlerThread so quitting and nulling it in release() happens under one monitor.
	 */
	private Object lock;
	private HandlerThread handlerThread;

	private Timer progressTimer;

	PlayerQualityReport qualityReport;
	
	String logTag;
	
	TVK_PlayerVideoInfo playerVideoInfo;
	IVideoViewBase videoView;
	
	Context context;
	
	private TVK_IMediaPlayer.OnFreeNewWorkFlowListener freeWorkFlowListener;
	TVK_IMediaPlayer.OnGetUserInfoListener userInfoListener;
	TVK_IMediaPlayer.OnDownloadCallbackListener downloadCallbackListener;
	TVK_IMediaPlayer.OnVideoOutputFrameListener videoFrameListener;
	TVK_IMediaPlayer.onAudioOutputFrameListener audioFrameListener;

	volatile IPlayerBase player;
	UiController uiController;
	AdPlayer adPlayer;
	PostAdPlayer postAdPlayer;
	MidAdPlayer midAdPlayer;

	PlayerHandler handler;

	/**
	 * Pending mid-roll slots; isNeedRequestMidAd removes an entry once it is chosen, so each slot
	 * fires at most once.
	 */
	private List<AdItem> midAdList;

	/**
	 * Last ivb ad reported as due; a match with the same id stops isNeedRequestIvbAd from
	 * reporting it again.
	 */
	AdItem lastIvbAd;
	AdItem currentMidAd;
	private List<AdItem> ivbAdList;

	TVK_UserInfo userInfo;
	VideoInfoListener eventDispatcher;
	volatile PlayerManagerListener playerListener;
	PlayerMgrState playerState;
	VideoAdState preAdState;
	VideoAdState midAdState;
	VideoAdState postAdState;

	VideoAdState switchAdState;
	
	/**
	 * Logo rectangle in video pixels, with logoX measured from the right edge; a negative logoX
	 * makes reCalculateLogPosition do nothing.
	 */
	private boolean isLogoShow;
	private int logoX;
	private int logoY;
	private int logoHeight;
	private int logoWidth;
	private boolean isMidAdInserting;

	/**
	 * Decoded video size, used as the source scale for logo placement; zero or negative means
	 * unknown.
	 */
	int videoWidth;
	int videoHeight;
	
	/**
	 * When set, release() unregisters callBackListener from the video proxy under
	 * currentServerType.
	 */
	boolean isDownloadInit;
	private TVK_IDownloadMgr.ICallBackListener callBackListener;

	private int currentServerType;
	private boolean controllerViewAttached;
	private TVK_IMediaPlayer.OnControllerClickListener controllerClickListener;
	IVideoViewBase.IVideoViewCallBack viewCallback;
	private VideoAdState midAdSubState;

	/**
	 * Synchronized, so it cannot interleave with the synchronized block in release(). Each branch
	 * either tears down the active ad player and advances its state, or, when the ad needs a skip
	 * warner and the config asks for special handling, only calls notifyAdSkip and leaves every
	 * state unchanged.
	 */
	@Override
	public synchronized void skipAd() {
		// Direct skipping is allowed only for the platform string matched here or when
		// isSkipAdAllowed is set; otherwise the request is only logged.
		if ("10303".equalsIgnoreCase(PlatformInfo.getPlatform())
				|| PlatformInfo.isSkipAdAllowed) {
			MediaPlayerConfig.AdConfig config= null;
				Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "skipAd directly, pre: "
						+ preAdState + ", mid: " + midAdState + ", postroll: " + postAdState);


				// The skip flag is set before the config lookup, so it is recorded even when no
				// config exists and nothing is skipped.
				if(null!=qualityReport){
                    qualityReport.setSkipAdFlag(1);
                }
				if (null != playerVideoInfo) {
					config = MediaPlayerConfig.getAdConfig(playerVideoInfo.getCid());
				}
				if (config == null) {
					Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "onSkipAdClicked, config is null ");
					return;
				}
				// Once the pre-roll is finished or absent, an active mid-roll is handled first,
				// then an unfinished post-roll.
				if (preAdState==VideoAdState.AD_STATE_DONE||preAdState==VideoAdState.AD_STATE_NONE){
					if(midAdState==VideoAdState.AD_STATE_PLAYING || midAdState==VideoAdState.AD_STATE_PREPARED){
						try {
							if(midAdPlayer!=null){
								if(midAdPlayer.needsSkipWarner() && config.isSpecielDealForSkipWarner) {
									midAdPlayer.notifyAdSkip();
								} else {
									// Mid-roll state is cleared before the player is stopped, so
									// isNeedRequestMidAd and isNeedRequestIvbAd see the mid-roll
									// as finished.
									midAdState=VideoAdState.AD_STATE_DONE;
									isMidAdInserting=false;
									midAdSubState=VideoAdState.AD_STATE_NONE;
									midAdPlayer.stop();
									midAdPlayer.release();
									midAdPlayer=null;
									// Main playback is resumed in its own try, so a failure there
									// is logged without skipping the outer handling.
									if(player!=null) {
										try {
											player.resumeFromAd();
										} catch (Exception e) {
											Logger.printException(logTag, e);
										}
									}
								}

							}else{
								// With no mid-roll player, the state is still finished and the
								// main player resumed, so playback is not left waiting.
								midAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
								isMidAdInserting = false;
								midAdSubState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
								if (player != null) {
									try {
										player.resumeFromAd();
									} catch (Exception e) {
										Logger.printException(logTag, e);
									}
								}
							}
						} catch (Exception e) {
							Logger.printException(logTag, e);
						}
					}else {
						if(postAdState!=VideoAdState.AD_STATE_DONE&&postAdState!=VideoAdState.AD_STATE_NONE){
							try {
								if(postAdPlayer!=null){
									if(postAdPlayer.needsSkipWarner() && config.isSpecielDealForSkipWarner) {
										postAdPlayer.notifyAdSkip();
									} else {
										postAdPlayer.stop();
										postAdPlayer.release();
										postAdPlayer=null;
										postAdState=VideoAdState.AD_STATE_DONE;
										// The player is already null here, so stopPostrollAdAuto
										// only marks the phase done and posts a runnable that
										// finds nothing to release.
										stopPostrollAdAuto();
									}
								} else {
									postAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
									stopPostrollAdAuto();
								}
							} catch (Exception e) {
								Logger.printException(logTag, e);
							}	
						}else {
							Logger.printLog("MediaPlayerManager.java", 0, 10, logTag, "skipAd, state error, preAd: " + preAdState
									+ ", mMidAdState:" + midAdState + ", postrollAd: " + postAdState);
						}
					}
				}else {					
					// The pre-roll is still in progress; after a warner notification the early
					// return keeps preAdState as it was.
					try{
						if(adPlayer!=null){
							if(adPlayer.needsSkipWarner() && config.isSpecielDealForSkipWarner){
								adPlayer.notifyAdSkip();
								return;
							}
							adPlayer.stop();
							adPlayer.release();
							adPlayer = null;
						}
						// The pre-roll is marked done, and only then is sendFlagMessage(false)
						// sent.
						preAdState = VideoAdState.AD_STATE_DONE;
						sendFlagMessage(false);
						
					}catch (Exception e) {
						Logger.printException(logTag, e);
					}
				}
				
		} else {
			Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "skipAd failed, forbidden to do");
		}
	}

	
	@Override
	public void onSkipAdResult(boolean isSucceed) {
		Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "OnSkipAdResult, isSucceed: " + isSucceed);
		MediaPlayerConfig.AdConfig config= null;
		if (isSucceed) {
            qualityReport.setSkipAdFlag(1);

			String cid;
			// Without video info, the config is looked up by an empty cid.
			if(null == playerVideoInfo){
				cid = "";
			}else{
				cid = playerVideoInfo.getCid();
			}
			config = MediaPlayerConfig.getAdConfig(cid);
			if (config == null) {
				Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "onSkipAdClicked, config is null ");
				return;
			}
			if (preAdState!=VideoAdState.AD_STATE_DONE&&preAdState!=VideoAdState.AD_STATE_NONE){
				
				try {
					if(adPlayer!=null){
						if(adPlayer.needsSkipWarner() && config.isSpecielDealForSkipWarner){
							adPlayer.notifyAdSkip();
							return;
						}
						adPlayer.stop();
						adPlayer.release();
						adPlayer = null;
					}
					preAdState=VideoAdState.AD_STATE_DONE;
					sendFlagMessage(false);					
				} catch (Exception e) {
					Logger.printException(logTag, e);
				}
			}else if (midAdState==VideoAdState.AD_STATE_PLAYING || midAdState==VideoAdState.AD_STATE_PREPARED){
				try {
                    // Here the mid-roll state is cleared before the warner check, so it becomes
                    // done even when only notifyAdSkip is called.
                    midAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
                    isMidAdInserting = false;
                    midAdSubState = MediaPlayerManager.VideoAdState.AD_STATE_NONE;
					if(midAdPlayer!=null){
						
						if(midAdPlayer.needsSkipWarner() && config.isSpecielDealForSkipWarner) {
							midAdPlayer.notifyAdSkip();
						} else {                      
							midAdPlayer.stop();
							midAdPlayer.release();
							midAdPlayer=null;
							if(player!=null) {
								try {
									player.resumeFromAd();			
								} catch (Exception e) {
									Logger.printException(logTag, e);
								}								
							}
						}
						
					}else{
						if(player!=null) {
							try {
								player.resumeFromAd();			
							} catch (Exception e) {
								Logger.printException(logTag, e);
							}
						}
					}
						
				} catch (Exception e) {
					Logger.printException(logTag, e);
				}
			}else {
				if(postAdState!=VideoAdState.AD_STATE_DONE && postAdState!=VideoAdState.AD_STATE_NONE){
					
					try {
						if(postAdPlayer!=null){
							if(postAdPlayer.needsSkipWarner() && config.isSpecielDealForSkipWarner) {
								postAdPlayer.notifyAdSkip();
							} else {
								postAdPlayer.stop();
								postAdPlayer.release();
								postAdPlayer=null;
								postAdState=VideoAdState.AD_STATE_DONE;
								// stopPostrollAdAuto runs after postAdPlayer is nulled, so its
								// posted runnable has nothing left to release.
								stopPostrollAdAuto();
							}
						} else {
							postAdState = MediaPlayerManager.VideoAdState.AD_STATE_DONE;
							stopPostrollAdAuto();
						}
					} catch (Exception e) {
						Logger.printException(logTag, e);
					}	
				}else {
					Logger.printLog("MediaPlayerManager.java", 0, 10, logTag, "OnSkipAdResult, state error, preAd: " + preAdState
							+ ", postrollAd: " + postAdState);
				}
			}
		}else{
			// Same phase order as skipAd; only the player of the active phase is notified.
			if(preAdState==VideoAdState.AD_STATE_DONE || preAdState==VideoAdState.AD_STATE_NONE){				
				if(midAdState==VideoAdState.AD_STATE_PLAYING || midAdState==VideoAdState.AD_STATE_PREPARED){					
				    if(midAdPlayer!=null){
				    	midAdPlayer.notifyAdSkip();
				    }
				}else {
					if(postAdState!=VideoAdState.AD_STATE_DONE && postAdState!=VideoAdState.AD_STATE_NONE){						
						if(postAdPlayer!=null){
					    	postAdPlayer.notifyAdSkip();
					    }
					}else {
						Logger.printLog("MediaPlayerManager.java", 0, 10, logTag, "OnSkipAdResult, state error, preAd: "
								+ preAdState + ", postrollAd: " + postAdState);
					}
				}
			}else {			    
			    if(adPlayer!=null){
					adPlayer.notifyAdSkip();		
				}
			}
		}
	}
	
	
	@Override
	public void setOnGetUserInfoListener(OnGetUserInfoListener listener){
		userInfoListener = listener;		
	}
	
	/**
	 * Marks the post-roll finished at once but defers stop and release to the handler. The
	 * runnable reads postAdPlayer when it runs, not when it is posted.
	 */
	private void stopPostrollAdAuto() {
		Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "stopPostrollAdAuto");
		postAdState = VideoAdState.AD_STATE_DONE;
		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if(postAdPlayer!=null) {
						postAdPlayer.stop();
						postAdPlayer.release();
						postAdPlayer = null;
					}
				} catch (Exception e) {
					Logger.printException(logTag, e);
				}
			}
		});
	}

	/**
	 * Needs userInfo non-null when use_proxy is on and a play manager exists. The capacity level
	 * is the configured vod_device_level when positive, otherwise the device level; for example, a
	 * configured 0 falls back to DeviceInfo.getDeviceLevel().
	 */
	public void setDWInfo() {
		int vod_device_level = MediaPlayerConfig.PlayerConfig.vod_device_level;
		if (vod_device_level<=0)
			vod_device_level = DeviceInfo.getDeviceLevel();
		if(MediaPlayerConfig.PlayerConfig.use_proxy) {
			if(FactoryManager.getPlayManager() != null) {
				Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "setDWInfo, wxOpenId:" + userInfo.getWx_openID() + ", playCapacityLevel: " + vod_device_level);
				Map<String, Object> vspDpi = new HashMap<String, Object>();
				
				// A null or empty open id is sent as an empty string, so the key is always
				// present.
				if (TextUtils.isEmpty(userInfo.getWx_openID())) {
					vspDpi.put("wx_open_id", "");
				} else {
					vspDpi.put("wx_open_id", userInfo.getWx_openID());
				}
				
				vspDpi.put("pfversion", Build.VERSION.RELEASE);
				vspDpi.put("ckey_version", String.valueOf(MediaPlayerConfig.PlayerConfig.encrypt_ver));
				
				// The capacity level is stored as an Integer, while play_hevc below is stored as a
				// String.
				vspDpi.put("play_capacity_level", vod_device_level);
				// An HEVC level of 1 or 2 sends "1"; any other value sends the capacity level as
				// text, for example "3".
				if(DeviceInfo.getHevcLevel() == 1 || DeviceInfo.getHevcLevel() == 2) {
					vspDpi.put("play_hevc", Integer.toString(1));
				}else {
					vspDpi.put("play_hevc", Integer.toString(vod_device_level));
				}

				FactoryManager.getPlayManager().setUserData(vspDpi);
			}
		}
	}
	
	@Override
	public void release() {
		Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "release!");
		freeWorkFlowListener = null;
		userInfoListener = null;
		downloadCallbackListener = null;
		synchronized (this) {
			videoFrameListener = null;
			audioFrameListener= null;
			if (playerListener != null) {
				playerListener.release();
				playerListener = null;
			}
		}
		
		if(LogControl.isLogOpened()) {	
			LogControl.closeLog();
		}
		// Exceptions from unregistering are swallowed so the remaining cleanup still runs.
		try {
			if (isDownloadInit) {
				VideoProxyFactory.createVideoProxy().removeCallBackListener(currentServerType, callBackListener, 1);
				isDownloadInit = false;
			}

			if (cacheEnabled) {
				cacheEnabled = false;
			}
		} catch (Exception e) {

		}
		currentServerType = 0;
		cacheDir = "";
		synchronized (lock) {
	        if (handlerThread != null) {
	            handlerThread.quit();
	            handlerThread = null; 
	        }
		}
		// The view callback is removed before the view reference is dropped, so the view keeps no
		// link back to this manager.
		if (videoView != null) {
			videoView.removeViewCallBack(viewCallback);
			videoView = null;
		}
		if(null != controllerClickListener){
			controllerClickListener =null;
		}
		// The UI controller is released only if its view was attached.
		if(controllerViewAttached && uiController!=null){
			uiController.release();
		}
		context = null;
	}

	
	/**
	 * Scales the logo rectangle by the fitted video's scale factor, adds the black-bar margin and
	 * flips x from a right offset to a left one. Example: video 1280x720 in view 1920x1200 gives
	 * 1536000 > 1382400, so bars are top and bottom at scale 1.5. A 100x50 logo at (20,30) becomes
	 * 150x75 at (30,45). zoomHeight is 1080 and topBlackMargin is 60, so the result is
	 * x=1920-0-30-150=1740 and y=105.
	 */
	final void reCalculateLogPosition() {
		int logX = -1; 
		int logY = -1; 
		int logWidth = -1; 
		int logHeight = -1; 
		int leftBlackMargin = 0; 
		int topBlackMargin = 0; 
		int videoViewWidth = 0;
		int videoViewHeight = 0;
		if (videoView != null) {
			videoViewWidth = videoView.getViewWidth();
			videoViewHeight = videoView.getViewHeight();
		}

		// Nothing is reported without a listener, with a negative view height, or while no logo
		// position is known.
		if (playerListener == null ||(videoViewHeight < 0) || (logoX < 0)){
			return;
		}
		Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "[reCalculateLogPosition] mIsLogShow = " + isLogoShow + "; mLogX = " + logoX + "; mlogY=" + logoY+ "; mLogHeight = " + logoHeight
				+ "; mLogWidth = " + logoWidth);
		Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "[reCalculateLogPosition] videoViewWidth = " + videoViewWidth+"; videoViewHeight="+videoViewHeight+"; mVideoHeight="
				+ videoHeight+";mVideoWidth="+videoWidth);
		// A zero logo height is passed on unscaled.
		if (logoHeight == 0) {
			playerListener.onLogoPositionChanged(this, logoX, logoY, logoHeight, logoWidth, isLogoShow);
			return;

		}
		// With an unknown video size the -1 defaults remain: logY stays -1 and the negative check
		// below returns without reporting.
		if (videoHeight > 0 && videoWidth > 0) {

			if ((videoWidth * videoViewHeight) > (videoHeight * videoViewWidth)) {
				// 上下有黑边
				logHeight = logoHeight * videoViewWidth / videoWidth;
				logWidth = logoWidth * videoViewWidth / videoWidth;
				logX = logoX * videoViewWidth / videoWidth;
				logY = logoY * videoViewWidth / videoWidth;
				int zoomHeight = videoHeight * videoViewWidth / videoWidth;
				topBlackMargin = (videoViewHeight - zoomHeight) / 2;
			} else if ((videoWidth * videoViewHeight) < (videoHeight * videoViewWidth)) {

				// 左右有黑边
				logHeight = logoHeight * videoViewHeight / videoHeight;
				logWidth = logoWidth * videoViewHeight / videoHeight;
				logX = logoX * videoViewHeight / videoHeight;
				logY = logoY * videoViewHeight / videoHeight;
				int zoomWidth = videoWidth * videoViewHeight / videoHeight;
				leftBlackMargin = (videoViewWidth - zoomWidth) / 2;
			} else {
				
				// Aspect ratios are equal here, so the width and height factors are the same
				// value.
				logHeight = logoHeight * videoViewWidth / videoWidth;
				logWidth = logoWidth * videoViewHeight / videoHeight;
				logX = logoX * videoViewHeight / videoHeight;
				logY = logoY * videoViewWidth / videoWidth;
			}
		}

		Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "[reCalculateLogPosition] logX = " + logX + "; logY=" + logY + "; logHeight = " + logHeight + "; logWidth = " + logWidth
				+ "; leftBlackMargin=" + leftBlackMargin+"; topBlackMargin="+topBlackMargin);

		// logoX counts from the right edge of the video, so subtracting it and the width from the
		// view's right side, less the left bar, gives a left-based x.
		logX = videoViewWidth - leftBlackMargin - logX - logWidth;
		logY += topBlackMargin;
		if(logX<0||logY<0||logHeight<0||logWidth<0){
			//当出现负值的时候，不刷新日志
			return;
		}
		playerListener.onLogoPositionChanged(this, logX, logY, logHeight, logWidth, isLogoShow);
	}
	
	/**
	 * A slot is due when its position lies within plus or minus get_mid_ad_active_time seconds of
	 * the current position in milliseconds. Example: a 5 s window at 60000 ms matches a slot at
	 * 63000, since 65000 >= 63000 and 55000 <= 63000. The first match in list order is stored in
	 * currentMidAd and removed.
	 */
	private boolean isNeedRequestMidAd(long mCurPosition){
		
		boolean isNeedRequestMidAd=false;
		if (MediaPlayerConfig.PlayerConfig.is_ad_on && midAdList!=null && !midAdList.isEmpty() && midAdState!=VideoAdState.AD_STATE_CGIING 
				&& midAdState!= VideoAdState.AD_STATE_PREPARING
				&& midAdState!=VideoAdState.AD_STATE_PREPARED
				&& midAdState!= VideoAdState.AD_STATE_PLAYING&&playerState==PlayerMgrState.STATE_RUNNING){
			// Needs playerVideoInfo and an ad config for its cid once the guard passes.
			MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(playerVideoInfo.getCid());
			Iterator<AdItem> iterator = midAdList.iterator();
			long midPlayPosition = 0;
			while (iterator.hasNext()) {
				AdItem aItem = iterator.next();
				midPlayPosition = aItem.position;
								
				
				if((config.get_mid_ad_active_time*1000+mCurPosition)>=midPlayPosition&&(mCurPosition-config.get_mid_ad_active_time*1000)<=midPlayPosition) {
					isNeedRequestMidAd=true;
					currentMidAd = aItem;
					// Removing through the list rather than the iterator is followed at once by
					// break, so the iterator is never advanced again.
					midAdList.remove(aItem);
					Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "isNeedRequestMidAd ,mCurPosition = " + mCurPosition + ", midPlayPosition: " + midPlayPosition);
					break;
				}
			}
		}
		return isNeedRequestMidAd;
	}
	
	/**
	 * Like the mid-roll check, but it also needs no switch ad in request or playing, the main
	 * player not playing an ad, and landscape orientation. Items stay in the list, so lastIvbAd
	 * alone stops the same ad from being reported twice in a row.
	 */
	private boolean isNeedRequestIvbAd(long mCurPosition) {
		boolean isNeedRequestMidAd=false;
		
		if (MediaPlayerConfig.PlayerConfig.is_ad_on&&ivbAdList!=null&&!ivbAdList.isEmpty() && midAdState!=VideoAdState.AD_STATE_CGIING 
				&& midAdState!= VideoAdState.AD_STATE_PREPARING
				&& midAdState!=VideoAdState.AD_STATE_PREPARED
				&& midAdState!= VideoAdState.AD_STATE_PLAYING&& playerState==PlayerMgrState.STATE_RUNNING&&
				(switchAdState!=VideoAdState.AD_STATE_CGIING&&switchAdState!=VideoAdState.AD_STATE_PLAYING) && 
				(player==null||!player.isPlayingAd()) && context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(playerVideoInfo.getCid());
			Iterator<AdItem> iterator = ivbAdList.iterator();
			long midPooviPosition = 0;
			while(iterator.hasNext()) {
				AdItem aItem = iterator.next();
				midPooviPosition = aItem.position;

				// Items with a position of zero or less are never due.
				if(midPooviPosition>0) {
					if ((config.get_ivb_ad_active_time * 1000 + mCurPosition) >= midPooviPosition && (mCurPosition - config.get_ivb_ad_active_time * 1000) <= midPooviPosition) {
						// If the matching item has the same id as the last reported one, the scan
						// stops and returns false, even if a later item would also match.
						if (lastIvbAd == null || aItem.id != lastIvbAd.id) {
							lastIvbAd = aItem;
						}else{break;}
						isNeedRequestMidAd=true;
						Logger.printLog("MediaPlayerManager.java", 0, 40, logTag, "isNeedRequestMidAd ,mCurPosition = " + mCurPosition + ", midPlayPosition: " + midPooviPosition + ", type: " + aItem.type);
						break;
					}
				}
			}
		}
		return isNeedRequestMidAd;
	}

}
