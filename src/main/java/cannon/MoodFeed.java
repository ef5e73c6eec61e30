package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A mood in the QZone feed: its text and pictures, place, the newest comment, whether it was
 * forwarded (and from whom), its likes, and the replies to it.
 */
public final class MoodFeed extends JceStruct
{
	static ArrayList<Mood> cache_replylist;

	static
	{
		cache_replylist = new ArrayList<Mood>();
		cache_replylist.add(new Mood());
	}

	public long mooduin = 0L;
	public String moodnick = "";
	public String stringmoodid = "";
	public String curkey = "";
	public String unikey = "";
	public int type = 0;
	public String mood = "";
	public String url1 = "";
	public String url2 = "";
	public String addr = "";
	public long poiid = 0L;
	public String idname = "";
	public boolean isforward = false;
	public String oriname = "";
	public int orisum = 0;
	public String lastfwdcontent = "";
	public String cmt = "";
	public String cmtnick = "";
	public long cmtuin = 0L;
	public String cmtid = "";
	public int cmttime = 0;
	public int cmtnum = 0;
	public int likecnt = 0;
	public boolean islike = false;
	public int replycount = 0;
	public int replistsize = 0;
	public ArrayList<Mood> replylist = null;

	public MoodFeed()
	{
	}

	public String getStringmoodid()
	{
		return this.stringmoodid;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.mooduin, 0);
		if (this.moodnick != null) {
			os.write(this.moodnick, 1);
		}
		if (this.stringmoodid != null) {
			os.write(this.stringmoodid, 2);
		}
		if (this.curkey != null) {
			os.write(this.curkey, 3);
		}
		if (this.unikey != null) {
			os.write(this.unikey, 4);
		}
		os.write(this.type, 5);
		if (this.mood != null) {
			os.write(this.mood, 6);
		}
		if (this.url1 != null) {
			os.write(this.url1, 7);
		}
		if (this.url2 != null) {
			os.write(this.url2, 8);
		}
		if (this.addr != null) {
			os.write(this.addr, 9);
		}
		os.write(this.poiid, 10);
		if (this.idname != null) {
			os.write(this.idname, 11);
		}
		os.write(this.isforward, 12);
		if (this.oriname != null) {
			os.write(this.oriname, 13);
		}
		os.write(this.orisum, 14);
		if (this.lastfwdcontent != null) {
			os.write(this.lastfwdcontent, 15);
		}
		if (this.cmt != null) {
			os.write(this.cmt, 16);
		}
		if (this.cmtnick != null) {
			os.write(this.cmtnick, 17);
		}
		os.write(this.cmtuin, 18);
		if (this.cmtid != null) {
			os.write(this.cmtid, 19);
		}
		os.write(this.cmttime, 20);
		os.write(this.cmtnum, 21);
		os.write(this.likecnt, 22);
		os.write(this.islike, 23);
		os.write(this.replycount, 24);
		os.write(this.replistsize, 25);
		if (this.replylist != null) {
			os.write(this.replylist, 26);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.mooduin = is.read(this.mooduin, 0, false);
		this.moodnick = is.readString(1, false);
		this.stringmoodid = is.readString(2, false);
		this.curkey = is.readString(3, false);
		this.unikey = is.readString(4, false);
		this.type = is.read(this.type, 5, false);
		this.mood = is.readString(6, false);
		this.url1 = is.readString(7, false);
		this.url2 = is.readString(8, false);
		this.addr = is.readString(9, false);
		this.poiid = is.read(this.poiid, 10, false);
		this.idname = is.readString(11, false);
		this.isforward = is.read(this.isforward, 12, false);
		this.oriname = is.readString(13, false);
		this.orisum = is.read(this.orisum, 14, false);
		this.lastfwdcontent = is.readString(15, false);
		this.cmt = is.readString(16, false);
		this.cmtnick = is.readString(17, false);
		this.cmtuin = is.read(this.cmtuin, 18, false);
		this.cmtid = is.readString(19, false);
		this.cmttime = is.read(this.cmttime, 20, false);
		this.cmtnum = is.read(this.cmtnum, 21, false);
		this.likecnt = is.read(this.likecnt, 22, false);
		this.islike = is.read(this.islike, 23, false);
		this.replycount = is.read(this.replycount, 24, false);
		this.replistsize = is.read(this.replistsize, 25, false);
		this.replylist = (ArrayList<Mood>) is.read(cache_replylist, 26, false);
	}
}
