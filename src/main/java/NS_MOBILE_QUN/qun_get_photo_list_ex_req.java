package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the photos left and right of one photo of a qun album: left and right are how many on
 * each side.
 */
public final class qun_get_photo_list_ex_req extends JceStruct
{
	static Map<Integer, String> cache_busi_param;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public long uin = 0L;
	public String qunid = "";
	public String albumid = "";
	public String password = "";
	public long batch_id = 0L;
	public Map<Integer, String> busi_param = null;
	public String curlloc = "";
	public String url = "";
	public int get_comment = 0;
	public int get_pfinfo = 0;
	public int get_poi = 0;
	public int left = 0;
	public int right = 0;
	public int sort = 0;
	public int type = 0;

	public qun_get_photo_list_ex_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.qunid != null) {
			os.write(this.qunid, 1);
		}
		if (this.albumid != null) {
			os.write(this.albumid, 2);
		}
		if (this.password != null) {
			os.write(this.password, 3);
		}
		os.write(this.batch_id, 4);
		if (this.busi_param != null) {
			os.write(this.busi_param, 5);
		}
		if (this.curlloc != null) {
			os.write(this.curlloc, 6);
		}
		if (this.url != null) {
			os.write(this.url, 7);
		}
		os.write(this.get_comment, 8);
		os.write(this.get_pfinfo, 9);
		os.write(this.get_poi, 10);
		os.write(this.left, 11);
		os.write(this.right, 12);
		os.write(this.sort, 13);
		os.write(this.type, 14);
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.qunid = is.readString(1, false);
		this.albumid = is.readString(2, false);
		this.password = is.readString(3, false);
		this.batch_id = is.read(this.batch_id, 4, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 5, false);
		this.curlloc = is.readString(6, false);
		this.url = is.readString(7, false);
		this.get_comment = is.read(this.get_comment, 8, false);
		this.get_pfinfo = is.read(this.get_pfinfo, 9, false);
		this.get_poi = is.read(this.get_poi, 10, false);
		this.left = is.read(this.left, 11, false);
		this.right = is.read(this.right, 12, false);
		this.sort = is.read(this.sort, 13, false);
		this.type = is.read(this.type, 14, false);
	}
}
