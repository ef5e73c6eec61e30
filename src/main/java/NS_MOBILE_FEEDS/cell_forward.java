/*
 * Holds a single forward count, always written under tag 0 and read back from that tag, with the
 * current value passed as the fallback when the tag is missing.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Forward count of a feed.
 */
public final class cell_forward extends JceStruct
{
	public int num = 0;

	public cell_forward()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.num, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.num = is.read(this.num, 0, false);
	}
}
