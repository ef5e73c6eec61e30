/*
 * Photo record with 23 tagged fields, 0 to 22, which writeTo emits and readFrom reads in the same
 * ascending order. The ten strings (name, desc, lloc, sloc, the four urls, curkey and unikey) and
 * busi_param are skipped when null, while every numeric field, including the byte mylike, is
 * always written. Photos travel as list elements inside get_photo_list_ex_rsp, whose list model
 * holds one empty Photo.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * A photo of an album: its urls, size, places and like/comment state.
 */
public final class Photo extends JceStruct
{
	static Map<Integer, String> cache_busi_param;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public long uin = 0L;
	public String name = "";
	public String desc = "";
	public String lloc = "";
	public String sloc = "";
	public String url = "";
	public String bigurl = "";
	public String smallurl = "";
	public String thumburl = "";
	/**
	 * width and height go out at tags 9 and 10 as plain ints; nothing here checks them for zero or
	 * negative values.
	 */
	public int width = 0;
	public int height = 0;
	public int uploadtime = 0;
	public int modifytime = 0;
	public long type = 0L;
	public int cmtnum = 0;
	public int likenum = 0;
	public int trannum = 0;
	public byte mylike = (byte) 0;
	/**
	 * curkey and unikey use tags 18 and 19 here, while operation_like_req puts fields of the same
	 * names at tags 3 and 4; tag numbers belong to each struct on its own.
	 */
	public String curkey = "";
	public String unikey = "";
	/**
	 * opsynflag and isIndependentUgc at tags 20 and 21 are written every time, between unikey and
	 * busi_param, so a default Photo writes every tag except 22.
	 */
	public int opsynflag = 0;
	public int isIndependentUgc = 0;
	public Map<Integer, String> busi_param = null;

	public Photo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.name != null) {
			os.write(this.name, 1);
		}
		if (this.desc != null) {
			os.write(this.desc, 2);
		}
		if (this.lloc != null) {
			os.write(this.lloc, 3);
		}
		if (this.sloc != null) {
			os.write(this.sloc, 4);
		}
		if (this.url != null) {
			os.write(this.url, 5);
		}
		if (this.bigurl != null) {
			os.write(this.bigurl, 6);
		}
		if (this.smallurl != null) {
			os.write(this.smallurl, 7);
		}
		if (this.thumburl != null) {
			os.write(this.thumburl, 8);
		}
		os.write(this.width, 9);
		os.write(this.height, 10);
		os.write(this.uploadtime, 11);
		os.write(this.modifytime, 12);
		os.write(this.type, 13);
		os.write(this.cmtnum, 14);
		os.write(this.likenum, 15);
		os.write(this.trannum, 16);
		os.write(this.mylike, 17);
		if (this.curkey != null) {
			os.write(this.curkey, 18);
		}
		if (this.unikey != null) {
			os.write(this.unikey, 19);
		}
		os.write(this.opsynflag, 20);
		os.write(this.isIndependentUgc, 21);
		if (this.busi_param != null) {
			os.write(this.busi_param, 22);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.name = is.readString(1, false);
		this.desc = is.readString(2, false);
		this.lloc = is.readString(3, false);
		this.sloc = is.readString(4, false);
		this.url = is.readString(5, false);
		this.bigurl = is.readString(6, false);
		this.smallurl = is.readString(7, false);
		this.thumburl = is.readString(8, false);
		this.width = is.read(this.width, 9, false);
		this.height = is.read(this.height, 10, false);
		this.uploadtime = is.read(this.uploadtime, 11, false);
		this.modifytime = is.read(this.modifytime, 12, false);
		this.type = is.read(this.type, 13, false);
		this.cmtnum = is.read(this.cmtnum, 14, false);
		this.likenum = is.read(this.likenum, 15, false);
		this.trannum = is.read(this.trannum, 16, false);
		this.mylike = is.read(this.mylike, 17, false);
		this.curkey = is.readString(18, false);
		this.unikey = is.readString(19, false);
		this.opsynflag = is.read(this.opsynflag, 20, false);
		this.isIndependentUgc = is.read(this.isIndependentUgc, 21, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 22, false);
	}
}
