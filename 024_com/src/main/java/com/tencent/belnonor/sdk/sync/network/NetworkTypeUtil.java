/*
 * Reports the phone's mobile network generation as a short code: 3 for the listed 3G radio types,
 * 2 for the listed 2G types and 1 for everything else. getNetworkType reads the active connection
 * from the system services and consults the telephony radio type only when that connection is not
 * WiFi, leaving the mapping to mapNetworkType.
 */
package com.tencent.belnonor.sdk.sync.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

/**
 * SIM卡网络类型获取工具类<br>
 * 返回值：1 无效（含WiFi及无网络），2 2G，3 3G
 */
public class NetworkTypeUtil
{
    
    /**
     * 返回当前SIM卡网络类型<br>
     */
    @SuppressWarnings("deprecation")
    public static short getNetworkType() {
        // BelnoNorUtils.APPLICATION_CONTEXT must be set before this call; a missing system service
        // yields 1 rather than an error.
        ConnectivityManager connectivityManager = (ConnectivityManager) BelnoNorUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
        {
            return 1;
        }
        
        TelephonyManager telephonyManager = (TelephonyManager) BelnoNorUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null)
        {
            return 1;
        }
        
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is 1, the same as WiFi.
        if (networkInfo != null)
        {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            {
                return 1;
            }
            else
            {
                return mapNetworkType(telephonyManager.getNetworkType());
            }
        }
        
        return 1;
    }
    
    /**
     * TelephonyManager提供的网络类型与自定义类型之间的转换<br>
     */
    private static short mapNetworkType(int netType)
    {
        switch (netType)
        {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return 3; // 3G
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 2; // 2G
        }
        // Any radio type not listed above, including one reported as unknown, falls through to 1.
        return 1;
    }
}
