// Stands in for the location SDK's record of one scanned wifi access point (not part of this app):
// its MAC address and signal strength.
package com.tencent.lbsapi.model;

public class WifiInfo
{
	public String mac;
	public int rssi;
}
