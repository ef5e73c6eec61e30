/*
 * Returns the Wi-Fi MAC address as a lowercase MD5 hex string of its colon-free uppercase form,
 * computed once and cached in a static field. A missing context or Wi-Fi service, a null
 * connection info, an exception, an empty address or the hidden-address placeholder all leave the
 * cache untouched. In those cases the prior cached value is returned, which may be null, and a
 * later call tries again.
 */
package com.tencent.ad.tangram.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.tencent.ad.tangram.util.AdHashUtil;
import com.tencent.ad.tangram.util.AdLog;

public final class AdMacAddress {
    private static final String TAG = "AdMacAddress";
    /**
     * Cached hashed address; written only when every normalisation step gives a non-empty value.
     */
    private static String macAddress;

    public static String get(Context context) {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        if (context != null) {
            context = context.getApplicationContext();
            if (context != null) {
                String address = null;
                Object instance = context.getSystemService("wifi");
                if (instance instanceof WifiManager) {
                    WifiManager wifiManager = (WifiManager) WifiManager.class.cast(instance);
                    if (wifiManager != null) {
                        WifiInfo info = null;
                        try {
                            info = wifiManager.getConnectionInfo();
                            if (info == null) {
                                // Returns the cached value, which at this point can only be null
                                // or empty, because a non-empty one would have returned at the
                                // top.
                                return macAddress;
                            }
                            address = info.getMacAddress();
                        } catch (Throwable throwable) {
                            AdLog.e(TAG, "getMacAddress error", throwable);
                        }
                        // 02:00:00:00:00:00 is the placeholder returned when the real address is hidden
                        if (!TextUtils.isEmpty(address) && !TextUtils.equals(address, "02:00:00:00:00:00")) {
                            // Normalises the address before hashing, so aa:bb:cc:dd:ee:ff becomes
                            // AABBCCDDEEFF and the digest does not depend on separators or letter
                            // case.
                            address = address.replaceAll(":", "");
                            if (!TextUtils.isEmpty(address)) {
                                address = address.toUpperCase();
                                if (!TextUtils.isEmpty(address)) {
                                    address = AdHashUtil.md5(address);
                                    if (!TextUtils.isEmpty(address)) {
                                        address = address.toLowerCase();
                                        if (!TextUtils.isEmpty(address)) {
                                            macAddress = address;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return macAddress;
    }
}
