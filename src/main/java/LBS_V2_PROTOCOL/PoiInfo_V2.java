/*
 * Describes one point of interest as a JCE struct of sixteen fields under tags 0 to 15: identity
 * and name, type, address, district code, position, distance, popularity, phone, a default name,
 * ordering data, and the country, province and city. writeTo and readFrom walk the tags in the
 * same order. The nine strings and the position are written only when non-null, and the six ints
 * are always written.
 */
package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A point of interest near a position.
 */
public final class PoiInfo_V2 extends JceStruct
{
	/**
	 * Type model for decoding the nested position at tag 6, shared by every instance.
	 */
	static GPS_V2 cache_stGps = new GPS_V2();

	public String strPoiId = "";
	public String strName = "";
	public int iType = 0;
	public String strTypeName = "";
	public String strAddress = "";
	public int iDistrictCode = 0;
	public GPS_V2 stGps = null;
	public int iDistance = 0;
	public int iHotValue = 0;
	public String strPhone = "";
	public String strDefaultName = "";
	public int iPoiOrderType = 0;
	public int iPoiNum = 0;
	public String strCountry = "";
	public String strProvince = "";
	public String strCity = "";

	public PoiInfo_V2()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.strPoiId != null) {
			os.write(this.strPoiId, 0);
		}
		if (this.strName != null) {
			os.write(this.strName, 1);
		}
		os.write(this.iType, 2);
		if (this.strTypeName != null) {
			os.write(this.strTypeName, 3);
		}
		if (this.strAddress != null) {
			os.write(this.strAddress, 4);
		}
		os.write(this.iDistrictCode, 5);
		if (this.stGps != null) {
			os.write(this.stGps, 6);
		}
		os.write(this.iDistance, 7);
		os.write(this.iHotValue, 8);
		if (this.strPhone != null) {
			os.write(this.strPhone, 9);
		}
		if (this.strDefaultName != null) {
			os.write(this.strDefaultName, 10);
		}
		os.write(this.iPoiOrderType, 11);
		os.write(this.iPoiNum, 12);
		if (this.strCountry != null) {
			os.write(this.strCountry, 13);
		}
		if (this.strProvince != null) {
			os.write(this.strProvince, 14);
		}
		if (this.strCity != null) {
			os.write(this.strCity, 15);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.strPoiId = is.readString(0, false);
		this.strName = is.readString(1, false);
		this.iType = is.read(this.iType, 2, false);
		this.strTypeName = is.readString(3, false);
		this.strAddress = is.readString(4, false);
		this.iDistrictCode = is.read(this.iDistrictCode, 5, false);
		// The reads follow the same ascending tag order as writeTo; the nested position is decoded
		// here through the cache model, between the int fields at tags 5 and 7.
		this.stGps = (GPS_V2) is.read(cache_stGps, 6, false);
		this.iDistance = is.read(this.iDistance, 7, false);
		this.iHotValue = is.read(this.iHotValue, 8, false);
		this.strPhone = is.readString(9, false);
		this.strDefaultName = is.readString(10, false);
		this.iPoiOrderType = is.read(this.iPoiOrderType, 11, false);
		this.iPoiNum = is.read(this.iPoiNum, 12, false);
		this.strCountry = is.readString(13, false);
		this.strProvince = is.readString(14, false);
		this.strCity = is.readString(15, false);
	}
}
