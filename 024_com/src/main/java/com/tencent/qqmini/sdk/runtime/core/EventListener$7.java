/*
 * Runnable that passes a named event and a string payload to the listener's handleEventData, then
 * calls the callback's done.
 */
package com.tencent.qqmini.sdk.runtime.core;

import unnamed.Callback;
import unnamed.EventListener;
import unnamed.EventManager;

public class EventListener$7 implements Runnable {
    final EventManager eventManager;
    final EventListener listener;
    final String eventName;
    final String data;
    final Callback callback;

    public EventListener$7(EventManager eventManager, EventListener eventListener, String str, String str2, Callback callback) {
        this.eventManager = eventManager;
        this.listener = eventListener;
        this.eventName = str;
        this.data = str2;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The payload comes from the data field, not callback.value, and the third argument is
        // always null here.
        this.listener.handleEventData(this.eventName, this.data, null);
        this.callback.done();
    }
}
