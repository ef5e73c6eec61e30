package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One user who liked a feed.
 */
public final class s_likeman extends JceStruct
{
	static s_user cache_user;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_user = new s_user();
	}

	public s_user user = null;

	public s_likeman()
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
	}

	public void readFrom(JceInputStream is)
	{
		this.user = (s_user) is.read(cache_user, 0, false);
	}
}
