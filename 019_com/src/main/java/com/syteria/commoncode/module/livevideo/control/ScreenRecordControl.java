/*
 * Captures the screen through the screen-record manager and feeds each captured image into the AV
 * video control's screen channel. openScreenRecord opens a new wrapper with the static projection
 * objects; on success it starts recording on the main thread and arms a watchdog message on the
 * reporter's handler thread. Each recorded image is cached, then saved to JPEG once on request or
 * filled into the AV control while transmission is enabled. Call setCaptureSize or handSetCpuScore
 * and setDirection before recording starts, enableTrans(true) before frames are sent, and
 * stopScreenRecord before closeScreenRecord.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.av.screen.ImageFormat;
import com.tencent.av.screen.OnOpenResultListener;
import com.tencent.av.screen.RecordParam;
import com.tencent.av.screen.ScreenRecordCallback;
import com.tencent.av.screen.ScreenRecordManager;
import com.tencent.av.sdk.AVVideoCtrl;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class ScreenRecordControl implements Handler.Callback {

	/**
	 * When non-null this overrides the direction-based size; it is the array current at the last
	 * setDirection call, so a later setCaptureSize does not change it until setDirection runs
	 * again.
	 */
	public int[] mCaptureSize;
	public boolean mIsHorizontal;
	ScreenRecordWrapper mScreenRecordWrapper;
	private WeakReference<Context> rContext;
	private Handler mMainHandler;
	/**
	 * Both projection statics are passed to openWrap and cleared by closeScreenRecord, so they
	 * must be set again before the next open.
	 */
	public static MediaProjectionManager sProjectionManager;
	public static MediaProjection sMediaProjection;

	/**
	 * Delay in milliseconds before the watchdog resends the cached frame; the constructor replaces
	 * it with the configured value.
	 */
	private int mWatchFrequncyInterval = 80;
	private int mWatchFrequncy = mWatchFrequncyInterval;
	/**
	 * Written by the record callback and read by handleMessage on the reporter's handler thread,
	 * hence volatile.
	 */
	volatile AVVideoCtrl.VideoFrameWithByteBuffer mFrameCache;
	private Handler mHandler;
	private volatile boolean mHasFrameFill = false;
	/**
	 * Set only by the enableScreen completion callback and cleared by stopScreenRecord; no frame
	 * is filled while it is false.
	 */
	private boolean mIsEnableToTran = false;
	/**
	 * Defaults to the lowest tier (864x480), matching the default definition 3.
	 */
	public int[] mHorizontalSize = captureSize[4];
	public int[] mVerticalSize = captureSize[5];
	private AVVideoCtrl avVideoCtrl;
	private int mScreenDefinition = 3;
	private QAVSDKControlHelper mQAVSDKControlHelper = null;

	public void setQAVSDKControlHelper(QAVSDKControlHelper mQAVSDKControlHelper) {
		this.mQAVSDKControlHelper = mQAVSDKControlHelper;
	}

	private boolean mSaveCurrentFrame = false;

	/**
	 * Landscape and portrait pairs per tier: indices 0-1 for definition 1, 2-3 for 2, 4-5 for 3.
	 */
	public static final int[][] captureSize = {
			{1280,720}, {720,1280},//1
			{960, 540}, { 540, 960 },//2
			{ 864, 480 }, { 480, 864 }};//3

	public ScreenRecordControl(Context context) {
		rContext = new WeakReference<Context>(context);
		// Each setting falls back to the field's current value when the config has no entry.
		mWatchFrequncy = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ScreenRecordFrameWatchFre", mWatchFrequncyInterval);
		mSuperDefinition = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ScreenRecordSuperDefinition", 16000);
		mHightDefinition = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ScreenRecordHightDefinition", 11000);
		LogInfo(String.format("mWatchFrequncy=%s,mSuperDefinition=%s,mHightDefinition=%s", mWatchFrequncy, mSuperDefinition, mHightDefinition));
	}

	private void LogInfo(String msg) {
		FLog.i(TAG, "ScreenRecord:" + msg);
	}

	private void LogErr(String msg) {
		FLog.e(TAG, "ScreenRecord:" + msg);
	}

	/**
	 * Returns null once the context has been collected, which makes openScreenRecord a no-op.
	 */
	private Context getContext() {
		Context context = null;
		if (rContext != null) {
			context = rContext.get();
		}
		return context;
	}

	public void openScreenRecord() {
		if (getContext() != null) {
			if (mMainHandler == null) {
				mMainHandler = new Handler(Looper.getMainLooper());
			}
			// Stays null if the reporter has no handler thread; then no watchdog runs.
			if(mHandler == null){
				HandlerThread handlerThread = LiveReporter.getInstance().getHandlerThread();
				if(handlerThread != null) {
					mHandler = new Handler(handlerThread.getLooper(), this);
				}
			}
			// A fresh wrapper is registered with the manager on every open, before it is opened.
			mScreenRecordWrapper = new ScreenRecordWrapper();
			ScreenRecordManager.getInstance().setScreenRecord(mScreenRecordWrapper);
			mScreenRecordWrapper.openWrap(getContext(), new OnOpenResultListener() {

				@Override
				public void onOpenSuccess() {
					LogInfo("ScreenRecordControl,open success!thread = " + Thread.currentThread().getId());
					if (mMainHandler != null) {
						mMainHandler.post(new Runnable() {

							@Override
							public void run() {
								startScreenRecord();
								//添加定时器，保证在帧率低的时候，也可使用最后一帧的屏幕画面
								if(mHandler != null) {
									// First watchdog check; later ones are rescheduled by each
									// tranScreenFrame call.
									mHandler.sendEmptyMessageDelayed(1, mWatchFrequncy);
								}
							}
						});
					}
				}

				@Override
				public void onOpenFailure(String msg) {
					LogInfo(String.format("ScreenRecordControl,open failure,msg=%s", msg));
				}
			}, sMediaProjection, sProjectionManager);
		}
	}

	/**
	 * Size priority is mCaptureSize, then direction; for example setCaptureSize(12000) with no
	 * setDirection and mIsHorizontal false records 540x960.
	 */
	public void startScreenRecord() {
		RecordParam param;
		if (mCaptureSize != null) {
			param = new RecordParam(mCaptureSize[0], mCaptureSize[1], 1, 30);
		} else if (mIsHorizontal){
			param = new RecordParam(mHorizontalSize[0], mHorizontalSize[1], 1, 30);
		} else {
			param = new RecordParam(mVerticalSize[0], mVerticalSize[1], 1, 30);
		}
		ScreenRecordManager.getInstance().startRecord(param, mScreenRecordCallback);
	}

	/**
	 * Clearing the flag at once stops fills before the asynchronous disable completes; removing
	 * all messages ends the watchdog.
	 */
	public void stopScreenRecord() {
		enableTrans(false);
		mIsEnableToTran = false;
		ScreenRecordManager.getInstance().stopRecord();
		if(mHandler != null) {
			mHandler.removeMessages(1);
			mHandler.removeCallbacksAndMessages(null);
		}
		LogInfo("ScreenRecordControl,stopScreenRecord");
	}

	/**
	 * Handlers are dropped here and recreated by the next openScreenRecord.
	 */
	public void closeScreenRecord() {
		ScreenRecordManager.getInstance().close();
		mMainHandler = null;
		mHandler = null;
		sProjectionManager = null;
		sMediaProjection = null;
		avVideoCtrl = null;
		LogInfo("ScreenRecordControl,closeScreenRecord");
	}

	private ScreenRecordCallback mScreenRecordCallback = new ScreenRecordCallback() {

		@Override
		public void onImageRecorded(ByteBuffer data, ImageFormat format) {
			AVVideoCtrl.VideoFrameWithByteBuffer frame = new AVVideoCtrl.VideoFrameWithByteBuffer();
			frame.data = data;
			// Length covers full stride rows, e.g. stride 2048 and height 480 gives 983040 bytes.
			frame.dataLen = format.stride * format.height;
			frame.stride = format.stride;
			frame.width = format.width;
			frame.height = format.height;
			frame.rotate = 0;
			frame.videoFormat = format.format;
			frame.srcType = 1;
			mFrameCache = frame;
			if (mFrameCache != null) {
				// A save request takes this frame instead of transmitting it, and the flag reset
				// limits it to one frame per request.
				if (mSaveCurrentFrame && mQAVSDKControlHelper != null) {
					mQAVSDKControlHelper.localScreenFrameToJpeg(null, mFrameCache.data, format.stride, 4, format.width, format.height);
					mSaveCurrentFrame = false;
				}
				else {
					tranScreenFrame(mFrameCache);
				}
			}
			// Logs the format of only the first frame this instance receives.
			if (bShowFrameLog) {
				LogInfo("ScreenRecordCallback,image format = " + format.toString() + ",thread = " + Thread.currentThread().getId() + ",thread name = " + Thread.currentThread().getName());
				bShowFrameLog = false;
			}
		}
	};

	public void enableTrans(final boolean enable) {
		if(avVideoCtrl == null){
			avVideoCtrl = QavsdkControl.getInstance().getAVVideoCtrl();
		}
		if(avVideoCtrl != null) {
			// The result arrives asynchronously; a nonzero return is only logged and leaves the
			// flag unchanged.
			int ret = avVideoCtrl.enableScreen(enable, mScreenDefinition, new AVVideoCtrl.EnableScreenCompleteCallback() {
				@Override
				public void onComplete(boolean result, int errorCode) {
					// Transmission counts as on only when enabling was requested and succeeded.
					mIsEnableToTran = enable && result;
					LogInfo(enable + " Trans complete,result = " + mIsEnableToTran);
				}
			});
			if (ret != 0) {
				LogErr(enable + " Screen,ret = " + ret);
			}
		}
	}

	public void tranScreenFrame(AVVideoCtrl.VideoFrameWithByteBuffer frame) {
		if (mIsEnableToTran) {
			if(avVideoCtrl == null){
				avVideoCtrl = QavsdkControl.getInstance().getAVVideoCtrl();
			}
			// Each fill pushes the watchdog back, so it fires only after mWatchFrequncy ms without
			// a new frame; its resend reschedules it again, repeating the last frame until new
			// frames arrive or transmission stops.
			if(mHandler != null) {
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, mWatchFrequncy);
			}
			int ret = avVideoCtrl.fillScreenFrame(frame);
			checkFps();
			if (ret != 0) {
				LogErr("fillScreenFrame,ret = " + ret);
			}
		}
	}

	int mSuperDefinition = 16000;
	int mHightDefinition = 11000;
	boolean bIsHandSetCpuScore = false;

	/**
	 * Thresholds map a CPU score to a tier, e.g. 12000 is at least 11000 but below 16000, giving
	 * 960x540 and 540x960 with definition 2. Ignored while a hand-set score is locked in.
	 */
	public void setCaptureSize(int cs) {
		if (!bIsHandSetCpuScore) {
			if (cs >= mSuperDefinition) {//超清
				mHorizontalSize = captureSize[0];
				mVerticalSize = captureSize[1];
				mScreenDefinition = 1;
			}
			else if (cs >= mHightDefinition) {//高清
				mHorizontalSize = captureSize[2];
				mVerticalSize = captureSize[3];
				mScreenDefinition = 2;
			}
			else {//流畅
				mHorizontalSize = captureSize[4];
				mVerticalSize = captureSize[5];
				mScreenDefinition = 3;
			}
			LogInfo(String.format("cpuScore=%s,mHorizontalSize=%s,mVerticalSize=%s,mScreenDefinition=%s",cs,mHorizontalSize[0],mVerticalSize[0],mScreenDefinition));
		}
	}

	/**
	 * A positive score is applied and then locks out automatic calls; zero or less only removes
	 * the lock and keeps the current sizes.
	 */
	public void handSetCpuScore(int cs) {
		bIsHandSetCpuScore = false;
		if (cs > 0) {
			setCaptureSize(cs);
			bIsHandSetCpuScore = true;
		}
	}
	public void setDirection(boolean direction) {
		mIsHorizontal = direction;
		if(direction){
			mCaptureSize = mHorizontalSize;
		}else{
			mCaptureSize = mVerticalSize;
		}
	}

	/**
	 * Same priority order as startScreenRecord.
	 */
	public int[] getCaptureSize() {
		return mCaptureSize != null ? mCaptureSize : mIsHorizontal ? mHorizontalSize : mVerticalSize;
	}

	/**
	 * The next recorded image is saved as JPEG instead of being sent.
	 */
	public void saveCurrentFrame() {
		mSaveCurrentFrame = true;
	}

	boolean bShowFrameLog = true;

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
			// Watchdog message: resends the last cached frame, if any.
			case 1:
				if(mFrameCache != null){
					tranScreenFrame(mFrameCache);
				}
				break;
		}
		return false;
	}

	private static final String TAG = ScreenRecordControl.class.getSimpleName();
	/**
	 * Read once when the class loads, so FPS counting cannot be switched at runtime.
	 */
	private static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();

	private void checkFps() {
		if (DEBUG) {
			long timestamp = System.currentTimeMillis();
			updateFps(timestamp);
		}
	}

	public static volatile int sFps = 0;
	public static volatile int sAverFps = 0;
	private long mFpsCheckTime = 0;
	private int mFpsCount = 0;
	private long mTotalFps = 0;
	private int mInterval = 0;

	/**
	 * Counts fills and closes a window when at least 1000 ms have passed. The first call closes an
	 * empty window, so after 25 fills in the next second sFps is 25, the total 25, intervals 2,
	 * and sAverFps 12 by integer division.
	 */
	private void updateFps(long timestamp) {

		if (timestamp - mFpsCheckTime >= 1000) {
			mFpsCheckTime = timestamp;
			sFps = mFpsCount;
			mFpsCount = 0;
			mTotalFps = mTotalFps + sFps;
			++mInterval;
			sAverFps = (int) mTotalFps / mInterval;
		}
		++mFpsCount;
    }
}
