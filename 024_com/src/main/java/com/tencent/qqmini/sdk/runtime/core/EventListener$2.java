/*
 * Runnable that passes a named event and the callback's value to the listener's handleEvent, then
 * reports completion through the callback's done.
 */
package com.tencent.qqmini.sdk.runtime.core;

import unnamed.Callback;
import unnamed.EventListener;
import unnamed.EventManager;

public class EventListener$2 implements Runnable {
    final EventManager eventManager;
    final EventListener listener;
    final String eventName;
    final Callback callback;

    public EventListener$2(EventManager eventManager, EventListener eventListener, String str, Callback callback) {
        this.eventManager = eventManager;
        this.listener = eventListener;
        this.eventName = str;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The value is taken from the callback at run time, so changes made after construction are
        // seen.
        this.listener.handleEvent(this.eventName, this.callback.value);
        this.callback.done();
    }
}
