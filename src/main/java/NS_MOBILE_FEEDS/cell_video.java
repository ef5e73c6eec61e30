/*
 * Holds a video id, an action type and URL, and a map from integer keys to s_picurl covers, under
 * tags 0 to 3.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Video of a feed, with its covers by size key.
 */
public final class cell_video extends JceStruct
{
	static Map<Integer, s_picurl> cache_coverurl;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_coverurl = new HashMap<Integer, s_picurl>();
		cache_coverurl.put(Integer.valueOf(0), new s_picurl());
	}

	public String videoid = "";
	public int actiontype = 0;
	public String actionurl = "";
	/**
	 * Has no getter and starts null, so it is skipped on write until assigned. Unlike the map in
	 * cell_gift, its values are structs rather than strings.
	 */
	public Map<Integer, s_picurl> coverurl = null;

	public cell_video()
	{
	}

	public String getVideoid()
	{
		return videoid;
	}

	public int getActiontype()
	{
		return actiontype;
	}

	public String getActionurl()
	{
		return actionurl;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.videoid != null) {
			os.write(this.videoid, 0);
		}
		os.write(this.actiontype, 1);
		if (this.actionurl != null) {
			os.write(this.actionurl, 2);
		}
		if (this.coverurl != null) {
			os.write(this.coverurl, 3);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.videoid = is.readString(0, false);
		this.actiontype = is.read(this.actiontype, 1, false);
		this.actionurl = is.readString(2, false);
		// The cover map is decoded against the static model and assigned whole, replacing any
		// earlier map.
		this.coverurl = (Map<Integer, s_picurl>) is.read(cache_coverurl, 3, false);
	}
}
