package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The weather part of a combined answer; iRet is negative when the server had none.
 */
public final class Weather_V2 extends JceStruct
{
	public int iRet = 0;

	public Weather_V2()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iRet, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.iRet = is.read(this.iRet, 0, false);
	}
}
