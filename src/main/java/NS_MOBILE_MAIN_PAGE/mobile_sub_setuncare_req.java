package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Removes (0), adds (1) or sets (2) friends whose feeds a space does not follow.
 */
public final class mobile_sub_setuncare_req extends JceStruct
{
	static ArrayList<Long> cache_uinlist;

	/** Model that tells the reader the element type of uinlist. */
	static
	{
		cache_uinlist = new ArrayList<Long>();
		cache_uinlist.add(Long.valueOf(0L));
	}

	public int action = 0;
	public long uin = 0L;
	public ArrayList<Long> uinlist = null;
	public mobile_sub_setuncare_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.action, 0);
		os.write(this.uin, 1);
		if (this.uinlist != null) {
			os.write(this.uinlist, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.action = is.read(this.action, 0, false);
		this.uin = is.read(this.uin, 1, false);
		this.uinlist = (ArrayList<Long>) is.read(cache_uinlist, 2, false);
	}
}
