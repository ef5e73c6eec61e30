package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A guest-book message in the QZone feed: who left it, its text, and the replies to it.
 */
public final class MessageFeed extends JceStruct
{
	static ArrayList<MessageReply> cache_replylist;

	static
	{
		cache_replylist = new ArrayList<MessageReply>();
		cache_replylist.add(new MessageReply());
	}

	public long uin = 0L;
	public int msgid = 0;
	public int type = 0;
	public String message = "";
	public ArrayList<MessageReply> replylist = null;

	public MessageFeed()
	{
	}

	public String getMessage()
	{
		return this.message;
	}

	public ArrayList<MessageReply> getReplylist()
	{
		return this.replylist;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.msgid, 1);
		os.write(this.type, 2);
		if (this.message != null) {
			os.write(this.message, 3);
		}
		if (this.replylist != null) {
			os.write(this.replylist, 4);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.msgid = is.read(this.msgid, 1, false);
		this.type = is.read(this.type, 2, false);
		this.message = is.readString(3, false);
		this.replylist = (ArrayList<MessageReply>) is.read(cache_replylist, 4, false);
	}
}
