/*
 * Wraps a single data string under tag 0. writeTo omits it when null, and getData returns it
 * unchanged.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A text run in a feed detail.
 */
public final class cell_text extends JceStruct
{
	public String data = "";

	public cell_text()
	{
	}

	public String getData()
	{
		return data;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.data != null) {
			os.write(this.data, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.data = is.readString(0, false);
	}
}
