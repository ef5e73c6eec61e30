package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Result of forwarding a feed, with the new feed's id; ret 0 is success.
 */
public final class operation_forward_rsp extends JceStruct
{
	public int ret = 0;
	public String msg = "";
	public String newid = "";

	public operation_forward_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.ret, 0);
		if (this.msg != null) {
			os.write(this.msg, 1);
		}
		if (this.newid != null) {
			os.write(this.newid, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.ret = is.read(this.ret, 0, false);
		this.msg = is.readString(1, false);
		this.newid = is.readString(2, false);
	}
}
