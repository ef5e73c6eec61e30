package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The asking user and the user's yellow-diamond type, sent along with the seal answers.
 */
public final class SealUserInfo extends JceStruct
{
	public long uin = 0L;
	public int iYellowType = 0;

	public SealUserInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.iYellowType, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.iYellowType = is.read(this.iYellowType, 1, false);
	}
}
