package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * The original feed of a forwarded one: its cells by number.
 */
public final class cell_original extends JceStruct
{
	static Map<Integer, byte[]> cache_original_data;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_original_data = new HashMap<Integer, byte[]>();
		cache_original_data.put(Integer.valueOf(0), new byte[] { 0 });
	}

	public Map<Integer, byte[]> original_data = null;

	public cell_original()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.original_data != null) {
			os.write(this.original_data, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.original_data = (Map<Integer, byte[]>) is.read(cache_original_data, 0, false);
	}
}
