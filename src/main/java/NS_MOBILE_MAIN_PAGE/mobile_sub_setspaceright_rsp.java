/*
 * Returns the int ret under JCE tag 0 and rightval under tag 1. Both are always written, and a
 * missing tag on read keeps the field at 0.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Result of a change of who may see a space.
 */
public final class mobile_sub_setspaceright_rsp extends JceStruct
{
	public int ret = 0;
	public int rightval = 0;
	public mobile_sub_setspaceright_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.ret, 0);
		os.write(this.rightval, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.ret = is.read(this.ret, 0, false);
		this.rightval = is.read(this.rightval, 1, false);
	}
}
