/*
 * Describes one reply as JCE tags 0 to 5, with its author under tag 1 and the user it answers
 * under tag 5, both s_user.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A reply under a feed comment.
 */
public final class s_reply extends JceStruct
{
	/**
	 * Two separate models of the same type, one per struct tag, tell the reader what tags 1 and 5
	 * hold.
	 */
	static s_user cache_user;
	static s_user cache_target;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_user = new s_user();
		cache_target = new s_user();
	}

	public String replyid = "";
	public s_user user = null;
	public String content = "";
	public int date = 0;
	public String refer = "";
	public s_user target = null;

	public s_reply()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.replyid != null) {
			os.write(this.replyid, 0);
		}
		// Null strings and users write no tag; only date is always written.
		if (this.user != null) {
			os.write(this.user, 1);
		}
		if (this.content != null) {
			os.write(this.content, 2);
		}
		os.write(this.date, 3);
		if (this.refer != null) {
			os.write(this.refer, 4);
		}
		if (this.target != null) {
			os.write(this.target, 5);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.replyid = is.readString(0, false);
		this.user = (s_user) is.read(cache_user, 1, false);
		this.content = is.readString(2, false);
		// An absent date tag keeps 0.
		this.date = is.read(this.date, 3, false);
		this.refer = is.readString(4, false);
		this.target = (s_user) is.read(cache_target, 5, false);
	}
}
