/*
 * Response carrying a list of single_feed entries, an attach_info string, and hasmore and
 * auto_load ints, under tags 0 to 3. writeTo skips the list and the string when they are null.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A page of one app's feeds.
 */
public final class mobile_applist_rsp extends JceStruct
{
	static ArrayList<single_feed> cache_all_applist_data;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_all_applist_data = new ArrayList<single_feed>();
		cache_all_applist_data.add(new single_feed());
	}

	/**
	 * Starts null, so a response with no list assigned leaves tag 0 out entirely instead of
	 * writing an empty list.
	 */
	public ArrayList<single_feed> all_applist_data = null;
	public String attach_info = "";
	public int hasmore = 0;
	public int auto_load = 0;

	public mobile_applist_rsp()
	{
	}

	/**
	 * attach_info is the only field with a getter; the other three are reached through the public
	 * fields.
	 */
	public String getAttach_info()
	{
		return attach_info;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.all_applist_data != null) {
			os.write(this.all_applist_data, 0);
		}
		if (this.attach_info != null) {
			os.write(this.attach_info, 1);
		}
		os.write(this.hasmore, 2);
		os.write(this.auto_load, 3);
	}

	public void readFrom(JceInputStream is)
	{
		this.all_applist_data = (ArrayList<single_feed>) is.read(cache_all_applist_data, 0, false);
		this.attach_info = is.readString(1, false);
		this.hasmore = is.read(this.hasmore, 2, false);
		this.auto_load = is.read(this.auto_load, 3, false);
	}
}
