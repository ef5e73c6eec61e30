/*
 * Keeps one lazily created EventDispatcher in a static field; the synchronized getter stops
 * concurrent first calls from creating two.
 */
package com.tencent.plugin.qappcenter.event;

public class AppCenter {
    private static EventDispatcher dispatcher;

    public static class AppCenterEvent {

    }

    public static synchronized EventDispatcher getEventDispatcher() {
        if (null == dispatcher) {
            dispatcher = new EventDispatcher();
        }
        return dispatcher;
    }
}
