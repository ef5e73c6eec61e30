package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Something a friend shared in the QZone feed: the shared item (owner, id, title, summary,
 * big pictures), who shared it before, and the reason given.
 */
public final class ShareFeed extends JceStruct
{
	static ArrayList<String> cache_imageslistbig;

	static
	{
		cache_imageslistbig = new ArrayList<String>();
		cache_imageslistbig.add("");
	}

	public long resuin = 0L;
	public String resid = "";
	public int type = 0;
	public String title = "";
	public String summary = "";
	public String reason = "";
	public String reanickname = "";
	public ArrayList<String> imageslistbig = null;

	public ShareFeed()
	{
	}

	public String getSummary()
	{
		return this.summary;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.resuin, 0);
		if (this.resid != null) {
			os.write(this.resid, 1);
		}
		os.write(this.type, 2);
		if (this.title != null) {
			os.write(this.title, 3);
		}
		if (this.summary != null) {
			os.write(this.summary, 4);
		}
		if (this.reason != null) {
			os.write(this.reason, 5);
		}
		if (this.reanickname != null) {
			os.write(this.reanickname, 6);
		}
		if (this.imageslistbig != null) {
			os.write(this.imageslistbig, 7);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.resuin = is.read(this.resuin, 0, false);
		this.resid = is.readString(1, false);
		this.type = is.read(this.type, 2, false);
		this.title = is.readString(3, false);
		this.summary = is.readString(4, false);
		this.reason = is.readString(5, false);
		this.reanickname = is.readString(6, false);
		this.imageslistbig = (ArrayList<String>) is.read(cache_imageslistbig, 7, false);
	}
}
