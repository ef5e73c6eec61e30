/*
 * Callback that receives one location outcome: success flag, coordinates, altitude, coordinate
 * type, scanned cell and Wi-Fi data, and result codes.
 */
package com.syteria.business.lbs;

import com.tencent.lbsapi.model.CellInfo;
import com.tencent.lbsapi.model.WifiInfo;

import java.util.List;

public interface QZoneCustomLocationService$GpsLocationListener {
	public abstract void onLocated(boolean status, double lat, double lon, int alt, int type, 
			CellInfo cellinfo, List<WifiInfo> wifiinfos, int resultcode, int resultType);
}
