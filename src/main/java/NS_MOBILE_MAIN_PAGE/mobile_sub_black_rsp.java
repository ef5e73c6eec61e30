/*
 * Wraps one s_black under JCE tag 0. cache_black is the shared model that tells the reader the
 * struct type, and a null black writes nothing.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The users a space blocks.
 */
public final class mobile_sub_black_rsp extends JceStruct
{
	static s_black cache_black = new s_black();

	public s_black black = null;
	public mobile_sub_black_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.black != null) {
			os.write(this.black, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.black = (s_black) is.read(cache_black, 0, false);
	}
}
