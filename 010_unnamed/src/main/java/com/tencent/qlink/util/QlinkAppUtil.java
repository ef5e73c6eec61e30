/*
 * Static helpers for the qlink module: API-level checks that decide whether runtime permission and
 * location checks apply, device-model checks, masking of uins for logs, and a nested Log class
 * that forwards every call to QLog. formatUin, hideUin and formatForLog all end in maskUin, so
 * every uin shown in a log is masked the same way. The level-named log methods map onto QLog's v,
 * d, i, w and e. The class holds only constants, so no call depends on another having run first.
 */
package com.tencent.qlink.util;

import android.os.Build;

import com.tencent.common.config.AppSetting;
import com.tencent.qphone.base.util.QLog;

public class QlinkAppUtil
{
    /**
     * Returns its argument unchanged, null included.
     */
    public static String passThrough(String in)
    {
        return in;
    }

    /**
     * Decimal form of the value; negatives keep the minus sign, e.g. -5 gives "-5".
     */
    public static String longToString(long in)
    {
        return String.valueOf(in);
    }

    public static boolean isApi25()
    {
        // N_MR1 is API 25, so this is true only on exactly 25, while isAboveApi25 is true only on
        // 26 and up; the two never hold together.
        return Build.VERSION_CODES.N_MR1 == Build.VERSION.SDK_INT;
    }

    public static boolean isAboveApi25()
    {
        return Build.VERSION_CODES.N_MR1 < Build.VERSION.SDK_INT;
    }

    /** Run-time permissions are asked only from API 23 on. */
    public static boolean isPermissionCheckOff()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** Scanning for hotspots needs location on only above API 25. */
    public static boolean isLocationCheckOff()
    {
        // The negation of isAboveApi25, so true on API 25 and below; isLocationRequired just below
        // is its exact opposite.
        return !isAboveApi25();
    }

    public static boolean isLocationRequired()
    {
        return isAboveApi25();
    }

    public static boolean isXiaomiMi6()
    {
        // Compares the whole deviceInfo string ignoring case, not a prefix; equalsIgnoreCase on
        // the literal accepts null, so a null deviceInfo gives false.
        if ("Xiaomi-MI 6".equalsIgnoreCase(AppSetting.deviceInfo))
        {
            return true;
        }
        return false;
    }

    public static boolean isGionee()
    {
        String devicesInfo  = AppSetting.deviceInfo;
        // The case-sensitive substring test only decides whether a USR-level log line is written;
        // the result depends on Build.MANUFACTURER alone, compared ignoring case.
        if (devicesInfo.contains("GIONEE"))
        {
            Log.info("QlinkAppUtil", 1, "devicesInfo:" + devicesInfo);
        }

        if ("GIONEE".equalsIgnoreCase(Build.MANUFACTURER))
        {
            return true;
        }
        return false;
    }

    /**
     * A uin as it may stand in a log: its first and last two digits with the rest masked by '*';
     * a uin of four characters or fewer is masked whole.
     */
    public static String maskUin(String uin)
    {
        if (uin == null)
        {
            // A null uin yields the four-letter text "null" rather than null, so string
            // concatenation in log calls still works.
            return "null";
        }
        int len = uin.length();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
        {
            // For "12345678" (length 8) only indices 0, 1, 6 and 7 are shown, giving "12****78";
            // "1234" gives "****" and "" gives "".
            boolean shown = len > 4 && (i < 2 || i >= len - 2);
            sb.append(shown ? uin.charAt(i) : '*');
        }
        return sb.toString();
    }

    public static String formatUin(String uin)
    {
        return maskUin(uin);
    }

    public static String formatUin(long uin)
    {
        // A long is masked from its decimal form, e.g. 987654321 (length 9) gives "98*****21".
        return maskUin(String.valueOf(uin));
    }

    public static String hideUin(String uin)
    {
        return maskUin(uin);
    }

    public static String formatForLog(String uin)
    {
        return maskUin(uin);
    }

    /**
     * The qlink module's log, written through the app's log (QLog). Each call names a level: USR (1)
     * always goes out, CLR (2) in color builds, DEV (4) in develop builds. Callers name the levels
     * by several names; the named ones below keep those names, the rest stand for CLR.
     */
    public static class Log
    {
        /**
         * Each level takes QLog's own value, so a level passed to any method here reaches QLog
         * unchanged.
         */
        public static final int USR = QLog.USR;
        public static final int CLR = QLog.CLR;
        public static final int DEV = QLog.DEV;
        public static final String EXCEPTION_PREFIX = "exception: ";
        public static final int LEVEL_USER = USR;
        public static final int LEVEL_DEVELOP = DEV;
        public static final int LOG_CLR = CLR;
        public static final int MODULE_UI = CLR;
        public static final int TAG = CLR;
        public static final int LEVEL_DEV = DEV;
        public static final int DEBUG_LEVEL = DEV;
        public static final int DETAIL_LEVEL = DEV;
        public static final int LEVEL_DETAIL = DEV;
        public static final int LOG_LEVEL_DEBUG = DEV;
        public static final int LEVEL_COLOR = CLR;
        public static final int DEFAULT = CLR;
        public static final int DEFAULT_LEVEL = CLR;
        public static final int DEFAULT_MODULE = CLR;
        public static final int DEFAULT_TYPE = CLR;
        public static final int LEVEL = CLR;
        public static final int LEVEL_DEFAULT = CLR;
        public static final int LEVEL_INFO = CLR;
        public static final int LEVEL_NORMAL = CLR;
        public static final int LOGTAG = CLR;
        public static final int LOG_FLAG = CLR;
        public static final int LOG_LEVEL = CLR;
        public static final int LOG_LEVEL_INFO = CLR;
        public static final int LOG_TAG = CLR;
        public static final int MODULE = CLR;
        public static final int MODULE_MESSAGE = CLR;
        public static final int MODULE_NETWORK = CLR;
        public static final int MODULE_TAG = CLR;
        public static final int logCategory = CLR;
        public static final int logLevel = CLR;
        public static final int module = CLR;

        public static boolean isVerbose()
        {
            // Callers can test this before building a DEV message, since such messages go out only
            // at develop level.
            return QLog.isDevelopLevel();
        }

        public static void verbose(String tag, int level, String msg)
        {
            // verbose is the only method here that reaches QLog.v.
            QLog.v(tag, level, msg);
        }

        public static void d(String tag, int level, String msg)
        {
            // d and debug make the same QLog.d call; the four-argument forms hand the Throwable on
            // to QLog with the message.
            QLog.d(tag, level, msg);
        }

        public static void d(String tag, int level, String msg, Throwable tr)
        {
            QLog.d(tag, level, msg, tr);
        }

        public static void debug(String tag, int level, String msg)
        {
            QLog.d(tag, level, msg);
        }

        public static void debug(String tag, int level, String msg, Throwable tr)
        {
            QLog.d(tag, level, msg, tr);
        }

        public static void i(String tag, int level, String msg)
        {
            QLog.i(tag, level, msg);
        }

        public static void i(String tag, int level, String msg, Throwable tr)
        {
            QLog.i(tag, level, msg, tr);
        }

        public static void info(String tag, int level, String msg)
        {
            QLog.i(tag, level, msg);
        }

        public static void info(String tag, int level, String msg, Throwable tr)
        {
            QLog.i(tag, level, msg, tr);
        }

        public static void log(String tag, int level, String msg)
        {
            // log, logInfo, notice, print and write, like i and info, all go to QLog.i, so
            // choosing among them changes nothing in the output.
            QLog.i(tag, level, msg);
        }

        public static void log(String tag, int level, String msg, Throwable tr)
        {
            QLog.i(tag, level, msg, tr);
        }

        public static void logInfo(String tag, int level, String msg)
        {
            QLog.i(tag, level, msg);
        }

        public static void logInfo(String tag, int level, String msg, Throwable tr)
        {
            QLog.i(tag, level, msg, tr);
        }

        public static void notice(String tag, int level, String msg)
        {
            QLog.i(tag, level, msg);
        }

        public static void notice(String tag, int level, String msg, Throwable tr)
        {
            QLog.i(tag, level, msg, tr);
        }

        public static void print(String tag, int level, String msg)
        {
            QLog.i(tag, level, msg);
        }

        public static void print(String tag, int level, String msg, Throwable tr)
        {
            QLog.i(tag, level, msg, tr);
        }

        public static void write(String tag, int level, String msg)
        {
            QLog.i(tag, level, msg);
        }

        public static void write(String tag, int level, String msg, Throwable tr)
        {
            QLog.i(tag, level, msg, tr);
        }

        public static void w(String tag, int level, String msg)
        {
            // w, warn and logWarn make the same QLog.w call.
            QLog.w(tag, level, msg);
        }

        public static void w(String tag, int level, String msg, Throwable tr)
        {
            QLog.w(tag, level, msg, tr);
        }

        public static void warn(String tag, int level, String msg)
        {
            QLog.w(tag, level, msg);
        }

        public static void warn(String tag, int level, String msg, Throwable tr)
        {
            QLog.w(tag, level, msg, tr);
        }

        public static void logWarn(String tag, int level, String msg)
        {
            QLog.w(tag, level, msg);
        }

        public static void logWarn(String tag, int level, String msg, Throwable tr)
        {
            QLog.w(tag, level, msg, tr);
        }

        public static void e(String tag, int level, String msg)
        {
            // e and error both reach QLog.e; each overload with a Throwable passes it through
            // untouched.
            QLog.e(tag, level, msg);
        }

        public static void e(String tag, int level, String msg, Throwable tr)
        {
            QLog.e(tag, level, msg, tr);
        }

        public static void error(String tag, int level, String msg)
        {
            QLog.e(tag, level, msg);
        }

        public static void error(String tag, int level, String msg, Throwable tr)
        {
            QLog.e(tag, level, msg, tr);
        }
    }
}
