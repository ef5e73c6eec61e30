package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How a user may be added as friend: the answer code and, when the user asks a question, its text.
 */
public final class mobile_sub_addfriend_type_rsp extends JceStruct
{
	public int ret = 0;
	public String errorstring = "";

	public mobile_sub_addfriend_type_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.ret, 0);
		if (this.errorstring != null) {
			os.write(this.errorstring, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.ret = is.read(this.ret, 0, false);
		this.errorstring = is.readString(1, false);
	}
}
