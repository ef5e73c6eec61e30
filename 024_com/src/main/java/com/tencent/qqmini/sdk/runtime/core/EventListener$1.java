/*
 * Runnable that hands one named event and the callback's value to the listener's notifyEvent, then
 * calls the callback's done.
 */
package com.tencent.qqmini.sdk.runtime.core;

import unnamed.Callback;
import unnamed.EventListener;
import unnamed.EventManager;

public class EventListener$1 implements Runnable {
    final EventManager eventManager;
    final EventListener listener;
    final String eventName;
    final Callback callback;

    public EventListener$1(EventManager eventManager, EventListener eventListener, String str, Callback callback) {
        this.eventManager = eventManager;
        this.listener = eventListener;
        this.eventName = str;
        this.callback = callback;
    }

    @Override
    public void run() {
        // callback.value is read when run executes, not when this task is constructed.
        this.listener.notifyEvent(this.eventName, this.callback.value);
        // Reached only if notifyEvent returns without throwing.
        this.callback.done();
    }
}
