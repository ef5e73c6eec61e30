/*
 * Request for one app's items, holding a user number, an app id, a count, an attach_info string
 * and two type codes under tags 0 to 5.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for a page of one app's feeds (album list and the like).
 */
public final class mobile_applist_req extends JceStruct
{
	public long uin = 0L;
	public int appid = 0;
	public int count = 0;
	public String attach_info = "";
	public int album_show_type = 0;
	public int refresh_type = 0;

	public mobile_applist_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.appid, 1);
		os.write(this.count, 2);
		// attach_info is the only field that can be left out, when it is null; the five numeric
		// fields are always written, even as zero.
		if (this.attach_info != null) {
			os.write(this.attach_info, 3);
		}
		os.write(this.album_show_type, 4);
		os.write(this.refresh_type, 5);
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.appid = is.read(this.appid, 1, false);
		this.count = is.read(this.count, 2, false);
		this.attach_info = is.readString(3, false);
		this.album_show_type = is.read(this.album_show_type, 4, false);
		this.refresh_type = is.read(this.refresh_type, 5, false);
	}
}
