package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Rich content of a feed detail: each entry an encoded attribute set.
 */
public final class cell_detail_content extends JceStruct
{
	static ArrayList<byte[]> cache_detail_content;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_detail_content = new ArrayList<byte[]>();
		cache_detail_content.add(new byte[] { 0 });
	}

	public ArrayList<byte[]> detail_content = null;

	public cell_detail_content()
	{
	}

	public ArrayList<byte[]> getDetail_content()
	{
		return detail_content;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.detail_content != null) {
			os.write(this.detail_content, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.detail_content = (ArrayList<byte[]>) is.read(cache_detail_content, 0, false);
	}
}
