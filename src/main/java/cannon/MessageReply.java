package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One reply to a guest-book message: who wrote it, when (seconds) and what.
 */
public final class MessageReply extends JceStruct
{
	public long uin = 0L;
	public String nickname = "";
	public String content = "";
	public int pubdate = 0;

	public MessageReply()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.nickname != null) {
			os.write(this.nickname, 1);
		}
		if (this.content != null) {
			os.write(this.content, 2);
		}
		os.write(this.pubdate, 3);
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.nickname = is.readString(1, false);
		this.content = is.readString(2, false);
		this.pubdate = is.read(this.pubdate, 3, false);
	}
}
