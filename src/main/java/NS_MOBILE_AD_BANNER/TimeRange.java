/*
 * Holds a begin time and an end time as two longs, written under tags 0 and 1 and read back from
 * the same tags. The getters return the fields unchanged, with no check that begin comes before
 * end.
 */
package NS_MOBILE_AD_BANNER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * When a banner may show.
 */
public final class TimeRange extends JceStruct
{
	public long iTimeBegin = 0L;
	public long iTimeEnd = 0L;

	public TimeRange()
	{
	}

	public long getITimeBegin()
	{
		return iTimeBegin;
	}

	public long getITimeEnd()
	{
		return iTimeEnd;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iTimeBegin, 0);
		os.write(this.iTimeEnd, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.iTimeBegin = is.read(this.iTimeBegin, 0, false);
		this.iTimeEnd = is.read(this.iTimeEnd, 1, false);
	}
}
