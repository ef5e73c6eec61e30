package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One mood (a short status) or one reply to it: who wrote it, when (seconds), what, and the
 * replies it has (replycount in all, replistsize of them carried here).
 */
public final class Mood extends JceStruct
{
	static ArrayList<Mood> cache_replylist;

	static
	{
		cache_replylist = new ArrayList<Mood>();
		cache_replylist.add(new Mood());
	}

	public long uin = 0L;
	public String nickname = "";
	public String content = "";
	public int pubdate = 0;
	public int replycount = 0;
	public int replistsize = 0;
	public ArrayList<Mood> replylist = null;

	public Mood()
	{
	}

	public int getReplycount()
	{
		return this.replycount;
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
		os.write(this.replycount, 4);
		os.write(this.replistsize, 5);
		if (this.replylist != null) {
			os.write(this.replylist, 6);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.nickname = is.readString(1, false);
		this.content = is.readString(2, false);
		this.pubdate = is.read(this.pubdate, 3, false);
		this.replycount = is.read(this.replycount, 4, false);
		this.replistsize = is.read(this.replistsize, 5, false);
		this.replylist = (ArrayList<Mood>) is.read(cache_replylist, 6, false);
	}
}
