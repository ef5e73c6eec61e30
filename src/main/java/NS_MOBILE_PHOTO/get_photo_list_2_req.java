package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for one page of an album's photos (ps a page, page pn), with the album's password, the
 * photo to start from and the thumbnail size.
 */
public final class get_photo_list_2_req extends JceStruct
{
	static Map<Integer, String> cache_busi_param;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public long uin = 0L;
	public String albumid = "";
	public int ps = 0;
	public int pn = 0;
	public String password = "";
	public String curlloc = "";
	public int swidth = 0;
	public int sheight = 0;
	public Map<Integer, String> busi_param = null;

	public get_photo_list_2_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.albumid != null) {
			os.write(this.albumid, 1);
		}
		os.write(this.ps, 2);
		os.write(this.pn, 3);
		if (this.password != null) {
			os.write(this.password, 4);
		}
		if (this.curlloc != null) {
			os.write(this.curlloc, 5);
		}
		os.write(this.swidth, 6);
		os.write(this.sheight, 7);
		if (this.busi_param != null) {
			os.write(this.busi_param, 8);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.albumid = is.readString(1, false);
		this.ps = is.read(this.ps, 2, false);
		this.pn = is.read(this.pn, 3, false);
		this.password = is.readString(4, false);
		this.curlloc = is.readString(5, false);
		this.swidth = is.read(this.swidth, 6, false);
		this.sheight = is.read(this.sheight, 7, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 8, false);
	}
}
