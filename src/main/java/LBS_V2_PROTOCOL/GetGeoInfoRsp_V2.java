/*
 * Wraps a resolved position and its place description as a JCE struct under tags 0 and 1, each
 * written only when set.
 */
package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The position the server settled on and where it lies.
 */
public final class GetGeoInfoRsp_V2 extends JceStruct
{
	static GPS_V2 cache_stGps = new GPS_V2();
	static GeoInfo_V2 cache_stGeoInfo = new GeoInfo_V2();

	public GPS_V2 stGps = null;
	public GeoInfo_V2 stGeoInfo = null;

	public GetGeoInfoRsp_V2()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.stGps != null) {
			os.write(this.stGps, 0);
		}
		if (this.stGeoInfo != null) {
			os.write(this.stGeoInfo, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		// The static cache objects are passed only so that the reader knows which struct type to
		// build for each tag.
		this.stGps = (GPS_V2) is.read(cache_stGps, 0, false);
		this.stGeoInfo = (GeoInfo_V2) is.read(cache_stGeoInfo, 1, false);
	}
}
