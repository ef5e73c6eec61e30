/*
 * Sends one long uin under JCE tag 0; it is always written, and an absent tag on read leaves it 0.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for the block list of a space.
 */
public final class mobile_sub_black_req extends JceStruct
{
	public long uin = 0L;

	public mobile_sub_black_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
	}
}
