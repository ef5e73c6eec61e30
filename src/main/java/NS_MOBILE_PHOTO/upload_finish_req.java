/*
 * Upload-finish request with nine tagged fields, 0 to 8; writeTo emits them in ascending order and
 * readFrom reads them back in the same order. The numeric fields are always written, while
 * albumid, busi_param and extend_info are skipped when null.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server an upload batch has finished.
 */
public final class upload_finish_req extends JceStruct
{
	static Map<Integer, String> cache_busi_param;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public long uin = 0L;
	public int albumflag = 0;
	public int newalbumflag = 0;
	public String albumid = "";
	/**
	 * count and totalcount go out at tags 4 and 5 as two independent ints; nothing here checks
	 * that count stays at or below totalcount.
	 */
	public int count = 0;
	public int totalcount = 0;
	public Map<Integer, String> busi_param = null;
	public int type = 0;
	public String extend_info = "";

	public upload_finish_req()
	{
	}

	/**
	 * Stores each argument as given, so passing null for albumid, busi_param or extend_info leaves
	 * that tag out of the encoded form. The map is kept by reference, so later changes to it show
	 * up in the next writeTo.
	 */
	public upload_finish_req(long uin, int albumflag, int newalbumflag, String albumid, int count, int totalcount, Map<Integer, String> busi_param, int type, String extend_info)
	{
		this.uin = uin;
		this.albumflag = albumflag;
		this.newalbumflag = newalbumflag;
		this.albumid = albumid;
		this.count = count;
		this.totalcount = totalcount;
		this.busi_param = busi_param;
		this.type = type;
		this.extend_info = extend_info;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.albumflag, 1);
		os.write(this.newalbumflag, 2);
		if (this.albumid != null) {
			os.write(this.albumid, 3);
		}
		os.write(this.count, 4);
		os.write(this.totalcount, 5);
		if (this.busi_param != null) {
			os.write(this.busi_param, 6);
		}
		os.write(this.type, 7);
		if (this.extend_info != null) {
			os.write(this.extend_info, 8);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.albumflag = is.read(this.albumflag, 1, false);
		this.newalbumflag = is.read(this.newalbumflag, 2, false);
		this.albumid = is.readString(3, false);
		this.count = is.read(this.count, 4, false);
		this.totalcount = is.read(this.totalcount, 5, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 6, false);
		this.type = is.read(this.type, 7, false);
		this.extend_info = is.readString(8, false);
	}
}
