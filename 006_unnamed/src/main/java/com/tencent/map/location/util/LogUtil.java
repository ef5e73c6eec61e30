/*
 * Logging entry point whose log method ignores its message.
 */
package com.tencent.map.location.util;

public final class LogUtil {
    private static boolean debug = false;

    public static void log(String log) {
    }
}
