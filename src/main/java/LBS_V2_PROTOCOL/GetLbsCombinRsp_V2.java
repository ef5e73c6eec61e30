/*
 * Carries the answer to a combined location request as a JCE struct. iMood at tag 0 is always
 * written, and the position, place description, points of interest and weather at tags 1 to 4 are
 * written only when present.
 */
package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer to a combined request: the parts that iMood names.
 */
public final class GetLbsCombinRsp_V2 extends JceStruct
{
	static GPS_V2 cache_stGps = new GPS_V2();
	static GeoInfo_V2 cache_stGeoInfo = new GeoInfo_V2();
	static PoiList_V2 cache_stPoiInfo = new PoiList_V2();
	static Weather_V2 cache_stWeather = new Weather_V2();

	public int iMood = 0;
	public GPS_V2 stGps = null;
	public GeoInfo_V2 stGeoInfo = null;
	public PoiList_V2 stPoiInfo = null;
	public Weather_V2 stWeather = null;

	public GetLbsCombinRsp_V2()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iMood, 0);
		if (this.stGps != null) {
			os.write(this.stGps, 1);
		}
		if (this.stGeoInfo != null) {
			os.write(this.stGeoInfo, 2);
		}
		if (this.stPoiInfo != null) {
			os.write(this.stPoiInfo, 3);
		}
		if (this.stWeather != null) {
			os.write(this.stWeather, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		// Because writeTo omits any part that is null, a decoded answer can lack any of tags 1 to
		// 4 whatever iMood holds, so each part needs its own null check before use.
		this.iMood = is.read(this.iMood, 0, false);
		this.stGps = (GPS_V2) is.read(cache_stGps, 1, false);
		this.stGeoInfo = (GeoInfo_V2) is.read(cache_stGeoInfo, 2, false);
		this.stPoiInfo = (PoiList_V2) is.read(cache_stPoiInfo, 3, false);
		this.stWeather = (Weather_V2) is.read(cache_stWeather, 4, false);
	}
}
