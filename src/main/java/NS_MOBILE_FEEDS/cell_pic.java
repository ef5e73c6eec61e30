/*
 * Holds an album or picture group under JCE tags 0 to 11: an album id, a name and counts, a
 * description, a list of s_picdata entries, an album flag, an owner number, an update time, a
 * rights code, and a question and answer pair. Getters cover only the first six fields; the rest
 * are reached through the public fields.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Pictures of a feed or an album.
 */
public final class cell_pic extends JceStruct
{
	static ArrayList<s_picdata> cache_picdata;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_picdata = new ArrayList<s_picdata>();
		cache_picdata.add(new s_picdata());
	}

	public String albumid = "";
	public String albumname = "";
	public int albumnum = 0;
	public int uploadnum = 0;
	public String desc = "";
	public ArrayList<s_picdata> picdata = null;
	/**
	 * Written as a JCE boolean under tag 6, even when false.
	 */
	public boolean balbum = false;
	public long uin = 0L;
	/**
	 * A long, so it can hold values beyond the 32-bit int range used by cell_comm.time.
	 */
	public long lastupdatetime = 0L;
	public int albumrights = 0;
	public String albumquestion = "";
	public String albumanswer = "";

	public cell_pic()
	{
	}

	public String getAlbumid()
	{
		return albumid;
	}

	public String getAlbumname()
	{
		return albumname;
	}

	public int getAlbumnum()
	{
		return albumnum;
	}

	public int getUploadnum()
	{
		return uploadnum;
	}

	public String getDesc()
	{
		return desc;
	}

	public ArrayList<s_picdata> getPicdata()
	{
		return picdata;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.albumid != null) {
			os.write(this.albumid, 0);
		}
		if (this.albumname != null) {
			os.write(this.albumname, 1);
		}
		os.write(this.albumnum, 2);
		os.write(this.uploadnum, 3);
		if (this.desc != null) {
			os.write(this.desc, 4);
		}
		// The picture list is skipped only when null; an empty list is still written under tag 5.
		if (this.picdata != null) {
			os.write(this.picdata, 5);
		}
		os.write(this.balbum, 6);
		os.write(this.uin, 7);
		os.write(this.lastupdatetime, 8);
		os.write(this.albumrights, 9);
		if (this.albumquestion != null) {
			os.write(this.albumquestion, 10);
		}
		if (this.albumanswer != null) {
			os.write(this.albumanswer, 11);
		}
	}

	/**
	 * Tags are read in the same order they are written. Each tag is optional, so an encoding that
	 * lacks some tags still decodes, and the missing fields take the reader's fallback.
	 */
	public void readFrom(JceInputStream is)
	{
		this.albumid = is.readString(0, false);
		this.albumname = is.readString(1, false);
		this.albumnum = is.read(this.albumnum, 2, false);
		this.uploadnum = is.read(this.uploadnum, 3, false);
		this.desc = is.readString(4, false);
		this.picdata = (ArrayList<s_picdata>) is.read(cache_picdata, 5, false);
		this.balbum = is.read(this.balbum, 6, false);
		this.uin = is.read(this.uin, 7, false);
		this.lastupdatetime = is.read(this.lastupdatetime, 8, false);
		this.albumrights = is.read(this.albumrights, 9, false);
		this.albumquestion = is.readString(10, false);
		this.albumanswer = is.readString(11, false);
	}
}
