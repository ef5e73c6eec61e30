package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a page of feeds (answered by mobile_feeds_rsp): which relation list, first page or the
 * next (attach_info), the device, whose feeds, and the keys of feeds the client already holds.
 */
public final class mobile_feeds_req extends JceStruct
{
	static Map<String, String> cache_feeds_map;

	/** Models that tell the reader the element types of the map below. */
	static
	{
		cache_feeds_map = new HashMap<String, String>();
		cache_feeds_map.put("", "");
	}

	public int relation_type = 0;
	public int refresh_type = 0;
	public int relation_subtype = 0;
	public int count = 0;
	public String attach_info = "";
	public String device_info = "";
	public long uin = 0L;
	public Map<String, String> feeds_map = null;

	public mobile_feeds_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.relation_type, 0);
		os.write(this.refresh_type, 1);
		os.write(this.relation_subtype, 2);
		os.write(this.count, 3);
		if (this.attach_info != null) {
			os.write(this.attach_info, 4);
		}
		if (this.device_info != null) {
			os.write(this.device_info, 5);
		}
		os.write(this.uin, 6);
		if (this.feeds_map != null) {
			os.write(this.feeds_map, 7);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.relation_type = is.read(this.relation_type, 0, false);
		this.refresh_type = is.read(this.refresh_type, 1, false);
		this.relation_subtype = is.read(this.relation_subtype, 2, false);
		this.count = is.read(this.count, 3, false);
		this.attach_info = is.readString(4, false);
		this.device_info = is.readString(5, false);
		this.uin = is.read(this.uin, 6, false);
		this.feeds_map = (Map<String, String>) is.read(cache_feeds_map, 7, false);
	}
}
