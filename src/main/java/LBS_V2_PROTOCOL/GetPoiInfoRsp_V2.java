package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One page of points of interest, with the key of the next page and whether there is one.
 */
public final class GetPoiInfoRsp_V2 extends JceStruct
{
	static GPS_V2 cache_stGps = new GPS_V2();
	static GeoInfo_V2 cache_stGeoInfo = new GeoInfo_V2();
	static ArrayList<PoiInfo_V2> cache_vPoiList;

	/** Models that tell the reader the element types of the lists. */
	static
	{
		cache_vPoiList = new ArrayList<PoiInfo_V2>();
		cache_vPoiList.add(new PoiInfo_V2());
	}

	public GPS_V2 stGps = null;
	public GeoInfo_V2 stGeoInfo = null;
	public ArrayList<PoiInfo_V2> vPoiList = null;
	public String strAttachInfo = "";
	public int iHasMore = 0;

	public GetPoiInfoRsp_V2()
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
		if (this.vPoiList != null) {
			os.write(this.vPoiList, 2);
		}
		if (this.strAttachInfo != null) {
			os.write(this.strAttachInfo, 3);
		}
		os.write(this.iHasMore, 4);
	}

	public void readFrom(JceInputStream is)
	{
		this.stGps = (GPS_V2) is.read(cache_stGps, 0, false);
		this.stGeoInfo = (GeoInfo_V2) is.read(cache_stGeoInfo, 1, false);
		this.vPoiList = (ArrayList<PoiInfo_V2>) is.read(cache_vPoiList, 2, false);
		this.strAttachInfo = is.readString(3, false);
		this.iHasMore = is.read(this.iHasMore, 4, false);
	}
}
