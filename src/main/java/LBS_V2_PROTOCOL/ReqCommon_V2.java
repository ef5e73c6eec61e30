package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * What every location request carries: the asking app and the device type.
 */
public final class ReqCommon_V2 extends JceStruct
{
	public int iAppId = 0;
	public int iDeviceType = 0;

	public ReqCommon_V2()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iAppId, 0);
		os.write(this.iDeviceType, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.iAppId = is.read(this.iAppId, 0, false);
		this.iDeviceType = is.read(this.iDeviceType, 1, false);
	}
}
