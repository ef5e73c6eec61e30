package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Friends whose feeds a space does not follow.
 */
public final class s_uncare extends JceStruct
{
	static ArrayList<s_user> cache_datalist;

	/** Model that tells the reader the element type of datalist. */
	static
	{
		cache_datalist = new ArrayList<s_user>();
		cache_datalist.add(new s_user());
	}

	public int allnum = 0;
	public ArrayList<s_user> datalist = null;
	public s_uncare()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.allnum, 0);
		if (this.datalist != null) {
			os.write(this.datalist, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.allnum = is.read(this.allnum, 0, false);
		this.datalist = (ArrayList<s_user>) is.read(cache_datalist, 1, false);
	}
}
