package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a feed's detail and a page of its comments: the feed by owner, app, ugc key and cell
 * id, the page by attach_info and count.
 */
public final class mobile_detail_req extends JceStruct
{
	static Map<Integer, String> cache_busi_param;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public int appid = 0;
	public long uin = 0L;
	public String ugckey = "";
	public String cellid = "";
	public int refresh_type = 0;
	public String attach_info = "";
	public int count = 0;
	public Map<Integer, String> busi_param = null;

	public mobile_detail_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.appid, 0);
		os.write(this.uin, 1);
		if (this.ugckey != null) {
			os.write(this.ugckey, 2);
		}
		if (this.cellid != null) {
			os.write(this.cellid, 3);
		}
		os.write(this.refresh_type, 4);
		if (this.attach_info != null) {
			os.write(this.attach_info, 5);
		}
		os.write(this.count, 6);
		if (this.busi_param != null) {
			os.write(this.busi_param, 7);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.appid = is.read(this.appid, 0, false);
		this.uin = is.read(this.uin, 1, false);
		this.ugckey = is.readString(2, false);
		this.cellid = is.readString(3, false);
		this.refresh_type = is.read(this.refresh_type, 4, false);
		this.attach_info = is.readString(5, false);
		this.count = is.read(this.count, 6, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 7, false);
	}
}
