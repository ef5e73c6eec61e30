package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Answer to a gift send: the receivers it failed for.
 */
public final class send_common_gift_rsp extends JceStruct
{
	static ArrayList<send_gift_fail_item> cache_failList;

	/** Model that tells the reader the element type of failList. */
	static
	{
		cache_failList = new ArrayList<send_gift_fail_item>();
		cache_failList.add(new send_gift_fail_item());
	}

	public ArrayList<send_gift_fail_item> failList = null;

	public send_common_gift_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.failList != null) {
			os.write(this.failList, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.failList = (ArrayList<send_gift_fail_item>) is.read(cache_failList, 0, false);
	}
}
