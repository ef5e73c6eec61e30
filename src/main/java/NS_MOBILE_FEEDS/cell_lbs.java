package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where a feed was posted.
 */
public final class cell_lbs extends JceStruct
{
	public String location = "";

	public cell_lbs()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.location != null) {
			os.write(this.location, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.location = is.readString(0, false);
	}
}
