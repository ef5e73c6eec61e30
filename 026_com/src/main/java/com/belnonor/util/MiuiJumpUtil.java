/*
 * Decides whether the MIUI jump may be offered: the device build must pass date, SDK and version
 * checks, and an account of type com.xiaomi must be registered. isMiuiJumpEnabled runs the build
 * check first and only queries accounts when it passes; every helper returns false on an
 * exception.
 */
package com.belnonor.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;

public class MiuiJumpUtil
{
    private static final String MIN_VERSION = "3.10.4";
    private static final String XIAOMI_ACCOUNT_TYPE = "com.xiaomi";

    private static boolean checkMiuiVersionCompat(long buildTime, int sdkVersionCode, String sdkVersion,
            String manufacturer, String brand)
    {
        try
        {

            // 系统编译时间须不早于2013-10-04
            Date date = new Date(2013 - 1900, Calendar.OCTOBER, 4, 0, 0,
                    0);
            Date dateCompat = null;
            if (buildTime < date.getTime())
            {
                return false;
            }
            if (sdkVersionCode < 16)
            {
                return false;
            } else
            {
                // 小米设备且编译时间晚于2013-12-01
                dateCompat = new Date(2013 - 1900, Calendar.NOVEMBER + 1, 1, 0, 0, 0);
                if ((((manufacturer != null && manufacturer.equalsIgnoreCase("xiaomi")) || (brand != null && brand
                        .equalsIgnoreCase("xiaomi"))) && (buildTime > dateCompat.getTime())))
                {
                    return true;
                }
            }

            // 按版本号格式判断：x.0 需晚于2013-12-01，x.y.z 需高于最低版本
            String aversion[] = sdkVersion.split("\\.");
            if (aversion == null)
                return false;
            // Three-part versions are compared as whole strings, character by character rather
            // than numerically, so 3.10.5 passes and 3.10.4 itself does not; any other number of
            // parts falls through to false.
            if (aversion.length == 2)
            {
                if ((aversion[1] != null) && (aversion[1].equals("0"))
                        && buildTime > dateCompat.getTime())
                    return true;
            } else if ((aversion.length == 3) && (sdkVersion.compareTo(MIN_VERSION) > 0))
            {
                return true;
            }
        } catch (Exception e)
        {

        }
        return false;
    }

    private static boolean checkDeviceBuildInfo()
    {
        String version = null;
        int sdkVersionCode = 0;
        long buildTime = 0;
        String manufacturer = null;
        String brand = null;
        try
        {
            buildTime = Build.TIME;
            sdkVersionCode = Build.VERSION.SDK_INT;
            version = Build.VERSION.INCREMENTAL;
            manufacturer = Build.MANUFACTURER;
            brand = Build.BRAND;
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
        // Zero or null values mean the Build fields could not be read, so the device is rejected;
        // INCREMENTAL is what gets checked as the version string.
        if (sdkVersionCode != 0 && version != null && buildTime != 0)
        {
            return checkMiuiVersionCompat(buildTime, sdkVersionCode, version, manufacturer, brand);
        }
        return false;
    }

    private static boolean hasXiaomiAccount(Context context)
    {
        AccountManager mAM;
        try
        {
            mAM = AccountManager.get(context);
            if (mAM != null)
            {
                Account[] accounts = mAM.getAccounts();
                if (accounts != null)
                {
                    for (Account account : accounts)
                    {
                        // Only an exact, case-sensitive match on the account type counts.
                        if (account.type.equals(XIAOMI_ACCOUNT_TYPE))
                            return true;
                    }
                }
            }
        } catch (Exception e)
        {
        }

        return false;
    }

    public static boolean isMiuiJumpEnabled(Context context)
    {
        if (!checkDeviceBuildInfo())
            return false;
        return hasXiaomiAccount(context);
    }
}
