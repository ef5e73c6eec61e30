/*
 * Returns one int ret under JCE tag 0; it is always written, and if the tag is missing readFrom
 * leaves it 0.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Result of allowing or refusing a friend's access.
 */
public final class mobile_sub_concern_rsp extends JceStruct
{
	public int ret = 0;
	public mobile_sub_concern_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.ret, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.ret = is.read(this.ret, 0, false);
	}
}
