/*
 * Wraps one s_uncare under JCE tag 0. cache_uncare is a shared model that tells the reader the
 * struct type, and a null uncare writes no tag.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The friends whose feeds a space does not follow.
 */
public final class mobile_sub_uncare_rsp extends JceStruct
{
	static s_uncare cache_uncare = new s_uncare();

	public s_uncare uncare = null;
	public mobile_sub_uncare_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.uncare != null) {
			os.write(this.uncare, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uncare = (s_uncare) is.read(cache_uncare, 0, false);
	}
}
