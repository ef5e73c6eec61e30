/*
 * Handles a finished recording that awaits a decision: play and pause drive a VoicePlayer on
 * filePath, isPlaying reports its state, and send or cancelSend hands the file to the
 * ChatActivity. send, cancelSend and uninit all end the same way. Each makes UnInitState current
 * and calls its uninit, which releases the player, the recorder and pending handler messages. The
 * player is created on the first play and kept in PttRecordLogic, so later plays resume the same
 * one.
 */
package com.tencent.mobileqq.ptt;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mobileqq.utils.VoicePlayer;
import com.tencent.qphone.base.util.QLog;

public class PttRecordLogic$PreviewState extends PttRecordLogic$State {
    final PttRecordLogic logic;

    public PttRecordLogic$PreviewState(PttRecordLogic logic) {
        super();
        this.logic = logic;
    }

    @Override
    void play() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onPlay(), mPath:" + PttRecordLogic.getFilePath(this.logic));
        }

        // A null or empty path makes play a no-op.
        if (!TextUtils.isEmpty(PttRecordLogic.getFilePath(this.logic))) {
            if (PttRecordLogic.getVoicePlayer(this.logic) == null) {
                // new Handler() binds to the calling thread's Looper, so the first play must run
                // on a thread that has one.
                PttRecordLogic.setVoicePlayer(this.logic, new VoicePlayer(PttRecordLogic.getFilePath(this.logic), new Handler()));
                PttRecordLogic.getVoicePlayer(this.logic).setContext(this.logic.context);
                PttRecordLogic.getVoicePlayer(this.logic).prepare();
                PttRecordLogic.getVoicePlayer(this.logic).setListener(this.logic.playerCallback);
                // The order is context, prepare, listener, then start; a reused player skips
                // straight to start.
                PttRecordLogic.getVoicePlayer(this.logic).start();
            } else {
                // Reuses the player after a pause; only UnInitState releases and drops it.
                PttRecordLogic.getVoicePlayer(this.logic).start();
            }
        }

    }

    @Override
    void pause() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onPause()");
        }

        // state 2 means the player is playing
        if (PttRecordLogic.getVoicePlayer(this.logic) != null && PttRecordLogic.getVoicePlayer(this.logic).getState() == 2) {
            PttRecordLogic.getVoicePlayer(this.logic).pause();
        }

    }

    @Override
    boolean isPlaying() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " isPlaying()");
        }

        if (PttRecordLogic.getVoicePlayer(this.logic) == null) {
            // PttRecordLogic.isPlaying catches this exception and reports false, as it does for
            // the base class's throw.
            throw new RuntimeException(this.className + " mVoicePlayer is null");
        } else {
            return PttRecordLogic.getVoicePlayer(this.logic).getState() == 2;
        }
    }

    @Override
    void send() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onSend()");
        }

        PttRecordLogic.getChatActivity(this.logic).sendPtt(PttRecordLogic.getFilePath(this.logic));
        // sendPtt runs first; the state then becomes UnInitState, and its uninit releases the
        // player and recorder.
        PttRecordLogic.setCurrentState(this.logic, PttRecordLogic.getUnInitState(this.logic));
        PttRecordLogic.getCurrentState(this.logic).uninit();
    }

    @Override
    void cancelSend() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onCancel()");
        }

        // Same sequence as send, with cancelPtt in place of sendPtt.
        PttRecordLogic.getChatActivity(this.logic).cancelPtt(PttRecordLogic.getFilePath(this.logic));
        PttRecordLogic.setCurrentState(this.logic, PttRecordLogic.getUnInitState(this.logic));
        PttRecordLogic.getCurrentState(this.logic).uninit();
    }

    @Override
    public void uninit() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onUnInit()");
        }

        PttRecordLogic.setCurrentState(this.logic, PttRecordLogic.getUnInitState(this.logic));
        PttRecordLogic.getCurrentState(this.logic).uninit();
    }
}
