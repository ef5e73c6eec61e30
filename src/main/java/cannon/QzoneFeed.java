package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One QZone feed item as the feed lists carry it: who did it (opuin, opname), the kind of feed
 * (feedname, e.g. "MoodFeed", and feedtype), when (pubdate, seconds), its state and cert flags,
 * and the packed feed struct itself (feeddata, a UniAttribute whose entry is named after the feed).
 */
public final class QzoneFeed extends JceStruct
{
	static byte[] cache_feeddata;

	static
	{
		cache_feeddata = new byte[] { 0 };
	}

	public long opuin = 0L;
	public String opname = "";
	public String feedname = "";
	public byte feedtype = 0;
	public int pubdate = 0;
	public byte state = 0;
	public int cert = 0;
	public byte[] feeddata = null;

	public QzoneFeed()
	{
	}

	public long getOpuin()
	{
		return this.opuin;
	}

	public String getOpname()
	{
		return this.opname;
	}

	public String getFeedname()
	{
		return this.feedname;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.opuin, 0);
		if (this.opname != null) {
			os.write(this.opname, 1);
		}
		if (this.feedname != null) {
			os.write(this.feedname, 2);
		}
		os.write(this.feedtype, 3);
		os.write(this.pubdate, 4);
		os.write(this.state, 5);
		os.write(this.cert, 6);
		if (this.feeddata != null) {
			os.write(this.feeddata, 7);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.opuin = is.read(this.opuin, 0, false);
		this.opname = is.readString(1, false);
		this.feedname = is.readString(2, false);
		this.feedtype = is.read(this.feedtype, 3, false);
		this.pubdate = is.read(this.pubdate, 4, false);
		this.state = is.read(this.state, 5, false);
		this.cert = is.read(this.cert, 6, false);
		this.feeddata = is.read(cache_feeddata, 7, false);
	}
}
