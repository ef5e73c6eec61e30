/*
 * Fronts a media player by passing each call to the underlying player, to whichever ad player is
 * active, to the bullet (danmu) component and to the UI controller. Volume, mute and window-size
 * calls reach at most one ad player: the first of pre-roll, post-roll and mid-roll whose state is
 * neither DONE nor NONE. Danmu moves through INIT, STARTING, CGIED, RUNNING, PAUSE and MIN,
 * changed by start/stop calls and by window-size changes. A definition switch saves the position
 * and end, stops playback and reopens at that position. The attach calls may only be made while
 * playerState is IDLE.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.qqlive.mediaplayer.ad.AdController;
import com.tencent.qqlive.mediaplayer.ad.AdPlayer;
import com.tencent.qqlive.mediaplayer.ad.AdSwitchController;
import com.tencent.qqlive.mediaplayer.ad.MidAdPlayer;
import com.tencent.qqlive.mediaplayer.ad.PostAdPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.bullet.ui.BulletPlayerListener;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.uicontroller.ui.UiController;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import java.util.List;
import java.util.Properties;

@SuppressLint("HandlerLeak")
public class MediaPlayerManager implements TVK_IMediaPlayer {

	/** 日志标签. */
	String logTag;

	/** 播放结束位置. */
	long endPosition;

	/** 视图容器，用于装载视频View，UI和弹幕. */
	IVideoViewBase videoView;
	/**
	 * Saved before stopInternal and put back after it in switchDefinitionInner, so an inner switch
	 * keeps this track list across the reopen.
	 */
	private List<Integer> cachedTrackIndexes;

	/** 记录用户参数. */
	TVK_UserInfo userInfo;
	/**
	 * Asked before each definition switch; a non-null answer replaces userInfo.
	 */
	TVK_IMediaPlayer.OnGetUserInfoListener userInfoListener;

	/** 用于投递延时任务的Handler. */
	PlayerHandler handler;

	/**
	 * Volatile so a new reference is seen by other threads; every method here null-checks it
	 * before use because it may be absent.
	 */
	volatile IPlayerBase player;

	/** the ad Controller. */
	private AdController adController;
	/** 片前广告. */
	AdPlayer adPlayer;
	/** 中插广告管理器. */
	MidAdPlayer midAdPlayer;
	/** 片尾广告. */
	PostAdPlayer postAdPlayer;
	/**
	 * Gets touch events first, but only while switchAdState is neither NONE nor DONE.
	 */
	AdSwitchController adSwitchController;

	/**
	 * Last requested gain, forwarded to the active ad player and to the main player.
	 */
	private float audioGainRatio;

	/** 切换清晰度的标记. */
	boolean isSwitching;
	/** 内部切换清晰度的标记. */
	private boolean isInnerSwitch;
	/** 外部调用切换清晰度的标记. */
	private boolean isUserSwitch;

	/** 弹幕状态. */
	danmuState mDanmuState;
	/** 播放弹幕需要的控件. */
	BulletPlayerListener bulletManager;
	/** 弹幕传的targetid. */
	private String adUrl;
	/** 弹幕状态监听. */
	private TVK_IMediaPlayer.OnDanmuStateCallBack danmuCallback;

	/** 播放器控制台UI. */
	UiController uiController;
	/**
	 * Held only when no uiController existed at set time; cleared once the listener is handed to a
	 * controller.
	 */
	private TVK_IMediaPlayer.OnControllerClickListener controllerClickListener;

	/** 视频帧数据监听器. */
	TVK_IMediaPlayer.OnVideoOutputFrameListener videoFrameListener;
	/** 音频裸数据监听器. */
	TVK_IMediaPlayer.onAudioOutputFrameListener audioFrameListener;
	/** 保存播放视频的vid/cid信息，切换分辨率时使用. */
	TVK_PlayerVideoInfo playerVideoInfo;
	/** 保存dump信息. */
	private String extraInfo;
	/** 下一个循环播放视频的参数. */
	TVK_PlayerVideoInfo lastVideoInfo;
	/** 是否循环播放. */
	private boolean isLoopback;
	/** 是否接管了Controller显示. */
	private boolean controllerViewAttached;
	/** 是否接管了DanmuView的创建. */
	private boolean bulletEnabled;

	/**
	 * IDLE is what the attach methods require and what switchDefinition rejects.
	 */
	PlayerMgrState playerState;

	/** 片前、片尾、中插广告状态. */
	VideoAdState preAdState;
	VideoAdState postAdState;
	VideoAdState midAdState;
	/**
	 * Only the PLAYING value lets onKeyEvent pass keys to adController, and only on TV builds.
	 */
	private VideoAdState adControllerState;

	/** 记录的静音设置. */
	private boolean audioOutputEnabled;
	VideoAdState switchAdState;

	Context context;

	private final int instanceId;

	/**
	 * The flag is recorded first, so getOutputMute can still report it when no player exists.
	 */
	@Override
	public boolean setOutputMute(boolean isMute) {
		audioOutputEnabled = isMute;

		// At most one ad player gets the flag, checked in the order pre-roll, post-roll, mid-roll.
		// The main player then always gets it if present, and only its result is returned; false
		// when there is no player or any call throws.
		try {
			if (preAdState != VideoAdState.AD_STATE_DONE && preAdState != VideoAdState.AD_STATE_NONE
					&& adPlayer != null) {
				adPlayer.setOutputMute(isMute);
			} else if (postAdState != VideoAdState.AD_STATE_DONE && postAdState != VideoAdState.AD_STATE_NONE
					&& postAdPlayer != null) {
				postAdPlayer.setOutputMute(isMute);
			} else if (midAdState != VideoAdState.AD_STATE_DONE && midAdState != VideoAdState.AD_STATE_NONE
					&& midAdPlayer != null) {
				midAdPlayer.setOutputMute(isMute);
			}
			if (null != player) {
				return player.setOutputMute(isMute);
			}
		} catch (Exception e) {
			return false;
		}

		return false;

	}

	@Override
	public void setAudioGainRatio(float gainRatio) {
		audioGainRatio = gainRatio;
		// Same routing as setOutputMute; any exception is swallowed, so a failed forward leaves
		// only the recorded ratio.
		try {
			if (preAdState != VideoAdState.AD_STATE_DONE && preAdState != VideoAdState.AD_STATE_NONE
					&& adPlayer != null) {
				adPlayer.setAudioGainRatio(audioGainRatio);
			} else if (postAdState != VideoAdState.AD_STATE_DONE && postAdState != VideoAdState.AD_STATE_NONE
					&& postAdPlayer != null) {
				postAdPlayer.setAudioGainRatio(audioGainRatio);
			} else if (midAdState != VideoAdState.AD_STATE_DONE && midAdState != VideoAdState.AD_STATE_NONE
					&& midAdPlayer != null) {
				midAdPlayer.setAudioGainRatio(audioGainRatio);
			}
			if (null != player) {
				player.setAudioGainRatio(audioGainRatio);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean getOutputMute() {
		// Reports the player's own state when one exists, otherwise the flag last passed to
		// setOutputMute.
		return player != null ? player.getOutputMute() : audioOutputEnabled;
	}


	@Override
	public void setAdServerHandler(Object handler) {
		adParam = handler;
	}

	/** 广告Server的Handler. */
	Object adParam;


	@Override
	public void setLoopback(boolean isLoopback) {
		Logger.log(TAG_FILE, 0, 40, logTag, "setLoopback, isLoopback: " + isLoopback);
		// Kept even when no player exists yet; an existing player is updated at once.
		this.isLoopback = isLoopback;
		if (null != player) {
			player.setLoopback(this.isLoopback);
		}
	}

	private static final String TAG_FILE = "MediaPlayerManager.java";

	public void attachUiController() {

		// Attaching needs the view container to be a ViewGroup; in any other case the call does
		// nothing.
		if (null != uiController && null != videoView && videoView instanceof ViewGroup) {
			uiController.attachTo((ViewGroup) videoView, this);
		}

	}

	@Override
	public void setOnControllerClickListener(TVK_IMediaPlayer.OnControllerClickListener listener) {
		// A controller present now takes the listener directly; otherwise the listener is parked
		// in controllerClickListener.
		if (null != uiController) {
			uiController.setOnControllerClickListener(listener);
			controllerClickListener = null;
		} else {
			controllerClickListener = listener;
		}
	}

	/** 在小窗和全屏下，关闭和打开弹幕，以免碰到控制台.
	 * @param flagWin 是否在小窗 */
	private void updateDanmuVisibility(boolean flagWin) {
		// While danmu has not started, a visible bullet view is hidden and nothing else changes.
		if (mDanmuState == danmuState.STATE_INIT) {
			if (null != bulletManager && bulletManager.getBulletView().getVisibility() == View.VISIBLE) {
				bulletManager.getBulletView().setVisibility(View.GONE);
			}
			return;
		}
		// Small window turns RUNNING into MIN by toggling off; full screen turns MIN back into
		// RUNNING only if the player is playing, so a paused video stays without danmu.
		if (flagWin) {
			if (mDanmuState == danmuState.STATE_RUNNING) {
				bulletManager.toggle(false);
				mDanmuState = danmuState.STATE_MIN;
			}

		} else {
			if (mDanmuState == danmuState.STATE_MIN && null != player && player.isPlaying()) {
				bulletManager.toggle(true);
				mDanmuState = danmuState.STATE_RUNNING;
			}
		}
	}

	@Override
	public void startPlayDanmu() {
		Logger.log(TAG_FILE, 0, 40, logTag, "startPlayDanmu mDanmuState: " + mDanmuState + "mbulletm" + bulletManager
				+ "mvideoView== " + videoView);
		// With no bullet component yet and a non-idle player, the request is recorded as STARTING
		// instead of being dropped.
		if (null == bulletManager && mDanmuState == danmuState.STATE_INIT
				&& playerState != PlayerMgrState.STATE_IDLE) {
			mDanmuState = danmuState.STATE_STARTING;
		}

		if (null != bulletManager && null != videoView && videoView instanceof ViewGroup) {
			// INIT and CGIED start a fresh danmu session, CGIED first passing a non-empty adUrl as
			// target id; PAUSE resumes by toggling; STARTING, RUNNING and MIN are left unchanged.
			if (mDanmuState == danmuState.STATE_INIT || mDanmuState == danmuState.STATE_CGIED) {
				if (mDanmuState == danmuState.STATE_CGIED && !TextUtils.isEmpty(adUrl)) {
					bulletManager.settargetid(adUrl);
				}
				// The second argument is true only when the play type equals 1; login info is
				// applied right after start.
				bulletManager.start(this, playerVideoInfo.getPlayType() == 1 ? true : false, null);
				applyLoginInfo(userInfo);
				mDanmuState = danmuState.STATE_RUNNING;
			} else if (mDanmuState == danmuState.STATE_PAUSE) {
				bulletManager.toggle(true);
				mDanmuState = danmuState.STATE_RUNNING;
			}
		}
	}

	@Override
	public void stopPlayDanmu() {
		Logger.log(TAG_FILE, 0, 40, logTag, "stopPlayDanmu mDanmuState: " + mDanmuState);
		// Any started state, including MIN, becomes PAUSE, which startPlayDanmu later resumes with
		// a toggle.
		if (mDanmuState != danmuState.STATE_INIT && null != bulletManager) {
			bulletManager.toggle(false);
			mDanmuState = danmuState.STATE_PAUSE;
		}
	}

	@Override
	public void setOnDanmuCallback(TVK_IMediaPlayer.DanmuCallback danmuCallback) {
		if (null != bulletManager) {
			bulletManager.setOnDanmakuClickListener(danmuCallback);
		}
	}

	/** 通知弹幕和全局配置登录信息. */
	public void applyLoginInfo(TVK_UserInfo info) {

		// The global QQ and WeChat ids are set even without a bullet component; info is
		// dereferenced, so it must be non-null.
		if (null != bulletManager) {
			bulletManager.setlogin(info.getUin(), info.getOpenId(), info.getLoginCookie());
		}
		TencentVideo.setQQ(info.getUin());
		TencentVideo.setWxOpenID(info.getWx_openID());
	}

	@Override
	public void addDanmuContent(String comments, String time) {
		// Empty comments, and comments while danmu is still INIT, are dropped.
		if(!TextUtils.isEmpty(comments) && mDanmuState != danmuState.STATE_INIT && bulletManager != null) {
			bulletManager.addComment(comments, time);
		}
	}

	/** 设置广告及控制台为小窗模式.
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer#setAdMinWin() */
	@Override
	public void setAdMinWin() {
		// Only the first active ad (pre-roll, then post-roll, then mid-roll) is shrunk; with none
		// active a state error is logged, yet the controller and danmu are still switched to
		// small-window mode.
		if (VideoAdState.AD_STATE_DONE != preAdState && VideoAdState.AD_STATE_NONE != preAdState) {
			if (adPlayer != null) {
				adPlayer.setMiniWindow(true);
			}
		} else if (VideoAdState.AD_STATE_DONE != postAdState && VideoAdState.AD_STATE_NONE != postAdState) {
			if (postAdPlayer != null) {
				postAdPlayer.setMiniWindow(true);
			}
		} else if (VideoAdState.AD_STATE_DONE != midAdState && VideoAdState.AD_STATE_NONE != midAdState) {
			if (midAdPlayer != null) {
				midAdPlayer.setMiniWindow(true);
			}
		} else {
			Logger.log(TAG_FILE, 0, 10, logTag, "OnSkipAdResult, state error, preAd: " + preAdState + ", postrollAd: "
					+ postAdState);
		}

		if (uiController != null) {
			uiController.dealMiniWindow(true);
		}
		updateDanmuVisibility(true);
	}

	/** 设置广告及控制台为全屏模式.
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer#setAdMaxWin() */
	@Override
	public void setAdMaxWin() {
		// Mirror of setAdMinWin: the first active ad leaves small-window mode, then the controller
		// and danmu follow.
		if (VideoAdState.AD_STATE_DONE != preAdState && VideoAdState.AD_STATE_NONE != preAdState) {
			if (adPlayer != null) {
				adPlayer.setMiniWindow(false);
			}
		} else if (VideoAdState.AD_STATE_DONE != postAdState && VideoAdState.AD_STATE_NONE != postAdState) {
			if (postAdPlayer != null) {
				postAdPlayer.setMiniWindow(false);
			}
		} else if (VideoAdState.AD_STATE_DONE != midAdState && VideoAdState.AD_STATE_NONE != midAdState) {
			if (midAdPlayer != null) {
				midAdPlayer.setMiniWindow(false);
			}
		} else {
			Logger.log(TAG_FILE, 0, 10, logTag, "OnSkipAdResult, state error, preAd: " + preAdState + ", postrollAd: "
					+ postAdState);
		}
		if (uiController != null) {
			uiController.dealMiniWindow(false);
		}
		updateDanmuVisibility(false);
	}

	/** 切换清晰度的接口，使用当前的用户信息和视频信息.
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer#switchDefinition(java.lang.String) */
	@Override
	public void switchDefinition(String def) {
		// The listener's result replaces userInfo only when it is non-null; otherwise this switch
		// uses the user info held before the call.
		TVK_UserInfo switchInfo = userInfo;
		if (null != userInfoListener) {
			TVK_UserInfo newInfo = userInfoListener.onGetUserInfo(this);
			if (null != newInfo) {
				userInfo = newInfo;
				switchInfo = newInfo;
			}
		}
		switchDefinition(switchInfo, playerVideoInfo, def);
	}

	/** 切换清晰度，从当前播放位置重新打开播放器. */
	@Override
	public void switchDefinition(TVK_UserInfo info, TVK_PlayerVideoInfo vinfo, String def) {

		// Both checks throw before anything is stopped, so a rejected switch leaves playback
		// untouched.
		if (playerState == PlayerMgrState.STATE_IDLE) {
			throw new IllegalStateException("state error, player not running");
		}

		if (null == playerVideoInfo) {
			throw new IllegalStateException("state error, none definition to choose");
		}

		Logger.log(TAG_FILE, 0, 40, logTag, "switchDefinition, switch to: " + def);

		Context c = context;
		// Read before stopInternal tears playback down; for example a position of 120000 becomes
		// the start of the reopened stream.
		long startTime = getCurrentPostion();

		long[] cacheTimeOfEnd = new long[2];
		// The end position is saved before stopping so the reopen keeps the same end.
		cacheTimeOfEnd[0] = endPosition;
		boolean isDanmuOn = bulletEnabled;

		stopInternal(true);

		bulletEnabled = isDanmuOn; // 恢复弹幕接管标记
		// Set after stopInternal and before openMediaPlayer, marking the reopen as a user switch.
		isSwitching = true;
		isUserSwitch = true;

		openMediaPlayer(c, info, vinfo, def, startTime, cacheTimeOfEnd[0]);
	}

	/** 内部使用的switchdefinition，保留音轨列表.
	 * @see #switchDefinition(TVK_UserInfo, TVK_PlayerVideoInfo, String) */
	private void switchDefinitionInner(String def) {
		Logger.log(TAG_FILE, 0, 40, logTag, "switchDefinitionInner, switch to: " + def);
		Context c = context;
		TVK_UserInfo info = userInfo;
		TVK_PlayerVideoInfo vinfo = playerVideoInfo;

		if (null != userInfoListener) {
			TVK_UserInfo newInfo = userInfoListener.onGetUserInfo(this);
			if (null != newInfo) {
				userInfo = newInfo;
				info = newInfo;
			}
		}

		long startTime = getCurrentPostion();

		long[] cacheTimeOfEnd = new long[2];
		cacheTimeOfEnd[0] = endPosition;

		// Unlike the public switch there are no state checks, the track list is carried over,
		// danmu takeover is not restored, and the reopen is marked as an inner switch.
		List<Integer> trackIndexs = cachedTrackIndexes;
		stopInternal(true);

		cachedTrackIndexes = trackIndexs;
		isSwitching = true;
		isInnerSwitch = true;

		openMediaPlayer(c, info, vinfo, def, startTime, cacheTimeOfEnd[0]);
	}


	@Override
	public boolean onTouchEvent(View v, MotionEvent event) {
		// Short-circuit order sets priority: switch ad, then ad controller, then danmu, then UI
		// controller; the first handler returning true consumes the event.
		return switchAdState != VideoAdState.AD_STATE_NONE && switchAdState != VideoAdState.AD_STATE_DONE && adSwitchController != null
				&& adSwitchController.onTouchEvent(v, event) || adController != null && adController.onTouchEvent(v, event)
				|| bulletManager != null && bulletManager.onTouchEvent(event)
				|| uiController != null && uiController.ontouchevent(event);
	}

	/** 广告用的onKeyEvent. */
	@Override
	public boolean onKeyEvent(KeyEvent event) {
		Logger.log(TAG_FILE, 0, 40, logTag, "onKeyEvent");

		boolean ret = false;
		// Keys go to the pre-roll ad while it is active, otherwise to adController only on TV with
		// its ad playing; in every other case false is returned.
		if (adPlayer != null && preAdState != VideoAdState.AD_STATE_NONE && preAdState != VideoAdState.AD_STATE_DONE) {
			ret = adPlayer.onKeyEvent(event);
		} else if (adController != null && BizInfo.isTv && adControllerState == VideoAdState.AD_STATE_PLAYING) {
			ret = adController.onKeyEvent(event);
		}

		return ret;
	}

	@Override
	public boolean getRecommandState() {
		boolean flagrec = false;
		// False when no controller exists.
		if (null != uiController) {
			flagrec = uiController.getIsRecommand();
		}
		return flagrec;
	}

	@Override
	public void addDanmuContentForLocal(String comments) {
		if(bulletManager != null) {
			// Unlike addDanmuContent, neither an empty check nor a danmu state check is made here.
			bulletManager.addComment(comments);
		}
	}

	@Override
	public void informShowRecommend() {
		if (null != uiController) {
			uiController.InformShowRecommend();
		}
	}

	/** 更新用户信息.
	 * @param userInfo 用户信息 */
	@Override
	public void updateUserInfo(TVK_UserInfo userInfo) {
		// Used by the next switchDefinition(String) unless userInfoListener returns a non-null
		// replacement.
		this.userInfo = userInfo;

	}


	@Override
	public void setOnDanmuStateCallBack(TVK_IMediaPlayer.OnDanmuStateCallBack danumCallback) {
		// Stored, and forwarded at once if a bullet component already exists.
		this.danmuCallback = danumCallback;
		if (null != bulletManager) {
			bulletManager.setCallBack(danmuCallback);
		}

	}

	/** 接管Controller显示，只能在打开播放器之前调用.
	 @see com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer#attachControllerView() */
	@Override
	public void attachControllerView() throws IllegalAccessException {
		// A build without UI throws the unchecked IllegalStateException; a non-idle player throws
		// the checked IllegalAccessException.
		if (!UIconfig.isUiEnabled()) {
			throw new IllegalStateException("can not attach view! please contact SDK provider for a new jar with UI.");
		} else if (playerState != PlayerMgrState.STATE_IDLE) {
			throw new IllegalAccessException("state error! please check before openMediaPlayer" + " or openMediaPlayerByUrl.");
		}
		controllerViewAttached = true;

	}

	@Override
	public void attachDanmuView() throws IllegalAccessException {
		// Same two checks as attachControllerView, against the danmu switch instead of the UI one.
		if (!UIconfig.isDanmuEnabled) {
			throw new IllegalStateException("can not attach view! please contact SDK provider for a new jar with Danmu.");
		} else if (playerState != PlayerMgrState.STATE_IDLE) {
			throw new IllegalAccessException("state error! please check before openMediaPlayer" + " or openMediaPlayerByUrl.");
		}

		Logger.log("", 0, 10, "MediaPlayerMgr", "attachDanmuView, ");
		bulletEnabled = true;

	}

	/** 接管Controller显示，并应用传入的UI配置.
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer#attachControllerView (java.util.Properties) */
	@Override
	public void attachControllerView(Properties config) throws IllegalAccessException {
		if (!UIconfig.isUiEnabled()) {
			throw new IllegalStateException("can not attach view! please contact SDK provider for a new jar with UI.");
		} else if (playerState != PlayerMgrState.STATE_IDLE) {
			throw new IllegalAccessException("state error! please check before openMediaPlayer" + " or openMediaPlayerByUrl.");
		}

		controllerViewAttached = true;
		Logger.log("", 0, 10, "MediaPlayerMgr", "attachControllerView, ");
		// A null config keeps the current UI settings.
		if (null != config) {
			UIconfig.setProperties(config);
		}
	}

	/** 获取视频码率，帧率.
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer#getStreamDumpInfo() */
	@Override
	public String getStreamDumpInfo() {
		// Falls back to extraInfo when there is no player or the player throws.
		String dumpInfo = extraInfo;
		try {
			if (null != player) {
				dumpInfo = player.getStreamDumpInfo();
			}
		} catch (Exception e) {
			dumpInfo = extraInfo;
		}
		return dumpInfo;
	}

	@Override
	public void setNextLoopVideoInfo(TVK_PlayerVideoInfo vinfo, String killProcessString) {
		Logger.log(TAG_FILE, 0, 40, logTag, "setNextLoopVideoInfo()");

		/* 条件检查 */
		if (!MediaPlayerManager.this.checkPlayParams(context, vinfo, killProcessString, 0L)) {
			Logger.log(TAG_FILE, 0, 10, logTag, "OpenMediaPlayer fail, because param is invalid!");
			callOnErrorCB(123, 101, 0, 0, "", null);
			return;
		}

		lastVideoInfo = vinfo;
		// lastVideoInfo is the caller's own object, so the extra parameter is added to the
		// instance the caller passed in.
		if (BizInfo.isTv && 8 == lastVideoInfo.getPlayType()) {
			// 需要设置tv_task_type参数
			lastVideoInfo.addExtraParamsMap("tv_task_type", String.valueOf(1));
		}
		if (MediaPlayerConfig.PlayerConfig.is_ad_on) {
			ThreadHelper.execute(new Runnable() {

				@Override
				public void run() {
				}
			});
		}

		handler.postDelayed(
				new Runnable() {

					@Override
					public void run() {
					}
				}, MediaPlayerConfig.PlayerConfig.fetch_loop_vinfo_delay_time);
	}

	/** 获取m3u8文件标签信息.
	 * @see com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer#getHlsTagInfo(java.lang.String) */
	@Override
	public String getHlsTagInfo(String formatString) {
		// Empty string, never null, when no player exists.
		return player != null ? player.getHlsTagInfo(formatString) : "";
	}

	@Override
	public void setOnVideoOutputFrameListener(TVK_IMediaPlayer.OnVideoOutputFrameListener listener) {
		// Only stored here; setting it again replaces the previous listener.
		videoFrameListener = listener;
	}

	@Override
	public void setOnAudioOutputFrameListener(TVK_IMediaPlayer.onAudioOutputFrameListener listener) {
		audioFrameListener = listener;
	}

}
