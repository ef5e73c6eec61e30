/*
 * Runnable that has the event manager itself process one named event, with no listener involved,
 * and then calls the callback's done.
 */
package com.tencent.qqmini.sdk.runtime.core;

import unnamed.Callback;
import unnamed.EventManager;

public class EventListener$5 implements Runnable {
    final EventManager eventManager;
    final String eventName;
    final Callback callback;

    public EventListener$5(EventManager eventManager, String str, Callback callback) {
        this.eventManager = eventManager;
        this.eventName = str;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only the name is passed; the callback supplies completion, not data.
        this.eventManager.processEvent(this.eventName);
        this.callback.done();
    }
}
