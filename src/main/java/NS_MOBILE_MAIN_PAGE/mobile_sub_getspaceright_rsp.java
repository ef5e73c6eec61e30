/*
 * Returns one int rightval under JCE tag 0. writeTo always writes it, and readFrom leaves it 0
 * when the tag is missing.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Who may see a space.
 */
public final class mobile_sub_getspaceright_rsp extends JceStruct
{
	public int rightval = 0;

	public mobile_sub_getspaceright_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.rightval, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.rightval = is.read(this.rightval, 0, false);
	}
}
