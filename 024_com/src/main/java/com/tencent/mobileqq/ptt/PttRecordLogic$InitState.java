/*
 * Starting state of PttRecordLogic. init schedules message 10001 on the logic's handler after
 * delayInit milliseconds, and uninit hands teardown to UnInitState.
 */
package com.tencent.mobileqq.ptt;

import com.tencent.qphone.base.util.QLog;

public class PttRecordLogic$InitState extends PttRecordLogic$State {
    final PttRecordLogic logic;

    public PttRecordLogic$InitState(PttRecordLogic logic) {
        super();
        this.logic = logic;
    }

    @Override
    public void init() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onInit()");
        }

        // Removing first means repeated init calls restart the delay instead of queuing several
        // messages: with the default 1000, calls at 0 ms and 300 ms leave one message due at 1300
        // ms.
        PttRecordLogic.getHandler(this.logic).removeMessages(10001);
        PttRecordLogic.getHandler(this.logic).sendEmptyMessageDelayed(10001, (long) this.logic.delayInit);
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onInit(), sendEmptyMessageDelayed-MSG_DELAY_INIT, mDelayInit:" + this.logic.delayInit);
        }

    }

    @Override
    public void uninit() {
        if (PttRecordLogic.isLogEnabled()) {
            QLog.d(PttRecordLogic.getTag(), 2, this.className + " onUnInit()");
        }

        // The switch happens before delegating, so currentState is already UnInitState while the
        // teardown runs.
        PttRecordLogic.setCurrentState(this.logic, PttRecordLogic.getUnInitState(this.logic));
        PttRecordLogic.getCurrentState(this.logic).uninit();
    }
}
