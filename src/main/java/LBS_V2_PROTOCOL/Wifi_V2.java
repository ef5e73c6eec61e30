package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A wifi access point the device sees, by its MAC address and signal strength.
 */
public final class Wifi_V2 extends JceStruct
{
	public String strMac = "";
	public int iRssi = 0;

	public Wifi_V2()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.strMac != null) {
			os.write(this.strMac, 0);
		}
		os.write(this.iRssi, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.strMac = is.readString(0, false);
		this.iRssi = is.read(this.iRssi, 1, false);
	}
}
