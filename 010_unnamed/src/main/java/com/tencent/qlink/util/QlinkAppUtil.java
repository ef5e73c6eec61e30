package com.tencent.qlink.util;

import android.os.Build;

import com.tencent.common.config.AppSetting;

public class QlinkAppUtil
{
    public static String passThrough(String in)
    {
        return in;
    }

    public static String longToString(long in)
    {
        // String.valueOf on a long never returns null; Long.MIN_VALUE yields
        // "-9223372036854775808".
        return String.valueOf(in);
    }

    public static boolean isApi25()
    {
        return 25 == Build.VERSION.SDK_INT;
    }

    public static boolean isAboveApi25()
    {
        return 25 < Build.VERSION.SDK_INT;
    }

    public static boolean isXiaomiMi6()
    {
        // Exact case-insensitive match on the whole device string; a null deviceInfo gives false
        // here.
        if ("Xiaomi-MI 6".equalsIgnoreCase(AppSetting.deviceInfo))
        {
            return true;
        }
        return false;
    }

    public static boolean isGionee()
    {
        String devicesInfo  = AppSetting.deviceInfo;
        // Only logs; the result depends solely on Build.MANUFACTURER below. A null deviceInfo
        // throws here.
        if (devicesInfo.contains("GIONEE"))
        {
            QlinkAppUtil$Log.info("QlinkAppUtil", 1, "devicesInfo:" + devicesInfo);
        }

        if ("GIONEE".equalsIgnoreCase(Build.MANUFACTURER))
        {
            return true;
        }
        return false;
    }
}
