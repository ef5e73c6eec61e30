/*
 * Bundles everything a combined location request sends into one JCE struct under tags 0 to 9:
 * shared request data, a position, the visible cell and wifi lists, tuning numbers and a place
 * description. Object and list fields are written only when non-null, while the six ints are
 * always written. readFrom decodes the same tags in the same order and uses the static cache
 * fields as type models for the structs and lists.
 */
package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Asks at once for the position, the points of interest and the weather (iMood says which).
 */
public final class GetLbsCombinReq_V2 extends JceStruct
{
	static ReqCommon_V2 cache_stCommon = new ReqCommon_V2();
	static GPS_V2 cache_stGps = new GPS_V2();
	static ArrayList<Cell_V2> cache_vCellData;
	static ArrayList<Wifi_V2> cache_vWifiData;
	static GeoInfo_V2 cache_stGeoInfo = new GeoInfo_V2();

	/** Models that tell the reader the element types of the lists. */
	static
	{
		cache_vCellData = new ArrayList<Cell_V2>();
		cache_vCellData.add(new Cell_V2());
		cache_vWifiData = new ArrayList<Wifi_V2>();
		cache_vWifiData.add(new Wifi_V2());
	}

	public ReqCommon_V2 stCommon = null;
	public GPS_V2 stGps = null;
	public ArrayList<Cell_V2> vCellData = null;
	public ArrayList<Wifi_V2> vWifiData = null;
	public int iReqNum = 0;
	public int iAccuracy = 0;
	public int iMood = 0;
	public GeoInfo_V2 stGeoInfo = null;
	public int iUserTime = 0;
	public int iLocateCostTime = 0;

	public GetLbsCombinReq_V2()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.stCommon != null) {
			os.write(this.stCommon, 0);
		}
		if (this.stGps != null) {
			os.write(this.stGps, 1);
		}
		if (this.vCellData != null) {
			os.write(this.vCellData, 2);
		}
		if (this.vWifiData != null) {
			os.write(this.vWifiData, 3);
		}
		// These ints have no null case, so they go out even when they are zero.
		os.write(this.iReqNum, 4);
		os.write(this.iAccuracy, 5);
		os.write(this.iMood, 6);
		if (this.stGeoInfo != null) {
			os.write(this.stGeoInfo, 7);
		}
		os.write(this.iUserTime, 8);
		os.write(this.iLocateCostTime, 9);
	}

	public void readFrom(JceInputStream is)
	{
		this.stCommon = (ReqCommon_V2) is.read(cache_stCommon, 0, false);
		this.stGps = (GPS_V2) is.read(cache_stGps, 1, false);
		// The unchecked cast is needed because the reader hands back the model's general type; the
		// element type comes from the single entry placed in the cache list.
		this.vCellData = (ArrayList<Cell_V2>) is.read(cache_vCellData, 2, false);
		this.vWifiData = (ArrayList<Wifi_V2>) is.read(cache_vWifiData, 3, false);
		this.iReqNum = is.read(this.iReqNum, 4, false);
		this.iAccuracy = is.read(this.iAccuracy, 5, false);
		this.iMood = is.read(this.iMood, 6, false);
		this.stGeoInfo = (GeoInfo_V2) is.read(cache_stGeoInfo, 7, false);
		this.iUserTime = is.read(this.iUserTime, 8, false);
		this.iLocateCostTime = is.read(this.iLocateCostTime, 9, false);
	}
}
