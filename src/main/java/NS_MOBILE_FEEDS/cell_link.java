/*
 * Holds a pair of strings, data and url, encoded under tags 0 and 1, with a null string left out.
 * Both getters return the fields unchanged.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A link in a feed detail.
 */
public final class cell_link extends JceStruct
{
	public String data = "";
	public String url = "";

	public cell_link()
	{
	}

	public String getData()
	{
		return data;
	}

	public String getUrl()
	{
		return url;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.data != null) {
			os.write(this.data, 0);
		}
		if (this.url != null) {
			os.write(this.url, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.data = is.readString(0, false);
		this.url = is.readString(1, false);
	}
}
