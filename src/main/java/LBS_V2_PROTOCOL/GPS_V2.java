package LBS_V2_PROTOCOL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A position: latitude and longitude in millionths of a degree, altitude, and the coordinate type.
 */
public final class GPS_V2 extends JceStruct
{
	public int iLat = 0;
	public int iLon = 0;
	public int iAlt = 0;
	public int eType = 0;

	public GPS_V2()
	{
	}

	public GPS_V2(int iLat, int iLon, int eType, int iAlt)
	{
		this.iLat = iLat;
		this.iLon = iLon;
		this.eType = eType;
		this.iAlt = iAlt;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iLat, 0);
		os.write(this.iLon, 1);
		os.write(this.iAlt, 2);
		os.write(this.eType, 3);
	}

	public void readFrom(JceInputStream is)
	{
		this.iLat = is.read(this.iLat, 0, false);
		this.iLon = is.read(this.iLon, 1, false);
		this.iAlt = is.read(this.iAlt, 2, false);
		this.eType = is.read(this.eType, 3, false);
	}
}
