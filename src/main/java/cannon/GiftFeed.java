package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A gift in the QZone feed: the item (id, name, pictures, sound), the card's text and
 * background, and where it came from.
 */
public final class GiftFeed extends JceStruct
{
	public long itemId = 0L;
	public String itemName = "";
	public int type = 0;
	public String preFormat = "";
	public String url = "";
	public String picUrl = "";
	public int arch = 0;
	public int s_back_id = 0;
	public String content = "";
	public int from = 0;

	public GiftFeed()
	{
	}

	public String getContent()
	{
		return this.content;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.itemId, 0);
		if (this.itemName != null) {
			os.write(this.itemName, 1);
		}
		os.write(this.type, 2);
		if (this.preFormat != null) {
			os.write(this.preFormat, 3);
		}
		if (this.url != null) {
			os.write(this.url, 4);
		}
		if (this.picUrl != null) {
			os.write(this.picUrl, 5);
		}
		os.write(this.arch, 6);
		os.write(this.s_back_id, 7);
		if (this.content != null) {
			os.write(this.content, 8);
		}
		os.write(this.from, 9);
	}

	public void readFrom(JceInputStream is)
	{
		this.itemId = is.read(this.itemId, 0, false);
		this.itemName = is.readString(1, false);
		this.type = is.read(this.type, 2, false);
		this.preFormat = is.readString(3, false);
		this.url = is.readString(4, false);
		this.picUrl = is.readString(5, false);
		this.arch = is.read(this.arch, 6, false);
		this.s_back_id = is.read(this.s_back_id, 7, false);
		this.content = is.readString(8, false);
		this.from = is.read(this.from, 9, false);
	}
}
