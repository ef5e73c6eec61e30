package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Comments of a feed: the count, the main comment and the list.
 */
public final class cell_comment extends JceStruct
{
	static s_commment cache_main_comment;
	static ArrayList<s_commment> cache_commments;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_main_comment = new s_commment();
		cache_commments = new ArrayList<s_commment>();
		cache_commments.add(new s_commment());
	}

	public int num = 0;
	public s_commment main_comment = null;
	public ArrayList<s_commment> commments = null;

	public cell_comment()
	{
	}

	public int getNum()
	{
		return num;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.num, 0);
		if (this.main_comment != null) {
			os.write(this.main_comment, 1);
		}
		if (this.commments != null) {
			os.write(this.commments, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.num = is.read(this.num, 0, false);
		this.main_comment = (s_commment) is.read(cache_main_comment, 1, false);
		this.commments = (ArrayList<s_commment>) is.read(cache_commments, 2, false);
	}
}
