/*
 * Callbacks through which a WifiHotspotManager reports connection changes and access-point state
 * changes.
 */
package com.tencent.huanji.wifihotspot.wifi;

public interface IWifiHotspotListener {

	public void onConnectionChanged(WifiHotspotManager wifiHotspotManager, String str, boolean z);

	public void onApStateChanged(WifiHotspotManager wifiHotspotManager, boolean z);
}
