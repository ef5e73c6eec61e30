/*
 * Static entry point for sync logging. Each method passes its argument unchanged to one shared
 * SyncLogSink and silently does nothing while that sink is null, so callers need no null checks.
 */
package com.tencent.belnonor.sdk.log.facade;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.log.spi.SyncLogSink;

import java.util.List;

/**
 * 普通日志入口
 */
public class LogFacade {

    private static SyncLogSink sink = null;

    public static void logTimestamp(long paramLong) {
        if (sink != null) {
            sink.logTimestamp(paramLong);
        }
    }

    public static void logMessage(PMessage paramPMessage) {
        if (sink != null) {
            sink.logMessage(paramPMessage);
        }
    }

    public static void logText(String paramString) {
        if (sink != null) {
            sink.logText(paramString);
        }
    }

    /**
     * The raw List goes through without element checks; what it may hold is up to the sink.
     */
    public static void logEntries(List paramList) {
        if (sink != null) {
            sink.logEntries(paramList);
        }
    }

    public static void resetTimestamp(long paramLong) {
        if (sink != null) {
            sink.resetTimestamp(paramLong);
        }
    }

}
