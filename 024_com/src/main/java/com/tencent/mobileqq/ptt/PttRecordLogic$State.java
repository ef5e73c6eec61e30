/*
 * Base of the recording states that PttRecordLogic forwards its calls to. Each default logs an
 * error that the call is not supported, when logging is on, and otherwise does nothing. A subclass
 * therefore overrides only the calls valid for it. isPlaying is the one exception: its default
 * throws a RuntimeException, which PttRecordLogic.isPlaying turns into false.
 */
package com.tencent.mobileqq.ptt;

import com.tencent.qphone.base.util.QLog;

public abstract class PttRecordLogic$State {
    /**
     * getClass() already returns the concrete subclass while this base initializer runs, so every
     * log line names the state it came from.
     */
    protected String className = this.getClass().getSimpleName();

    PttRecordLogic$State() {
    }

    public void init() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.e(PttRecordLogic.getTag(), 2, this.className + " onInit(), This method is not supported");
        }

    }

    public void uninit() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.e(PttRecordLogic.getTag(), 2, this.className + " onUnInit(), This method is not supported");
        }

    }

    public void startRecord() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.e(PttRecordLogic.getTag(), 2, this.className + " onStartRecord(), This method is not supported");
        }

    }

    public void stopRecord() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.e(PttRecordLogic.getTag(), 2, this.className + " onStopRecord(), This method is not supported");
        }

    }

    void timeTooShort() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.e(PttRecordLogic.getTag(), 2, this.className + " onTimeTooShort(), This method is not supported");
        }

    }

    void play() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.e(PttRecordLogic.getTag(), 2, this.className + " onPlay(), This method is not supported");
        }

    }

    void pause() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.e(PttRecordLogic.getTag(), 2, this.className + " onPause(), This method is not supported");
        }

    }

    void send() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.e(PttRecordLogic.getTag(), 2, this.className + " onSend(), This method is not supported");
        }

    }

    void cancelSend() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.e(PttRecordLogic.getTag(), 2, this.className + " onCancel(), This method is not supported");
        }

    }

    boolean isPlaying() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.e(PttRecordLogic.getTag(), 2, this.className + " isPlaying(), This method is not supported");
        }

        // Thrown even when logging is off; callers that bypass PttRecordLogic.isPlaying must catch
        // it.
        throw new RuntimeException(this.className + " isPlaying(), This method is not supported");
    }
}
