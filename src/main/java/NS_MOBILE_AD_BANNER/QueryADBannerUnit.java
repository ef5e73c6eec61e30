/*
 * Describes one advertising banner as a JCE struct under tags 0 to 5: ad id, ad type, the time
 * range it shows in, a trace id, a jump link and a picture link. The getters return the fields as
 * they stand, so the time range getter gives null until a range is set. writeTo skips the time
 * range and the strings when null, and readFrom decodes all six fields in the same tag order.
 */
package NS_MOBILE_AD_BANNER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One banner: what it shows, when, and where it leads.
 */
public final class QueryADBannerUnit extends JceStruct
{
	/**
	 * Type model for decoding the nested time range at tag 2, shared by all instances.
	 */
	static TimeRange cache_sShowTimeRange;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_sShowTimeRange = new TimeRange();
	}

	public int iAdID = 0;
	public int eAdType = 0;
	public TimeRange sShowTimeRange = null;
	public long iTraceID = 0L;
	public String strJmpUrl = "";
	public String strPicUrl = "";

	public QueryADBannerUnit()
	{
	}

	public int getIAdID()
	{
		return iAdID;
	}

	public int getEAdType()
	{
		return eAdType;
	}

	public TimeRange getSShowTimeRange()
	{
		return sShowTimeRange;
	}

	public long getITraceID()
	{
		return iTraceID;
	}

	public String getStrJmpUrl()
	{
		return strJmpUrl;
	}

	public String getStrPicUrl()
	{
		return strPicUrl;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iAdID, 0);
		os.write(this.eAdType, 1);
		if (this.sShowTimeRange != null) {
			os.write(this.sShowTimeRange, 2);
		}
		os.write(this.iTraceID, 3);
		if (this.strJmpUrl != null) {
			os.write(this.strJmpUrl, 4);
		}
		if (this.strPicUrl != null) {
			os.write(this.strPicUrl, 5);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.iAdID = is.read(this.iAdID, 0, false);
		this.eAdType = is.read(this.eAdType, 1, false);
		this.sShowTimeRange = (TimeRange) is.read(cache_sShowTimeRange, 2, false);
		this.iTraceID = is.read(this.iTraceID, 3, false);
		this.strJmpUrl = is.readString(4, false);
		this.strPicUrl = is.readString(5, false);
	}
}
