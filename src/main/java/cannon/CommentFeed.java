package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A comment on a blog entry in the QZone feed: the entry (blogid, title, its author), who
 * commented, what and when, and the replies to it.
 */
public final class CommentFeed extends JceStruct
{
	static ArrayList<CommentReply> cache_replylist;

	static
	{
		cache_replylist = new ArrayList<CommentReply>();
		cache_replylist.add(new CommentReply());
	}

	public long uin = 0L;
	public int blogid = 0;
	public String title = "";
	public int type = 0;
	public long cmtuin = 0L;
	public String cmtnick = "";
	public int cmtid = 0;
	public String comment = "";
	public int pubdate = 0;
	public ArrayList<CommentReply> replylist = null;

	public CommentFeed()
	{
	}

	public String getCmtnick()
	{
		return this.cmtnick;
	}

	public String getComment()
	{
		return this.comment;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.blogid, 1);
		if (this.title != null) {
			os.write(this.title, 2);
		}
		os.write(this.type, 3);
		os.write(this.cmtuin, 4);
		if (this.cmtnick != null) {
			os.write(this.cmtnick, 5);
		}
		os.write(this.cmtid, 6);
		if (this.comment != null) {
			os.write(this.comment, 7);
		}
		os.write(this.pubdate, 8);
		if (this.replylist != null) {
			os.write(this.replylist, 9);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.blogid = is.read(this.blogid, 1, false);
		this.title = is.readString(2, false);
		this.type = is.read(this.type, 3, false);
		this.cmtuin = is.read(this.cmtuin, 4, false);
		this.cmtnick = is.readString(5, false);
		this.cmtid = is.read(this.cmtid, 6, false);
		this.comment = is.readString(7, false);
		this.pubdate = is.read(this.pubdate, 8, false);
		this.replylist = (ArrayList<CommentReply>) is.read(cache_replylist, 9, false);
	}
}
