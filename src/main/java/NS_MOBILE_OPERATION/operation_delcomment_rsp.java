package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Result of deleting a comment; iRet 0 is success.
 */
public final class operation_delcomment_rsp extends JceStruct
{
	public int iRet = 0;
	public String strErrMsg = "";

	public operation_delcomment_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iRet, 0);
		if (this.strErrMsg != null) {
			os.write(this.strErrMsg, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.iRet = is.read(this.iRet, 0, false);
		this.strErrMsg = is.readString(1, false);
	}
}
