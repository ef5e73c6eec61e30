/*
 * Describes one comment as JCE tags 0 to 5, written and read in the same tag order: id, author,
 * text, date, replies and reply count.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A comment of a feed, with its replies.
 */
public final class s_commment extends JceStruct
{
	/**
	 * Models for the reader: cache_user gives tag 1 its struct type, and cache_replys, holding one
	 * empty s_reply, gives tag 4 its element type.
	 */
	static s_user cache_user;
	static ArrayList<s_reply> cache_replys;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_user = new s_user();
		cache_replys = new ArrayList<s_reply>();
		cache_replys.add(new s_reply());
	}

	public String commentid = "";
	public s_user user = null;
	public String content = "";
	public int date = 0;
	public ArrayList<s_reply> replys = null;
	public int replynum = 0;

	public s_commment()
	{
	}

	public String getCommentid()
	{
		return commentid;
	}

	public s_user getUser()
	{
		return user;
	}

	public String getContent()
	{
		return content;
	}

	public int getDate()
	{
		return date;
	}

	public int getReplynum()
	{
		return replynum;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.commentid != null) {
			os.write(this.commentid, 0);
		}
		if (this.user != null) {
			os.write(this.user, 1);
		}
		if (this.content != null) {
			os.write(this.content, 2);
		}
		os.write(this.date, 3);
		// replys and replynum are separate tags, so nothing here makes the count match the list
		// size.
		if (this.replys != null) {
			os.write(this.replys, 4);
		}
		os.write(this.replynum, 5);
	}

	public void readFrom(JceInputStream is)
	{
		// Every tag is optional, and a missing int tag keeps the field's current value, such as
		// date 0.
		this.commentid = is.readString(0, false);
		this.user = (s_user) is.read(cache_user, 1, false);
		this.content = is.readString(2, false);
		this.date = is.read(this.date, 3, false);
		this.replys = (ArrayList<s_reply>) is.read(cache_replys, 4, false);
		this.replynum = is.read(this.replynum, 5, false);
	}
}
