package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One comment on a blog entry (blogid): who wrote it, when (seconds), what, and the replies to it.
 */
public final class BlogComment extends JceStruct
{
	static ArrayList<CommentReply> cache_replylist;

	static
	{
		cache_replylist = new ArrayList<CommentReply>();
		cache_replylist.add(new CommentReply());
	}

	public int blogid = 0;
	public long userid = 0L;
	public String username = "";
	public String content = "";
	public int pubdate = 0;
	public int replycount = 0;
	public ArrayList<CommentReply> replylist = null;

	public BlogComment()
	{
	}

	public int getReplyCount()
	{
		return this.replycount;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.blogid, 0);
		os.write(this.userid, 1);
		if (this.username != null) {
			os.write(this.username, 2);
		}
		if (this.content != null) {
			os.write(this.content, 3);
		}
		os.write(this.pubdate, 4);
		os.write(this.replycount, 5);
		if (this.replylist != null) {
			os.write(this.replylist, 6);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.blogid = is.read(this.blogid, 0, false);
		this.userid = is.read(this.userid, 1, false);
		this.username = is.readString(2, false);
		this.content = is.readString(3, false);
		this.pubdate = is.read(this.pubdate, 4, false);
		this.replycount = is.read(this.replycount, 5, false);
		this.replylist = (ArrayList<CommentReply>) is.read(cache_replylist, 6, false);
	}
}
