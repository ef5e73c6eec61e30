package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A receiver the gift could not be sent to, and why.
 */
public final class send_gift_fail_item extends JceStruct
{
	public String name = "";
	public String reason = "";

	public send_gift_fail_item()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.name, 0);
		os.write(this.reason, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.name = is.readString(0, false);
		this.reason = is.readString(1, false);
	}
}
