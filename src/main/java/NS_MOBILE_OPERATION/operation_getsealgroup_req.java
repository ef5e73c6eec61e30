package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the seal groups for a user and place; md5_info holds the digests of the groups the client has.
 */
public final class operation_getsealgroup_req extends JceStruct
{
	static GeoInfo cache_geo_info = new GeoInfo();
	static Map<Integer, String> cache_md5_info;

	/** Models that tell the reader the element types of the lists. */
	static
	{
		cache_md5_info = new HashMap<Integer, String>();
		cache_md5_info.put(Integer.valueOf(0), "");
	}

	public long uin = 0L;
	public GeoInfo geo_info = null;
	public Map<Integer, String> md5_info = null;

	public operation_getsealgroup_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.geo_info != null) {
			os.write(this.geo_info, 1);
		}
		if (this.md5_info != null) {
			os.write(this.md5_info, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.geo_info = (GeoInfo) is.read(cache_geo_info, 1, false);
		this.md5_info = (Map<Integer, String>) is.read(cache_md5_info, 2, false);
	}
}
