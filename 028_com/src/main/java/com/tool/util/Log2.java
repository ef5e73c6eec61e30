/*
 * Logging facade whose methods have empty bodies, so every call is discarded and its arguments are
 * only evaluated.
 */
package com.tool.util;

/**
 * 日志工具（空实现）
 */
public final class Log2 {

    private static boolean debugEnabled;

    public static void info(final String tag, final String loggs) {
    }

    public static void warn(final String tag, final String loggs) {
    }

}
