package NS_MOBILE_COMM;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The user's yellow-diamond (QZone VIP) type and level, sent along with some answers.
 */
public final class yellow_info extends JceStruct
{
	public int iYellowType = 0;
	public int iYellowLevel = 0;

	public yellow_info()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iYellowType, 0);
		os.write(this.iYellowLevel, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.iYellowType = is.read(this.iYellowType, 0, false);
		this.iYellowLevel = is.read(this.iYellowLevel, 1, false);
	}
}
