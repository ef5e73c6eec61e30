package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * The cells of a feed detail by number.
 */
public final class single_detail extends JceStruct
{
	static Map<Integer, byte[]> cache_singledetail;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_singledetail = new HashMap<Integer, byte[]>();
		cache_singledetail.put(Integer.valueOf(0), new byte[] { 0 });
	}

	public Map<Integer, byte[]> singledetail = null;

	public single_detail()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.singledetail != null) {
			os.write(this.singledetail, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.singledetail = (Map<Integer, byte[]>) is.read(cache_singledetail, 0, false);
	}
}
