/*
 * Connects Android's SpeechRecognizer to a speech view: the presenter owns one recognizer, starts,
 * stops or cancels listening on request, and passes recognized text to the view through its
 * listener. onViewCreate must run before any handle method, because it is the only place the
 * recognizer field is set. Results arrive later, on the listener, which uses the shared mView
 * field.
 */
package com.jalnovik.module.pet.chat.speech;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.syteria.component.util.QZLog;

import java.util.ArrayList;

public class SpeechRecognizerPresenter implements SpeechRecognizerContract.ISpeechRecognizerPresenter {
    private static final String TAG = SpeechRecognizerPresenter.class.getSimpleName();
    private Context mContext;
    /**
     * This listener is attached to each recognizer made in onViewCreate, and onResults is its only
     * path back to the view.
     */
    RecognitionListener mRecognitionListener = new RecognitionListener() {

        private static final int EVENT_ERROR = 11;

        public void onBeginningOfSpeech() {
        }

        public void onBufferReceived(byte[] bytes) {
            QZLog.d(SpeechRecognizerPresenter.TAG, "返回音频数据：" + bytes.length);
        }

        public void onEndOfSpeech() {
        }

        // Codes 1 through 9 get a short text label; any other code gets none, so for 12 the
        // builder holds only ":12".
        public void onError(int error) {
            StringBuilder sb = new StringBuilder();
            switch (error) {
                case 1:
                    sb.append("连接超时");
                    break;
                case 2:
                    sb.append("网络问题");
                    break;
                case 3:
                    sb.append("音频问题");
                    break;
                case 4:
                    sb.append("服务端错误");
                    break;
                case 5:
                    sb.append("其它客户端错误");
                    break;
                case 6:
                    sb.append("没有语音输入");
                    break;
                case 7:
                    sb.append("没有匹配的识别结果");
                    break;
                case 8:
                    sb.append("引擎忙");
                    break;
                case 9:
                    sb.append("权限不足");
                    break;
            }
            sb.append(":" + error);
        }

        public void onEvent(int eventType, Bundle params) {
            switch (eventType) {
                case 10:
                    params.getInt("engine_type");
                    return;
                case EVENT_ERROR:
                    String reason = "" + params.get("reason");
                    return;
                default:
                    return;
            }
        }

        public void onPartialResults(Bundle bundle) {
        }

        public void onReadyForSpeech(Bundle bundle) {
        }

        // Reads the candidate list under the "results_recognition" key and passes only its first
        // entry to the view, so the list must be present and non-empty.
        public void onResults(Bundle bundle) {
            ArrayList<String> stringArrayList = bundle.getStringArrayList("results_recognition");
            mView.onSpeechRecognizerResult(stringArrayList.get(0));
        }

        public void onRmsChanged(float voiceLevel) {
        }
    };
    private SpeechRecognizer mSpeechRecognizer;
    private SpeechRecognizerContract.ISpeechRecognizerView mView;

    public SpeechRecognizerPresenter(Context context, SpeechRecognizerContract.ISpeechRecognizerView view) {
        mContext = context;
        mView = view;
    }

    void bindParams(Intent intent) {
    }

    /**
     * Like handleStop, this needs onViewCreate to have run first, since the recognizer field stays
     * null until then.
     */
    public void handleCancel() {
        this.mSpeechRecognizer.cancel();
    }

    public void handleStartRecognize() {
        startASR();
    }

    public void handleStop() {
        this.mSpeechRecognizer.stopListening();
    }

    /**
     * Destroying the old recognizer before making a new one keeps a single live instance when the
     * view is created again.
     */
    public void onViewCreate() {
        if (this.mSpeechRecognizer != null) {
            this.mSpeechRecognizer.destroy();
        }
        this.mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this.mContext);
        this.mSpeechRecognizer.setRecognitionListener(this.mRecognitionListener);
    }

    public void setParam() {
    }

    /**
     * A new Intent is built for each start, and bindParams runs before startListening so any
     * extras it adds apply to this session.
     */
    void startASR() {
        Intent intent = new Intent();
        bindParams(intent);
        this.mSpeechRecognizer.startListening(intent);
    }
}
