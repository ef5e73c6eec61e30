/*
 * Sends uin as a long under JCE tag 0 and the concern flag as an int under tag 1. Both are always
 * written and read in that order.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Allows (1) or refuses (0) a friend's access to the space.
 */
public final class mobile_sub_concern_req extends JceStruct
{
	public long uin = 0L;
	public int concern = 0;
	public mobile_sub_concern_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.concern, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.concern = is.read(this.concern, 1, false);
	}
}
