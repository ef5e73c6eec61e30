package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.syteria.business.datamodel.CellFeedCommInfo;
import com.syteria.business.datamodel.tools.JceCellData;
import java.util.HashMap;
import java.util.Map;

/**
 * One feed: its cells by number, key and status.
 */
public final class single_feed extends JceStruct
{
	static Map<Integer, byte[]> cache_singlefeed;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_singlefeed = new HashMap<Integer, byte[]>();
		cache_singlefeed.put(Integer.valueOf(0), new byte[] { 0 });
	}

	public Map<Integer, byte[]> singlefeed = null;
	public String feedskey = "";
	public int status = 0;
	/**
	 * The feed's common info, read from cell 0 of singlefeed (null without one); not on the wire.
	 * BusinessFeedData.createFrom sets it after the cells, so it must carry cell 0's value.
	 */
	public CellFeedCommInfo feed_info = null;

	public single_feed()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.singlefeed != null) {
			os.write(this.singlefeed, 0);
		}
		if (this.feedskey != null) {
			os.write(this.feedskey, 1);
		}
		os.write(this.status, 2);
	}

	public void readFrom(JceInputStream is)
	{
		this.singlefeed = (Map<Integer, byte[]>) is.read(cache_singlefeed, 0, false);
		this.feedskey = is.readString(1, false);
		this.status = is.read(this.status, 2, false);
		this.feed_info = this.singlefeed == null ? null : CellFeedCommInfo.create(new JceCellData(this.singlefeed));
	}
}
