/*
 * Holds a summary string under tag 0 and a hasmore int under tag 1.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Summary text of a feed.
 */
public final class cell_summary extends JceStruct
{
	public String summary = "";
	/**
	 * hasmore has no getter and is always written, while the summary is skipped when null.
	 */
	public int hasmore = 0;

	public cell_summary()
	{
	}

	public String getSummary()
	{
		return summary;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.summary != null) {
			os.write(this.summary, 0);
		}
		os.write(this.hasmore, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.summary = is.readString(0, false);
		this.hasmore = is.read(this.hasmore, 1, false);
	}
}
