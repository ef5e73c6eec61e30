package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where a feed was posted.
 */
public final class cell_lbs extends JceStruct
{
	static s_gps cache_gps;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_gps = new s_gps();
	}

	public String location = "";
	public s_gps gps = null;

	public cell_lbs()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.location != null) {
			os.write(this.location, 0);
		}
		if (this.gps != null) {
			os.write(this.gps, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.location = is.readString(0, false);
		this.gps = (s_gps) is.read(cache_gps, 1, false);
	}
}
