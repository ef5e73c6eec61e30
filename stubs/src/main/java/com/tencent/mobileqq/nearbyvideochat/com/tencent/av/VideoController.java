// Stands in for the call engine of the nearby video chat plug-in (its native audio/video engine
// and the matching service behind it), which this build does not hold. It keeps the state that
// the call screen reads and sets, and answers every call and matching request as the code
// handles one that never connects: no partner is found and no media flows.
package com.tencent.mobileqq.nearbyvideochat.com.tencent.av;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.av.MatchedUser;
import com.tencent.av.app.SessionInfo;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectController;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.FilterChatPartnerJsonData$FilterItem;
import com.tencent.mobileqq.nearbyvideochat.util.VideoChatTimer;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tencent.im.oidb.room.room$RoomInfo;
import tencent.im.oidb.video_chat.video_chat$UserInfo;
import unnamed.AudioFocusListener;
import unnamed.CloseDoubleVideoListener;
import unnamed.ConnectingTimeoutRunnable;
import unnamed.HeartBeatRunnable;
import unnamed.NotificationTickRunnable;
import unnamed.RefreshNotificationRunnable;
import unnamed.ResetStateTimeoutRunnable;
import unnamed.SendMeetingStateRunnable;
import unnamed.SpeakerphoneRunnable;

/** The nearby video chat's call controller (one for the process; see getInstance). */
public class VideoController {
	public static final String TAG = "NearbyVideoController";
	private static VideoController instance;

	public final NearbyVideoAppInterface appRuntime;
	public final Context appContext;
	/** Holds the current session (the one call this controller runs). */
	public final SessionHolder sessionHolder = new SessionHolder();
	/** The audio of the call: focus is held from prepare() until the call is hung up. */
	public final TraeHelper traeHelper = new TraeHelper();
	public long sessionId;
	/** The pending timeout of a session stop; cleared when it fires. */
	public Runnable timeoutRunnable;
	/** True while no chat runs: the heart beat and the notification tick stop. */
	public boolean isStopped = true;
	public long heartBeatInterval = 10000L;
	private final HeartBeatRunnable heartBeat = new HeartBeatRunnable(this);
	private final ConnectingTimeoutRunnable connectingTimeout = new ConnectingTimeoutRunnable(this);
	private NotificationTickRunnable notificationTick;
	private final SessionInfo sessionInfo = new SessionInfo();
	private final VideoChatTimer chatTimer = new VideoChatTimer();
	private final video_chat$UserInfo selfInfo = new video_chat$UserInfo();
	private final HashMap<String, Integer> videoStats = new HashMap<String, Integer>();
	private WeakReference<AVActivity> activity = new WeakReference<AVActivity>(null);
	private Context context;

	/** The mode the call screen shows: 1 idle, 2 matching, 3 matched and connecting, 4 chatting; 0 before any. */
	public int uiMode;
	/** The chat's state: 4 while a chat is on. */
	public int state;
	/** 1 while the toolbar offers "connect" (before a chat), 4 during a chat. */
	public int chatMode = 1;
	/** 0 while the device has no network. */
	public int networkState = 1;
	public MatchedUser matchedUser = new MatchedUser();
	public room$RoomInfo roomInfo;
	public FilterChatPartnerJsonData$FilterItem filterItem;
	public PeerInfo currentPeer;
	public final List<Object> pendingList = new ArrayList<Object>();
	public Object pendingFunCall;
	public boolean mediaReady;
	public boolean sendFreeGift = true;
	public long lat;
	public long lon;
	public long groupId;
	public int relationType;
	public int multiPstnMissDelayTime;
	public int multiPstnMissShowTime;
	public int multiPstnAutoTranTime;
	public int maleDefaultPendantPos;
	public int femaleDefaultPendantPos;
	public boolean panelShowing;
	public boolean uiShowing;
	private boolean paused;
	private boolean uiActive;
	private int enterStatus;
	private boolean reportFlag;

	/** The other party of the chat. */
	public static class PeerInfo {
		public String uin;
		public Object extra;
	}

	public class SessionHolder {
		public SessionInfo current() {
			return sessionInfo;
		}
	}

	/** The call's audio: holds the audio focus for the call and plays its sounds (none here). */
	public class TraeHelper {
		private final AudioFocusListener focusListener = new AudioFocusListener(VideoController.this);

		public void requestAudio() {
			audioManager().requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
		}

		public void releaseAudio() {
			audioManager().abandonAudioFocus(focusListener);
		}

		/** Plays the close sound, then tells the listener; the engine's sounds are not held, so it is told at once. */
		public void playCloseSound(android.media.MediaPlayer.OnCompletionListener listener) {
			listener.onCompletion(null);
		}

		private AudioManager audioManager() {
			return (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		}
	}

	public VideoController(NearbyVideoAppInterface app) {
		appRuntime = app;
		appContext = app.getApplication();
		instance = this;
	}

	public static VideoController getInstance() {
		return instance;
	}

	public SessionInfo getSessionInfo() {
		return sessionInfo;
	}

	public VideoChatTimer getChatTimer() {
		return chatTimer;
	}

	public video_chat$UserInfo getSelfInfo() {
		return selfInfo;
	}

	public PeerInfo getPeerInfo() {
		if (currentPeer == null) {
			currentPeer = new PeerInfo();
			currentPeer.uin = matchedUser.uin;
		}
		return currentPeer;
	}

	public HashMap<String, Integer> getVideoStats() {
		return videoStats;
	}

	public void setActivity(AVActivity a) {
		activity = new WeakReference<AVActivity>(a);
	}

	public void setContext(Context c) {
		context = c;
	}

	public void prepare() {
		sessionInfo.starting = true;
		sessionInfo.speakerphoneOn = !sessionInfo.isAudioMode;
		traeHelper.requestAudio();
		appRuntime.getHandler().post(new SpeakerphoneRunnable(this));
	}

	/** The room of the session: the double video room once startDoubleVideo opened one. */
	public SessionInfo getRoomInfo() {
		return sessionInfo;
	}

	public void init() {
		QLog.d(TAG, QLog.CLR, "init: no call engine in this build");
	}

	public void onActivityReady() {
		appRuntime.activityStarted = true;
	}

	public void onActivityStart() {
		uiShowing = true;
	}

	public void onActivityDestroy() {
		activity = new WeakReference<AVActivity>(null);
	}

	public void onActivityFinished() {
		exit();
	}

	public void setUiActive(boolean active) {
		uiActive = active;
	}

	/** While a chat runs with its screen away, a notification shows the chat's time. */
	public void setPaused(boolean p) {
		paused = p;
		if (p && state == 4 && !isStopped) {
			appRuntime.getHandler().post(new RefreshNotificationRunnable(this));
			notificationTick = new NotificationTickRunnable(this);
			appRuntime.getHandler().postDelayed(notificationTick, 1000L);
		} else if (!p) {
			hideNotification();
		}
	}

	private void hideNotification() {
		if (notificationTick != null) {
			appRuntime.getHandler().removeCallbacks(notificationTick);
			notificationTick = null;
			com.tencent.mobileqq.nearbyvideochat.com.tencent.av.utils.QAVNotification.getInstance(appRuntime).hide(sessionInfo.peerUin);
		}
	}

	/** The seconds the chat has run. */
	public long getChatDuration() {
		return chatTimer.getChatSeconds();
	}

	public void setEnterStatus(int status) {
		enterStatus = status;
	}

	/**
	 * Asks the matching service for a state: 3 starts matching, 2 stops it. No matching service
	 * answers here, so no partner is ever found.
	 */
	public void setUiMode(int mode, int reason) {
		QLog.d(TAG, QLog.CLR, "setUiMode " + mode + ", reason " + reason);
		if (mode == 3 && isStopped) {
			isStopped = false;
			appRuntime.getHandler().post(heartBeat);
		}
		if (mode == 2) {
			stopTimers();
			pendingList.clear();
			matchedUser = new MatchedUser();
			roomInfo = null;
		}
	}

	/** Drops the partner found, so matching starts over. */
	public void resetMatch() {
		matchedUser = new MatchedUser();
		currentPeer = null;
		roomInfo = null;
	}

	/** Asks the server to open the chat ("connect"); with no server the request goes unanswered. */
	public void requestConnect(int type, int reason) {
		QLog.d(TAG, QLog.CLR, "requestConnect " + type + ", " + reason);
		sessionInfo.peerId = matchedUser.uin;
		appRuntime.getHandler().removeCallbacks(connectingTimeout);
		appRuntime.getHandler().postDelayed(connectingTimeout, 30000L);
	}

	/** Sets the session's state for a peer. */
	public void updateState(String peerId, int newState) {
		QLog.d(TAG, QLog.CLR, "updateState " + peerId + " " + newState);
		sessionInfo.state = newState;
	}

	/** Asks the matching service for a state of a peer (5: the connect failed); no service answers here. */
	public void requestState(String peerId, int newState) {
		QLog.d(TAG, QLog.CLR, "requestState " + peerId + " " + newState);
	}

	/** Tells the matching service the client is alive, then schedules the next beat while matching or chatting. */
	public void sendHeartBeat() {
		appRuntime.getHandler().removeCallbacks(heartBeat);
		if (!isStopped)
			appRuntime.getHandler().postDelayed(heartBeat, heartBeatInterval);
	}

	/** Sends the hang-up of a session to the peer; no engine carries it here, so the call just ends. */
	public void sendHangUp(long id, boolean notifyServer, boolean byPeer) {
		QLog.d(TAG, QLog.CLR, "sendHangUp " + id + " " + notifyServer + " " + byPeer);
		hangUp(sessionInfo.peerUin, 0);
	}

	/** Ends a session of the given type (3: a double video room) with a reason. */
	public void endSession(int type, long id, int reason, int... extra) {
		QLog.d(TAG, QLog.CLR, "endSession " + type + " " + id + " reason " + reason);
		hangUp(sessionInfo.peerUin, reason);
	}

	/** Clears the room and the session's call state. */
	public void reset() {
		stopTimers();
		sessionInfo.roomId = 0;
		sessionInfo.chatState = 0;
		sessionInfo.state = 0;
	}

	private void stopTimers() {
		isStopped = true;
		appRuntime.getHandler().removeCallbacks(heartBeat);
		appRuntime.getHandler().removeCallbacks(connectingTimeout);
		hideNotification();
		if (timeoutRunnable != null)
			appRuntime.getHandler().removeCallbacks(timeoutRunnable);
		timeoutRunnable = null;
	}

	public boolean checkChatAbility(AVActivity a) {
		return false;
	}

	public int getVideoType(String uin) {
		return 0;
	}

	public boolean hasPendingSession() {
		return false;
	}

	public void resumePendingSession(boolean b) {
	}

	public void startDoubleVideo(String sessionId, int uinType, String uin, String phone, int type, String confSessionId, boolean audioOnly, boolean isMeeting) {
		sessionInfo.peerUin = uin;
		sessionInfo.uinType = uinType;
		sessionInfo.chatState = 1;
		sessionInfo.isDoubleRoom = isMeeting;
		this.sessionId = sessionId == null ? 0 : sessionId.hashCode() & 0xffffffffL;
		if (isMeeting) {
			sessionInfo.roomId = this.sessionId;
			sessionInfo.peerId = uin;
			appRuntime.getHandler().post(new SendMeetingStateRunnable(this));
		}
	}

	public void closeDoubleVideo(boolean report, int reason, int[] peerTypes) {
		sessionInfo.chatState = 0;
		if (sessionInfo.isDoubleRoom)
			traeHelper.playCloseSound(new CloseDoubleVideoListener(this));
	}

	/** Asks the engine to stop a group session; when it does not confirm in time the session ends (reason 16). */
	public void stopGroupSession(int relationType, Long relationId, int reason, int[] extra) {
		sessionInfo.chatState = 0;
		if (timeoutRunnable != null)
			appRuntime.getHandler().removeCallbacks(timeoutRunnable);
		timeoutRunnable = new ResetStateTimeoutRunnable(this, relationType, relationId == null ? 0 : relationId);
		appRuntime.getHandler().postDelayed(timeoutRunnable, 10000L);
	}

	public void hangUp(String uin, int reason) {
		QLog.d(TAG, QLog.CLR, "hangUp " + uin + ", reason " + reason);
		sessionInfo.chatState = 0;
		state = 0;
		chatTimer.stop();
		stopTimers();
		traeHelper.releaseAudio();
	}

	public void closeSession(String uin, int reason) {
		hangUp(uin, reason);
	}

	public void stopVideo() {
		sessionInfo.remoteVideoOn = false;
	}

	public void stopCapture() {
		sessionInfo.localCameraOn = false;
	}

	/** Ends the chat and closes the call screen. */
	public void exit() {
		hangUp(sessionInfo.peerUin, 0);
		AVActivity a = activity.get();
		if (a != null && !a.isFinishing()) {
			a.finishRequested = true;
			a.finish();
		}
	}

	public boolean isRecording() {
		return false;
	}

	public EffectController getEffectController(Context c) {
		return appRuntime.getEffectController(c);
	}

	public void onSensorValues(float[] values) {
	}

	public String getReportUin() {
		return matchedUser.uin == null ? "" : matchedUser.uin;
	}

	public boolean hasReportFlag() {
		return reportFlag;
	}

	/** Reports a partner (reason 110: the user skipped them). */
	public void reportUser(String uin, int reason) {
		QLog.d(TAG, QLog.CLR, "report user " + uin + ", reason " + reason);
	}

	public void reportAction(String action) {
		reportFlag = true;
		QLog.d(TAG, QLog.CLR, "report " + action);
	}

	public void reportState(int type, String value) {
		QLog.d(TAG, QLog.CLR, "report state " + type + "=" + value);
	}

	public void onPageEvent(String event) {
		QLog.d(TAG, QLog.CLR, "page " + event);
	}
}
