/*
 * Sends uin as a long under JCE tag 0 and the new rightval as an int under tag 1. Both are always
 * written and read in tag order.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Sets who may see a space.
 */
public final class mobile_sub_setspaceright_req extends JceStruct
{
	public long uin = 0L;
	public int rightval = 0;

	public mobile_sub_setspaceright_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.rightval, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.rightval = is.read(this.rightval, 1, false);
	}
}
