package EncounterSvc;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where the next page of encounters starts; -1 when none.
 */
public final class UserData extends JceStruct
{
	public long lNextGrid = 0L;

	public UserData()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lNextGrid, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.lNextGrid = is.read(this.lNextGrid, 0, false);
	}
}
