/*
 * Holds a gift: a map from integer keys to URL strings plus five descriptive strings, under JCE
 * tags 0 to 5. writeTo skips every field that is null, the map included.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * A gift feed: gift ids, texts and its pictures by key.
 */
public final class cell_gift extends JceStruct
{
	static Map<Integer, String> cache_gifturl;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_gifturl = new HashMap<Integer, String>();
		cache_gifturl.put(Integer.valueOf(0), "");
	}

	/**
	 * Starts null, unlike the strings, so a fresh object writes no tag 0 until a map is assigned.
	 */
	public Map<Integer, String> gifturl = null;
	public String giftbackid = "";
	public String giftdesc = "";
	public String giftid = "";
	public String giftname = "";
	public String gifttype = "";

	public cell_gift()
	{
	}

	public Map<Integer, String> getGifturl()
	{
		return gifturl;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.gifturl != null) {
			os.write(this.gifturl, 0);
		}
		if (this.giftbackid != null) {
			os.write(this.giftbackid, 1);
		}
		if (this.giftdesc != null) {
			os.write(this.giftdesc, 2);
		}
		if (this.giftid != null) {
			os.write(this.giftid, 3);
		}
		if (this.giftname != null) {
			os.write(this.giftname, 4);
		}
		if (this.gifttype != null) {
			os.write(this.gifttype, 5);
		}
	}

	public void readFrom(JceInputStream is)
	{
		// The decoded map is assigned as a whole, replacing the field; the static map only serves
		// as a type model for the reader.
		this.gifturl = (Map<Integer, String>) is.read(cache_gifturl, 0, false);
		this.giftbackid = is.readString(1, false);
		this.giftdesc = is.readString(2, false);
		this.giftid = is.readString(3, false);
		this.giftname = is.readString(4, false);
		this.gifttype = is.readString(5, false);
	}
}
