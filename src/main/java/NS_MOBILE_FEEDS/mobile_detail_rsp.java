/*
 * Carries a feed detail and paging state as JCE tags 0 to 3. writeTo emits the tags in ascending
 * order and readFrom reads the same tags back in that order, so the two methods must change
 * together.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A feed's detail and its comments page.
 */
public final class mobile_detail_rsp extends JceStruct
{
	static single_detail cache_detail_data;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_detail_data = new single_detail();
	}

	public single_detail detail_data = null;
	public String attach_info = "";
	public int hasmore = 0;
	public int adbanner_info = 0;

	public mobile_detail_rsp()
	{
	}

	public single_detail getDetail_data()
	{
		return detail_data;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.detail_data != null) {
			os.write(this.detail_data, 0);
		}
		if (this.attach_info != null) {
			os.write(this.attach_info, 1);
		}
		os.write(this.hasmore, 2);
		os.write(this.adbanner_info, 3);
	}

	public void readFrom(JceInputStream is)
	{
		// Every tag is read as optional, and a missing int tag keeps the field's current value, so
		// hasmore stays 0 by default.
		this.detail_data = (single_detail) is.read(cache_detail_data, 0, false);
		this.attach_info = is.readString(1, false);
		this.hasmore = is.read(this.hasmore, 2, false);
		this.adbanner_info = is.read(this.adbanner_info, 3, false);
	}
}
