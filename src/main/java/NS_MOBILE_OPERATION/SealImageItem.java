/*
 * Gives one image as a url with its width and height as longs, under JCE tags 0 to 2. The url is
 * left out when null, while both sizes are always written.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One picture of a seal: its url and size.
 */
public final class SealImageItem extends JceStruct
{
	public String url = "";
	public long width = 0L;
	public long height = 0L;

	public SealImageItem()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.url != null) {
			os.write(this.url, 0);
		}
		os.write(this.width, 1);
		os.write(this.height, 2);
	}

	public void readFrom(JceInputStream is)
	{
		this.url = is.readString(0, false);
		this.width = is.read(this.width, 1, false);
		this.height = is.read(this.height, 2, false);
	}
}
