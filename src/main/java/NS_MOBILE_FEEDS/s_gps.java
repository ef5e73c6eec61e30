/*
 * Stores a position as three ints under JCE tags 0 to 2. Every field is always written, and a
 * missing tag on read keeps the current value, 0 by default.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A position in millionths of a degree, with its altitude.
 */
public final class s_gps extends JceStruct
{
	public int latitude = 0;
	public int longitude = 0;
	public int altitude = 0;

	public s_gps()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.latitude, 0);
		os.write(this.longitude, 1);
		os.write(this.altitude, 2);
	}

	public void readFrom(JceInputStream is)
	{
		this.latitude = is.read(this.latitude, 0, false);
		this.longitude = is.read(this.longitude, 1, false);
		this.altitude = is.read(this.altitude, 2, false);
	}
}
