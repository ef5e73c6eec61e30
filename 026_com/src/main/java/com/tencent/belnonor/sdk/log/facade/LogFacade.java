/*
 * Static entry point for sync logging that forwards timestamps, messages, text and entry lists to
 * one shared SyncLogSink, dropping every call while no sink is set.
 */
package com.tencent.belnonor.sdk.log.facade;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.log.spi.SyncLogSink;

import java.util.List;

/**
 * 普通日志入口
 */
public class LogFacade {

    /**
     * Shared by every method here; each checks it for null before forwarding.
     */
    private static SyncLogSink sink = null;

    public static void logTimestamp(long timestamp) {
        if (sink != null) {
            sink.logTimestamp(timestamp);
        }
    }

    public static void logMessage(PMessage message) {
        if (sink != null) {
            sink.logMessage(message);
        }
    }

    public static void logText(String text) {
        if (sink != null) {
            sink.logText(text);
        }
    }

    /**
     * The raw List is passed through as is, and its element type is left to the sink.
     */
    public static void logEntries(List entries) {
        if (sink != null) {
            sink.logEntries(entries);
        }
    }

    public static void resetTimestamp(long timestamp) {
        if (sink != null) {
            sink.resetTimestamp(timestamp);
        }
    }

}
