/*
 * Sends one long fuin under JCE tag 0. writeTo always writes it, and readFrom keeps its current
 * value if the tag is absent.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Drops a friend request.
 */
public final class mobile_sub_del_friendreq_req extends JceStruct
{
	public long fuin = 0L;

	public mobile_sub_del_friendreq_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.fuin, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.fuin = is.read(this.fuin, 0, false);
	}
}
