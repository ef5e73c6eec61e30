/*
 * Photo-list request with fifteen tagged fields, 0 to 14, written by writeTo and read by readFrom
 * in the same ascending order. The strings albumid, curlloc, password, url and curid, and the
 * busi_param map, are skipped when null. Every int and the uin long are always written.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the photos left and right of one photo of an album.
 */
public final class get_photo_list_ex_req extends JceStruct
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
	public String curlloc = "";
	/**
	 * left and right are plain ints written at tags 3 and 4 with no bounds check; zero is sent
	 * like any other value.
	 */
	public int left = 0;
	public int right = 0;
	public String password = "";
	public int sort = 0;
	public int get_comment = 0;
	public int swidth = 0;
	public int sheight = 0;
	public int type = 0;
	public String url = "";
	public Map<Integer, String> busi_param = null;
	/**
	 * appid and curid follow busi_param at tags 13 and 14, so a request built with default values
	 * writes every tag except 12.
	 */
	public int appid = 0;
	public String curid = "";

	public get_photo_list_ex_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.albumid != null) {
			os.write(this.albumid, 1);
		}
		if (this.curlloc != null) {
			os.write(this.curlloc, 2);
		}
		os.write(this.left, 3);
		os.write(this.right, 4);
		if (this.password != null) {
			os.write(this.password, 5);
		}
		os.write(this.sort, 6);
		os.write(this.get_comment, 7);
		os.write(this.swidth, 8);
		os.write(this.sheight, 9);
		os.write(this.type, 10);
		if (this.url != null) {
			os.write(this.url, 11);
		}
		if (this.busi_param != null) {
			os.write(this.busi_param, 12);
		}
		os.write(this.appid, 13);
		if (this.curid != null) {
			os.write(this.curid, 14);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.albumid = is.readString(1, false);
		this.curlloc = is.readString(2, false);
		this.left = is.read(this.left, 3, false);
		this.right = is.read(this.right, 4, false);
		this.password = is.readString(5, false);
		this.sort = is.read(this.sort, 6, false);
		this.get_comment = is.read(this.get_comment, 7, false);
		this.swidth = is.read(this.swidth, 8, false);
		this.sheight = is.read(this.sheight, 9, false);
		this.type = is.read(this.type, 10, false);
		this.url = is.readString(11, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 12, false);
		this.appid = is.read(this.appid, 13, false);
		this.curid = is.readString(14, false);
	}
}
