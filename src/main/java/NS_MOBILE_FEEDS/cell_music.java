/*
 * Holds music details under tags 0 to 6 in declaration order: an id, an audio URL, a cover URL,
 * the cover width and height, a play time and a title.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Music of a feed.
 */
public final class cell_music extends JceStruct
{
	public String musicid = "";
	public String musicurl = "";
	public String coverurl = "";
	/**
	 * width and height have getters, but musictime and title have none and are reached through the
	 * public fields.
	 */
	public int width = 0;
	public int height = 0;
	public int musictime = 0;
	public String title = "";

	public cell_music()
	{
	}

	public String getMusicid()
	{
		return musicid;
	}

	public String getMusicurl()
	{
		return musicurl;
	}

	public String getCoverurl()
	{
		return coverurl;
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
		if (this.musicid != null) {
			os.write(this.musicid, 0);
		}
		if (this.musicurl != null) {
			os.write(this.musicurl, 1);
		}
		if (this.coverurl != null) {
			os.write(this.coverurl, 2);
		}
		// The three int fields are always written, even as zero, while each of the four strings is
		// skipped when null.
		os.write(this.width, 3);
		os.write(this.height, 4);
		os.write(this.musictime, 5);
		if (this.title != null) {
			os.write(this.title, 6);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.musicid = is.readString(0, false);
		this.musicurl = is.readString(1, false);
		this.coverurl = is.readString(2, false);
		this.width = is.read(this.width, 3, false);
		this.height = is.read(this.height, 4, false);
		this.musictime = is.read(this.musictime, 5, false);
		this.title = is.readString(6, false);
	}
}
