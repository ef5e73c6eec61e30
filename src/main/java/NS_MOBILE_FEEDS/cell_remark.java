/*
 * Wraps one remark string under tag 0, which writeTo leaves out when the string is null. getRemark
 * returns the field unchanged.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Remark of a feed.
 */
public final class cell_remark extends JceStruct
{
	public String remark = "";

	public cell_remark()
	{
	}

	public String getRemark()
	{
		return remark;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.remark != null) {
			os.write(this.remark, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.remark = is.readString(0, false);
	}
}
