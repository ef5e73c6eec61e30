/*
 * Holds one picture size as JCE tags 0 to 2: url, width and height. A null url writes no tag 0,
 * while width and height are always written.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One size of a picture: its address and pixel size.
 */
public final class s_picurl extends JceStruct
{
	public String url = "";
	public int width = 0;
	public int height = 0;

	public s_picurl()
	{
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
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
		// A missing width or height tag keeps 0.
		this.url = is.readString(0, false);
		this.width = is.read(this.width, 1, false);
		this.height = is.read(this.height, 2, false);
	}
}
