package com.tencent.av;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.tencent.av.activity.NotifyVideoRequestActivity;
import com.tencent.av.activity.NotifyVideoRequestLockActivity;
import com.tencent.av.app.SessionInfo;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.camera.VcCamera;
import com.tencent.av.core.VcControllerImpl;
import com.tencent.av.opengl.QQGlRender;
import com.tencent.av.thread.Future;
import com.tencent.av.thread.FutureListener;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.QLog;

import java.util.LinkedHashMap;

/**
 * The video call's controller in the video process: one per process (getInstance), bound to that
 * process's runtime by VideoAppInterface. It drives the video engine (VcControllerImpl: camera,
 * codec, audio device and call server, a device stand-in here): the requests that come in are
 * kept by the caller's uin until they are answered, and the video process ends when video chat is
 * left.
 */
public class VideoController {
	static final String TAG = "VideoController";
	private static VideoController instance;

	VideoAppInterface app;
	VcControllerImpl engine;
	boolean exiting;
	/** The waiting requests by the caller's uin, in the order they came in. */
	final LinkedHashMap<String, VideoController$VideoRequestPara> requests =
			new LinkedHashMap<String, VideoController$VideoRequestPara>();
	private int requestScreens;
	/** The video chat screen of the call, its peer and the call's state. */
	Activity activity;
	int userStatus;
	VcCamera camera;
	long peerUin;
	long connectTime;
	boolean closing;
	boolean muted;
	QQGlRender localRender;
	QQGlRender remoteRender;
	public boolean isVideoPaused;
	/**
	 * A request that the QQ-contact service pushed (fromQC), with its message time (seconds), and
	 * the own uin it names while the runtime has none.
	 */
	public static boolean fromQC;
	public static int requestTimeFromQC;
	public String selfUin;
	/** The controller's work queue: tasks run one after another on the main thread. */
	private Handler worker;

	public static synchronized VideoController getInstance() {
		if (instance == null)
			instance = new VideoController();
		return instance;
	}

	/** Binds the controller to the video process's runtime; what an earlier runtime left is dropped. */
	public void setAppInterface(VideoAppInterface app) {
		this.app = app;
		engine = null;
		exiting = false;
		requests.clear();
	}

	/** Opens the video engine for this account, if it is not open yet. */
	public void initVChat() {
		if (engine == null)
			engine = new VcControllerImpl();
		if (engine.init(app.getApplication(), app.getAccount()))
			QLog.d(TAG, 2, "engine opened for " + app.getAccount());
	}

	/**
	 * Leaves video chat: the engine is closed, the "videoing" flag that the main process reads is
	 * cleared and the video process ends.
	 */
	public void exitVideoChat() {
		QLog.d(TAG, 2, "exitVideoChat");
		exiting = true;
		if (engine != null) {
			engine.uninit();
			engine = null;
		}
		VideoAppInterface.setVideoingFlag(app.getApplication(), false);
		app.exitProcess();
	}

	/**
	 * The engine tells of a video request from a peer: it is kept, and the request screen opens
	 * for it with the caller's uin and the user's status (0 online); while the screen is locked,
	 * the one shown over the lock screen.
	 */
	public void onRequestVideo(long uin, String name, int faceId, int userStatus) {
		VideoController$VideoRequestPara request = new VideoController$VideoRequestPara();
		request.uin = uin;
		request.name = name == null ? String.valueOf(uin) : name;
		request.faceId = faceId;
		request.requestTime = System.currentTimeMillis();
		synchronized (requests) {
			requests.put(String.valueOf(uin), request);
		}
		KeyguardManager keyguard = (KeyguardManager) app.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
		Intent intent = new Intent(app.getApplication(), keyguard != null && keyguard.inKeyguardRestrictedInputMode()
				? NotifyVideoRequestLockActivity.class : NotifyVideoRequestActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("senderUin", uin);
		intent.putExtra("ActivityId", ++requestScreens);
		intent.putExtra("curUserStatus", userStatus);
		intent.putExtra("selfUin", app.getAccount());
		app.getApplication().startActivity(intent);
	}

	/**
	 * Keeps a peer's request that came in without opening a request screen (the screen that asks
	 * is already open); the time is in seconds. One request a peer: a repeat keeps the first.
	 */
	public void addVideoRequest(String uin, int time) {
		synchronized (requests) {
			if (requests.containsKey(uin))
				return;
			VideoController$VideoRequestPara request = new VideoController$VideoRequestPara();
			request.uin = Long.parseLong(uin);
			request.name = uin;
			request.requestTime = time * 1000L;
			requests.put(uin, request);
		}
	}

	/**
	 * Takes the call server's video messages ("MessageSvc.SendVideoMsg", its "uin" and "buffer"):
	 * one whose third byte is 1 is a peer's request, kept until it is answered.
	 */
	public BaseActionListener getActionHandler() {
		return new BaseActionListener() {
			@Override
			public void onActionResult(FromServiceMsg msg) {
				byte[] buffer = msg.extraData.getByteArray("buffer");
				String uin = msg.extraData.getString("uin");
				if (buffer != null && buffer.length > 2 && buffer[2] == 1 && uin != null)
					addVideoRequest(uin, (int) (System.currentTimeMillis() / 1000));
			}
		};
	}

	/** Tells the chat with the peer a video tip (the "AddVideoMsg" broadcast that the app takes). */
	public static void addVideoMsg(long uin, String msg) {
		VideoController controller = getInstance();
		if (controller.app == null)
			return;
		Intent intent = new Intent("AddVideoMsg");
		intent.putExtra("uin", uin);
		intent.putExtra("msg", msg);
		controller.app.getApplication().sendBroadcast(intent);
	}

	/** Makes the engine ready for the request screen. */
	public void prepareRequest() {
		initVChat();
	}

	public VideoController$VideoRequestPara getVideoRequestParam(String uin) {
		synchronized (requests) {
			return requests.get(uin);
		}
	}

	public int getRequestCount() {
		synchronized (requests) {
			return requests.size();
		}
	}

	/** The user refuses the request (reason given to the peer); it is no longer waiting. */
	public void refuseRequest(long uin, int reason) {
		QLog.d(TAG, 2, "refuseRequest " + uin + " reason " + reason);
		if (engine != null)
			engine.close(uin, reason);
		synchronized (requests) {
			requests.remove(String.valueOf(uin));
		}
	}

	public VideoController$VideoRequestPara getRequestPara(String uin) {
		return getVideoRequestParam(uin);
	}

	/** The user refuses the request; the peer hears so. */
	public void refuseRequest(long uin) {
		refuseRequest(uin, 0);
	}

	/** The user lets the request go unanswered: it no longer waits, and the peer is told nothing. */
	public void ignoreRequest(long uin) {
		synchronized (requests) {
			requests.remove(String.valueOf(uin));
		}
	}

	/** 0 when a call with the peer can start now, 1 while a call with another peer is on. */
	public int queryCallState(long uin) {
		return peerUin != 0 && peerUin != uin ? 1 : 0;
	}

	/**
	 * Ends the video process a second from now, when by then no call, video chat screen or request
	 * keeps it (a request screen closes this way).
	 */
	public void exitVideoProcessLater() {
		app.getUiHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isVideoStart() && activity == null && getRequestCount() == 0 && app != null)
					app.exitProcess();
			}
		}, 1000L);
	}

	/** The user hangs up on the peer; the request is no longer waiting. */
	public void hangUp(long uin) {
		refuseRequest(uin, 0);
	}

	/** Closes video: no request waits any more and the engine is closed. */
	public void closeVideo() {
		synchronized (requests) {
			requests.clear();
		}
		release();
	}

	/** The engine is closed when no request waits for it. */
	public void release() {
		if (getRequestCount() == 0 && engine != null) {
			engine.uninit();
			engine = null;
		}
	}

	/** An event of the request screens ("Video_Accept" and the like) for the app's statistics. */
	public void reportEvent(String event) {
		QLog.d(TAG, 2, "reportEvent " + event);
	}

	/** The request screen was shown, as a push (2) or while online, to the peer's uin. */
	public void sendPopEvent(String event, int type, long uin) {
		QLog.d(TAG, 2, "sendPopEvent " + event + " type " + type + " uin " + uin);
	}

	/** Opens the engine for a video chat screen. */
	public void init() {
		initVChat();
		exiting = false;
		closing = false;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** The user's own status (0 online, 1 other) that the call tells the peer. */
	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	/** Asks the call server for the gateway to use; the server stand-in has none to give. */
	public void sendGetGatewayIpReq() {
		QLog.d(TAG, 2, "sendGetGatewayIpReq");
	}

	/** 0 when the device can take video calls (it has a camera), else 1. */
	public static int bDeviceSupport() {
		return getInstance().getCamera().getCameraCount() > 0 ? 0 : 1;
	}

	/** Busy while a call is on or a peer's request waits for an answer. */
	public boolean isBusy() {
		return isVideoStart() || getRequestCount() > 0;
	}

	public VcCamera getCamera() {
		if (camera == null)
			camera = new VcCamera();
		return camera;
	}

	/** The camera could not be opened for the call with this peer: the call is closed. */
	public void onCameraOpenFailed(long uin) {
		QLog.d(TAG, 2, "onCameraOpenFailed " + uin);
		closeVideo(uin, 4);
	}

	/** Accepts the peer's request: 0 when the engine takes the call, else -1. */
	public int acceptVideo(long uin) {
		synchronized (requests) {
			requests.remove(String.valueOf(uin));
		}
		return startCall(uin);
	}

	/** Asks the peer for a video chat: 0 when the engine takes the call, else -1. */
	public int requestVideo(long uin) {
		return startCall(uin);
	}

	private int startCall(long uin) {
		if (engine == null || !engine.isOpened())
			return -1;
		peerUin = uin;
		closing = false;
		connectTime = System.currentTimeMillis();
		return 0;
	}

	/** Closes the call with the peer for the given reason. */
	public void closeVideo(long uin, int reason) {
		QLog.d(TAG, 2, "closeVideo " + uin + " reason " + reason);
		closing = true;
		if (engine != null)
			engine.close(uin, reason);
		synchronized (requests) {
			requests.remove(String.valueOf(uin));
		}
		peerUin = 0;
		connectTime = 0;
	}

	/** Whether a call with a peer is on. */
	public boolean isVideoStart() {
		return peerUin != 0;
	}

	/** The call's session: its state is 1 while a call with a peer is on, else 0. */
	public SessionInfo getSessionInfo() {
		sessionInfo.state = isVideoStart() ? 1 : 0;
		return sessionInfo;
	}

	final SessionInfo sessionInfo = new SessionInfo();

	public boolean isClosing() {
		return closing;
	}

	/** Seconds since the call started, 0 while there is none. */
	public int getCallDuration() {
		return connectTime == 0 ? 0 : (int) ((System.currentTimeMillis() - connectTime) / 1000);
	}

	public void setMute(boolean mute, long uin) {
		if (uin == peerUin)
			muted = mute;
	}

	public boolean isMute() {
		return muted;
	}

	/** A state of the video screen ("Video_BecomeActive" and the like) for the engine. */
	public void sendVideoEvent(String event) {
		QLog.d(TAG, 2, "sendVideoEvent " + event);
	}

	/** The screen comes back: 0 when the engine is open to go on with the call. */
	public int resumeVideo(boolean fromBackground, boolean rendersReady) {
		return engine != null && engine.isOpened() && rendersReady ? 0 : -1;
	}

	public void execute(Runnable task) {
		executeWithListener(task, null);
	}

	/** Queues the task; the listener hears when it has run. */
	public void executeWithListener(final Runnable task, final FutureListener<Boolean> listener) {
		if (worker == null)
			worker = new Handler(Looper.getMainLooper());
		worker.post(new Runnable() {
			public void run() {
				task.run();
				if (listener != null)
					listener.onComplete(new Future<Boolean>() {
						public void await() {
						}

						public void cancel() {
						}

						public Boolean get() {
							return Boolean.TRUE;
						}

						public boolean isCancelled() {
							return false;
						}

						public boolean isDone() {
							return true;
						}
					});
			}
		});
	}

	public boolean isExiting() {
		return exiting;
	}

	/** The video chat screen is gone: its call is closed and the engine released. */
	public void destroy() {
		if (peerUin != 0)
			closeVideo(peerUin, 0);
		activity = null;
		localRender = null;
		remoteRender = null;
		release();
	}

	public void setLocalRender(QQGlRender render) {
		localRender = render;
	}

	public void setRemoteRender(QQGlRender render) {
		remoteRender = render;
	}

	/** Tells the engine a camera's (1 front, 2 back) rotation in quarter turns. */
	public void setCameraRotation(int cameraId, int quarterTurns) {
		QLog.d(TAG, 2, "setCameraRotation " + cameraId + " " + quarterTurns);
	}

	/**
	 * The older chat screen's view of the call (com.tencent.mobileqq.activity.ChatVideoActivity):
	 * isVideoing[0] is the call state it draws (0 none, 1 connecting, 2 in video, 3 speaker on,
	 * 5 mic muted, 6 camera off), hasVideoData whether the peer's frames have come.
	 */
	public static int[] isVideoing = new int[1];
	public static boolean hasVideoData;
	/** The big picture is clipped to this size when no room is left beside it. */
	static boolean isCut;
	static int clipWidth, clipHeight;
	/** The chat screen shows its cover instead of the camera. */
	public boolean paused;
	boolean inBackground;
	SurfaceHolder localHolder, remoteHolder;
	boolean loudspeakerOn, outputMuted;
	int speakerVolume;
	boolean autoGainControl, noiseSuppression, echoCancel;

	/** The last tip of the call, drawn on the floating remote window while no video shows. */
	static String noticeText = "";

	public static String getNoticeText() {
		return noticeText;
	}

	public static int getVideoState() {
		return isVideoing[0];
	}

	public static void setIsCut(boolean cut) {
		isCut = cut;
	}

	public static void setCurClipRect(int width, int height) {
		clipWidth = width;
		clipHeight = height;
	}

	public void setChatActivity(Activity activity) {
		setActivity(activity);
	}

	/** The screen goes to (true) or leaves the background: 0 unless the call is closing. */
	public int setBackground(boolean background, boolean sync) {
		inBackground = background;
		return closing ? -1 : 0;
	}

	/** The surface the engine draws the local (1) or the peer's (2) picture on. */
	public void setSurface(int direction, SurfaceHolder holder) {
		if (direction == 1)
			localHolder = holder;
		else
			remoteHolder = holder;
	}

	public void setLoudspeakerStatus(boolean on) {
		loudspeakerOn = on;
	}

	public void setAudioOutputMute(boolean mute) {
		outputMuted = mute;
	}

	public void setAudioInputMute(boolean mute, long uin) {
		setMute(mute, uin);
	}

	/** The speaker's volume, 0..255. */
	public void setSpeakerVolume(int volume) {
		speakerVolume = volume;
	}

	/** The microphone at the engine's own level. */
	public void setMicVolume() {
		QLog.d(TAG, 2, "setMicVolume");
	}

	public void enableAutoGainControl() {
		autoGainControl = true;
	}

	public void enableNoiseSuppression() {
		noiseSuppression = true;
	}

	public void enableEchoCancel() {
		echoCancel = true;
	}

	public void pauseVideo(long uin) {
		if (uin == peerUin)
			isVideoPaused = true;
	}

	public void resumeVideo(long uin) {
		if (uin == peerUin)
			isVideoPaused = false;
	}

	/**
	 * The newer chat screen (com.tencent.video.activity.ChatVideoActivity) starts its call on the
	 * engine (opened if it is not yet): a waiting request from the peer is accepted, else the peer
	 * is asked; the call connects (state 1).
	 */
	public int startChat(boolean frontCamera, long uin) {
		initVChat();
		int result = getRequestPara(String.valueOf(uin)) != null ? acceptVideo(uin) : requestVideo(uin);
		if (result == 0)
			isVideoing[0] = 1;
		return result;
	}

	/** The engine's audio, capture and playback devices: the stand-in has none to start. */
	public void startAudio() {
		QLog.d(TAG, 2, "startAudio");
	}

	public void startCapture() {
		QLog.d(TAG, 2, "startCapture");
	}

	public void startPlayback() {
		QLog.d(TAG, 2, "startPlayback");
	}

	/** The call's video starts: while the call is on the screen shows it as in video (state 2). */
	public void startVideo() {
		if (isVideoStart())
			isVideoing[0] = 2;
	}

	/**
	 * The newer chat screen goes to (true) or comes back from the background: 0 while it holds the
	 * call, -1 once the call has ended (the screen is no longer the call's).
	 */
	public int setPaused(boolean paused, boolean caller) {
		inBackground = paused;
		return activity != null ? 0 : -1;
	}

	/** The newer chat screen is going: the engine draws on its surfaces no more. */
	public void onActivityDestroy() {
		localHolder = null;
		remoteHolder = null;
	}

	/** The newer chat screen is destroyed: the call has no screen to close any more. */
	public void onActivityDestroyed() {
		setActivity(null);
	}

	/** Ends the call with the peer: the tip (if any) is shown and the chat screen closes. */
	public void endVideoChat(long uin, String tip) {
		closeVideo(uin, 0);
		if (tip != null)
			noticeText = tip;
		isVideoing[0] = 0;
		hasVideoData = false;
		paused = false;
		Context context = activity != null ? activity : app != null ? app.getApplication() : null;
		if (tip != null && context != null)
			Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
		if (activity != null)
			activity.finish();
		activity = null;
	}
}
