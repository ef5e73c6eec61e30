/*
 * Carries a request of two longs, last_timestamp under tag 0 and uin under tag 1, which writeTo
 * and readFrom must keep in step.
 */
package NS_MOBILE_USERLOGO_TIMESTAMP;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks which avatars changed since the last timestamp the asker has.
 */
public final class mobile_userlogo_timestamp_req extends JceStruct
{
	public long last_timestamp = 0L;
	public long uin = 0L;

	public mobile_userlogo_timestamp_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.last_timestamp, 0);
		os.write(this.uin, 1);
	}

	public void readFrom(JceInputStream is)
	{
		// Both reads are optional, so a missing tag keeps the current value, 0 on a fresh object.
		this.last_timestamp = is.read(this.last_timestamp, 0, false);
		this.uin = is.read(this.uin, 1, false);
	}
}
