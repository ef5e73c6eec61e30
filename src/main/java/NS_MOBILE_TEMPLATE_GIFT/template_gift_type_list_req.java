/*
 * Paging request with three ints, page, num and type, always written under tags 0 to 2 and read
 * back in that order; a fresh request sends all three as 0.
 */
package NS_MOBILE_TEMPLATE_GIFT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for one page of gift types.
 */
public final class template_gift_type_list_req extends JceStruct
{
	public int page = 0;
	public int num = 0;
	public int type = 0;

	public template_gift_type_list_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.page, 0);
		os.write(this.num, 1);
		os.write(this.type, 2);
	}

	public void readFrom(JceInputStream is)
	{
		this.page = is.read(this.page, 0, false);
		this.num = is.read(this.num, 1, false);
		this.type = is.read(this.type, 2, false);
	}
}
