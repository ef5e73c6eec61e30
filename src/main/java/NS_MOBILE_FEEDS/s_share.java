package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * What a shared feed shows: title, summary and pictures by size key.
 */
public final class s_share extends JceStruct
{
	static Map<Integer, s_picurl> cache_photourl;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_photourl = new HashMap<Integer, s_picurl>();
		cache_photourl.put(Integer.valueOf(0), new s_picurl());
	}

	public String title = "";
	public String summary = "";
	public Map<Integer, s_picurl> photourl = null;

	public s_share()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.title != null) {
			os.write(this.title, 0);
		}
		if (this.summary != null) {
			os.write(this.summary, 1);
		}
		if (this.photourl != null) {
			os.write(this.photourl, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.title = is.readString(0, false);
		this.summary = is.readString(1, false);
		this.photourl = (Map<Integer, s_picurl>) is.read(cache_photourl, 2, false);
	}
}
