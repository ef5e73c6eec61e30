package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Adds or drops special friends.
 */
public final class mobile_sub_setspecial_req extends JceStruct
{
	static s_special cache_special;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_special = new s_special();
	}

	public int action = 0;
	public s_special special = null;

	public mobile_sub_setspecial_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.action, 0);
		if (this.special != null) {
			os.write(this.special, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.action = is.read(this.action, 0, false);
		this.special = (s_special) is.read(cache_special, 1, false);
	}
}
