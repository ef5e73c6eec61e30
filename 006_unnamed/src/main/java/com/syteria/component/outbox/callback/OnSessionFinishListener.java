/*
 * Single-method listener that receives the Session passed to onSessionFinish.
 */
package com.syteria.component.outbox.callback;

import com.syteria.component.outbox.Session;

/**
 *某个Session的任务执行完成之后调用
 */
public interface OnSessionFinishListener {
    void onSessionFinish(Session session);
}
