package com.tencent.huanji.net;

/**
 * Kind of connection that NetworkUtil detects: not yet detected, none, WiFi, or a mobile access
 * point named by operator (CM, UNI, CT) and generation, each as a WAP (proxy) or NET variant.
 */
public enum APN {
    UN_DETECT,
    NO_NETWORK,
    WIFI,
    CMNET,
    CMWAP,
    UNINET,
    UNIWAP,
    CTNET,
    CTWAP,
    NET3G,
    WAP3G,
    NET4G,
    WAP4G,
    UNKNOWN,
    UNKNOW_WAP
}
