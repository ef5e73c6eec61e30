/*
 * Wraps a single s_send_gift_item under tag 0. The constructor stores the given item, and writeTo
 * leaves the tag out whenever it is null, including after the no-argument constructor.
 */
package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Sends one gift.
 */
public final class send_common_gift_req extends JceStruct
{
	static s_send_gift_item cache_gift = new s_send_gift_item();

	public s_send_gift_item gift = null;

	public send_common_gift_req()
	{
	}

	public send_common_gift_req(s_send_gift_item gift)
	{
		this.gift = gift;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.gift != null) {
			os.write(this.gift, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.gift = (s_send_gift_item) is.read(cache_gift, 0, false);
	}
}
