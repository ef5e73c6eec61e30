/*
 * Sends fuin under JCE tag 0 and groupid under tag 1 as longs. writeTo always writes both, and
 * readFrom keeps a field's current value if its tag is missing.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Accepts a friend request into a group.
 */
public final class mobile_sub_agree_friendreq_req extends JceStruct
{
	public long fuin = 0L;
	public long groupid = 0L;

	public mobile_sub_agree_friendreq_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.fuin, 0);
		os.write(this.groupid, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.fuin = is.read(this.fuin, 0, false);
		this.groupid = is.read(this.groupid, 1, false);
	}
}
