/*
 * Acts as a logging facade in which many short aliases route to debug, info or logError. Only
 * logError produces output: it writes the message to Logcat with a prefix of thread name, thread
 * id and calling location. The bodies of debug, info, logThrowable and logToFile are empty, so
 * calls through them do nothing. Loading the class runs the static block, which initializes the
 * app interface and captures the application context.
 */
package com.tencent.huanji.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.huanji.QHuanjiAppInterface;

import mqq.app.MobileQQ;

public class XLog {
    public static Context appContext;

    public static void logAssistant(String msg) {
        debug("assistant", msg);
    }

    /**
     * The message is also passed to logToFile, whose body is empty.
     */
    public static void logError(String tag, String msg) {
        String formatMessage = formatMessage(msg);
        Log.e(tag, formatMessage);
        logToFile(formatMessage, "assistant.log", true);
    }

    public static void logThrowable(String tag, String msg, Throwable e) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void b(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logMessage(String msg) {
        logAssistant(msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void e(String msg) {
        logError("assistant", msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void logToFile(String msg, String fileName, boolean append) {
    }

    /**
     * Builds output like "[main:1] MainActivity.onCreate(42): text", using the first stack frame
     * outside XLog.
     */
    public static String formatMessage(String str) {
        String location = "<unknown>";
        StackTraceElement[] stackTraces = new Throwable().fillInStackTrace().getStackTrace();
        // Index 0 is formatMessage itself and index 1 is its caller, so the scan begins at 2. Any
        // further XLog frames are skipped by the loop, for example the extra frame added by e
        // calling logError.
        int index = 2;
        while (true) {
            // If every remaining frame belongs to XLog, the location stays "<unknown>".
            if (index >= stackTraces.length) {
                break;
            } else if (!stackTraces[index].getClassName().equals(XLog.class.getName())) {
                String callerClassName = stackTraces[index].getClassName();
                // The package is cut after the last '.' and any outer class after the last '$'.
                // For example, "com.a.Outer$Inner" becomes "Inner".
                String callerSimpleClassName = callerClassName.substring(callerClassName.lastIndexOf(46) + 1);
                location = callerSimpleClassName.substring(callerSimpleClassName.lastIndexOf(36) + 1) + "." + stackTraces[index].getMethodName() + "(" + stackTraces[index].getLineNumber() + ")";
                break;
            } else {
                index++;
            }
        }
        return String.format("[%s:%d] %s: %s", Thread.currentThread().getName(), Long.valueOf(Thread.currentThread().getId()), location, str);
    }

    static {
        // Initialization is ensured first, and only then is the shared context read.
        QHuanjiAppInterface.ensureInitialized();
        appContext = MobileQQ.getContext();
    }
}
