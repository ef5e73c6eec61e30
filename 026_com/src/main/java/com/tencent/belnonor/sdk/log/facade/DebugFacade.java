/*
 * Static entry point for debug logging that forwards tag, text and error calls to one shared
 * DebugSink. While the sink field is null, every call does nothing and getTag returns null.
 */
package com.tencent.belnonor.sdk.log.facade;

import com.tencent.belnonor.sdk.log.spi.DebugSink;

/**
 * 调试版本入口
 */
public class DebugFacade {

    private static DebugSink sink = null;

    public static String getTag() {
        if (sink == null) {
            return null;
        } else {
            return sink.getTag();
        }
    }

    public final static void logText(String paramString) {
        if (sink != null) {
            sink.logText(paramString);
        }

    }

    public static void logError(Throwable paramThrowable) {
        if (sink != null) {
            sink.logError(paramThrowable);
        }

    }

}
