/*
 * Sends uin as a long under JCE tag 0 and the int getDetail under tag 1. Both are always written,
 * and each missing tag on read keeps 0.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks who may see a space.
 */
public final class mobile_sub_getspaceright_req extends JceStruct
{
	public long uin = 0L;
	public int getDetail = 0;

	public mobile_sub_getspaceright_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.getDetail, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.getDetail = is.read(this.getDetail, 1, false);
	}
}
