package NS_MOBILE_QBOSS_PROTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One feedback entry on an operation (ad) position: who acted, on which trace, how (expose,
 * click, close ...) and from where, with the client's QUA.
 */
public final class tMobileQbossFeedBackInfo extends JceStruct
{
	public long uiUin = 0L;
	public String sQBosstrace = "";
	public int iOperType = 0;
	public int iOperSource = 0;
	public String sQua = "";
	public String sUserID = "";

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uiUin, 0);
		if (this.sQBosstrace != null) {
			os.write(this.sQBosstrace, 1);
		}
		os.write(this.iOperType, 2);
		os.write(this.iOperSource, 3);
		if (this.sQua != null) {
			os.write(this.sQua, 4);
		}
		if (this.sUserID != null) {
			os.write(this.sUserID, 5);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uiUin = is.read(this.uiUin, 0, false);
		this.sQBosstrace = is.readString(1, false);
		this.iOperType = is.read(this.iOperType, 2, false);
		this.iOperSource = is.read(this.iOperSource, 3, false);
		this.sQua = is.readString(4, false);
		this.sUserID = is.readString(5, false);
	}
}
