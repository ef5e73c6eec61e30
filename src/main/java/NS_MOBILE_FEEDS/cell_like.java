/*
 * Holds a like count, an isliked flag stored as an int, and an optional list of s_likeman entries,
 * under tags 0 to 2.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Likes of a feed.
 */
public final class cell_like extends JceStruct
{
	static ArrayList<s_likeman> cache_likemans;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_likemans = new ArrayList<s_likeman>();
		cache_likemans.add(new s_likeman());
	}

	public int num = 0;
	public int isliked = 0;
	/**
	 * num is sent separately from this list, so the count can differ from the list size; nothing
	 * in this class keeps the two in step.
	 */
	public ArrayList<s_likeman> likemans = null;

	public cell_like()
	{
	}

	public int getNum()
	{
		return num;
	}

	public int getIsliked()
	{
		return isliked;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.num, 0);
		os.write(this.isliked, 1);
		if (this.likemans != null) {
			os.write(this.likemans, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.num = is.read(this.num, 0, false);
		this.isliked = is.read(this.isliked, 1, false);
		this.likemans = (ArrayList<s_likeman>) is.read(cache_likemans, 2, false);
	}
}
