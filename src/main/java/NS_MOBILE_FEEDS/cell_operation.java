/*
 * Holds a map of integer-keyed string parameters and an s_share struct under tags 0 and 1. Both
 * start null and are written only once set.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Operation cell: business parameters and share info.
 */
public final class cell_operation extends JceStruct
{
	static Map<Integer, String> cache_busi_param;
	static s_share cache_share_info;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
		cache_share_info = new s_share();
	}

	public Map<Integer, String> busi_param = null;
	public s_share share_info = null;

	public cell_operation()
	{
	}

	public Map<Integer, String> getBusi_param()
	{
		return busi_param;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.busi_param != null) {
			os.write(this.busi_param, 0);
		}
		if (this.share_info != null) {
			os.write(this.share_info, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		// The map and the struct are decoded against the static models, and each result is
		// assigned as a whole, replacing whatever the field held before.
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 0, false);
		this.share_info = (s_share) is.read(cache_share_info, 1, false);
	}
}
