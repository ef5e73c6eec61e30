package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a feed's detail from the key/value info a message carried.
 */
public final class mobile_detail_mqq_req extends JceStruct
{
	static Map<String, String> cache_mqqinfo;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_mqqinfo = new HashMap<String, String>();
		cache_mqqinfo.put("", "");
	}

	public Map<String, String> mqqinfo = null;

	public mobile_detail_mqq_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.mqqinfo != null) {
			os.write(this.mqqinfo, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.mqqinfo = (Map<String, String>) is.read(cache_mqqinfo, 0, false);
	}
}
