/*
 * Holds one page of feeds plus paging counters as JCE tags 0 to 6. writeTo and readFrom use the
 * same tag numbers in the same ascending order, so a new field needs a new tag in both methods.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A page of the feed list.
 */
public final class mobile_feeds_rsp extends JceStruct
{
	/**
	 * Model list holding one empty single_feed, shared by every instance, so the reader learns the
	 * element type of tag 0.
	 */
	static ArrayList<single_feed> cache_all_feeds_data;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_all_feeds_data = new ArrayList<single_feed>();
		cache_all_feeds_data.add(new single_feed());
	}

	public ArrayList<single_feed> all_feeds_data = null;
	public String attach_info = "";
	public int hasmore = 0;
	public int newcount = 0;
	public int no_update = 0;
	public int req_count = 0;
	public int auto_load = 0;

	public mobile_feeds_rsp()
	{
	}

	public ArrayList<single_feed> getAll_feeds_data()
	{
		return all_feeds_data;
	}

	public void writeTo(JceOutputStream os)
	{
		// A null list or string writes no tag 0 or 1, while the five int counters are always
		// written.
		if (this.all_feeds_data != null) {
			os.write(this.all_feeds_data, 0);
		}
		if (this.attach_info != null) {
			os.write(this.attach_info, 1);
		}
		os.write(this.hasmore, 2);
		os.write(this.newcount, 3);
		os.write(this.no_update, 4);
		os.write(this.req_count, 5);
		os.write(this.auto_load, 6);
	}

	public void readFrom(JceInputStream is)
	{
		this.all_feeds_data = (ArrayList<single_feed>) is.read(cache_all_feeds_data, 0, false);
		this.attach_info = is.readString(1, false);
		this.hasmore = is.read(this.hasmore, 2, false);
		this.newcount = is.read(this.newcount, 3, false);
		this.no_update = is.read(this.no_update, 4, false);
		this.req_count = is.read(this.req_count, 5, false);
		this.auto_load = is.read(this.auto_load, 6, false);
	}
}
