package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer to SyncLoginReq: result 0 is success and carries the login key; otherwise extmsg
 * explains the failure, and picurl with sid ask for a verify code.
 */
public final class SyncLoginResp extends JceStruct
{
	public int result = 0;
	public String loginkey = "";
	public String extmsg = "";
	public String picurl = "";
	public String sid = "";

	public SyncLoginResp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.result, 0);
		if (this.loginkey != null) {
			os.write(this.loginkey, 1);
		}
		if (this.extmsg != null) {
			os.write(this.extmsg, 2);
		}
		if (this.picurl != null) {
			os.write(this.picurl, 3);
		}
		if (this.sid != null) {
			os.write(this.sid, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.result = is.read(this.result, 0, true);
		this.loginkey = is.readString(1, false);
		this.extmsg = is.readString(2, false);
		this.picurl = is.readString(3, false);
		this.sid = is.readString(4, false);
	}
}
