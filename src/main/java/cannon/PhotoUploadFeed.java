package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Photos a friend uploaded, in the QZone feed: up to three, each with its id, url and big
 * url, their album, and the comments on them.
 */
public final class PhotoUploadFeed extends JceStruct
{
	static ArrayList<CommentReply> cache_replylist;

	static
	{
		cache_replylist = new ArrayList<CommentReply>();
		cache_replylist.add(new CommentReply());
	}

	public String albumid = "";
	public String photoid = "";
	public String photoid2 = "";
	public String photoid3 = "";
	public String photourl = "";
	public String photourl2 = "";
	public String photourl3 = "";
	public String photourlbig = "";
	public String photourl2big = "";
	public String photourl3big = "";
	public int replycount = 0;
	public int replistsize = 0;
	public ArrayList<CommentReply> replylist = null;

	public PhotoUploadFeed()
	{
	}

	public ArrayList<CommentReply> getReplylist()
	{
		return this.replylist;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.albumid != null) {
			os.write(this.albumid, 0);
		}
		if (this.photoid != null) {
			os.write(this.photoid, 1);
		}
		if (this.photoid2 != null) {
			os.write(this.photoid2, 2);
		}
		if (this.photoid3 != null) {
			os.write(this.photoid3, 3);
		}
		if (this.photourl != null) {
			os.write(this.photourl, 4);
		}
		if (this.photourl2 != null) {
			os.write(this.photourl2, 5);
		}
		if (this.photourl3 != null) {
			os.write(this.photourl3, 6);
		}
		if (this.photourlbig != null) {
			os.write(this.photourlbig, 7);
		}
		if (this.photourl2big != null) {
			os.write(this.photourl2big, 8);
		}
		if (this.photourl3big != null) {
			os.write(this.photourl3big, 9);
		}
		os.write(this.replycount, 10);
		os.write(this.replistsize, 11);
		if (this.replylist != null) {
			os.write(this.replylist, 12);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.albumid = is.readString(0, false);
		this.photoid = is.readString(1, false);
		this.photoid2 = is.readString(2, false);
		this.photoid3 = is.readString(3, false);
		this.photourl = is.readString(4, false);
		this.photourl2 = is.readString(5, false);
		this.photourl3 = is.readString(6, false);
		this.photourlbig = is.readString(7, false);
		this.photourl2big = is.readString(8, false);
		this.photourl3big = is.readString(9, false);
		this.replycount = is.read(this.replycount, 10, false);
		this.replistsize = is.read(this.replistsize, 11, false);
		this.replylist = (ArrayList<CommentReply>) is.read(cache_replylist, 12, false);
	}
}
