package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Title of a feed and the users it names.
 */
public final class cell_title extends JceStruct
{
	static ArrayList<s_user> cache_userlist;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_userlist = new ArrayList<s_user>();
		cache_userlist.add(new s_user());
	}

	public String title = "";
	public ArrayList<s_user> userlist = null;

	public cell_title()
	{
	}

	public String getTitle()
	{
		return title;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.title != null) {
			os.write(this.title, 0);
		}
		if (this.userlist != null) {
			os.write(this.userlist, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.title = is.readString(0, false);
		this.userlist = (ArrayList<s_user>) is.read(cache_userlist, 1, false);
	}
}
