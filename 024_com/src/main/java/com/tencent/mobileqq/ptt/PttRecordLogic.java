/*
 * Drives push-to-talk recording in a ChatActivity as a state machine. Each public action logs and
 * forwards to currentState, which starts as InitState. The states move control between InitState,
 * RecordState, PreviewState and UnInitState with setCurrentState, and they share the handler,
 * filePath and VoicePlayer held here. The public static accessors are how the state classes read
 * and replace these private fields. The handler runs on the main looper, and the recorder and
 * player callbacks are built with this instance in the constructor.
 */
package com.tencent.mobileqq.ptt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.QQRecorder;
import com.tencent.mobileqq.utils.QQRecorder$OnQQRecorderListener;
import com.tencent.mobileqq.utils.VoicePlayer;
import com.tencent.mobileqq.utils.VoicePlayer$VoicePlayerListener;
import com.tencent.qphone.base.util.QLog;

import unnamed.PttPlayerCallback;
import unnamed.PttRecordHandler;
import unnamed.PttRecorderCallback;

public class PttRecordLogic {
    /**
     * Static and reassigned by every constructor, so all instances log under the same tag.
     */
    private static String sTag;
    VoicePlayer$VoicePlayerListener playerCallback;
    Context context;
    /**
     * Milliseconds InitState waits before message 10001; 1000 unless setDelayInit changes it.
     */
    int delayInit;
    /**
     * Stored in milliseconds; setMaxRecordTime converts from seconds.
     */
    private int maxRecordTimeMs;
    private int minRecordTimeMs;

    private Handler handler;
    private PttRecordLogic$OnRecorderListener recorderListener;
    private PttRecordLogic$OnPlayerListener playerListener;
    private boolean recordEnabled;
    private PttRecordLogic$State recordState;
    private PttRecordLogic$State previewState;
    private PttRecordLogic$State initState;
    private PttRecordLogic$State unInitState;
    /**
     * The state every public action is forwarded to; the states replace it through
     * setCurrentState.
     */
    private PttRecordLogic$State currentState;
    private QQRecorder recorder;
    private String filePath;
    private QQRecorder$OnQQRecorderListener recorderCallback;
    private QQAppInterface app;
    /**
     * Created lazily by PreviewState.play, and released and nulled by UnInitState.uninit.
     */
    private VoicePlayer voicePlayer;
    private boolean playEnabled;
    private static final int MSG_RECORD_TIMEOUT = 10000;
    private static final int MSG_DELAY_INIT = 10001;
    private static final int MSG_DELAY_UNINIT = 10002;
    private static final int MS_PER_SECOND = 1000;
    private static final int DEFAULT_RECORD_TIME = 2000;
    private static final int DEFAULT_MIN_RECORD_MS = 2000;
    private static boolean sForceLog = false;

    public static Handler getHandler(PttRecordLogic logic) {
        return logic.handler;
    }

    public static ChatActivity getChatActivity(PttRecordLogic logic) {
        return logic.requireChatActivity();
    }

    public static PttRecordLogic$OnPlayerListener getPlayerListener(PttRecordLogic logic) {
        return logic.playerListener;
    }

    public static PttRecordLogic$OnRecorderListener getRecorderListener(PttRecordLogic logic) {
        return logic.recorderListener;
    }

    public static PttRecordLogic$State getUnInitState(PttRecordLogic logic) {
        return logic.unInitState;
    }

    /**
     * Like the other setters, returns the value just stored, as a Java assignment expression does.
     */
    public static PttRecordLogic$State setCurrentState(PttRecordLogic logic, PttRecordLogic$State state) {
        return logic.currentState = state;
    }

    public static QQRecorder$OnQQRecorderListener getRecorderCallback(PttRecordLogic logic) {
        return logic.recorderCallback;
    }

    public static VoicePlayer getVoicePlayer(PttRecordLogic logic) {
        return logic.voicePlayer;
    }

    public static VoicePlayer setVoicePlayer(PttRecordLogic logic, VoicePlayer player) {
        return logic.voicePlayer = player;
    }

    public static String getTag() {
        return sTag;
    }

    public static String getFilePath(PttRecordLogic logic) {
        return logic.filePath;
    }

    public static String setFilePath(PttRecordLogic logic, String path) {
        return logic.filePath = path;
    }

    public static boolean isPlayEnabled(PttRecordLogic logic) {
        return logic.playEnabled;
    }

    public static boolean setPlayEnabled(PttRecordLogic logic, boolean enabled) {
        return logic.playEnabled = enabled;
    }

    public static int getMaxRecordTimeMs(PttRecordLogic logic) {
        return logic.maxRecordTimeMs;
    }

    public static PttRecordLogic$State getCurrentState(PttRecordLogic logic) {
        return logic.currentState;
    }

    public static boolean isRecordEnabled(PttRecordLogic logic) {
        return logic.recordEnabled;
    }

    public static boolean setRecordEnabled(PttRecordLogic logic, boolean enabled) {
        return logic.recordEnabled = enabled;
    }

    public static int getMinRecordTimeMs(PttRecordLogic logic) {
        return logic.minRecordTimeMs;
    }

    public static PttRecordLogic$State getPreviewState(PttRecordLogic logic) {
        return logic.previewState;
    }

    public static PttRecordLogic$State getInitState(PttRecordLogic logic) {
        return logic.initState;
    }

    public static PttRecordLogic$State getRecordState(PttRecordLogic logic) {
        return logic.recordState;
    }

    public PttRecordLogic(Context context) {
        this.delayInit = 1000;
        this.maxRecordTimeMs = 2000;
        this.minRecordTimeMs = 2000;
        this.recordEnabled = true;
        this.playEnabled = true;
        this.handler = new PttRecordHandler(this, Looper.getMainLooper());
        this.recorderCallback = new PttRecorderCallback(this);
        this.playerCallback = new PttPlayerCallback(this);
        this.context = context;
        sTag = this.getClass().getSimpleName();
        // Only a ChatActivity is accepted, because getChatActivity later casts context to it; any
        // other context throws before the states exist.
        if (!(context instanceof ChatActivity)) {
            throw new IllegalArgumentException("context is not BaseActivity");
        } else {
            this.app = ((BaseActivity) context).app;
            // initStates runs last, so currentState is InitState once the constructor returns.
            this.initStates();
        }
    }

    private ChatActivity requireChatActivity() {
        return (ChatActivity) this.context;
    }

    public static boolean isLogEnabled() {
        // sForceLog lets logging run even when QLog is not at color level.
        return QLog.isColorLevel() || sForceLog;
    }

    private void initStates() {
        this.initState = new PttRecordLogic$InitState(this);
        this.recordState = new PttRecordLogic$RecordState(this);
        this.previewState = new PttRecordLogic$PreviewState(this);
        this.unInitState = new PttRecordLogic$UnInitState(this);
        this.currentState = this.initState;
    }

    public void setRecorderListener(PttRecordLogic$OnRecorderListener listener) {
        this.recorderListener = listener;
    }

    public void setPlayerListener(PttRecordLogic$OnPlayerListener listener) {
        this.playerListener = listener;
    }

    // time is given in seconds
    public void setMaxRecordTime(int time) {
        // Example: 5 gives 5000 ms, while 0 or a negative value throws; values above 2147483
        // overflow the int product.
        if (time <= 0) {
            throw new IllegalArgumentException("time <= 0");
        } else {
            this.maxRecordTimeMs = time * 1000;
        }
    }

    public void setDelayInit(int delayInit) {
        // No range check, unlike setMaxRecordTime; InitState passes this value to
        // sendEmptyMessageDelayed as milliseconds.
        this.delayInit = delayInit;
    }

    public void startRecord() {
        if (isLogEnabled()) {
            QLog.d(sTag, 2, " onStartRecrod()");
        }

        // Calls init, not startRecord, on the current state: InitState schedules the delayed
        // message, and every other shown state only reaches the base log.
        this.currentState.init();
    }

    public void stopRecord() {
        if (isLogEnabled()) {
            QLog.d(sTag, 2, " onStopRecord()");
        }

        // Only RecordState acts on stopRecord; the other states just log.
        this.currentState.stopRecord();
    }

    public void play() {
        if (isLogEnabled()) {
            QLog.d(sTag, 2, " onPlay()");
        }

        // Only PreviewState overrides play.
        this.currentState.play();
    }

    public void pause() {
        if (isLogEnabled()) {
            QLog.d(sTag, 2, " onPause()");
        }

        this.currentState.pause();
    }

    public boolean isPlaying() {
        if (isLogEnabled()) {
            QLog.d(sTag, 2, " isPlaying()");
        }

        // Stays false when the state throws, for example the base isPlaying in InitState, or
        // PreviewState without a player.
        boolean playing = false;

        try {
            playing = this.currentState.isPlaying();
        } catch (RuntimeException e) {
            // Logged as a warning whether or not isLogEnabled is true.
            QLog.w(sTag, 2, e.getMessage());
        }

        return playing;
    }

    public void send() {
        if (isLogEnabled()) {
            QLog.d(sTag, 2, " onSend()");
        }

        this.currentState.send();
    }

    public void cancelSend() {
        if (isLogEnabled()) {
            QLog.d(sTag, 2, " onCancelSend()");
        }

        // Removed before delegating and in every state, so a cancel during the init delay keeps
        // message 10001 from being handled.
        this.handler.removeMessages(10001);
        if (isLogEnabled()) {
            QLog.d(sTag, 2, " onCancelSend(), removeMessages-MSG_DELAY_INIT,");
        }

        // Reported on every cancel, even when the current state only logs that cancel is not
        // supported.
        ReportController.reportClickEvent(this.requireChatActivity().app, "CliOper", "", "", "Voice_record", "Voice_record _cancel", 0, 0, "", "", "", "");
        this.currentState.cancelSend();
    }

    public void timeTooShort() {
        if (isLogEnabled()) {
            QLog.d(sTag, 2, " onTimeTooShort()");
        }

        // Only RecordState acts on this; the other states just log.
        this.currentState.timeTooShort();
    }

    public void uninit() {
        if (isLogEnabled()) {
            QLog.d(sTag, 2, " onUnInit()");
        }

        // InitState, RecordState and PreviewState switch to UnInitState before tearing down;
        // UnInitState itself reruns the same teardown when uninit is called again.
        this.currentState.uninit();
    }
}
