/*
 * Holds two string ids, cellid and subid, under tags 0 and 1, and leaves each out of the output
 * when null. subid is a String here, while cell_comm.subid is an int.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Ids of the feed cell.
 */
public final class cell_id extends JceStruct
{
	public String cellid = "";
	public String subid = "";

	public cell_id()
	{
	}

	public String getCellid()
	{
		return cellid;
	}

	public String getSubid()
	{
		return subid;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.cellid != null) {
			os.write(this.cellid, 0);
		}
		if (this.subid != null) {
			os.write(this.subid, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.cellid = is.readString(0, false);
		this.subid = is.readString(1, false);
	}
}
