package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A comment on a photo in the QZone feed: the photo and its album's owner, who commented,
 * what and when, and the replies to it.
 */
public final class PhotoCommentFeed extends JceStruct
{
	static ArrayList<CommentReply> cache_replylist;

	static
	{
		cache_replylist = new ArrayList<CommentReply>();
		cache_replylist.add(new CommentReply());
	}

	public long albumuin = 0L;
	public String albumid = "";
	public String photoid = "";
	public String photourl = "";
	public String photourlbig = "";
	public long cmtuin = 0L;
	public int cmtid = 0;
	public int type = 0;
	public String comment = "";
	public int pubdate = 0;
	public int replistsize = 0;
	public ArrayList<CommentReply> replylist = null;

	public PhotoCommentFeed()
	{
	}

	public ArrayList<CommentReply> getReplylist()
	{
		return this.replylist;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.albumuin, 0);
		if (this.albumid != null) {
			os.write(this.albumid, 1);
		}
		if (this.photoid != null) {
			os.write(this.photoid, 2);
		}
		if (this.photourl != null) {
			os.write(this.photourl, 3);
		}
		if (this.photourlbig != null) {
			os.write(this.photourlbig, 4);
		}
		os.write(this.cmtuin, 5);
		os.write(this.cmtid, 6);
		os.write(this.type, 7);
		if (this.comment != null) {
			os.write(this.comment, 8);
		}
		os.write(this.pubdate, 9);
		os.write(this.replistsize, 10);
		if (this.replylist != null) {
			os.write(this.replylist, 11);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.albumuin = is.read(this.albumuin, 0, false);
		this.albumid = is.readString(1, false);
		this.photoid = is.readString(2, false);
		this.photourl = is.readString(3, false);
		this.photourlbig = is.readString(4, false);
		this.cmtuin = is.read(this.cmtuin, 5, false);
		this.cmtid = is.read(this.cmtid, 6, false);
		this.type = is.read(this.type, 7, false);
		this.comment = is.readString(8, false);
		this.pubdate = is.read(this.pubdate, 9, false);
		this.replistsize = is.read(this.replistsize, 10, false);
		this.replylist = (ArrayList<CommentReply>) is.read(cache_replylist, 11, false);
	}
}
