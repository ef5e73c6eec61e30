/*
 * Polls audio/video quality statistics on two self-rescheduling Handler loops and passes the
 * results to the live video controller, FPS tracking, loss-rate control, reporting and a debug
 * panel. A single lazily created instance holds the Handler, a weak reference to the controller
 * and the last stats snapshot. Callers set the Handler and controller, then start either loop; a
 * loop only continues if the Handler's messages are passed to handleMessage. Message code 4370
 * drives a one-second loop and 4371 a two-second loop, and onDestory removes both, drops the
 * Handler and clears the singleton.
 */
package com.syteria.commoncode.module.livevideo.util.avsdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.control.LossRateSendControl;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.debug.kapala.TestOnly.AvQualityDebugPanel;
import com.syteria.commoncode.module.livevideo.report.LiveVideoReportToDc02353;
import com.syteria.commoncode.module.livevideo.util.SignalTipManager;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.av.sdk.AVQualityStats;

import java.lang.ref.WeakReference;

public class AVQualityUtil {
    private static AVQualityUtil sInstance;
    FpsManager mFpsManager;
    private Handler mHandler;
    WeakReference<LiveVideoViewController> rLiveVideoViewController;
    /**
     * Read once in the constructor and consulted only by isNeedParams.
     */
    private boolean bIsScreenRecordNeedParams = false;
    /**
     * Shared by both loops: the one-second loop fetches stats only while this is null, so
     * afterwards it reuses whatever snapshot the two-second loop last fetched.
     */
    private AVQualityStats mAVQualityStats = null;

    private AVQualityUtil() {
        // A config value of exactly 1 gives true; any other value, including the default 0, gives
        // false.
        this.bIsScreenRecordNeedParams = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ScreenRecordAVQuality", 0) == 1;
        LogInfo("AVQualityUtil init,bIsScreenRecordNeedParams=" + this.bIsScreenRecordNeedParams);
    }

    /**
     * Double-checked lazy creation; once onDestory nulls sInstance, the next call builds a fresh
     * instance and re-reads the config flag.
     */
    public static AVQualityUtil getInstane() {
        if (sInstance == null) {
            synchronized (AVQualityUtil.class) {
                if (sInstance == null) {
                    sInstance = new AVQualityUtil();
                }
            }
        }
        return sInstance;
    }

    public void setHandler(Handler handler) {
        LogInfo("setHandler,handler=" + handler);
        this.mHandler = handler;
    }

    public boolean hasMsg(int whatCode) {
        if (this.mHandler != null) {
            return this.mHandler.hasMessages(whatCode);
        }
        return false;
    }

    public void removeMsg(int whatCode) {
        if (this.mHandler != null) {
            this.mHandler.removeMessages(whatCode);
        }
    }

    /**
     * Only the two loop message codes are removed, so other messages on a shared Handler stay
     * queued.
     */
    public void removeAllMsg() {
        if (this.mHandler != null) {
            this.mHandler.removeMessages(4371);
            this.mHandler.removeMessages(4370);
        }
    }

    public void LogInfo(String s) {
        FLog.i("AVQualityUtil", s);
    }

    public void stopHandlerMsg() {
        LogInfo("stopHandlerMsg");
        removeAllMsg();
    }

    /**
     * After this, a caller still holding the old instance finds mHandler null, so the start,
     * message and loop methods do nothing.
     */
    public void onDestory() {
        LogInfo("onDestory");
        removeAllMsg();
        this.mFpsManager = null;
        this.mHandler = null;
        sInstance = null;
    }

    public void handleMessage(Message message) {
        if (this.mHandler != null) {
            switch (message.what) {
                case 4370:
                    // Removing any pending copy before rescheduling keeps a single chain running
                    // even if the loop was started twice.
                    this.mHandler.removeMessages(4370);
                    if (this.mAVQualityStats == null) {
                        this.mAVQualityStats = QavsdkControl.getInstance().getAVQualityStats();
                    }
                    // The loop re-arms only while update1sQuality returns true; once it returns
                    // false the loop ends until startGetAvQualityStats1s is called again.
                    if (update1sQuality(this.mAVQualityStats)) {
                        this.mHandler.sendEmptyMessageDelayed(4370, 1000);
                        return;
                    }
                    return;
                case 4371:
                    this.mHandler.removeMessages(4371);
                    // Always refetched here, which also refreshes the snapshot the one-second loop
                    // reuses.
                    this.mAVQualityStats = QavsdkControl.getInstance().getAVQualityStats();
                    updateLossRate(this.mAVQualityStats);
                    update2sQuality(this.mAVQualityStats);
                    // Re-armed unconditionally, so this loop runs until its message is removed or
                    // the Handler is cleared.
                    this.mHandler.sendEmptyMessageDelayed(4371, 2000);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * When sLiveType is 2 the config flag read at construction decides; for any other type
     * parameters are always delivered.
     */
    private boolean isNeedParams() {
        if (LiveVideoViewController.sLiveType == 2) {
            return this.bIsScreenRecordNeedParams;
        }
        return true;
    }

    public void setLiveVideoViewController(LiveVideoViewController liveVideoViewController) {
        // Held weakly so the controller can be collected; getLiveVideoViewController then returns
        // null and both update paths skip their work.
        this.rLiveVideoViewController = new WeakReference<>(liveVideoViewController);
        this.mFpsManager = new FpsManager(liveVideoViewController);
    }

    private LiveVideoViewController getLiveVideoViewController() {
        if (this.rLiveVideoViewController != null) {
            return this.rLiveVideoViewController.get();
        }
        return null;
    }

    public void startGetAvQualityStats2s() {
        LogInfo("startGetAvQualityStats2s");
        if (this.mHandler != null) {
            this.mHandler.sendEmptyMessage(4371);
        }
    }

    public void startGetAvQualityStats1s() {
        LogInfo("startGetAvQualityStats1s");
        if (this.mHandler != null) {
            this.mHandler.sendEmptyMessage(4370);
        }
    }

    private void updateLossRate(AVQualityStats avQualityStats) {
        if (avQualityStats != null) {
            // The send loss rate is divided by 10000 before being handed to the loss-rate control.
            LossRateSendControl.getInstance().onLossRateUpdate((float) (avQualityStats.wLossRateSend / 10000));
        }
    }

    private void update2sQuality(AVQualityStats avQualityStats) {
        LiveVideoViewController liveVideoViewController = getLiveVideoViewController();
        if (this.mFpsManager != null && liveVideoViewController != null) {
            boolean needFpsInfo = false;
            AvQualityDebugPanel avQualityDebugPanel = liveVideoViewController.mAvQualityDebugPanel;
            if (avQualityDebugPanel != null) {
                // needFpsInfo can only become true when the panel exists, so the panel is non-null
                // wherever setFpsInfo is called below.
                needFpsInfo = avQualityDebugPanel.isFpsShow();
            }
            String fpsInfo = this.mFpsManager.updateFps(avQualityStats, needFpsInfo);
            SignalTipManager signalTipManager = liveVideoViewController.getSignalTipManager();
            if (liveVideoViewController.isLaunchUser() && signalTipManager != null) {
                signalTipManager.sendNetworkInfo();
            }
            LiveVideoReportToDc02353.getInstance().updateAvQualityStat(avQualityStats);
            if (needFpsInfo) {
                avQualityDebugPanel.setFpsInfo(fpsInfo);
            }
            if (isNeedParams()) {
                liveVideoViewController.onGetQualityParas(avQualityStats, this.mFpsManager.getFps());
            }
        }
    }

    private boolean update1sQuality(AVQualityStats avQualityStats) {
        LiveVideoViewController liveVideoViewController = getLiveVideoViewController();
        // Returning false here is what stops the one-second loop in handleMessage.
        if (liveVideoViewController == null || !isNeedParams()) {
            return false;
        }
        liveVideoViewController.onGetQualityParasNew(avQualityStats);
        return true;
    }

    public void toggleFpsLineChart(View parent) {
        if (this.mFpsManager != null) {
            this.mFpsManager.toggleLineChart(parent);
        }
    }
}
