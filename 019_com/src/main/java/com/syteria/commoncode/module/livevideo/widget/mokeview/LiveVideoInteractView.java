package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.CommentListInfo;
import com.syteria.commoncode.module.livevideo.model.base.VideoInteractMsg;
import com.syteria.commoncode.module.livevideo.report.LiveReportSeqGenerator;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.uicontrol.LiveVideoBaseControl;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.commoncode.module.livevideo.widget.WaveLoadingView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.tencent.component.media.image.processor.CircleInteractVideoProcessor;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.mobileqq.qzoneplayer.model.SegmentVideoInfo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.PictureUrl;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfoHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LiveVideoInteractView implements IDataRefresh{

	public static String TAG = "LiveVideoInteractView";
	
	/**
	 * Root of the floating window attached to the WindowManager, or null when nothing is shown;
	 * read from animator callbacks and posted runnables. It stacks, bottom to top, the cover
	 * layer, the video layer when one exists, and the loading layer.
	 */
	private volatile RelativeLayout curWindowLayout;
	private RelativeLayout curWindowVideoLayout;
	private RelativeLayout curWindowImgLayout;
	/**
	 * Loading layer (wave view plus ring) kept above the video layer; playVideoReal replaces it
	 * together with the video layer.
	 */
	private RelativeLayout curWindowLoadingLayout;
	/**
	 * Wave view inside the loading layer; videoBeginPlay hides it once the player reports start,
	 * revealing the video beneath.
	 */
	private WaveLoadingView curWaveLoading;
	
	/**
	 * Created on the first video layout and reused for every later video; released in onDestroy.
	 */
	private BaseVideoManager mBaseVideoManager;
	/**
	 * Player view of the current video; nulled after the completion pause or the recycle in
	 * clearCurPlayStatus.
	 */
	private InteractVideo mInteractVideo;
	
	/**
	 * Last 3A state applied to the SDK; lets a disable through even when enable3A() now returns
	 * false, so a state switched on earlier can still be turned off.
	 */
	private boolean mEnableStatus3A = false;
	/**
	 * When true, enabling 3A is skipped and prepareToPlayVideo shows the real video at once even
	 * with 3A configured; enableHardware3A resets it to false on every state change it applies.
	 */
	private boolean mAudioEngReady = false;
	
	private RelativeLayout mFloatRootView;
	/**
	 * Host's base handler taken from the controller; when the controller provides none it stays
	 * null and handleMsg ignores every message.
	 */
	private Handler mHandler;
	private LiveVideoBaseControl mUiControl;
	private FenvoTecVideoHelper mHelper;
	private Activity mAttachedActivity;
	/**
	 * Window params for the floating window, built lazily by getVideoParam and shared by
	 * positioning, dragging and removal; the exit transition animates a copy.
	 */
	private WindowManager.LayoutParams mWindowParams;
	RelativeLayout.LayoutParams mWindowLayoutParams;
	/**
	 * Params for the next-video preview: aligned to the parent's right edge, with margins set in
	 * RecalculateVideoPosition. Being static, one instance is shared by every view and rebuilt by
	 * each init.
	 */
	private static RelativeLayout.LayoutParams mNextLayoutParams;
	/**
	 * Screen x/y of the floating window's top-left corner as computed by RecalculateVideoPosition;
	 * the drag listener snaps back to index 0 on release.
	 */
	private int[] mWindowLayoutLocation;
	/**
	 * Screen metrics captured in init and used by every position calculation.
	 */
	private static int mStatusBarHeight;
	private static int mScreamHeight;
	private static int mScreamWight;
	private boolean mIsMove;
	private WindowManager windowManager;
	GestureDetector mGestureDetector;
	LayoutInflater mLayoutInflater;
	
	/**
	 * True while the transition between two videos runs: set in the completion runnable, cleared
	 * in playNextVideo. While set, BEGIN and ADD messages are deferred, pause leaves the preview
	 * alone, drag updates are dropped and further completions are ignored.
	 */
	private volatile boolean serialMark = false;
	
	private AsyncImageView mImgView;
	
	public static final int VIDEO_RING_WIDTH = ViewUtils.dpToPx(1);
	public static final int VIDEO_COVER_SIZE = ViewUtils.dpToPx(100);
	public static final int VIDEO_SURFACE_SIZE = ViewUtils.dpToPx(100);
	public static final int CUR_COVER_MARGIN_RIGHT_SIZE = ViewUtils.dpToPx(12);
	/**
	 * Bottom margin of the window; not final because RecalculateVideoPosition rewrites it from the
	 * UI mode before each use.
	 */
	public static int LAYOUT_MARGIN_BUTTON_SIZE = ViewUtils.dpToPx(43);
	/**
	 * Width of the preview kept past the right screen edge by a negative right margin; the
	 * approach animation pulls it in by this amount plus the current window's right margin.
	 */
	public static final int NEXT_COVER_IMG_INVISIBLE_SIZE = ViewUtils.dpToPx(83);
	/**
	 * Horizontal distance the current window slides left while fading out after completion.
	 */
	public static final int LAYOUT_LEFT_SLIDE_DISTANCE = ViewUtils.dpToPx(300);
	
	/**
	 * Both timeouts are in milliseconds: how long a fake-loading task waits for a 3A callback, and
	 * how long a swapped-in video may go without reporting start before the window is rebuilt.
	 */
	private static final int WAITING_3A_CALLBACK_TIMEOUT = 3000;
	private static final int UPDATING_CHECK_TIMEOUT = 3000;
	/**
	 * Generation counter shared by all instances. Each delayed check message carries the key that
	 * was current when it was sent in arg1; bumping curUpdatingKey or curWaiting3ACallbackKey
	 * makes any older pending message a no-op.
	 */
	private static AtomicInteger uniqueNO = new AtomicInteger(1);
	/**
	 * Message codes handled by handleMsg; all lie in the range bounded by MSG_INTERACT_BASE_MSG
	 * and MSG_INTERACT_MAX_MSG.
	 */
	private static final int MSG_INTERACT_ADD_PLAY_TASK = 4203;
	public static final int MSG_INTERACT_BASE_MSG = 4200;
	public static final int MSG_INTERACT_PLAY_VIDEO_BEGIN = 4201;
	public static final int MSG_INTERACT_PLAY_VIDEO_END = 4202;
	public static final int MSG_INTERACT_PLAY_CONTROL_START = 4204;
	public static final int MSG_INTERACT_PLAY_CONTROL_PAUSE = 4205;
	public static final int MSG_INTERACT_PLAY_CONTROL_STOP = 4206;
	public static final int MSG_INTERACT_PLAY_UPDATING_CHECK = 4207;
	public static final int MSG_INTERACT_PLAY_3A_CALLBACK_CHECK = 4208;
	public static final int MSG_INTERACT_PLAY_3A_CONTROL = 4209;
	public static final int MSG_INTERACT_MAX_MSG = 4300;
	/**
	 * Key and cover URL of the start check armed by playVideoReal; clearing the path in
	 * videoBeginPlay, prepareVideoLayout or clearCurPlayStatus disarms it.
	 */
	int curUpdatingKey;
	String curUpdatingVideoCoverPath;
	/**
	 * Key of the pending 3A-callback timeout armed by waitingFor3ACallback.
	 */
	int curWaiting3ACallbackKey;
	final boolean isDebug = true;
	/**
	 * Set by pause and cleared by start or by a needMoveUp task; while set, resetPlayNow shows
	 * nothing, but tasks keep queueing.
	 */
	boolean isPause = false;
	/**
	 * True while the window shows only cover and loading layers because the task has no video URL
	 * yet or is waiting on 3A; playVideoReal acts only in this state.
	 */
	boolean isFakeLoading = false;
	
	/**
	 * Play queue: index 0 is the task on screen and index 1 feeds the preview. The synchronized
	 * wrapper makes single calls atomic; delSameVideoTask also holds its lock for a whole scan.
	 */
	private List<PlayVideoTask> videoList = Collections.synchronizedList(new ArrayList<PlayVideoTask>());
	/**
	 * Tasks queued without a video URL, keyed by cover URL and held weakly, so updateVideoPlayInfo
	 * can fill in the URL later from the cover alone.
	 */
	private ConcurrentHashMap<String, WeakReference<VideoInteractMsg>> mSemVideoMap = new ConcurrentHashMap<String, WeakReference<VideoInteractMsg>>();
	/**
	 * Preview of the next queued cover, added to mFloatRootView rather than the WindowManager, at
	 * half alpha.
	 */
	private RelativeLayout nextVideoInteractLayout;
	private AsyncImageView nextVideoCoverImg;
	/**
	 * Player callbacks: start posts BEGIN so the loading view is hidden on the handler thread, and
	 * completion begins the switch to the next task; error, stop and progress only log or do
	 * nothing.
	 */
	private BaseVideoManager.VideoPlayInfoListener mPlayInfoListener = new BaseVideoManager.VideoPlayInfoListener() {
		@Override
		public void onVideoPlayError(VideoPlayInfoHolder vinfoHolder) {
		}

		@Override
		public void onVideoPlayComplete(VideoPlayInfoHolder vinfoHolder) {
			FLog.d(TAG, "VideoPlayInfoListener -> onVideoPlayComplete");
			videoPlayComplete();
		}

		@Override
		public void onVideoPlayStop(VideoPlayInfoHolder vinfoHolder) {
			FLog.d(TAG, "VideoPlayInfoListener -> onVideoPlayStop");
		}

		@Override
		public void onVideoPlayProgressUpdate(VideoPlayInfoHolder vinfoHolder) {
			FLog.d(TAG, "VideoPlayInfoListener -> onVideoPlayProgressUpdate");
		}

		@Override
		public void onVideoPlayStart(VideoPlayInfoHolder vinfoHolder) {
			FLog.d(TAG, "VideoPlayInfoListener -> onVideoPlayStart");
			mHandler.sendEmptyMessage(MSG_INTERACT_PLAY_VIDEO_BEGIN);
		}
	};
	
	/**
	 * One queued video. seqNo comes from the report sequence generator on creation and is handed
	 * to the player as its seq; isFake marks a task queued without a video URL; needMoveUp makes
	 * it jump to the front and play at once.
	 */
	public class PlayVideoTask {
		int seqNo;
		VideoInteractMsg video;
		boolean isFake;
		boolean needMoveUp;
		
		public PlayVideoTask() {
			seqNo = LiveReportSeqGenerator.getNextLiveReportSeqForDC00321();
		}
	}
	
	public void setUIControl(LiveVideoBaseControl control) {
		this.mUiControl = control;
	}
	
	/**
	 * The handler is taken from the controller's getBaseHandler(); the same controller serves as
	 * mHelper and is later cast back for addInteractVideoPlayInfo and closeRecord.
	 */
	LiveVideoInteractView(LiveVideoViewController attachedActivity, RelativeLayout floatRootView, LiveVideoBaseControl uiController) {
		mAttachedActivity = attachedActivity.getShellActivity();
		mFloatRootView = floatRootView;
		mLayoutInflater = LayoutInflater.from(mFloatRootView.getContext());
		mUiControl = uiController;
		mHelper = attachedActivity;
		if (mHelper != null && mHelper.getBaseHandler() != null) {
			mHandler = mHelper.getBaseHandler();
		}
		init();
	}

	/**
	 * Caches the window manager and screen metrics and builds the two shared layout params: a
	 * centred 100dp square for every window layer, and right-aligned wrap-content for the preview.
	 */
	private void init(){
		windowManager = (WindowManager) mAttachedActivity.getSystemService("window");
		mStatusBarHeight = ViewUtils.getStatusBarHeight(mAttachedActivity);
		mScreamHeight = ViewUtils.getScreenHeight();
		mScreamWight = ViewUtils.getScreenWidth();
		mWindowLayoutLocation = new int[2];
		mGestureDetector = new GestureDetector(mAttachedActivity, new OnGestureListener());
		mNextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mNextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mWindowLayoutParams = new RelativeLayout.LayoutParams(VIDEO_SURFACE_SIZE, VIDEO_SURFACE_SIZE);
		mWindowLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	}
	
	/**
	 * Removes the current window synchronously, then queues a STOP so pause runs through
	 * handleMsg; the queue is kept.
	 */
	public void OnStop() {
		FLog.d(TAG, "OnStop");
		clearCurPlayStatus();
		mHandler.sendEmptyMessage(MSG_INTERACT_PLAY_CONTROL_STOP);
	}

	class OnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}
	}
	
	/**
	 * Releases the shared player manager if one was ever created.
	 */
	public void onDestroy() {
		if (mBaseVideoManager != null) {
			mBaseVideoManager.release();
		}
	}
	
	private void stop() {
		FLog.d(TAG, "stop");
		pause();
	}
	
	/**
	 * Takes effect only once per pause; a second call while paused does nothing. During a
	 * transition it only sets the flag, so the animation finishes and the resetPlayNow in
	 * playNextVideo then returns early; otherwise it removes the window and the preview.
	 */
	private void pause() {
		FLog.d(TAG, "pause");
		if (!isPause) {
			isPause = true;
			if (serialMark) {
				FLog.d(TAG, "video pause, serialMark = true, so return.");
				return;
			} else if (curWindowLayout != null) {
				FLog.d(TAG, "video pause, remove view from windowManager");
				clearCurPlayStatus();
			}
			prepareNextVideoLayout(null);
		}
	}
	
	/**
	 * Resumes by rebuilding the window for the current head task with a fresh player view.
	 */
	private void start() {
		FLog.d(TAG, "start");
		if (isPause ) {
			isPause = false;
			resetPlayNow();
		}
	}
	
	/**
	 * Enabling applies at once, while disabling is debounced: any pending 3A control message is
	 * dropped and a disable is posted 5000 ms later, so an enable for the next video within that
	 * time cancels it through enableHardware3A.
	 */
	private void enableAsyncHardware3A(final boolean isEnable) {
		if (!isEnable) {
			if (mHandler.hasMessages(MSG_INTERACT_PLAY_3A_CONTROL)) {
				mHandler.removeMessages(MSG_INTERACT_PLAY_3A_CONTROL);
			}
			Message msg = mHandler.obtainMessage();
			msg.what = MSG_INTERACT_PLAY_3A_CONTROL;
			msg.arg1 = 0;
			mHandler.sendMessageDelayed(msg, 5000);
		} else {
			enableHardware3A(isEnable);
		}
	}
	
	private void enableHardware3A(final boolean isEnable) {
		// An enable cancels a delayed disable still queued from the previous video.
		if (isEnable && mHandler.hasMessages(MSG_INTERACT_PLAY_3A_CONTROL)) {
			mHandler.removeMessages(MSG_INTERACT_PLAY_3A_CONTROL);
		}
		if (mAudioEngReady && isEnable) {
			FLog.d(TAG, "mAudioEngReady is true, so ignore open 3A operate.");
			return;
		}
		// Proceeds whenever enable3A() is true. When it is false, only a disable of a state set
		// earlier gets through: an enable returns here, and a disable returns unless
		// mEnableStatus3A is true.
		if (!enable3A() && (!mEnableStatus3A || isEnable)) {
			return;
		}
		try {
			// State is recorded before the SDK call, so it reflects the request even if the call
			// throws.
			mEnableStatus3A = isEnable;
			mAudioEngReady = false;
			if (isEnable) {
				setAudioEngCallback();
			}
			int ret = QavsdkControl.getInstance(LiveVideoEnvPolicy.g().getApplicationContext()).enableHardward3A(isEnable);
			FLog.w(TAG, "set enableHardware3A -> " + isEnable + ", ret = " + ret);
		} catch (Throwable t) {
			FLog.e(TAG, "enableHardware3A error, errMsg = " + t.getMessage());
		}
	}
	private void setAudioEngCallback() {
	}

	/**
	 * Ignores the comment list and returns false for any input.
	 */
	@Override
	public boolean setData(CommentListInfo object) {
		return false;
	}
	
	/**
	 * Recomputes the location from the current UI mode without touching window params, and returns
	 * a copy so callers cannot alter the stored array.
	 */
	public int[] getVideoLocation() {
		RecalculateVideoPosition(null);
		return new int [] {mWindowLayoutLocation[0], mWindowLayoutLocation[1]};
	}
	
	/**
	 * Supplies the video URL for a task queued earlier without one, matched by cover URL; input
	 * lacking either URL is dropped. The work runs 1000 ms later on the handler, and if nothing is
	 * registered under the cover URL by then it only logs.
	 */
	public void updateVideoPlayInfo(final VideoInteractMsg video) {
		if (video == null || TextUtils.isEmpty(video.strCoverUrl) || TextUtils.isEmpty(video.strVideoUrl)) {
			FLog.e(TAG, "(video == null || TextUtils.isEmpty(video.strCoverUrl) || TextUtils.isEmpty(video.strVideoUrl)) --> true");
			return ;
		}
		FLog.d(TAG, "updateVideoPlayInfo postDelayed: " + video.strCoverUrl + ", video url = " + video.strVideoUrl );
		mHandler.postDelayed(new Runnable() {
			public void run() {
				WeakReference<VideoInteractMsg> weakForMsg = mSemVideoMap.get(video.strCoverUrl);
				if (weakForMsg != null) {
					VideoInteractMsg msg = weakForMsg.get();
					if (msg != null) {
						msg.strVideoUrl = video.strVideoUrl;
						// Only the head task is swapped to the real video, and not during a
						// transition; a matching task further back already shares the updated
						// message object, so it plays normally when it reaches the head.
						if (!videoList.isEmpty()) {
							PlayVideoTask task = videoList.get(0);
							if (!serialMark && !videoList.isEmpty() && video.strCoverUrl.equals(task.video.strCoverUrl)) {
								task.video.strVideoUrl = video.strVideoUrl;
								playVideoReal(task);
							}
						}
						// Removed after a successful lookup, so a second update for the same cover
						// finds nothing.
						mSemVideoMap.remove(video.strCoverUrl);
					}
				} else {
					FLog.e(TAG, "get video info from mSemVideoMap is null. cover url = " + video.strCoverUrl);
				}
			}
		}, 1000);
	}
	
	/**
	 * Turns a fake-loading window into a real one: the loading layer is removed, a video layer
	 * added, and a new loading layer put back on top so the wave covers the video until it reports
	 * start. Does nothing unless fake loading with a window present.
	 */
	private void playVideoReal(PlayVideoTask task) {
		if (isFakeLoading && curWindowLayout != null && curWindowLoadingLayout != null) {
			FLog.d(TAG, "playVideoReal, update video url = " + task.video.strVideoUrl);
			isFakeLoading = false;
			curWindowLayout.removeView(curWindowLoadingLayout);
			curWindowVideoLayout = new RelativeLayout(mFloatRootView.getContext());
			prepareVideoLayout(curWindowVideoLayout, task);
			curWindowLayout.addView(curWindowVideoLayout, mWindowLayoutParams);
			
			curWindowLoadingLayout = new RelativeLayout(mFloatRootView.getContext());
			prepareLoadingLayout(curWindowLoadingLayout);
			curWindowLayout.addView(curWindowLoadingLayout, mWindowLayoutParams);
			// Arms the start check: if the player has not reported start within
			// UPDATING_CHECK_TIMEOUT, handleMsg rebuilds the window via resetPlayNow, provided
			// this key is still current and the head task still has this cover.
			if (mHandler.hasMessages(MSG_INTERACT_PLAY_UPDATING_CHECK)) {
				mHandler.removeMessages(MSG_INTERACT_PLAY_UPDATING_CHECK);
			}
			curUpdatingVideoCoverPath = task.video.strCoverUrl;
			curUpdatingKey = uniqueNO.getAndIncrement();
			Message obMsg = mHandler.obtainMessage();
			obMsg.what = MSG_INTERACT_PLAY_UPDATING_CHECK;
			obMsg.arg1 = curUpdatingKey;
			mHandler.sendMessageDelayed(obMsg, UPDATING_CHECK_TIMEOUT);
		}
	}
	
	/**
	 * Touches only the concurrent map and the handler; the queue itself changes later in
	 * addVideoTask on the handler thread. A missing video URL makes the task fake and registers it
	 * for updateVideoPlayInfo.
	 */
	public void addVideoToPlayList(VideoInteractMsg video, boolean needMoveUp) {
		if (video == null || TextUtils.isEmpty(video.strCoverUrl)) {
			FLog.e(TAG, "(video != null && !TextUtils.isEmpty(video.strCoverUrl)) ---> false");
			return ;
		}
		FLog.d(TAG, "addVideoToPlayList, cover url = " + video.strCoverUrl + ", video url = " + video.strVideoUrl);
		PlayVideoTask task = new PlayVideoTask();
		task.needMoveUp = needMoveUp;
		task.video = video;
		task.isFake = false;
		if (TextUtils.isEmpty(video.strVideoUrl)) {
			task.isFake = true;
			mSemVideoMap.put(video.strCoverUrl, new WeakReference<VideoInteractMsg>(video));
		}
		Message msg = mHandler.obtainMessage();
		msg.what = MSG_INTERACT_ADD_PLAY_TASK;
		msg.obj = task;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * needMoveUp tasks go first and play at once, interrupting whatever is on screen; other tasks
	 * are appended unless a task with the same video URL is queued, and start playback only when
	 * they are now the sole task.
	 */
	private void addVideoTask(PlayVideoTask task) {
		FLog.d(TAG, "addVideoTask, needMoveUp = " + task.needMoveUp);
		if (task.video == null) return;
		// Example: queue [A, B] with A normal, new C with needMoveUp gives [C, A, B]; a later D
		// with needMoveUp replaces C, giving [D, A, B], so the interrupted A still plays
		// afterwards.
		if (task.needMoveUp) {
			if (!videoList.isEmpty()) {
				PlayVideoTask firstTask = videoList.get(0);
				if (firstTask.needMoveUp) {
					videoList.remove(0);
				}
			}
			isPause = false;
			delSameVideoTask(task.video);
			videoList.add(0, task);
			resetPlayNow();
		} else {
			if (!checkIfHasSameVideoTask(task.video)) {
				videoList.add(task);
				if (videoList.size() == 1) {
					LiveReporter.getInstance().reportToDC00321(2, "8", "70", "1", null,false,false);
					resetPlayNow();
				}
			}
		}
	}
	
	/**
	 * Entry point for this view's messages on the host handler. During a transition, BEGIN and ADD
	 * are re-sent as fresh copies 250 ms later, since the message being dispatched cannot itself
	 * be sent again; all other codes run immediately.
	 */
	public void handleMsg(Message msg) {
		if (mHandler == null) return;
			
		if (serialMark && (msg.what == MSG_INTERACT_PLAY_VIDEO_BEGIN || msg.what == MSG_INTERACT_ADD_PLAY_TASK)) {
			FLog.w(TAG, "msg.what = " + msg.what + ", serialMark = true, so delayed 50ms.");
			mHandler.sendMessageDelayed(mHandler.obtainMessage(msg.what, msg.arg1, msg.arg2, msg.obj), 250);
		} else {
			switch (msg.what) {
			case MSG_INTERACT_PLAY_VIDEO_BEGIN:
				videoBeginPlay();
				break;
			case MSG_INTERACT_ADD_PLAY_TASK:
				addVideoTask((PlayVideoTask) msg.obj);
				break;
			case MSG_INTERACT_PLAY_CONTROL_START :
				start();
				break;
			case MSG_INTERACT_PLAY_CONTROL_PAUSE:
				pause();
				break;
			case MSG_INTERACT_PLAY_CONTROL_STOP:
				stop();
				break;
			case MSG_INTERACT_PLAY_UPDATING_CHECK:
				// Stale checks are filtered by key and by comparing the head's cover;
				// curUpdatingVideoCoverPath is cleared once the player starts, which also disarms
				// the check.
				if (!TextUtils.isEmpty(curUpdatingVideoCoverPath) && msg.arg1 == curUpdatingKey && 
						!videoList.isEmpty() && TextUtils.equals(videoList.get(0).video.strCoverUrl, curUpdatingVideoCoverPath)) {
					FLog.e(TAG, "hit MSG_INTERACT_PLAY_UPDATING_CHECK, so resetPlayNow now!");
					resetPlayNow();
				}
				break;
			case MSG_INTERACT_PLAY_3A_CALLBACK_CHECK:
				String coverUrl = (String) msg.obj;
				if (msg.arg1 == curWaiting3ACallbackKey && !videoList.isEmpty() &&
						TextUtils.equals(videoList.get(0).video.strCoverUrl, coverUrl)) {
					FLog.e(TAG, "3A callback timeout, so auto play video!");
					// Bumps the key first so a duplicate timeout for this cover is ignored;
					// playVideoReal then swaps in the video if the task is still fake loading.
					curWaiting3ACallbackKey = uniqueNO.getAndIncrement();
					playVideoReal(videoList.get(0));
				}
				break;
			case MSG_INTERACT_PLAY_3A_CONTROL:
				FLog.d(TAG, "get 3A_CONTROL message , params enable = " + msg.arg1);
				// arg1 of 0 means disable; any other value enables.
				enableHardware3A(msg.arg1 == 0 ? false : true);
				break;
			}
		}
	}
	
	/**
	 * Duplicates are detected by video URL alone via TextUtils.equals, so two tasks that both have
	 * an empty URL, or both null, count as the same.
	 */
	private boolean checkIfHasSameVideoTask(VideoInteractMsg videoTask) {
		for (PlayVideoTask task : videoList) {
			if (task != null && TextUtils.equals(task.video.strVideoUrl, videoTask.strVideoUrl)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Removes every task whose video URL equals the given one while holding the list lock; the
	 * index advances only when nothing was removed, so consecutive matches are all caught. Returns
	 * whether any were removed.
	 */
	private boolean delSameVideoTask(VideoInteractMsg videoTask) {
		boolean hasAtLeast = false;
		synchronized (videoList) {
			for (int index = 0; index < videoList.size(); ) {
				PlayVideoTask task = videoList.get(index);
				if (task != null) {
					if (TextUtils.equals(task.video.strVideoUrl, videoTask.strVideoUrl)) {
						hasAtLeast = true;
						videoList.remove(index);
						continue;
					} 
					index++;
				}
			}
		}
		return hasAtLeast;
	}
	
	/**
	 * Builds the player description for a 100dp square auto-play video: cover, id, report seq and
	 * an app id chosen by whether the environment is standalone, registered with the controller
	 * before the stream is attached. The video URL goes in as the single stream under key 0.
	 */
	private VideoPlayInfo videoInteractMsgToPlayInfo(PlayVideoTask task) {
		VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
		videoPlayInfo.isAutoPlay = true;
		videoPlayInfo.isCircle = false;//视频播放结束后是否自动再播
		videoPlayInfo.authorUin = LiveVideoAccountUtil.getInstance().getUinSafe();;
		videoPlayInfo.height = VIDEO_SURFACE_SIZE;
		videoPlayInfo.width = VIDEO_SURFACE_SIZE;
		videoPlayInfo.videoId = task.video.strVid;
		videoPlayInfo.videoTime = 1;//视频播放的时长
		videoPlayInfo.coverUrl = new PictureUrl();
		videoPlayInfo.coverUrl.url = task.video.strCoverUrl;
		videoPlayInfo.coverUrl.height = VIDEO_SURFACE_SIZE;
		videoPlayInfo.coverUrl.width = VIDEO_SURFACE_SIZE;
		videoPlayInfo.seq = task.seqNo;	
		videoPlayInfo.s_vid = task.video.strVid;
		videoPlayInfo.isMiniVideo = true;
		videoPlayInfo.isLiveVideo = true;
		if(!LiveVideoEnvPolicy.g().isStandalone())
			videoPlayInfo.liveAppid = 1000360;
		else
			videoPlayInfo.liveAppid = 1000359;
		((LiveVideoViewController)mHelper).addInteractVideoPlayInfo(videoPlayInfo);
		HashMap<Integer, SegmentVideoInfo.StreamInfo> segmentMap = videoPlayInfo.segmentVideoInfo.getStreams();
		SegmentVideoInfo.StreamInfo streamInfo = new SegmentVideoInfo.StreamInfo(task.video.strVideoUrl, 7*1000);
		segmentMap.put(0, streamInfo);
		videoPlayInfo.segmentVideoInfo.setStreams(segmentMap);
		FLog.d(TAG, "videoInteractMsgToPlayInfo, video id = [" + task.video.strVid + "], url = " + task.video.strVideoUrl);;
		return videoPlayInfo;
	}

	/**
	 * Fades a view to transparent while moving it left by LAYOUT_LEFT_SLIDE_DISTANCE, over 500 ms.
	 */
	private Animator getLeftSlideAnimator(View view) {
		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
		ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 0, 0 - LAYOUT_LEFT_SLIDE_DISTANCE);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(alpha, translationX);
		set.setDuration(500);
		return set;
	}
	
	/**
	 * Slides the preview left by its hidden width plus the current window's right margin,
	 * overshooting by 50 px before settling; the repeated 0 keyframe holds it still for the first
	 * third. Example with 1 dp = 3 px: moveLen = 249 + 36 = 285, so keyframes 0, 0, -335, -285,
	 * while alpha rises from 0.5 to 1.
	 */
	private Animator getApproachAnimator(View view) {
		int moveLen = NEXT_COVER_IMG_INVISIBLE_SIZE + CUR_COVER_MARGIN_RIGHT_SIZE;
		ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", 0, 0, 0 - moveLen - 50, 0 - moveLen);
		ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1.0f);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(alpha, translationX);
		return set;
	}
	
	/**
	 * The old preview is discarded first, so null just hides it; a non-null task inflates a fresh
	 * layout at half alpha with a ringed circular cover.
	 */
	private void prepareNextVideoLayout(VideoInteractMsg nextTask) {
		if (nextVideoInteractLayout != null) {
			mFloatRootView.removeView(nextVideoInteractLayout);
			nextVideoInteractLayout = null;
		}
		
		if (nextTask != null) {
			nextVideoInteractLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.qz_widget_livevideo_video_interact, null);
			nextVideoInteractLayout.setAlpha(0.5f);
			nextVideoCoverImg = (AsyncImageView) nextVideoInteractLayout.findViewById(R.id.livevideo_video_cover_img);
			nextVideoCoverImg.setAsyncImageProcessor(new CircleInteractVideoProcessor(VIDEO_RING_WIDTH, 0xffffffff));
			nextVideoCoverImg.setAsyncImage(nextTask.strCoverUrl);
			mFloatRootView.addView(nextVideoInteractLayout, mNextLayoutParams);
		}
	}
	
	/**
	 * Ends the transition and plays the new head; with an empty queue resetPlayNow returns and
	 * nothing is shown.
	 */
	private void playNextVideo() {
		serialMark = false;
		if (!videoList.isEmpty()) {
			LiveReporter.getInstance().reportToDC00321(2,"8","70","3",null,false,false);
		}
		resetPlayNow();
	}
	
	/**
	 * Starts the switch to the next task, reached from player completion or from a drag past the
	 * threshold. The 3A disable is scheduled either way; the rest is skipped during a transition,
	 * and serialMark is checked again inside the posted runnable since another completion may run
	 * first.
	 */
	private void videoPlayComplete() {
		enableAsyncHardware3A(false);
		if (serialMark) {
			FLog.w(TAG, "videoPlayComplete, but serialMark is true");
			return;
		}
		
		mHandler.post(new Runnable() {
			public void run() {
				if (serialMark) {
					FLog.w(TAG, "videoPlayComplete runnable, but serialMark is true");
					return;
				}
				if (curWindowLayout != null) {
					FLog.d(TAG, "videoPlayComplete, remove view from windowManager");
					if (mInteractVideo != null) {
						mInteractVideo.onPause();
						mInteractVideo = null;
					}
				}
				
				if (videoList.size() > 0) {
					// Drops the finished head; the preview is then rebuilt for the new head so the
					// approach animation has a view to move.
					PlayVideoTask task = videoList.remove(0);
				}
				if (!videoList.isEmpty()) {
					prepareNextVideoLayout(videoList.get(0).video);
				} else {
					prepareNextVideoLayout(null);
				}
				// Set before the animations start, so drag updates, deferred messages and repeat
				// completions wait until playNextVideo clears it.
				serialMark = true;
				
				FLog.d(TAG, "videoPlayComplete, appearancesAnimator");
				appearancesAnimator();
			}
		});
	}
	
	/**
	 * Runs the exit transition: a 400 ms value animator fades and slides the floating window left
	 * through updateViewLayout on a copy of the window params, and, when a task remains, the
	 * preview approaches for 450 ms. One listener counts started animators and, when the last one
	 * ends, tears down the window and plays the next task.
	 */
	private void appearancesAnimator() {
		Animator.AnimatorListener llistener = new Animator.AnimatorListener(){
			// animators still running; the next video starts once all of them have ended
			volatile int animatorCount=0;
			@Override
			public void onAnimationCancel(Animator animation) {
				FLog.d(TAG, "onAnimationCancel");
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				FLog.d(TAG, "onAnimationEnd");
				synchronized (this) {
					animatorCount--;
					// With a preview the count goes 1, then 2 at start, 1 after 400 ms and 0 after
					// 450 ms, so the next video waits for the longer animation; without one it
					// reaches 0 after 400 ms.
					if(animatorCount==0) {
						mHandler.post(new Runnable() {
							public void run() {
								clearCurPlayStatus();
								playNextVideo();
							}
						});
					}
				}

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				FLog.d(TAG, "onAnimationRepeat");
			}

			@Override
			public void onAnimationStart(Animator animation) {
				synchronized (this) {
					animatorCount++;
				}
				FLog.d(TAG, "onAnimationStart");
			}
		};
		
		final WindowManager.LayoutParams animatorLayoutParams = new WindowManager.LayoutParams();
		// A copy, so the fade leaves the shared params alone; their x stays where a drag left it
		// until RecalculateVideoPosition rewrites it on the next play.
		animatorLayoutParams.copyFrom(getVideoParam());
		ValueAnimator animator = ValueAnimator.ofInt(0, 100);
		animator.setDuration(400);
		final float beginAlpha = animatorLayoutParams.alpha;
		final int beginX = animatorLayoutParams.x;
		animator.addListener(llistener);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int curValue = (Integer) animation.getAnimatedValue();
				// Example: at value 50 with the default starting alpha of 1, alpha is 0.5 and x
				// has moved half of LAYOUT_LEFT_SLIDE_DISTANCE left; at 100 alpha is 0 and the
				// full distance is covered.
				animatorLayoutParams.alpha = beginAlpha - 1.0f * curValue * 0.01f;
				if (animatorLayoutParams.alpha < 0) {
					animatorLayoutParams.alpha = 0f;
				}
				animatorLayoutParams.x = beginX - Math.round(LAYOUT_LEFT_SLIDE_DISTANCE * curValue * 0.01f);
				if(curWindowLayout != null){
					// Posted to the handler and skipped once the window is detached, since
					// clearCurPlayStatus may remove it before queued updates run.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if(curWindowLayout != null && curWindowLayout.getParent() != null){
								Log.d(TAG, "onAnimationUpdate , params = " + String.valueOf(animatorLayoutParams));
								try {
									windowManager.updateViewLayout(curWindowLayout, animatorLayoutParams);
								} catch (Throwable e) {
									Log.e(TAG, "onAnimationUpdate error, errmsg = " + e.getMessage());
								}
							}
						}
					});

				}
			}
		});
		animator.start();
		if (!videoList.isEmpty()) {
			FLog.d(TAG, "begin next approachAnimator");
			Animator approachAnimator = getApproachAnimator(nextVideoInteractLayout);
			approachAnimator.setDuration(450);
			approachAnimator.addListener(llistener);
			approachAnimator.start();
		}
	}
	
	/**
	 * Created once and reused for every window, so drag changes to x persist until
	 * RecalculateVideoPosition rewrites x and y. The window type depends on API level: system
	 * alert below KITKAT, toast from KITKAT on.
	 */
	private WindowManager.LayoutParams getVideoParam(){
		if(mWindowParams == null){
			mWindowParams = new WindowManager.LayoutParams();
			mWindowParams.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
					: WindowManager.LayoutParams.TYPE_TOAST;
			mWindowParams.format = PixelFormat.TRANSLUCENT;
			mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS//允许当前Window铺放在屏幕之外区域
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
					| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
			mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;//窗口坐标相对屏幕左上角点
			mWindowParams.width =  LayoutParams.WRAP_CONTENT;
			mWindowParams.height = LayoutParams.WRAP_CONTENT;
		}
		return mWindowParams;
	}
	
	/**
	 * Handles the player's start: clearing the cover path disarms the start check, and hiding the
	 * wave reveals the video under the loading layer.
	 */
	private void videoBeginPlay() {
		curUpdatingVideoCoverPath = null;
		ViewUtil2.setViewVisible(curWaveLoading, View.GONE);
	}
	
	/**
	 * Places the 100dp surface CUR_COVER_MARGIN_RIGHT_SIZE from the right edge and
	 * LAYOUT_MARGIN_BUTTON_SIZE above the bottom, the margin chosen by UI mode. Example, 1080×1920
	 * screen, 1 dp = 3 px, default mode: x = 1080 - 36 - 300 = 744, y = 1920 - 156 - 300 = 1464.
	 * The preview's top margin equals y, less the status bar height in mode 2 when isMIUI() is
	 * false; params, when given, receive x and y.
	 */
	private void RecalculateVideoPosition(WindowManager.LayoutParams params) {
		if (mUiControl.getCurrentMode() == 4) {
			LAYOUT_MARGIN_BUTTON_SIZE = ViewUtils.dpToPx(112.5f);
		} else if (mUiControl.isShowLiveVideoFooterInHostMode()){
			LAYOUT_MARGIN_BUTTON_SIZE = ViewUtils.dpToPx(62.5f);
		} else {
			LAYOUT_MARGIN_BUTTON_SIZE = ViewUtils.dpToPx(52);
		}
		mWindowLayoutLocation[0] = mScreamWight - CUR_COVER_MARGIN_RIGHT_SIZE - VIDEO_SURFACE_SIZE;
		mWindowLayoutLocation[1] = mScreamHeight - LAYOUT_MARGIN_BUTTON_SIZE - VIDEO_SURFACE_SIZE;
		if (mUiControl.getCurrentMode() == 2 &&
				!LiveVideoViewController.isMIUI()) {
			mNextLayoutParams.setMargins(0, mWindowLayoutLocation[1] - mStatusBarHeight, 0 - NEXT_COVER_IMG_INVISIBLE_SIZE, 0);
		} else {
			mNextLayoutParams.setMargins(0, mWindowLayoutLocation[1], 0 - NEXT_COVER_IMG_INVISIBLE_SIZE, 0);
		}

		if (params != null) {
			params.x= mWindowLayoutLocation[0];
			params.y = mWindowLayoutLocation[1];
			FLog.d(TAG, "calculateVideoPosition, params = " + params);
		}
	}
	
	/**
	 * Creates a fresh player view on the shared manager, attaches mPlayInfoListener, adds the view
	 * to the layer and hands it to the manager as its single idle video.
	 */
	private void prepareVideoLayout(RelativeLayout layout, PlayVideoTask task) {
		if (layout == null) {
			FLog.e(TAG, "createVideo layout is null");
			return ;
		}
		if (mBaseVideoManager == null) {
			mBaseVideoManager = BaseVideoManager.newInstance(1);
		}
		
		mInteractVideo = new InteractVideo(mAttachedActivity);
		mInteractVideo.setBaseVideoManager(mBaseVideoManager);
		mBaseVideoManager.setVideoPlayInfoListener(mPlayInfoListener);
		VideoPlayInfo vinfo = videoInteractMsgToPlayInfo(task);
		vinfo.isNotRecordProgress = true;
		vinfo.coverMaxWidth=  VIDEO_SURFACE_SIZE;
		mInteractVideo.setVideoPlayInfo(vinfo);
		mInteractVideo.setClickable(false);
		mInteractVideo.setLongClickable(false);
		layout.addView(mInteractVideo, mWindowLayoutParams);
		ArrayList<BaseVideo> videos = new ArrayList<BaseVideo>();
		videos.add(mInteractVideo);
		mBaseVideoManager.onListIdleSingleVideo(videos);
		// Clearing the cover path disarms any start check; playVideoReal re-arms it right after
		// this returns.
		curUpdatingVideoCoverPath = null;
		
	}
	
	/**
	 * Loading layer: a translucent wave view with a ring drawn over it, both filling the 100dp
	 * square.
	 */
	private void prepareLoadingLayout(RelativeLayout layout) {
		//等待指示器
		curWaveLoading = new WaveLoadingView(mAttachedActivity);
		curWaveLoading.setBackgroundResID(R.drawable.qzone_interact_video_wave_bg);
		curWaveLoading.setBackgroundAlpha(50);
		curWaveLoading.setClickable(false);
		layout.addView(curWaveLoading, mWindowLayoutParams);
		//等待白色环
		LiveVideoInteractView.RingView ringView = new LiveVideoInteractView.RingView(mAttachedActivity);
		layout.addView(ringView, mWindowLayoutParams);
	}
	
	/**
	 * 3A is used only when config LiveSetting/EnableHardware3A is non-zero and the UI is in mode
	 * 2.
	 */
	private boolean enable3A() {
		int enable = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "EnableHardware3A", 0);
		return enable != 0 && mUiControl.getCurrentMode() == 2 ? true : false;
	}
	
	/**
	 * Keeps a single timeout: any earlier check is removed and a new key issued, so only the
	 * latest cover is played on expiry.
	 */
	private void waitingFor3ACallback(String coverUrl) {
		FLog.d(TAG, "waitingFor3ACallback, coverUrl = " + coverUrl);
		if (mHandler.hasMessages(MSG_INTERACT_PLAY_3A_CALLBACK_CHECK)) {
			mHandler.removeMessages(MSG_INTERACT_PLAY_3A_CALLBACK_CHECK);
		}
		curWaiting3ACallbackKey = uniqueNO.getAndIncrement();
		Message obMsg = mHandler.obtainMessage();
		obMsg.what = MSG_INTERACT_PLAY_3A_CALLBACK_CHECK;
		obMsg.obj = coverUrl;
		obMsg.arg1 = curWaiting3ACallbackKey;
		mHandler.sendMessageDelayed(obMsg, WAITING_3A_CALLBACK_TIMEOUT);
	}
	
	/**
	 * Builds and attaches the floating window for a task. Layers go bottom to top: circular cover,
	 * then the video when the URL is known and 3A is either ready or not in use, then the loading
	 * layer. Without the video layer the task waits in fake loading for a 3A timeout or for
	 * updateVideoPlayInfo. The window is added at the computed corner and made draggable, and
	 * closeRecord on the controller follows 150 ms later.
	 */
	private void prepareToPlayVideo(PlayVideoTask task) {
		enableHardware3A(true);
		FLog.d(TAG, "prepareToPlayVideo, cover url =" + task.video.strCoverUrl + ", video url = " + task.video.strVideoUrl);
		RecalculateVideoPosition(getVideoParam());
		//整体layout, 之后添加到windowManager
		curWindowLayout = new RelativeLayout(mFloatRootView.getContext());
		//添加封面
		AsyncImageView imgView = new AsyncImageView(mAttachedActivity);
		imgView.setAsyncDefaultImage(R.drawable.qzone_interact_video_wave_bg);
		imgView.setAsyncImageProcessor(new CircleInteractVideoProcessor());
		imgView.setAsyncImage(task.video.strCoverUrl);
		
		curWindowImgLayout = new RelativeLayout(mFloatRootView.getContext());
		curWindowImgLayout.addView(imgView, mWindowLayoutParams);
		curWindowLayout.addView(curWindowImgLayout, mWindowLayoutParams);
		//添加真实视频layout
		if (!TextUtils.isEmpty(task.video.strVideoUrl) && (mAudioEngReady || !enable3A())) {
			isFakeLoading = false;
			curWindowVideoLayout = new RelativeLayout(mFloatRootView.getContext());
			prepareVideoLayout(curWindowVideoLayout, task);
			curWindowLayout.addView(curWindowVideoLayout, mWindowLayoutParams);
		} else {
			isFakeLoading = true;
			if (enable3A()) {
				waitingFor3ACallback(task.video.strCoverUrl);
			} else {
				FLog.d(TAG, "video url is empty, so show a fake wave loading view.");
			}
		}
		//等待Loading Layout
		curWindowLoadingLayout = new RelativeLayout(mFloatRootView.getContext());
		prepareLoadingLayout(curWindowLoadingLayout);
		curWindowLayout.addView(curWindowLoadingLayout, mWindowLayoutParams);

		FLog.d(TAG, "prepareToPlayVideo, add video surface to windowManager.");
		windowManager.addView(curWindowLayout, getVideoParam());
		curWindowLayout.setOnTouchListener(new FloatingListener());
		mHandler.postDelayed(new Runnable() {
			public void run() {
				FLog.d(TAG, "call mAttachedActivity.closeRecord().");
				((LiveVideoViewController)mHelper).closeRecord();
			}
		}, 150);
	}
	
	/** 
	 * Touch窗口监听
	 * 处理移动事件
	 * 
	 */
	private class FloatingListener implements View.OnTouchListener {
		private int mTouchStartX;
		private int mTouchStartY;
		private int mTouchCurrentX;
		private int mTouchCurrentY;
		private int mStartX;
		private int mStartY;
		private int mStopX;
		private int mStopY;
		/**
		 * Set once a drag has dismissed the window; afterwards events go straight to the gesture
		 * detector so this listener fires no further completion.
		 */
		private boolean mIsComplete = false;

		/**
		 * Drags move the window horizontally only: each MOVE adds the raw x delta to the shared
		 * params' x. Dismissal triggers when the window's left edge during MOVE, or the finger's
		 * raw x on UP, reaches the left threshold; otherwise UP snaps the window back to its
		 * computed x.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (mIsComplete) {
				return mGestureDetector.onTouchEvent(event);
			}
			int action = event.getAction();

			WindowManager.LayoutParams locParams = getVideoParam();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				//记录触摸点坐标
				mTouchStartX = (int) event.getRawX();
				mTouchStartY = (int) event.getRawY();
				mStartX = (int) event.getX();
				mStartY = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				mTouchCurrentX = (int) event.getRawX();
				mTouchCurrentY = (int) event.getRawY();
				// Example: window at x = 744 and finger moving from raw 900 to 850 gives x = 694,
				// and the start point becomes 850 for the next delta.
				locParams.x += mTouchCurrentX - mTouchStartX;
				if (isLeftScreen(locParams.x)) {
					mIsComplete = true;
					LiveReporter.getInstance().reportToDC00321(2, "8", "71", "", null,false,false);
					videoPlayComplete();
				} else {
					updateLayout(locParams);
					mTouchStartX = mTouchCurrentX;
					mTouchStartY = mTouchCurrentY;
				}
				break;
			case MotionEvent.ACTION_UP:
				mStopX = (int) event.getX();
				mStopY = (int) event.getY();
				if (isLeftScreen((int) event.getRawX())) {
					mIsComplete = true;
					videoPlayComplete();
					LiveReporter.getInstance().reportToDC00321(2, "8", "71", "", null,false,false);
				} else {
					locParams.x = mWindowLayoutLocation[0];
					updateLayout(locParams);
				}
				break;
			}
			return mGestureDetector.onTouchEvent(event);
		}
		
		/**
		 * Threshold is half of (screen width minus surface size): with a 1080 px screen and a 300
		 * px surface, any x at or below 390 counts.
		 */
		private boolean isLeftScreen(int rawX) {
			return rawX <= (mScreamWight - VIDEO_SURFACE_SIZE) / 2;
		}
		/**
		 * Posted so the change runs on the handler; skipped during a transition or once the window
		 * is detached, leaving the exit animation in control.
		 */
		private void updateLayout(final WindowManager.LayoutParams locParams) {
			mHandler.post(new Runnable() {
				public void run() {
					if (!serialMark && curWindowLayout != null && curWindowLayout.getParent() != null) {
						windowManager.updateViewLayout(curWindowLayout, locParams);
					}
				}
			});
		}
	}

	/**
	 * Tears down the current window if there is one: recycles the player view, removes and forgets
	 * all layers, schedules the 3A disable and bumps both keys so pending start and 3A checks find
	 * stale keys. Errors are logged and swallowed; the queue and the preview are left untouched.
	 */
	void clearCurPlayStatus() {
		FLog.d(TAG, "clearCurPlayStatus");
		if (curWindowLayout != null) {
			try {
				if (mInteractVideo != null) {
					mInteractVideo.onRecycled();
					mInteractVideo = null;
				}
				curWindowLayout.removeAllViews();
				windowManager.removeView(curWindowLayout);
				curWindowLayout = null;
				curWindowLoadingLayout = null;
				curWindowVideoLayout = null;
				curWaveLoading = null;
				enableAsyncHardware3A(false);
				curUpdatingKey = uniqueNO.getAndIncrement();
				curUpdatingVideoCoverPath = null;
				curWaiting3ACallbackKey = uniqueNO.getAndIncrement();
			} catch (Throwable e) {
				FLog.e(TAG, "clearCurPlayStatus, Exception = " + e.getMessage());
			}
		}
	}
	
	/**
	 * Rebuilds the window for the head task unless the queue is empty or paused. The preview is
	 * refreshed 300 ms later from the second task, or removed when there is none.
	 */
	private synchronized void resetPlayNow() {
		FLog.d(TAG, "resetPlayNow");
		if (videoList.isEmpty()) {
			return ;
		}
		if (isPause) {
			FLog.d(TAG, "Pause is true!");
			return ;
		}
		clearCurPlayStatus();
		prepareToPlayVideo(videoList.get(0));
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (videoList.size() >= 2) {
					FLog.d(TAG, "Multi video play tasking, list size = " + videoList.size());
					prepareNextVideoLayout(videoList.get(1).video);
				} else {
					prepareNextVideoLayout(null);
				}
			}
		}, 300);
	}
	
    /**
     * Circle outline drawn over the loading wave: a VIDEO_RING_WIDTH stroke on an oval inset 1 px
     * inside the VIDEO_COVER_SIZE square, with a soft dark shadow.
     */
    private class RingView extends View {
    	private int mRingWidth = VIDEO_RING_WIDTH;
    	private int mRingSize = VIDEO_COVER_SIZE;
    	
		public RingView(Context context) {
			super(context);
		}
		public RingView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		public RingView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			canvas.drawColor(0);
			Paint ringPaint = new Paint();
			ringPaint.setShadowLayer(ViewUtils.dpToPx(10), 0f, 0f, 0x4c000000);
			ringPaint.setAntiAlias(true);
			ringPaint.setColor(Integer.MAX_VALUE);  //半透明白色
			ringPaint.setStrokeWidth(mRingWidth);
			ringPaint.setStyle(Paint.Style.STROKE);
			RectF rectCircleF = new RectF(1, 1, mRingSize - 1, mRingSize - 1);
			canvas.drawOval(rectCircleF, ringPaint);  
		}
    }
}
