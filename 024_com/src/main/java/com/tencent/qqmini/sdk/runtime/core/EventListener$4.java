/*
 * Runnable that notifies the listener of a named event through onEvent, with no payload, then
 * calls the callback's done.
 */
package com.tencent.qqmini.sdk.runtime.core;

import unnamed.Callback;
import unnamed.EventListener;
import unnamed.EventManager;

public class EventListener$4 implements Runnable {
    final EventManager eventManager;
    final EventListener listener;
    final String eventName;
    final Callback callback;

    public EventListener$4(EventManager eventManager, EventListener eventListener, String str, Callback callback) {
        this.eventManager = eventManager;
        this.listener = eventListener;
        this.eventName = str;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Unlike the sibling tasks, the callback's value is not forwarded; only the event name is
        // passed.
        this.listener.onEvent(this.eventName);
        this.callback.done();
    }
}
