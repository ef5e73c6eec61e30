package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Copies zone photos into a qun (group) album: the qun and its uin, the album (id, name), the
 * photos' urls and the text that goes with them.
 */
public final class qun_quote_photo_from_qzone_req extends JceStruct
{
	static ArrayList<String> cache_photo_urls;

	static
	{
		cache_photo_urls = new ArrayList<String>();
		cache_photo_urls.add("");
	}

	public String qunid = "";
	public long qunuin = 0L;
	public String albumid = "";
	public String albumname = "";
	public ArrayList<String> photo_urls = null;
	public String desc = "";

	public qun_quote_photo_from_qzone_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.qunid != null) {
			os.write(this.qunid, 0);
		}
		os.write(this.qunuin, 1);
		if (this.albumid != null) {
			os.write(this.albumid, 2);
		}
		if (this.albumname != null) {
			os.write(this.albumname, 3);
		}
		if (this.photo_urls != null) {
			os.write(this.photo_urls, 4);
		}
		if (this.desc != null) {
			os.write(this.desc, 5);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.qunid = is.readString(0, false);
		this.qunuin = is.read(this.qunuin, 1, false);
		this.albumid = is.readString(2, false);
		this.albumname = is.readString(3, false);
		this.photo_urls = (ArrayList<String>) is.read(cache_photo_urls, 4, false);
		this.desc = is.readString(5, false);
	}
}
