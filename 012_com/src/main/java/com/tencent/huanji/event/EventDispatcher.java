/*
 * Android Handler that passes every message it handles to one replaceable EventListener, then to
 * the base Handler; getInstance keeps a single shared dispatcher built with the first listener
 * given.
 */
package com.tencent.huanji.event;

import android.os.Handler;
import android.os.Message;

public class EventDispatcher extends Handler {
    public EventListener listener;
    public static EventDispatcher instance;

    /**
     * Later calls return the existing dispatcher and ignore l; setListener is the way to swap its
     * listener.
     */
    public static EventDispatcher getInstance(EventListener l) {
        if (instance == null) {
            instance = new EventDispatcher(l);
        }
        return instance;
    }

    public EventDispatcher(EventListener l) {
        listener = l;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.onEvent(msg);
        }
        super.handleMessage(msg);
    }

    public void setListener(EventListener el) {
        listener = el;
    }
}
