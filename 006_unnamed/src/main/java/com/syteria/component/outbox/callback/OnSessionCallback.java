/*
 * Callback contract notified as a Session starts, pauses, resumes and ends, each call receiving
 * that Session.
 */
package com.syteria.component.outbox.callback;

import com.syteria.component.outbox.Session;

/**
 *各种状态的监听器
 * 
 */
public interface OnSessionCallback {
    void onSessionStart(Session session);

    void onSessionPause(Session session);

    void onSessionResume(Session session);

    void onSessionEnd(Session session);
}
