/*
 * Runnable that dispatches an event by integer index rather than by name, passing the callback's
 * value to handleEventById and then calling done.
 */
package com.tencent.qqmini.sdk.runtime.core;

import unnamed.Callback;
import unnamed.EventListener;
import unnamed.EventManager;

public class EventListener$3 implements Runnable {
    final EventManager eventManager;
    final EventListener listener;
    final int index;
    final Callback callback;

    public EventListener$3(EventManager eventManager, EventListener eventListener, int i, Callback callback) {
        this.eventManager = eventManager;
        this.listener = eventListener;
        this.index = i;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.listener.handleEventById(this.index, this.callback.value);
        // Skipped if handleEventById throws, so the callback would not be marked done.
        this.callback.done();
    }
}
