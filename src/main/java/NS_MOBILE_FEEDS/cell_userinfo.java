package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Who posted the feed.
 */
public final class cell_userinfo extends JceStruct
{
	static s_user cache_user;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_user = new s_user();
	}

	public s_user user = null;
	public String action_desc = "";

	public cell_userinfo()
	{
	}

	public s_user getUser()
	{
		return user;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.user != null) {
			os.write(this.user, 0);
		}
		if (this.action_desc != null) {
			os.write(this.action_desc, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.user = (s_user) is.read(cache_user, 0, false);
		this.action_desc = is.readString(1, false);
	}
}
