/*
 * Describes one picture as fifteen JCE tags: names and locations, the url map, type, description,
 * like and comment counts, keys, flags and upload time. writeTo emits tags 0 through 14 in
 * ascending order and readFrom reads them back in the same order. Any new field needs the next
 * free tag in both methods.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * One picture of a feed or album, with its urls by size key (0 thumb ... 4 origin) and like/comment state.
 */
public final class s_picdata extends JceStruct
{
	/**
	 * Model map with key 0 and an empty s_picurl, shared by all instances, so the reader knows tag
	 * 3 maps Integer keys to s_picurl values.
	 */
	static Map<Integer, s_picurl> cache_photourl;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_photourl = new HashMap<Integer, s_picurl>();
		cache_photourl.put(Integer.valueOf(0), new s_picurl());
	}

	public String picname = "";
	public String sloc = "";
	public String lloc = "";
	public Map<Integer, s_picurl> photourl = null;
	public int type = 0;
	public String desc = "";
	public boolean ismylike = false;
	public int likecount = 0;
	public int commentcount = 0;
	public String clientkey = "";
	public String curlikekey = "";
	public String orglikekey = "";
	public int opsynflag = 0;
	public int isIndependentUgc = 0;
	public long uUploadTime = 0L;

	public s_picdata()
	{
	}

	public String getPicname()
	{
		return picname;
	}

	public String getSloc()
	{
		return sloc;
	}

	public String getLloc()
	{
		return lloc;
	}

	public Map<Integer, s_picurl> getPhotourl()
	{
		return photourl;
	}

	public int getType()
	{
		return type;
	}

	public void writeTo(JceOutputStream os)
	{
		// Null string and map fields write no tag at all, while the ints, the boolean and the long
		// are always written.
		if (this.picname != null) {
			os.write(this.picname, 0);
		}
		if (this.sloc != null) {
			os.write(this.sloc, 1);
		}
		if (this.lloc != null) {
			os.write(this.lloc, 2);
		}
		if (this.photourl != null) {
			os.write(this.photourl, 3);
		}
		os.write(this.type, 4);
		if (this.desc != null) {
			os.write(this.desc, 5);
		}
		os.write(this.ismylike, 6);
		os.write(this.likecount, 7);
		os.write(this.commentcount, 8);
		if (this.clientkey != null) {
			os.write(this.clientkey, 9);
		}
		if (this.curlikekey != null) {
			os.write(this.curlikekey, 10);
		}
		if (this.orglikekey != null) {
			os.write(this.orglikekey, 11);
		}
		os.write(this.opsynflag, 12);
		os.write(this.isIndependentUgc, 13);
		// uUploadTime is the only long field and uses the long write and read overloads.
		os.write(this.uUploadTime, 14);
	}

	public void readFrom(JceInputStream is)
	{
		// All tags are optional, and a missing primitive tag keeps the field's current value, so
		// on a fresh object ismylike stays false and the counts stay 0.
		this.picname = is.readString(0, false);
		this.sloc = is.readString(1, false);
		this.lloc = is.readString(2, false);
		this.photourl = (Map<Integer, s_picurl>) is.read(cache_photourl, 3, false);
		this.type = is.read(this.type, 4, false);
		this.desc = is.readString(5, false);
		this.ismylike = is.read(this.ismylike, 6, false);
		this.likecount = is.read(this.likecount, 7, false);
		this.commentcount = is.read(this.commentcount, 8, false);
		this.clientkey = is.readString(9, false);
		this.curlikekey = is.readString(10, false);
		this.orglikekey = is.readString(11, false);
		this.opsynflag = is.read(this.opsynflag, 12, false);
		this.isIndependentUgc = is.read(this.isIndependentUgc, 13, false);
		this.uUploadTime = is.read(this.uUploadTime, 14, false);
	}
}
