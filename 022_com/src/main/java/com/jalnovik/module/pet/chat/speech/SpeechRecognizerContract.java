/*
 * Pairs the calls a speech-recognition screen makes on its presenter with the single callback that
 * returns recognized text.
 */
package com.jalnovik.module.pet.chat.speech;

public class SpeechRecognizerContract {
    public interface ISpeechRecognizerPresenter {
        void handleCancel();

        void handleStartRecognize();

        void handleStop();

        void onViewCreate();

        void setParam();
    }

    public interface ISpeechRecognizerView {
        void onSpeechRecognizerResult(String result);
    }
}
