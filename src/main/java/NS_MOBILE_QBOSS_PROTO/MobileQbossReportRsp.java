package NS_MOBILE_QBOSS_PROTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The answer to a feedback batch: its return code (0 when taken) and message.
 */
public final class MobileQbossReportRsp extends JceStruct
{
	public int iRet = 0;
	public String sMsg = "";

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iRet, 0);
		if (this.sMsg != null) {
			os.write(this.sMsg, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.iRet = is.read(this.iRet, 0, false);
		this.sMsg = is.readString(1, false);
	}
}
