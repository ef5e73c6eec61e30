/*
 * Encodes a request for nearby points of interest as a JCE struct under tags 0 to 7: shared
 * request data, a position, the visible cells and wifi access points, a keyword, a distance, an
 * accuracy value and a paging string. Reference fields are skipped when null and the two ints are
 * always written, and readFrom mirrors the same tag order.
 */
package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Asks for the points of interest around a position, matching a keyword, one page at a time.
 */
public final class GetPoiInfoReq_V2 extends JceStruct
{
	static ReqCommon_V2 cache_stCommon = new ReqCommon_V2();
	static GPS_V2 cache_stGps = new GPS_V2();
	static ArrayList<Cell_V2> cache_vCellData;
	static ArrayList<Wifi_V2> cache_vWifiData;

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
	public String strKeyWord = "";
	public int iDistance = 0;
	public int iAccuracy = 0;
	/**
	 * Starts empty rather than null, so a fresh request encodes it as an empty string at tag 7
	 * instead of omitting it.
	 */
	public String strAttachInfo = "";

	public GetPoiInfoReq_V2()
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
		if (this.strKeyWord != null) {
			os.write(this.strKeyWord, 4);
		}
		os.write(this.iDistance, 5);
		os.write(this.iAccuracy, 6);
		if (this.strAttachInfo != null) {
			os.write(this.strAttachInfo, 7);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.stCommon = (ReqCommon_V2) is.read(cache_stCommon, 0, false);
		this.stGps = (GPS_V2) is.read(cache_stGps, 1, false);
		this.vCellData = (ArrayList<Cell_V2>) is.read(cache_vCellData, 2, false);
		this.vWifiData = (ArrayList<Wifi_V2>) is.read(cache_vWifiData, 3, false);
		// Strings are read without a model object, unlike the struct and list fields just above.
		this.strKeyWord = is.readString(4, false);
		this.iDistance = is.read(this.iDistance, 5, false);
		this.iAccuracy = is.read(this.iAccuracy, 6, false);
		this.strAttachInfo = is.readString(7, false);
	}
}
