package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Result of deleting a friend request; ret 0 is success.
 */
public final class mobile_sub_del_friendreq_rsp extends JceStruct
{
	public int ret = 0;
	public String msg = "";

	public mobile_sub_del_friendreq_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.ret, 0);
		if (this.msg != null) {
			os.write(this.msg, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.ret = is.read(this.ret, 0, false);
		this.msg = is.readString(1, false);
	}
}
