/*
 * Teardown state. uninit drops everything pending on the logic's handler, releases and clears the
 * VoicePlayer, and releases the ChatActivity's recorder. It does not override init, so a
 * startRecord while it is current only reaches the base class's not-supported log.
 */
package com.tencent.mobileqq.ptt;

import com.tencent.mobileqq.utils.VoicePlayer;
import com.tencent.qphone.base.util.QLog;

public class PttRecordLogic$UnInitState extends PttRecordLogic$State {
    final PttRecordLogic logic;

    public PttRecordLogic$UnInitState(PttRecordLogic logic) {
        super();
        this.logic = logic;
    }

    @Override
    public void uninit() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onUnInit()");
        }

        // A null token removes every callback and message, including a pending message 10001 from
        // InitState.
        PttRecordLogic.getHandler(this.logic).removeCallbacksAndMessages((Object) null);
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onUnInit(), removeCallbacksAndMessages");
        }

        if (PttRecordLogic.getVoicePlayer(this.logic) != null) {
            PttRecordLogic.getVoicePlayer(this.logic).release();
            // Clearing the field makes PreviewState.play build a new player instead of restarting
            // a released one.
            PttRecordLogic.setVoicePlayer(this.logic, (VoicePlayer) null);
            if (PttRecordLogic.isLogEnabled()) {
                QLog.d(PttRecordLogic.getTag(), 2, this.className + " onUnInit(), VoicePlayer release");
            }
        }

        PttRecordLogic.getChatActivity(this.logic).releaseRecorder();
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onUnInit(), QQRecorder release");
        }

    }
}
