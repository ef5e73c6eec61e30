/*
 * Active recording state. stopRecord releases the recorder, asks the ChatActivity to preview
 * filePath and moves to PreviewState. timeTooShort reports the file as too short and tears
 * everything down through UnInitState.
 */
package com.tencent.mobileqq.ptt;

import com.tencent.qphone.base.util.QLog;

public class PttRecordLogic$RecordState extends PttRecordLogic$State {
    final PttRecordLogic logic;

    public PttRecordLogic$RecordState(PttRecordLogic logic) {
        super();
        this.logic = logic;
    }

    @Override
    public void startRecord() {
        // Only logs; startRecord changes nothing in this state.
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onStartRecord()");
        }

    }

    @Override
    public void stopRecord() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onStopRecord()");
        }

        // Only the recorder is released; handler messages and any player stay, because
        // PreviewState is entered without calling uninit.
        PttRecordLogic.getChatActivity(this.logic).releaseRecorder();
        PttRecordLogic.getChatActivity(this.logic).showPttPreview(PttRecordLogic.getFilePath(this.logic));
        PttRecordLogic.setCurrentState(this.logic, PttRecordLogic.getPreviewState(this.logic));
    }

    @Override
    void timeTooShort() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onTimeTooShort()");
        }

        // Unlike stopRecord, no preview is shown: the ChatActivity gets the path through
        // onPttTooShort, and the logic is then reset.
        PttRecordLogic.getChatActivity(this.logic).onPttTooShort(PttRecordLogic.getFilePath(this.logic));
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
