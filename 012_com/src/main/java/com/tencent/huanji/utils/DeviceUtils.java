/*
 * Collects device facts for an Android app: screen size and density cached in static fields, heap
 * limit, free space on the data partition, telephony and Wi-Fi identifiers, CPU ABIs, model names
 * and an id kept in a file. The static screen fields hold real values only after initScreenMetrics
 * has run, and its two flags start true and are only ever cleared, never set back. The telephony
 * getters first check READ_PHONE_STATE and return "" or null when it is denied. SIM array lookups
 * go to KapalaiAdapterUtil, and MobileIssueSettings.useCompatSimApi picks which of its methods is
 * called.
 */
package com.tencent.huanji.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.kapalaiadapter.KapalaiAdapterUtil;
import com.tencent.huanji.kapalaiadapter.MobileIssueSettings;

import java.io.File;
import java.lang.reflect.Field;

import mqq.app.MobileQQ;

import unnamed.AidFileWriter;

public class DeviceUtils {
    public static float density;
    public static String deviceModel;
    /**
     * Cleared by initScreenMetrics for small or low-density screens; nothing in this class sets it
     * back to true.
     */
    public static boolean isHighDensityScreen = true;
    public static boolean isSupportedDevice = true;
    public static int screenHeight;
    public static int screenWidth;

    public static void initScreenMetrics(Context context) {
        // Stores width as the short side and height as the long side whatever the current
        // rotation, so the fields stay the same when the device turns.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = context.getResources().getDisplayMetrics().heightPixels;
            screenHeight = context.getResources().getDisplayMetrics().widthPixels;
        } else {
            // For an undefined or square orientation, min and max give the same short-side and
            // long-side result.
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
            screenWidth = Math.min(widthPixels, heightPixels);
            screenHeight = Math.max(widthPixels, heightPixels);
        }
        density = context.getResources().getDisplayMetrics().density;
        // Example: a 1280x720 screen at density 2.0 keeps the flag true, while 800x480 at density
        // 1.0 clears it because density <= 1.0.
        if ((screenWidth > screenHeight ? screenWidth : screenHeight) < 800 || density <= 1.0f) {
            isHighDensityScreen = false;
        }
        if (CommonUtil.getApiLevel() < 7 || !CommonUtil.isDeviceSupported()) {
            isSupportedDevice = false;
        }
    }

    public static final int getMaxMemoryMb() {
        // Converts bytes to whole megabytes with integer division, so 100,663,296 bytes gives 96.
        return (int) ((Runtime.getRuntime().maxMemory() / 1024) / 1024);
    }

    public static final float getMemoryScale() {
        // Ratio of the heap limit to 48 MB; a 96 MB limit gives 2.0.
        return ((float) getMaxMemoryMb()) / 48.0f;
    }

    /**
     * Returns free bytes on the data partition, or -1 if that directory does not exist.
     */
    public static long getAvailableDataSize() {
        File dataDirectory = Environment.getDataDirectory();
        if (!dataDirectory.exists()) {
            return -1;
        }
        StatFs statFs = new StatFs(dataDirectory.getPath());
        // Both factors are widened to long before multiplying so large partitions do not overflow
        // int; 1,000,000 blocks of 4096 bytes gives 4,096,000,000.
        return ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
    }

    public static String getDeviceId2() {
        boolean noPermission = false;
        // Starts at -1 so an exception during the check is treated as denied; granted is 0.
        int permission = -1;
        boolean hasValue = true;
        try {
            QHuanjiAppInterface.getMobileQQ();
            permission = MobileQQ.getContext().checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE");
        } catch (Exception e) {
        }
        if (permission != 0) {
            noPermission = true;
        }
        if (noPermission) {
            return "";
        }
        try {
            QHuanjiAppInterface.getMobileQQ();
            String deviceId = ((TelephonyManager) MobileQQ.getContext().getSystemService("phone")).getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                hasValue = false;
            }
            // Null and empty ids both come back as "", so callers never get null from here.
            return hasValue ? deviceId : "";
        } catch (Throwable th) {
            return "";
        }
    }

    public static String getSubscriberId2() {
        boolean noPermission = false;
        boolean hasValue = true;
        QHuanjiAppInterface.getMobileQQ();
        // Unlike getDeviceId2, this permission check is outside the try block.
        if (MobileQQ.getContext().checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            noPermission = true;
        }
        if (noPermission) {
            return "";
        }
        try {
            QHuanjiAppInterface.getMobileQQ();
            String subscriberId = ((TelephonyManager) MobileQQ.getContext().getSystemService("phone")).getSubscriberId();
            if (TextUtils.isEmpty(subscriberId)) {
                hasValue = false;
            }
            String result;
            if (hasValue) {
                result = subscriberId;
            } else {
                result = "";
            }
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns false for a null, empty or missing entry; a null array or an out-of-range index is
     * caught and also gives false.
     */
    public static boolean hasValueAt(String[] values, int index) {
        boolean present = true;
        try {
            if (values[index] == null || TextUtils.isEmpty(values[index])) {
                present = false;
            }
            return present;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getWifiMacAddress() {
        try {
            QHuanjiAppInterface.getMobileQQ();
            // Returns "" when there is no connection info or the lookup throws; otherwise it
            // returns whatever getMacAddress gives, which may be null.
            WifiInfo connectionInfo = ((WifiManager) MobileQQ.getContext().getSystemService("wifi")).getConnectionInfo();
            if (connectionInfo != null) {
                return connectionInfo.getMacAddress();
            }
            return "";
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static String getAndroidId() {
        QHuanjiAppInterface.getMobileQQ();
        return Settings.Secure.getString(MobileQQ.getContext().getContentResolver(), "android_id");
    }

    /**
     * Reads the first line of the ".aid" file in FileUtil.getHuanjiDir(), or returns "" when
     * external storage is not readable.
     */
    public static String getAid() {
        if (FileUtil.isExternalStorageReadable()) {
            return FileUtil.readFirstLine(FileUtil.getHuanjiDir() + "/.aid");
        }
        return "";
    }

    public static void saveAidAsync(String deviceId, String str) {
        // Queues AidFileWriter on TemporaryThreadManager only when deviceId is non-empty, the
        // second argument is empty and external storage is writable; it returns at once without
        // waiting for the write.
        if (!TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(str) && FileUtil.isExternalStorageWritable()) {
            TemporaryThreadManager.getInstance().execute(new AidFileWriter(deviceId));
        }
    }

    public static String getCpuAbiList() {
        Field declaredField;
        String abi2 = null;
        String abi = Build.CPU_ABI;
        // Below FROYO only the primary ABI is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            return abi;
        }
        try {
            // CPU_ABI2 is read through reflection, so a missing field or a denied access leaves
            // abi2 null and only the primary ABI is returned.
            declaredField = Build.class.getField("CPU_ABI2");
        } catch (SecurityException e) {
            e.printStackTrace();
            declaredField = null;
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
            declaredField = null;
        }
        if (declaredField != null) {
            try {
                // The field is static, so get is passed null instead of an instance.
                abi2 = (String) declaredField.get(null);
            } catch (IllegalArgumentException e3) {
                e3.printStackTrace();
            } catch (IllegalAccessException e4) {
                e4.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        if (abi2 != null) {
            // Example result: "armeabi-v7a,armeabi".
            return abi + "," + abi2;
        }
        return abi;
    }

    public static String getDeviceModel() {
        // Caches Build.MODEL on first use; an empty model is read again on each call.
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL;
        }
        return deviceModel;
    }

    public static String getManufacturerModel() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /**
     * Returns null, not an empty array, when permission is missing or the adapter gives null or an
     * empty array.
     */
    public static String[] getDeviceIds() {
        boolean noPermission = false;
        int permission = -1;
        String[] result = null;
        boolean hasValues = true;
        try {
            QHuanjiAppInterface.getMobileQQ();
            permission = MobileQQ.getContext().checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE");
        } catch (Exception e) {
        }
        if (permission != 0) {
            noPermission = true;
        }
        if (noPermission) {
            return null;
        }
        String[] ids;
        try {
            // The compat flag picks between getSimInfo and getSimInfoFromAny; both branches apply
            // the same rule that null or empty means null.
            if (!MobileIssueSettings.useCompatSimApi) {
                ids = KapalaiAdapterUtil.getInstance().getSimInfo(QHuanjiAppInterface.getMobileQQ());
                result = ids;
                if (result != null) {
                    if (result.length == 0) {
                        hasValues = false;
                    }
                    if (hasValues) {
                        return result;
                    }
                }
                result = null;
                return result;
            }
            ids = KapalaiAdapterUtil.getInstance().getSimInfoFromAny(QHuanjiAppInterface.getMobileQQ());
            result = ids;
            if (result != null) {
                if (result.length == 0) {
                    hasValues = false;
                }
                if (hasValues) {
                    return result;
                }
            }
            result = null;
            return result;
        } catch (Exception e2) {
            // result is still null unless the exception came after it was assigned.
            return result;
        }
    }

    /**
     * Same contract as getDeviceIds, but uses getSimInfoAlternate or getDistinctSimInfos, and the
     * permission check is outside the try block.
     */
    public static String[] getSubscriberIds() {
        boolean noPermission = false;
        boolean hasValues = true;
        String[] result = null;
        QHuanjiAppInterface.getMobileQQ();
        if (MobileQQ.getContext().checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            noPermission = true;
        }
        if (noPermission) {
            return null;
        }
        String[] ids;
        try {
            if (!MobileIssueSettings.useCompatSimApi) {
                ids = KapalaiAdapterUtil.getInstance().getSimInfoAlternate(QHuanjiAppInterface.getMobileQQ());
                result = ids;
                if (result != null) {
                    if (result.length == 0) {
                        hasValues = false;
                    }
                    if (hasValues) {
                        return result;
                    }
                }
                result = null;
                return result;
            }
            ids = KapalaiAdapterUtil.getInstance().getDistinctSimInfos(QHuanjiAppInterface.getMobileQQ());
            result = ids;
            if (result != null) {
                if (result.length == 0) {
                    hasValues = false;
                }
                if (hasValues) {
                    return result;
                }
            }
            result = null;
            return result;
        } catch (Exception e) {
            return result;
        }
    }
}
