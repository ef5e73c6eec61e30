/*
 * Gift entry with five tagged fields, 0 to 4: writeTo writes all five every time, and readFrom
 * reads them back in the same order. template_gift_type holds a list of these under its tag 4.
 */
package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One gift of a gift type.
 */
public final class template_gift_item extends JceStruct
{
	public long gift_id = 0;
	public String name = "";
	public String remark = "";
	public String pic_url = "";
	public int type = 0;

	public template_gift_item()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.gift_id, 0);
		os.write(this.name, 1);
		os.write(this.remark, 2);
		os.write(this.pic_url, 3);
		os.write(this.type, 4);
	}

	public void readFrom(JceInputStream is)
	{
		this.gift_id = is.read(this.gift_id, 0, false);
		this.name = is.readString(1, false);
		this.remark = is.readString(2, false);
		this.pic_url = is.readString(3, false);
		this.type = is.read(this.type, 4, false);
	}
}
