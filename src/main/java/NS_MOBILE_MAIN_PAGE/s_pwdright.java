package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The answer a visitor gives to a space's question.
 */
public final class s_pwdright extends JceStruct
{
	static s_user cache_user;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_user = new s_user();
	}

	public s_user user = null;

	public s_pwdright()
	{
	}

	public s_pwdright(s_user user)
	{
		this.user = user;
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
