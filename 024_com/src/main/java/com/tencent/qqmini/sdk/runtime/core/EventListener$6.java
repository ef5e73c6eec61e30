/*
 * Runnable with no callback or listener that simply invokes the event manager's processEvents when
 * run.
 */
package com.tencent.qqmini.sdk.runtime.core;

import unnamed.EventManager;

public class EventListener$6 implements Runnable {
    final EventManager eventManager;

    public EventListener$6(EventManager eventManager) {
        this.eventManager = eventManager;
    }

    @Override
    public void run() {
        this.eventManager.processEvents();
    }
}
