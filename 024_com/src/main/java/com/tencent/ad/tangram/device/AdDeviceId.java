/*
 * Returns the device's telephony identifier as a lowercase MD5 hex string, computed once and
 * cached in a static field for later calls. If there is no context, no phone service or no
 * READ_PHONE_STATE permission, or if the lookup throws or gives an empty value, nothing is cached.
 * The method then returns the current cached value, which may be null, so a later call tries
 * again.
 */
package com.tencent.ad.tangram.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.ad.tangram.util.AdHashUtil;
import com.tencent.ad.tangram.util.AdLog;
import com.tencent.ad.tangram.util.AdPermissionUtil;

public final class AdDeviceId {
    private static final String TAG = "AdDeviceId";
    /**
     * Cached hashed id; stays null until a lookup fully succeeds, and is never cleared.
     */
    private static String deviceId;

    public static String get(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (context != null) {
            context = context.getApplicationContext();
            if (context != null) {
                String id = null;
                Object instance = context.getSystemService("phone");
                if (instance instanceof TelephonyManager) {
                    TelephonyManager telephonyManager = (TelephonyManager) TelephonyManager.class.cast(instance);
                    if (telephonyManager != null && AdPermissionUtil.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                        try {
                            id = telephonyManager.getDeviceId();
                        } catch (Throwable throwable) {
                            AdLog.e(TAG, "getDeviceId error", throwable);
                        }
                        if (!TextUtils.isEmpty(id)) {
                            // Lowercasing before and after hashing means a raw id always gives the
                            // same digest, whatever its letter case.
                            id = id.toLowerCase();
                            if (!TextUtils.isEmpty(id)) {
                                id = AdHashUtil.md5(id);
                                if (!TextUtils.isEmpty(id)) {
                                    id = id.toLowerCase();
                                    if (!TextUtils.isEmpty(id)) {
                                        deviceId = id;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return deviceId;
    }
}
