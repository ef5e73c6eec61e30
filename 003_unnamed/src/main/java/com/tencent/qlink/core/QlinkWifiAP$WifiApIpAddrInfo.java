package com.tencent.qlink.core;

/**
 * WifiAp IP Address information
 */
public class QlinkWifiAP$WifiApIpAddrInfo {
}
