/*
 * Wraps the AV SDK's audio controller for the live-video module. Each call fetches QavsdkControl
 * through the application context from LiveVideoEnvPolicy, takes the AVAudioCtrl from its AV
 * context, and forwards the request. When the instance, context or controller is missing, it
 * returns a fixed fallback instead. initAVAudio installs a delegate that turns output-mode changes
 * into an app broadcast. registAudioDataCallback() swaps in the shared AudioDataCompleteCallback
 * for two source types.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.Context;
import android.content.Intent;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.qzav.sdk.AVAudioCtrl;

public class AVAudioControl {
   private Context mContext = null;
    private QAVSDKControlHelper mQAVSDKControlHelper = null;
    /**
     * Shared by both setDelegate calls in initAVAudio. On each output-mode change it runs the SDK
     * base handling first, then sends an Intent with the ACTION_OUTPUT_MODE_CHANGE action through
     * mContext. The broadcast therefore needs the context passed to the constructor.
     */
    private AVAudioCtrl.Delegate mDelegate = new AVAudioCtrl.Delegate() {
        @Override
        protected void onOutputModeChange(final int outputMode) {
            super.onOutputModeChange(outputMode);
            mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_OUTPUT_MODE_CHANGE"));
        }
    };
    
    AVAudioControl(Context context) {
        mContext = context;
    }
    
    public void setmQAVSDKControlHelper(QAVSDKControlHelper mQAVSDKControlHelper) {
		this.mQAVSDKControlHelper = mQAVSDKControlHelper;
	}
	
    /**
     * Does nothing unless the instance, its AV context and the audio controller all exist.
     * Otherwise it installs mDelegate and registers a byte-buffer callback for source type 6 that
     * returns 0 for every frame without reading it.
     */
    void initAVAudio() {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        if (qavsdkControl != null && qavsdkControl.hasAVContext()) {
            AVAudioCtrl avAudioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
            if (avAudioCtrl != null) {
                avAudioCtrl.setDelegate(mDelegate);
                avAudioCtrl.registAudioDataCallbackWithByteBuffer(6,
                        new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {
                            @Override
                            public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer audioFrame, int src_type) {
                                return 0;
                            }
                        });
            }
        }
        if (qavsdkControl != null && qavsdkControl.hasAVContext() && qavsdkControl.getAVContext().getAudioCtrl() != null) {
            qavsdkControl.getAVContext().getAudioCtrl().setDelegate(mDelegate);
        }
    }
    
    /**
     * Only drops the helper reference. It does not clear the delegate or unregister any audio
     * callback from the controller.
     */
    public void onDestroy() {
		FLog.i("onDestroy", " AVAudioControl onDestroy");
        mQAVSDKControlHelper = null;
    }

    /**
     * Requires an existing instance, AV context and audio controller, because each is dereferenced
     * directly. Returns true only when the current output mode equals 0.
     */
    boolean getHandfreeChecked() {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        return qavsdkControl.getAVContext().getAudioCtrl().getAudioOutputMode() == 0;
    }

    /**
     * Returns the controller's quality text, or an empty string when the instance, context or
     * controller is missing.
     */
    String getQualityTips() {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        if (qavsdkControl != null && qavsdkControl.hasAVContext()) {
            AVAudioCtrl avAudioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
            if (avAudioCtrl != null) {
                return avAudioCtrl.getQualityTips();
            }
        }
        return "";
    }

    /**
     * Returns false when QavsdkControl.getInstance yields null or has no AV context. Otherwise it returns the
     * controller's own result.
     */
    boolean enableMic(boolean bEnable) {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        boolean res = false;
        if (qavsdkControl != null && qavsdkControl.getAVContext() != null) {
            AVAudioCtrl avAudioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
            res = avAudioCtrl.enableMic(bEnable);
        }
        return res;
    }

    /**
     * Same pattern as enableMic: false when the instance or AV context is missing, otherwise
     * whatever the controller returns.
     */
    boolean enableSpeaker(boolean bEnable) {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        boolean res = false;
        if (qavsdkControl != null && qavsdkControl.getAVContext() != null) {
            AVAudioCtrl avAudioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
            res = avAudioCtrl.enableSpeaker(bEnable);
        }
        return res;
    }

    int enableHardward3A(boolean bEnable) {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        if (qavsdkControl != null && qavsdkControl.getAVContext() != null) {
            qavsdkControl.getAVContext().getAudioCtrl();
        }
        return -1;
    }

    /**
     * outputMode is passed through unchanged. The result is false when the instance or AV context
     * is missing, and the controller's reply otherwise. getHandfreeChecked reads the mode back and
     * compares it with 0.
     */
    boolean setAudioOutputMode(int outputMode) {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        boolean res = false;
        if (qavsdkControl != null && qavsdkControl.getAVContext() != null) {
            AVAudioCtrl avAudioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
            res = avAudioCtrl.setAudioOutputMode(outputMode);
        }
        return res;
    }

    /**
     * Clears any existing registration for source types 3 and 1, then registers the single shared
     * AudioDataCompleteCallback for each of them. The return codes of all four calls are ignored.
     */
    public void registAudioDataCallback() {
        unRegistAudioDataCallback(3);
        unRegistAudioDataCallback(1);
        registAudioDataCallback(3, AudioDataCompleteCallback.getAudioDataCompleteCallback());
        registAudioDataCallback(1, AudioDataCompleteCallback.getAudioDataCompleteCallback());
    }

    /**
     * Returns the controller's code, or 1 when the instance, context or controller is missing.
     */
    public int registAudioDataCallback(int src_type, AVAudioCtrl.RegistAudioDataCompleteCallback registAudioDataCompleteCallback) {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        if (qavsdkControl != null && qavsdkControl.getAVContext() != null) {
            AVAudioCtrl avAudioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
            if (avAudioCtrl != null) {
                return avAudioCtrl.registAudioDataCallback(src_type, registAudioDataCompleteCallback);
            }
        }
        return 1;
    }

    /**
     * Counterpart of the registration method, with the same fallback of 1.
     * registAudioDataCallback() calls it for types 3 and 1 before registering again.
     */
    public int unRegistAudioDataCallback(int src_type) {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        if (qavsdkControl != null && qavsdkControl.getAVContext() != null) {
            AVAudioCtrl avAudioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
            if (avAudioCtrl != null) {
                return avAudioCtrl.unregistAudioDataCallback(src_type);
            }
        }
        return 1;
    }

    /**
     * Logs the requested type only when a controller exists, then forwards it. Returns the
     * controller's code, or 1 as the fallback.
     */
    public int setVoiceChangeType(int audioType) {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        if (qavsdkControl != null && qavsdkControl.getAVContext() != null) {
            AVAudioCtrl avAudioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
            if (avAudioCtrl != null) {
				FLog.i("setVoiceChangeType", " AVAudioControl audioType " + audioType);
                return avAudioCtrl.setVoiceChangeType(audioType);
            }
        }
        return 1;
    }

    /**
     * Same guard, log line and fallback of 1 as setVoiceChangeType, but forwards audioType to
     * changeAudioCategory.
     */
    public int changeAudioCategory(int audioType) {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        if (qavsdkControl != null && qavsdkControl.getAVContext() != null) {
            AVAudioCtrl avAudioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
            if (avAudioCtrl != null) {
				FLog.i("changeAudioCategory", " AVAudioControl audioType " + audioType);
                return avAudioCtrl.changeAudioCategory(audioType);
            }
        }
        return 1;
    }

    /**
     * Logs and pauses only when a controller exists. Otherwise it returns quietly, because the
     * method reports no result. resumeAudio below mirrors it under the same guard.
     */
    public void pauseAudio() {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        if (qavsdkControl != null && qavsdkControl.getAVContext() != null) {
            AVAudioCtrl avAudioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
            if (avAudioCtrl != null) {
                FLog.i("AVAudioControl", "pauseAudio");
                avAudioCtrl.pauseAudio();
            }
        }
    }

    public void resumeAudio() {
        QavsdkControl qavsdkControl = QavsdkControl
                .getInstance(LiveVideoEnvPolicy.g().getApplicationContext());
        if (qavsdkControl != null && qavsdkControl.getAVContext() != null) {
            AVAudioCtrl avAudioCtrl = qavsdkControl.getAVContext().getAudioCtrl();
            if (avAudioCtrl != null) {
                FLog.i("AVAudioControl", "resumeAudio");
                avAudioCtrl.resumeAudio();
            }
        }
    }
}
