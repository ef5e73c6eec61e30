package NeighborSvc;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where the next page of neighbours starts; -1 when none.
 */
public final class UserData extends JceStruct
{
	public long lNextMid = 0L;

	public UserData()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lNextMid, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.lNextMid = is.read(this.lNextMid, 0, false);
	}
}
