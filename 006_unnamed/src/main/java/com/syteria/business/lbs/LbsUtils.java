/*
 * Converts between the LBS SDK cell and Wi-Fi models, the V2 protocol structs and the app's
 * LbsData types. It also builds a readable address from a geo response and reads the current cell
 * id from the telephony service. Every method is static and keeps no state.
 */
package com.syteria.business.lbs;

import LBS_V2_PROTOCOL.Cell_V2;
import LBS_V2_PROTOCOL.GPS_V2;
import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;
import LBS_V2_PROTOCOL.Wifi_V2;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.syteria.business.datamodel.LbsData;
import com.syteria.business.datamodel.LbsData.GeoInfo;
import com.syteria.business.datamodel.LbsData.QzoneGpsInfo;
import com.tencent.lbsapi.model.CellInfo;
import com.tencent.lbsapi.model.WifiInfo;

public class LbsUtils {

	public static Cell_V2 convertCell(CellInfo cellInfo) {
		if (cellInfo == null) {
			return null;
		}
		Cell_V2 cell_V2 = new Cell_V2();
		// The cast to short keeps only the low 16 bits of mcc and mnc.
		cell_V2.shMcc = (short) cellInfo.mcc;
		cell_V2.shMnc = (short) cellInfo.mnc;
		cell_V2.iLac = cellInfo.lac;
		cell_V2.iCellId = cellInfo.cellId;
		cell_V2.iRssi = cellInfo.rssi;
		cell_V2.dStationLat = cellInfo.stationLat;
		cell_V2.dStationLon = cellInfo.stationLon;
		return cell_V2;
	}

	public static Wifi_V2 convertWifi(WifiInfo wifiInfo) {
		if (wifiInfo == null) {
			return null;
		}
		Wifi_V2 result = new Wifi_V2();
		result.strMac = wifiInfo.mac;
		result.iRssi = wifiInfo.rssi;
		return result;
	}

	/**
	 * A null input gives an empty QzoneGpsInfo rather than null, unlike the other converters, and
	 * accuracy is always 0.
	 */
	public static QzoneGpsInfo convertGps(GPS_V2 gps_V2) {

		QzoneGpsInfo gpsInfo = new QzoneGpsInfo();

		if (gps_V2 == null) {
			return gpsInfo;
		}
		gpsInfo.altitude = gps_V2.iAlt;
		gpsInfo.gpsType = gps_V2.eType;
		gpsInfo.longitude = gps_V2.iLon;
		gpsInfo.latitude = gps_V2.iLat;
		gpsInfo.accuracy = 0;
		return gpsInfo;
	}

	public static GeoInfo convertGeo(GetGeoInfoRsp_V2 getGeoInfoRsp_V2) {
		GeoInfo geoInfo = null;

		if (getGeoInfoRsp_V2 == null || getGeoInfoRsp_V2.stGeoInfo == null) {
			return null;
		}

		geoInfo = new GeoInfo();
		// A non-empty default name is used as the whole address; otherwise the address is put
		// together from its parts.
		if (!TextUtils.isEmpty(getGeoInfoRsp_V2.stGeoInfo.strDefaultName)) {
			geoInfo.address = getGeoInfoRsp_V2.stGeoInfo.strDefaultName;
		} else {
			boolean isOverseas = false;
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(getGeoInfoRsp_V2.stGeoInfo.strCountry)) {
				// Only a country name without the substring 中国 (China) counts as overseas, so
				// addresses in China leave out both country and province.
				if (getGeoInfoRsp_V2.stGeoInfo.strCountry.indexOf("中国") == -1) { // 不属于中国
					isOverseas = true;
					sb.append(getGeoInfoRsp_V2.stGeoInfo.strCountry);
				}
			}

			if (isOverseas && !TextUtils.isEmpty(getGeoInfoRsp_V2.stGeoInfo.strProvince)) {
				sb.append(getGeoInfoRsp_V2.stGeoInfo.strProvince);
			}

			// Parts are joined with no separator. For example, country "France", province "IDF",
			// city "Paris", no district and road "Rue A" give "FranceIDFParisRue A".
			if (!TextUtils.isEmpty(getGeoInfoRsp_V2.stGeoInfo.strCity)) {
				sb.append(getGeoInfoRsp_V2.stGeoInfo.strCity);
			}

			if (!TextUtils.isEmpty(getGeoInfoRsp_V2.stGeoInfo.strDistrict)) {
				sb.append(getGeoInfoRsp_V2.stGeoInfo.strDistrict);
			}

			// 增加乡镇到地名里头
			if (!TextUtils.isEmpty(getGeoInfoRsp_V2.stGeoInfo.strRoad)) {
				sb.append(getGeoInfoRsp_V2.stGeoInfo.strRoad);
			} else if (!TextUtils.isEmpty(getGeoInfoRsp_V2.stGeoInfo.strTown)) {
				sb.append(getGeoInfoRsp_V2.stGeoInfo.strTown);
			}
			geoInfo.address = sb.toString();
		}

		// GPS is converted even when the default name was used; a null stGps still yields an empty
		// info object.
		geoInfo.gpsInfo = convertGps(getGeoInfoRsp_V2.stGps);
		return geoInfo;

	}

	public static boolean gpsIsValid(GPS_V2 gps) {
		if (gps == null) {
			return false;
		}
		// Either coordinate still holding LbsData.GPS_DEFAULT_VALUE marks the fix as invalid.
		if (gps.iLat == LbsData.GPS_DEFAULT_VALUE || gps.iLon == LbsData.GPS_DEFAULT_VALUE) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the GSM cell id or the CDMA base station id. It returns -1 when there is no
	 * telephony manager, no location, or a location of another kind.
	 */
	public static int getCellId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			CellLocation cellLocation = tm.getCellLocation();
			if (cellLocation != null) {
				if (cellLocation instanceof GsmCellLocation) {
					GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
					return gsmCellLocation.getCid();
				} else if (cellLocation instanceof CdmaCellLocation) {
					CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
					return cdmaCellLocation.getBaseStationId();
				}
			}
		}
		return -1;
	}
}
